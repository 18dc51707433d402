/*
 * Function object that sets the given ImageView to the white navigation drawable.
 */
package com.torvinor.remember.widgets.datetime.config

import android.widget.ImageView
import com.torvinor.remember.R

internal object NavigationIconRenderer : (ImageView) -> Unit {
    override fun invoke(navigationIcon: ImageView) {
        navigationIcon.setImageResource(R.drawable.ic_nav_white)
    }
}
