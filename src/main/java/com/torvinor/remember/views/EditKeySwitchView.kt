/*
 * Builds a settings-style row in code: a label TextView that takes all spare width, followed by a
 * SwitchCompat at the end. Init reads the XML attributes once to set the label text, icon, size
 * and colour and the starting checked state, and from then on the public properties push changes
 * into the child views. The setters use safe calls because init assigns key and isChecked before
 * the children exist. The children then copy those values when they are built.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.R
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getRippleBorderLess
import com.torvinor.ui.ktx.sp2px

class EditKeySwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyle) {
    private var tvKey: TextView? = null
    private var swValue: SwitchCompat? = null
    var textColor: Int = getColorPro(context, R.color.colorPrimaryText)
        set(value) {
            field = value
            tvKey?.setTextColor(value)
        }
    var textSize: Float = 14f
        set(value) {
            field = value
            // The one-argument setTextSize treats the value as scaled pixels, while init applies
            // the attribute size as raw pixels.
            tvKey?.setTextSize(value)
        }
    var key: String = ""
        set(value) {
            field = value
            tvKey?.text = value
        }
    var isChecked: Boolean = false
        set(value) {
            field = value
            // Changing the switch here also runs the change listener when the state actually
            // differs.
            swValue?.setChecked(value)
        }
    var isVip: Boolean = false
    /**
     * The switch reads this on each toggle instead of capturing it, so it can be assigned any time
     * after construction.
     */
    var onCheckedChangeListener: ((CompoundButton, Boolean) -> Unit)? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EditKeySwitchView, defStyle, 0)
        key = a.getString(R.styleable.EditKeySwitchView_key) ?: ""
        isChecked = a.getBoolean(R.styleable.EditKeySwitchView_isChecked, false)
        // setCompoundDrawables draws nothing without bounds, so the icon gets its intrinsic size.
        // With no icon, a blank 24 dp ColorDrawable fills the same slot, so the label text lines
        // up with rows that have an icon.
        val icon = a.getDrawable(R.styleable.EditKeySwitchView_icon)?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        } ?: ColorDrawable().apply {
            setBounds(0, 0, context.dip2px(24f), context.dip2px(24f))
        }
        val textSize = a.getDimension(R.styleable.EditKeySwitchView_textSize, context.sp2px(16f))
        val textColor = a.getColor(
            R.styleable.EditKeySwitchView_textColor,
            getColorPro(context, R.color.colorPrimaryText)
        )
        a.recycle()
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // A foreground on a plain view exists only from API 23, so older devices get no ripple.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getRippleBorderLess(context)
        }
        tvKey = TextView(getContext()).apply {
            // Zero width with weight 1 lets the label take all the space the switch leaves over.
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            gravity = Gravity.CENTER_VERTICAL
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setCompoundDrawables(icon, null, null, null)
            compoundDrawablePadding = context.dip2px(16f)
            text = key
        }
        addView(tvKey)

        swValue = SwitchCompat(getContext()).apply {
            minWidth = context.dip2px(48f)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // This is set before any listener is attached, so the starting state does not fire the
            // callback.
            this.isChecked = this@EditKeySwitchView.isChecked
            setOnCheckedChangeListener(onCheckedChangeListener?.let { func ->
                CompoundButton.OnCheckedChangeListener { comBtn, isChecked ->
                    func.invoke(comBtn, isChecked)
                }
            })
            // Replaces the listener above; reads the current callback on every change
            setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChangeListener?.invoke(buttonView, isChecked)
            }
        }
        addView(swValue)
    }
}
