/*
 * Saves the captured cover bitmap via DayPreviewAy.saveImage, then makes the toolbar visible,
 * hides the creation time and posts a save-success snackbar. Unlike SaveCoverCallback, it leaves
 * the card background untouched.
 */
package com.torvinor.remember.ui.day.preview

import android.graphics.Bitmap
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.ToolBarPro

/**
 * 保存回调
 * */
internal class SaveCoverWithBgCallback(
    private val dayPreviewAy: DayPreviewAy
) : (Bitmap) -> Unit {

    override fun invoke(it: Bitmap) {
        DayPreviewAy.saveImage(dayPreviewAy, it, true)
        dayPreviewAy.findViewById<ToolBarPro>(R.id.mToolBar).visible()
        dayPreviewAy.findViewById<TextView>(R.id.tvCreateTime).gone()
        dayPreviewAy.vm.snackBar.postValue(dayPreviewAy.getString(R.string.save_success))
    }
}
