/*
 * Sets an ImageView to the white navigation icon drawable, as a reusable function object.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.widget.ImageView
import com.torvinor.remember.R

object NavigationIconSetter : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.setImageResource(R.drawable.ic_nav_white)
    }
}
