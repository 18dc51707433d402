/*
 * Builds a settings-style row from XML attributes: an optional top divider, a 56dp horizontal row
 * holding a weighted key label, an end-aligned value label and an optional arrow icon, then an
 * optional bottom divider, stacked vertically. The styled attributes are read once during
 * construction, and the row is assembled then. After that, assigning key, hint or hintColor pushes
 * the new value straight into the matching TextView.
 */
package com.torvinor.remember.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GravityCompat

import com.torvinor.remember.R
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.sp2px

class UserInfoItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
    /**
     * These stay null until init creates them, so the safe-call setters below only store the field
     * when assigned earlier.
     */
    private var tvKey: TextView? = null
    private var tvValue: TextView? = null

    var key = ""
        set(value) {
            field = value
            tvKey?.text = value
        }

    var hint = ""
        set(value) {
            field = value
            tvValue?.text = value
        }

    /**
     * Only applied when assigned; init colours the value label from colorPrimaryText and never
     * reads this default.
     */
    var hintColor: Int = -0x1
        set(value) {
            field = value
            tvValue?.setTextColor(value)
        }

    // Runs after the property initializers above, so they do not reset key and hint.
    init {
        // Lets onDraw run for this ViewGroup and lets children draw outside its bounds and
        // padding.
        setWillNotDraw(false)
        clipChildren = false
        clipToPadding = false
        init(context, attrs, defStyle)
    }

    // Setter-call forms of key, hint and hintColor, for callers written that way.
    @JvmName("setKeyText") fun setKey(text: String) { key = text }
    @JvmName("setHintText") fun setHint(text: String) { hint = text }
    @JvmName("setHintColorValue") fun setHintColor(color: Int) { hintColor = color }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) {
        // Attributes are read by index within R.styleable.UserInfoItemView, so reordering that
        // styleable changes which value each read gets; recycle below must follow the last read.
        val obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.UserInfoItemView, defStyleAttr, 0)
        // tvKey and tvValue are still null here, so these setters only store the strings; the
        // labels receive them later from key and hint.
        key = obtainStyledAttributes.getString(1) ?: ""
        hint = obtainStyledAttributes.getString(0) ?: ""
        val showArrow = obtainStyledAttributes.getBoolean(4, false)
        val showTopLine = obtainStyledAttributes.getBoolean(6, false)
        val topLineLrMargin = obtainStyledAttributes.getDimension(3, 0f).toInt()
        val showBottomLine = obtainStyledAttributes.getBoolean(5, false)
        val bottomLineLrMargin = obtainStyledAttributes.getDimension(2, 0f).toInt()
        // The 14sp fallback is converted to pixels and later applied with COMPLEX_UNIT_PX, so it
        // is not scaled a second time.
        val textSize = obtainStyledAttributes.getDimension(7, context.sp2px(14f).toFloat())
        obtainStyledAttributes.recycle()
        orientation = VERTICAL
        val layout = LinearLayoutCompat(context)
        layout.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dip2px(56f))
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.orientation = HORIZONTAL
        // With the arrow shown the end padding is 8dp instead of 16dp; start padding is 16dp
        // either way.
        if (showArrow) {
            layout.setPadding(context.dip2px(16f), 0, context.dip2px(8f), 0)
        } else {
            layout.setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
        }
        tvKey = TextView(context)
        // Width 0 with weight 1 gives the key all space left after the value and arrow, pushing
        // those to the end of the row.
        tvKey?.layoutParams = LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

        tvKey?.text = key
        tvKey?.gravity = Gravity.CENTER_VERTICAL
        if (isInEditMode) {
            tvKey?.setTextColor(context.getColorPro(R.color.colorPrimaryText))
        } else {
            tvKey?.setTextColor(context.getColorPro(R.color.colorPrimaryText))
        }
        tvKey?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        layout.addView(tvKey)
        tvValue = TextView(context)
        tvValue?.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        tvValue?.text = hint
        tvValue?.gravity = Gravity.CENTER_VERTICAL or GravityCompat.END
        tvValue?.background = null
        if (isInEditMode) {
            tvValue?.setTextColor(context.getColorPro(R.color.colorPrimaryText))
        } else {
            tvValue?.setTextColor(context.getColorPro(R.color.colorPrimaryText))
        }
        tvValue?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        layout.addView(tvValue)
        val imageView = ImageView(context)

        imageView.setImageResource(R.drawable.ic_keyboard_arrow_right_grey_24dp)
        imageView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // In the layout editor preview the arrow is always added, whatever the attribute says.
        if (showArrow || isInEditMode) {
            layout.addView(imageView)
        }
        // Adding top line, row, then bottom line in this order gives their vertical stacking.
        if (showTopLine) {
            addView(getDivider(topLineLrMargin))
        }
        addView(layout)
        if (showBottomLine) {
            addView(getDivider(bottomLineLrMargin))
        }
    }

    /**
     * Makes a 1dp line inset by lrMargin on both sides, e.g. lrMargin 16px on a 360px-wide parent
     * spans pixels 16 to 344.
     */
    private fun getDivider(lrMargin: Int): View {
        val view = View(context)
        val dip2px = context.dip2px(1F)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px)
        layoutParams.setMargins(lrMargin, 0, lrMargin, 0)
        view.layoutParams = layoutParams

        if (isInEditMode) {
            view.setBackgroundColor(context.getColorPro(R.color.colorDivider))
        } else {
            view.setBackgroundColor(context.getColorPro(R.color.colorDivider))
        }
        return view
    }

}
