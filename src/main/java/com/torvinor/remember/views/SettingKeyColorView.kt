/*
 * Builds a settings row from an inflated layout: a text label, a color swatch and a tips text. The
 * constructor reads the label and its color from styled attributes. After that, callers show or
 * hide the swatch through color and the tips text through showAdapterText, and each setter toggles
 * its own view.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.inflate
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.SimpleView

/**
 * 文字键，颜色值，提示文字 View
 */
class SettingKeyColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    var color: String? = ""
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                sivColor?.gone()
            } else {
                sivColor?.visible()
            }
            // Null or empty gives 0. Any other string must be a format Color.parseColor accepts,
            // or that call throws IllegalArgumentException. For "#FF0000" the swatch is shown and
            // that single int is passed for all three arguments.
            val colorInt = if (!value.isNullOrEmpty()) Color.parseColor(value) else 0
            sivColor?.setBgColor(colorInt, colorInt, colorInt)
        }

    var showAdapterText: Boolean? = false
        set(value) {
            field = value
            // Null counts as false, so only true shows the tips text.
            if (value == true) {
                tvColorTips?.visible()
            } else {
                tvColorTips?.gone()
            }
        }

    private var tvColor: TextView? = null
    private var sivColor: SimpleView? = null
    private var tvColorTips: TextView? = null

    init {
        inflate(R.layout.view_setting_key_color, true).apply {
            this@SettingKeyColorView.tvColor = findViewById(R.id.tvColor)
            this@SettingKeyColorView.sivColor = findViewById(R.id.sivColor)
            this@SettingKeyColorView.tvColorTips = findViewById(R.id.tvColorTips)

            val a = context.obtainStyledAttributes(
                attrs, R.styleable.SettingKeyColorView, defStyle, 0
            )
            // Index 0 of the styleable array is the label, empty if unset. Index 1 is its color,
            // defaulting to colorPrimaryText.
            val key = a.getString(0) ?: ""
            val textColor =
                a.getColor(1, getColorPro(context, R.color.colorPrimaryText))
            a.recycle()

            this@SettingKeyColorView.tvColor?.text = key
            this@SettingKeyColorView.tvColor?.setTextColor(textColor)
        }
    }

}
