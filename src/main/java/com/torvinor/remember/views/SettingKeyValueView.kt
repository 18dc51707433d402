/*
 * Builds a horizontal settings row in code: a label, a flexible spacer, a right-aligned value text
 * and, if enabled, a trailing arrow icon. Styled attributes supply the label, value, tips, VIP
 * flag, colors and size. renderTextKey draws the label with an optional help icon and VIP tag.
 * When tips is set, it also makes the label open a dialog showing tips. A new key re-renders the
 * label.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.center.ActivityCenter
import com.torvinor.remember.R
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getDrawablePro
import com.torvinor.ui.ktx.getRippleBorderLess
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.sp2px
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 文字键，值View
 */
class SettingKeyValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
    private var tvKey: TextView? = null
    private var tvValue: TextView? = null

    /**
     * 设置标题
     **/
    var key: String = ""
        set(value) {
            field = value
            // The tvValue check skips rendering while init is still reading attributes, before
            // tips and isVip are read and before the views exist. Init renders explicitly
            // afterwards.
            if (!isInEditMode && tvValue != null) {
                renderTextKey(context)
            }
        }

    /**
     * 设置值
     **/
    var value: String = ""
        set(value) {
            field = value
            // During init tvValue is still null, so the attribute value reaches the view when init
            // creates tvValue.
            tvValue?.text = value
        }

    // Setter-call forms of key and value, for callers written that way.
    @JvmName("setKeyText") fun setKey(text: String) { key = text }
    @JvmName("setValueText") fun setValue(text: String) { value = text }

    /**
     * 是否是Vip限制功能
     **/
    private var isVip: Boolean = false

    @androidx.annotation.ColorInt
    var textColor: Int = getColorPro(context, R.color.colorPrimaryText)
        set(value) {
            field = value
            tvKey?.setTextColor(value)
            tvValue?.setTextColor(value)
        }

    var textSize: Float = 14F
        set(value) {
            field = value
            tvKey?.textSize = value
            // TextView.textSize is in sp, whereas init sets the size in pixels from the attribute
            // dimension.
            tvValue?.textSize = value
        }
    private var tips: String = ""

    init {
        // The styleable indexes read below are 2 label, 7 value, 1 VIP, 6 tips, 3 arrow flag, 5
        // size, 4 text color and 0 arrow tint.
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.SettingKeyValueView, defStyle, 0
        )
        // 设置属性
        this.key = a.getString(2) ?: ""
        this.value = a.getString(7) ?: ""
        this.isVip = a.getBoolean(1, false)
        this.tips = a.getString(6) ?: ""
        val showRightArrow = a.getBoolean(3, false)
        val textSize =
            a.getDimension(5, context.sp2px(14f).toFloat())
        val textColor = a.getColor(
            4, getColorPro(context, R.color.colorPrimaryText)
        )
        val rightArrowColor = a.getColor(
            0, getColorPro(context, R.color.colorIconLight)
        )
        a.recycle()
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // 水波纹
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = getRippleBorderLess(context)
        }

        // 文字
        tvKey = TextView(context)
        tvKey?.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        tvKey?.gravity = Gravity.CENTER_VERTICAL
        tvKey?.setTextColor(textColor)
        tvKey?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        addView(tvKey)

        // 间隔
        val intervalView = View(context)
        // Zero width with weight 1 lets the spacer take all spare width, pushing the value and
        // arrow to the right end.
        intervalView.layoutParams = LayoutParams(
            0,
            LayoutParams.MATCH_PARENT,
            1f
        )
        addView(intervalView)

        // 值
        tvValue = TextView(context)
        tvValue?.minWidth = context.dip2px(48f)
        tvValue?.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        tvValue?.text = this.value
        tvValue?.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        tvValue?.setTextColor(textColor)
        tvValue?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        addView(tvValue)

        // 检查是否渲染
        renderTextKey(context)

        // 箭头
        val arrowView = ImageView(context)
        arrowView.setImageResource(R.drawable.ic_keyboard_arrow_right_grey_24dp)
        arrowView.setColorFilter(rightArrowColor)
        arrowView.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        // The arrow is built either way but attached only when the attribute asks for it. It is
        // added last, to the right of the value.
        if (showRightArrow) {
            addView(arrowView)
        }
    }

    /**
     * 渲染TvKey
     */
    private fun renderTextKey(context: Context) {
        val spannableParamList = ArrayList<SpannableParam>()

        // 标题
        spannableParamList.add(SpannableParam(key))
        // 提醒
        if (tips.isNotBlank()) {
            spannableParamList.add(SpannableParam("  "))
            // If the drawable can't be loaded, only the two spaces are added. Example: tips set
            // and isVip true give five params: key, spaces, icon, spaces, VIP.
            getDrawablePro(context, R.drawable.ic_help_outline_grey_16dp)?.let {
                spannableParamList.add(SpannableParam("提醒图标").setImage(it))
            }
        }
        if (isVip) {
            spannableParamList.add(SpannableParam("  "))
            spannableParamList.add(SpannableParam("VIP").setTextColor(getColorPro(context,R.color.colorVip))
                .setTextStyle(Typeface.BOLD).setTextSize(12, true))
        }

        tvKey?.setSpannableString(*spannableParamList.toTypedArray())
        if (tips.isNotBlank()) {// 可以提醒
            var isSingleClick = false
            // Every renderTextKey call with non-blank tips installs a new listener with its own
            // isSingleClick flag, replacing the previous one.
            tvKey?.setOnClickListener {
                MainScope().launch {
                    // A click shows the dialog, then further clicks are ignored for 600 ms.
                    // MainScope runs on the main thread, so the flag is only touched there.
                    if (isSingleClick) {
                        return@launch
                    }
                    // Shows tips on the activity from ActivityCenter.getActivity(), with word_know
                    // as the negative text and null for positiveText.
                    ActivityCenter.getActivity().showConfirmDialog(
                        content = tips,
                        negativeText = context.getString(R.string.word_know), positiveText = null
                    )
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }
}
