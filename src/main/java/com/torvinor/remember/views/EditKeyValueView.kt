/*
 * Builds a read-only key/value row in code: a label TextView on the left, and a value TextView
 * that fills the rest of the row and right-aligns its text. Init reads the XML attributes once,
 * including a VIP flag that adds a drawable after the label, then creates both children. After
 * that the public properties update the children. The setters use safe calls because init assigns
 * key and value before the TextViews exist, and each TextView copies those values when built.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.remember.R
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getDrawablePro
import com.torvinor.ui.ktx.getRippleBorderLess
import com.torvinor.ui.ktx.sp2px

class EditKeyValueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyle) {
    private var tvKey: TextView? = null
    private var tvValue: TextView? = null
    var textColor: Int = getColorPro(context, R.color.colorPrimaryText)
        set(value) {
            field = value
            tvKey?.setTextColor(value)
            tvValue?.setTextColor(textColor)
        }
    var textSize: Float = 14f
        set(value) {
            field = value
            // Both labels get the size as scaled pixels through the one-argument setTextSize,
            // unlike the pixel size applied in init.
            tvKey?.setTextSize(value)
            tvValue?.setTextSize(textSize)
        }
    var key: String = ""
        set(value) {
            field = value
            tvKey?.text = value
        }
    var value: String = ""
        set(value) {
            field = value
            tvValue?.text = value
        }

    /** Setter-function form of value, for callers that write view.setValue(..). */
    @JvmName("setValueFn") fun setValue(value: String) { this.value = value }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EditKeyValueView, defStyle, 0)
        key = a.getString(R.styleable.EditKeyValueView_key) ?: ""
        value = a.getString(R.styleable.EditKeyValueView_value) ?: ""
        val isVip = a.getBoolean(R.styleable.EditKeyValueView_isVip, false)
        // setCompoundDrawables needs bounds. The blank 24 dp fallback keeps the label indented as
        // if an icon were there.
        val icon = a.getDrawable(R.styleable.EditKeyValueView_icon)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        } ?: ColorDrawable().apply {
            setBounds(0, 0, context.dip2px(24f), context.dip2px(24f))
        }
        // isVip is only a local here, so the VIP drawable cannot be changed through this class
        // after construction.
        val iconVip = if (isVip) {
            context.getDrawablePro(R.drawable.ic_vip_num)
        } else {
            null
        }
        val textSize = a.getDimension(R.styleable.EditKeyValueView_textSize, context.sp2px(16f))
        val textColor = a.getColor(
            R.styleable.EditKeyValueView_textColor,
            getColorPro(context, R.color.colorPrimaryText)
        )
        a.recycle()
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getRippleBorderLess(context)
        }
        tvKey = TextView(getContext()).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // This puts the icon on the left of the label text and the VIP badge, if any, on its
            // right.
            setCompoundDrawables(icon, null, iconVip, null)
            compoundDrawablePadding = context.dip2px(16f)
            text = key
        }
        addView(tvKey)

        tvValue = TextView(getContext()).apply {
            minWidth = context.dip2px(48f)
            // Zero width with weight 1 makes the value take the spare width, and END gravity
            // pushes its text to the row's right edge.
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            text = value
        }
        addView(tvValue)
    }
}
