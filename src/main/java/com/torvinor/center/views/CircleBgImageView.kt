/*
 * Tints an image with one colour and paints a rounded background of that same colour at low
 * opacity. The colour comes from the cbi_color attribute at inflation, or from later assignments
 * to colorBg, and each assignment redraws both the tint and the background.
 */
package com.torvinor.center.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.torvinor.center.R
import com.torvinor.ui.ktx.dip2px

class CircleBgImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : androidx.appcompat.widget.AppCompatImageView(context, attrs, defStyle) {
    var colorBg = 0
        set(value) {
            field = value
            renderColor(value)
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBgImageView, defStyle, 0)
        // A missing attribute yields 0, a fully transparent colour.
        val csBgColor = ta.getColor(R.styleable.CircleBgImageView_cbi_color, 0)
        ta.recycle()
        colorBg = csBgColor
    }

    private fun renderColor(bgColor: Int) {
        setColorFilter(bgColor)
        val radius = context.dip2px(90f).toFloat()
        val gradientDrawable = GradientDrawable()
        // The eight values are x/y radius pairs for the four corners.
        gradientDrawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        gradientDrawable.setColor(bgColor)
        // 51 out of 255 is 20% opacity.
        gradientDrawable.alpha = 51
        background = gradientDrawable
    }
}
