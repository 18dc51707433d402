/*
 * Callback that sets the given navigation ImageView's image to the ic_nav_white drawable.
 */
package com.torvinor.remember.ui.day.life

import android.widget.ImageView
import com.torvinor.remember.R

internal val LifeProcessBarAyInitInteraction1Lambda1 =
    { navigationIcon: ImageView ->
        navigationIcon.setImageResource(R.drawable.ic_nav_white)
    }
