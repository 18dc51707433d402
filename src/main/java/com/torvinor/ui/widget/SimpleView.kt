/*
 * Keeps background and border colours for the normal, pressed and disabled states, plus a border
 * width and corner radius. Every setter changes its values inside update, which rebuilds the whole
 * state-list background from all stored values, so earlier settings survive later calls. Until the
 * first setter runs, the layout's own background is left alone.
 */
package com.torvinor.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.torvinor.ui.ktx.dip2px

/**
 * TextView with a rounded background and border whose colours follow the pressed and disabled
 * states.
 */
class SimpleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    // Index 0 normal, 1 pressed, 2 disabled
    private val bgColors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT)
    private val borderColors = intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT)
    /**
     * At 0 or below, shape draws no stroke, so border colours then have no effect.
     */
    private var borderWidth = 0
    private var corner = 0f

    /**
     * Omitted pressed and disabled colours repeat the normal one, e.g. setBgColor(Color.RED) gives
     * red in all three states.
     */
    fun setBgColor(colorNormal: Int, colorPress: Int = colorNormal, colorDis: Int = colorNormal) =
        update { bgColors.set(colorNormal, colorPress, colorDis) }

    fun setBorderColor(colorNormal: Int, colorPress: Int = colorNormal, colorDis: Int = colorNormal) =
        update { borderColors.set(colorNormal, colorPress, colorDis) }

    /** Border width in px. */
    fun setBorderWidth(px: Int) = update { borderWidth = px }

    /** Corner radius in dp. */
    fun setCorner(radiusDp: Float) = update { corner = context.dip2px(radiusDp).toFloat() }

    private fun IntArray.set(normal: Int, pressed: Int, disabled: Int) {
        this[0] = normal; this[1] = pressed; this[2] = disabled
    }

    private fun update(change: () -> Unit) {
        change()
        background = StateListDrawable().apply {
            // The state list uses the first entry that matches, so disabled is checked before
            // pressed, and the empty set, which matches any state, must come last.
            addState(intArrayOf(-android.R.attr.state_enabled), shape(2))
            addState(intArrayOf(android.R.attr.state_pressed), shape(1))
            addState(intArrayOf(), shape(0))
        }
    }

    private fun shape(i: Int) = GradientDrawable().apply {
        setColor(bgColors[i])
        cornerRadius = corner
        if (borderWidth > 0) setStroke(borderWidth, borderColors[i])
    }
}
