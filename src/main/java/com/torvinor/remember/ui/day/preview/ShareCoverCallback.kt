/*
 * Passes the captured cover bitmap to DayPreviewAy.shareImage, then hides the creation time and
 * sets the card wrapper background to transparent. Unlike the save callbacks, it posts no
 * snackbar.
 */
package com.torvinor.remember.ui.day.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.gone

/**
 * 分享 回调
 * */
internal class ShareCoverCallback(
    private val dayPreviewAy: DayPreviewAy
) : (Bitmap) -> Unit {

    override fun invoke(b: Bitmap) {
        DayPreviewAy.shareImage(dayPreviewAy, b)
        dayPreviewAy.findViewById<TextView>(R.id.tvCreateTime).gone()
        dayPreviewAy.findViewById<LinearLayout>(R.id.linCardWrap).setBackgroundColor(Color.TRANSPARENT)
    }
}
