/*
 * Function object that turns the given title TextView's text white when invoked.
 */
package com.torvinor.remember.widgets.datetime.config

import android.graphics.Color
import android.widget.TextView

internal object CenterTitleColorizer : (TextView) -> Unit {
    override fun invoke(centerTitle: TextView) {
        centerTitle.setTextColor(Color.WHITE)
    }
}
