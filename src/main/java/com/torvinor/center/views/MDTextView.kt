/*
 * Wraps one TextView, with an optional 1dp divider below it, in a vertical layout set up from the
 * tv_icon, tv_text, tv_textSize, tv_hint and tv_showDivider styled attributes. The init block
 * builds the TextView and stores it in tvValue. The icon, text and hint properties then pass
 * writes through to it, and text and hint are read back from it, so the TextView rather than the
 * backing fields holds the visible values.
 */
package com.torvinor.center.views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.center.R
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getContent
import com.torvinor.ui.ktx.sp2px

class MDTextView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle){

    var icon:Drawable = ColorDrawable()
        set(value) {
            field = value
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so a new
            // icon needs setBounds called before it is assigned here.
            tvValue?.setCompoundDrawables(value,null,null,null)
        }
    var text:String = ""
        get() = tvValue?.getContent().toString()
        set(value) {
            field = value
            tvValue?.text = value
        }
    var hint  :String = ""
        get() = tvValue?.hint.toString()
        set(value) {
            field = value
            tvValue?.hint = value
        }

    /**
     * Stays null until init adds the TextView, which is why the property accessors above use safe
     * calls.
     */
    var tvValue:TextView? = null
    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MDTextView,defStyle,0)
        // Without an icon, an empty 24dp placeholder keeps the text aligned
        val iconDrawable = array.getDrawable(R.styleable.MDTextView_tv_icon)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        } ?: ColorDrawable().apply {
            setBounds(0, 0, context.dip2px(24f), context.dip2px(24f))
        }
        // Each attribute is copied into a local here because the TypedArray is recycled before the
        // child views are built.
        val textStr = array.getString(R.styleable.MDTextView_tv_text) ?: ""
        // getDimension returns pixels, so the 16sp default is converted to pixels too, and the
        // size is later applied with COMPLEX_UNIT_PX.
        val textSize = array.getDimension(R.styleable.MDTextView_tv_textSize, context.sp2px(16f).toFloat())
        val hint = array.getString(R.styleable.MDTextView_tv_hint) ?: ""
        val showDivider = array.getBoolean(R.styleable.MDTextView_tv_showDivider, true)
        //是否展示分割线
        array.recycle()

        orientation = VERTICAL
        layoutTransition = LayoutTransition()
        addView(TextView(context).apply {
            // Zero height with weight 1 lets the text take all the vertical space left after the
            // 1dp divider.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0,1f)
            text = textStr
            background = null
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(context.getColorPro(if (isInEditMode) R.color.colorPrimaryText else R.color.colorPrimaryText))
            this@apply.hint = hint
            setHintTextColor(context.getColorPro(R.color.colorSecondaryText))
            setTextSize(COMPLEX_UNIT_PX, textSize)
            setRawInputType(inputType)
            setPadding(context.dip2px(16f),context.dip2px(0f),context.dip2px(16f),context.dip2px(0f))
            setCompoundDrawables(iconDrawable,null,null,null)
            compoundDrawablePadding = context.dip2px(16f)
            tvValue = this@apply
        })

        if (showDivider) {
            addView(View(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, context.dip2px(1f)).apply {
                    setMargins(context.dip2px(0f),0,0,0)
                }
                setBackgroundColor(context.getColorPro(if (isInEditMode) R.color.colorDivider else R.color.colorDivider))
            })
        }
    }
}
