/*
 * Takes the captured cover bitmap and saves it via DayPreviewAy.saveImage, then hides the creation
 * time, sets the card wrapper background to transparent and posts a save-success snackbar.
 */
package com.torvinor.remember.ui.day.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.gone

/**
 * 保存回调
 * */
internal class SaveCoverCallback(
    private val dayPreviewAy: DayPreviewAy
) : (Bitmap) -> Unit {

    override fun invoke(it: Bitmap) {
        DayPreviewAy.saveImage(dayPreviewAy, it, true)
        // Runs after saveImage, so these view changes cannot alter the bitmap already passed in.
        dayPreviewAy.findViewById<TextView>(R.id.tvCreateTime).gone()
        dayPreviewAy.findViewById<LinearLayout>(R.id.linCardWrap).setBackgroundColor(Color.TRANSPARENT)
        dayPreviewAy.vm.snackBar.postValue(dayPreviewAy.getString(R.string.save_success))
    }
}
