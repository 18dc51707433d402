/*
 * Renders a bitmap as the preview background by handing the root layout and the background-color
 * image view to checkWallPaper4Preview. Both views must exist in the current layout.
 */
package com.torvinor.remember.ui.day.preview

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvinor.remember.R
import com.torvinor.remember.ktx.checkWallPaper4Preview

internal val renderBgImage: DayPreviewAy.(Bitmap) -> Unit = { bitmap ->
    checkWallPaper4Preview(
        findViewById<ConstraintLayout>(R.id.mRoot)!!,
        findViewById<ImageView>(R.id.ivBgColor)!!,
        bitmap
    )
}
