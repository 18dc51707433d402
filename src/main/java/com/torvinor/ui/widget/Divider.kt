package com.torvinor.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Divider line; without a background of its own it takes [ToolBarPro.GlobalConfig.dividerColor],
 * and with a wrap_content height it is 1px tall.
 */
class Divider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    init {
        if (background == null) setBackgroundColor(ToolBarPro.GlobalConfig.dividerColor)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val h = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) heightMeasureSpec
        else MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, h)
    }
}
