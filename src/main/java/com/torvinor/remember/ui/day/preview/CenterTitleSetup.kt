/*
 * Resets a title view to the primary text color, empty text and vertical centering.
 */
package com.torvinor.remember.ui.day.preview

import android.view.Gravity
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.getColorPro

internal object CenterTitleSetup : (TextView) -> Unit {
    override fun invoke(centerTitle: TextView) {
        centerTitle.setTextColor(centerTitle.context.getColorPro(R.color.colorPrimaryText))
        centerTitle.text = ""
        centerTitle.gravity = Gravity.CENTER_VERTICAL
    }
}
