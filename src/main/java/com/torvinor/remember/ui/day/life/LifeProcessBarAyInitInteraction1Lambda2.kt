/*
 * Callback that sets the given title TextView's text color to white.
 */
package com.torvinor.remember.ui.day.life

import android.graphics.Color
import android.widget.TextView

internal val LifeProcessBarAyInitInteraction1Lambda2 = { centerTitle: TextView ->
    centerTitle.setTextColor(Color.WHITE)
}
