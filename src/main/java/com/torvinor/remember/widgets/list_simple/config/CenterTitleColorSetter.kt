/*
 * Sets a title TextView's text color to white, as a reusable function object.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.graphics.Color
import android.widget.TextView

object CenterTitleColorSetter : (TextView) -> Unit {
    override fun invoke(title: TextView) {
        title.setTextColor(Color.WHITE)
    }
}
