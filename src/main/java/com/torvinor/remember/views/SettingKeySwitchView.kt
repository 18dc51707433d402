/*
 * Builds a horizontal settings row in code: a label TextView that takes all spare width, then a
 * SwitchCompat. Styled attributes give the label text, color and size, the starting checked state
 * and a VIP flag. checkTvKeyVip draws the label, appending a bold VIP tag when the flag is set.
 * Switch changes are forwarded to onCheckedChangeListener, and the property setters push later
 * assignments into the child views.
 */
package com.torvinor.remember.views

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.R
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getRippleBorderLess
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.sp2px

/**
 * 文字键，开关View
 */
class SettingKeySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
    private var tvKey: TextView? = null
    private var swValue: SwitchCompat? = null

    var onCheckedChangeListener: ((CompoundButton, Boolean) -> Unit)? = null

    /**
     * 设置选择
     **/
    var isChecked: Boolean = false
        set(value) {
            field = value
            // While init runs, swValue is still null, so the attribute value is applied when the
            // switch is created. Later, changing the switch state here also fires its change
            // listener, so onCheckedChangeListener runs for programmatic changes too. User toggles
            // never write back to this field.
            swValue?.isChecked = value
        }

    /**
     * 是否是Vip限制功能
     **/
    var isVip: Boolean = false

    /**
     * 设置标题
     **/
    var key: String = ""
        set(value) {
            field = value
            if (!isInEditMode)
                // isVip has no setter of its own, so a changed VIP flag only shows once key is
                // assigned again.
                checkTvKeyVip(context)
        }

    @androidx.annotation.ColorInt
    var textColor: Int = getColorPro(context, R.color.colorPrimaryText)
        set(value) {
            field = value
            tvKey?.setTextColor(value)
        }

    var textSize: Float = 14F
        set(value) {
            field = value
            // TextView.textSize is taken in sp, whereas init sets the size in pixels from the
            // attribute dimension.
            tvKey?.textSize = value
        }

    // Placed after the properties: their initializers run in order, so one below this block
    // would overwrite what init() set.
    init {
        setWillNotDraw(false)
        clipChildren = false
        clipToPadding = false
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.SettingKeySwitchView, defStyleAttr, 0
        )
        // 设置属性
        this.key = a.getString(1)?:""
        this.isChecked = a.getBoolean(4, false)
        // This is read after key, but the key setter found tvKey still null anyway. The VIP tag is
        // applied by the explicit render once tvKey has been added.
        this.isVip = a.getBoolean(0, false)
        val textSize =
            a.getDimension(3, context.sp2px(14f).toFloat())
        val textColor = a.getColor(
            2,
            getColorPro(context, R.color.colorPrimaryText)
        )
        a.recycle()
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        // 水波纹
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setForeground exists only from API 23, so older devices get no ripple.
            foreground = getRippleBorderLess(context)
        }

        // 文字
        tvKey = TextView(context)
        // Zero width with weight 1 lets the label fill whatever space the switch leaves, which
        // keeps the switch at the row's end.
        tvKey?.layoutParams = LayoutParams(
            0,
            LayoutParams.MATCH_PARENT,
            1f
        )
        tvKey?.gravity = Gravity.CENTER_VERTICAL
        tvKey?.setTextColor(textColor)
        tvKey?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        addView(tvKey)
        // 检查是否渲染
        checkTvKeyVip(context)


        // 滑动
        swValue = SwitchCompat(context)
        swValue?.minWidth = context.dip2px(48f)
        swValue?.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT

        )
        swValue?.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        swValue?.isChecked = this.isChecked
        swValue?.setOnCheckedChangeListener(onCheckedChangeListener?.let {
            CompoundButton.OnCheckedChangeListener(
                it
            )
        })
        // This replaces the listener set just above. The lambda looks up onCheckedChangeListener
        // on each change, so a listener assigned after construction still gets called.
        swValue?.setOnCheckedChangeListener { view, isChecked ->
            onCheckedChangeListener?.invoke(view, isChecked)
        }

        addView(swValue)
    }

    /**
     * 渲染TvKey
     */
    private fun checkTvKeyVip(context: Context) {
        if (isVip) {
            // Example: key "Sync" with isVip true shows "Sync", two spaces, then "VIP" in
            // colorVip, bold, passed through setTextSize(12, true).
            tvKey?.setSpannableString(
                SpannableParam(key),
                SpannableParam("  "),
                SpannableParam("VIP").setTextColor(getColorPro(context,R.color.colorVip))
                    .setTextStyle(Typeface.BOLD).setTextSize(12, true),
            )
        } else {
            tvKey?.text = key
        }
    }

}
