/*
 * Passes the captured cover bitmap to DayPreviewAy.shareImage, then makes the toolbar visible and
 * hides the creation time. It posts no snackbar and leaves the card background as it is.
 */
package com.torvinor.remember.ui.day.preview

import android.graphics.Bitmap
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.ToolBarPro

/**
 * 分享 回调
 * */
internal class ShareCoverWithBgCallback(
    private val dayPreviewAy: DayPreviewAy
) : (Bitmap) -> Unit {

    override fun invoke(b: Bitmap) {
        DayPreviewAy.shareImage(dayPreviewAy, b)
        dayPreviewAy.findViewById<ToolBarPro>(R.id.mToolBar).visible()
        dayPreviewAy.findViewById<TextView>(R.id.tvCreateTime).gone()
    }
}
