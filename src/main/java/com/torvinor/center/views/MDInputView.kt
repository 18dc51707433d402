/*
 * A vertical form field made of one borderless EditText and, unless the iv_showDivider attribute
 * turns it off, a 1dp divider line under it. The init block reads the MDInputView styled
 * attributes once, builds and configures the EditText from them, then adds the children in order.
 * After construction, the public properties pass their new values straight to that EditText. Text
 * changes and over-length events go out through the two callback properties. Kotlin property
 * initial values do not run their setters, so the EditText shows the attribute values until a
 * property is assigned.
 */
package com.torvinor.center.views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.center.R
import com.torvinor.ui.interfaces.MyTextWatcher
import com.torvinor.ui.ktx.addTextLengthLimit
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getContent
import com.torvinor.ui.ktx.setSelectionEnd
import com.torvinor.ui.ktx.sp2px
import com.torvinor.ui.ktx.toast

/**
 * Description: 输入框
 */

class MDInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private var textValue: String = ""
    /**
     * Reads from the EditText rather than from a stored field, so it includes the user's edits.
     */
    var text: String
        get() = "${etValue?.getContent()}"
        set(value) {
            textValue = value
            etValue?.setText(value)
            etValue?.setSelectionEnd()
        }
    private var hintValue: String = ""
    var hint: String
        get() = "${etValue?.hint}"
        set(value) {
            hintValue = value
            etValue?.hint = value
        }
    /**
     * Uses setCompoundDrawables, which draws with the drawable's existing bounds, so a caller must
     * set bounds on the drawable first or it draws with empty bounds.
     */
    var icon: Drawable = ColorDrawable()
        set(value) {
            field = value
            etValue?.setCompoundDrawables(value, null, null, null)
        }
    /**
     * Mode codes: "1" makes the field editable again and clears any click listener; "2" hides the
     * cursor and drops focus but keeps a click listener the caller has set; "3" also turns off
     * touch-mode focus and clears the listener; any other value is stored but does not change the
     * EditText.
     */
    var type: String = "1"
        set(value) {
            field = value
            when (value) {
                "1" -> {
                    etValue?.isCursorVisible = true
                    etValue?.isFocusable = true
                    etValue?.isFocusableInTouchMode = true
                    etValue?.setOnClickListener(null)
                }
                "2" -> {
                    etValue?.isCursorVisible = false
                    etValue?.isFocusable = false
                }
                "3" -> {
                    etValue?.isCursorVisible = false
                    etValue?.isFocusable = false
                    etValue?.isFocusableInTouchMode = false
                    etValue?.setOnClickListener(null)
                }
                else -> {
                }
            }
        }

    var inputType: InputType = InputType.Text
        set(value) {
            field = value
            // Assigning inputType here, unlike setRawInputType in init, also lets the EditText
            // swap its key listener for the new class; for example, NUMBER gives a signed numeric
            // keyboard.
            etValue?.inputType = translateInputType(value.code)
        }
    /**
     * Only toggles isEnabled, while the iv_enable attribute in init also controls the cursor and
     * focusability.
     */
    var enbale: Boolean = true
        set(value) {
            field = value
            etValue?.isEnabled = value
        }

    /**
     * Receives the full text after every change as a string; a null Editable would arrive as
     * "null".
     */
    var onInput1ChangeListener: ((String) -> Unit)? = null
    /**
     * When set, this callback replaces the default toast shown on reaching the length limit.
     */
    var overTextLengthCallback: (() -> Unit)? = null
    var etValue: EditText? = null
        private set

    /**
     * Locals hold the attribute values first, because the EditText they configure is created only
     * after the TypedArray is recycled.
     */
    init {
        val icon: Drawable
        var showDivider = true
        var text = ""
        var hint = ""
        val textSize: Float
        var inputType: Int = InputType.Text.code
        var enable = true
        var singleLine = false
        var maxTextLength = -1
        context.obtainStyledAttributes(attrs, R.styleable.MDInputView, defStyle, 0).apply {
            // The attribute icon gets its intrinsic size, and the fallback is an empty 24dp
            // square, which reserves the same slot before the text even without an icon.
            icon = getDrawable(R.styleable.MDInputView_iv_icon)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
                ?: ColorDrawable().apply { setBounds(0, 0, dip2px(context, 24f), dip2px(context, 24f)) }
            showDivider = getBoolean(R.styleable.MDInputView_iv_showDivider, true)
            text = getString(R.styleable.MDInputView_iv_text) ?: ""
            textSize = getDimension(R.styleable.MDInputView_iv_textSize, sp2px(context, 16f).toFloat())
            hint = getString(R.styleable.MDInputView_iv_hint) ?: ""
            // The styled int is converted to android.text.InputType flags here, so this local
            // holds raw flags, not an InputType code.
            inputType = translateInputType(getInt(R.styleable.MDInputView_iv_inputType, InputType.Text.code))
            enable = getBoolean(R.styleable.MDInputView_iv_enable, true)
            singleLine = getBoolean(R.styleable.MDInputView_iv_singleLine, false)
            maxTextLength = getInteger(R.styleable.MDInputView_iv_maxTextLength, -1)
        }.recycle()

        orientation = VERTICAL
        // Animates the adding and removing of children in this layout.
        layoutTransition = LayoutTransition()

        //输入框
        etValue = EditText(this.context).apply {
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = LayoutParams(-1, -1)
            isSingleLine = singleLine
            setText(text)
            setHint(hint)
            background = null
            setTextColor(context.getColorPro(if (isInEditMode) R.color.colorPrimaryText else R.color.colorPrimaryText))
            setHintTextColor(context.getColorPro(if (isInEditMode) R.color.colorSecondaryText else R.color.colorSecondaryText))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // setRawInputType sets the flags without replacing the key listener.
            this.setRawInputType(inputType)
            // A false iv_enable makes the field fully inert: no cursor, no focus in either mode,
            // and disabled.
            this.isCursorVisible = enable
            this.isFocusable = enable
            this.isFocusableInTouchMode = enable
            this.isEnabled = enable
            setPadding(
                dip2px(context, 16f),
                dip2px(context, 12f),
                dip2px(context, 16f),
                dip2px(context, 12f)
            )
            setCompoundDrawables(icon, null, null, null)
            compoundDrawablePadding = dip2px(context, 16f)
            addTextChangedListener(object : MyTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    onInput1ChangeListener?.invoke("$s")
                }
            })
            isVerticalScrollBarEnabled = true
            addTextLengthLimit(
                inputMaxLength = maxTextLength,
                callback = {
                    overTextLengthCallback?.invoke() ?: run {
                        val text = context.getString(
                            R.string.base_action_over_text_length_limit,
                            maxTextLength.toString()
                        )
                        context.toast(text)
                    }
                }
            )
        }

        addView(etValue)

        //分隔线
        if (showDivider) {
            // Full width and 1dp tall; it sits below the EditText because the children stack
            // vertically.
            addView(View(this.context).apply {
                layoutParams = LayoutParams(-1, dip2px(context, 1f)).apply {
                    setMargins(
                        dip2px(context, 0f),
                        0,
                        0,
                        0
                    )
                }
                setBackgroundColor(context.getColorPro(if (isInEditMode) R.color.colorDivider else R.color.colorDivider))
            })
        }
    }

    /**
     * 输入法关键字 转化为 实际输入法关键字
     *
     * @param inputTypeWrap MDInputView 输入法类型
     * @return 输入法类型的 RawInputType
     */
    @Deprecated("请使用tongyongUI库的此类")
    private fun translateInputType(inputTypeWrap: Int): Int =
        when (inputTypeWrap) {
            // Unknown codes fall back to plain text; for example, code 2 (NUMBER) gives
            // TYPE_CLASS_NUMBER with the signed flag, while 5 gives TYPE_CLASS_TEXT.
            InputType.Text.code -> android.text.InputType.TYPE_CLASS_TEXT
            InputType.TextPassword.code -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            InputType.NUMBER.code -> android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
            InputType.NUMBERDECIMAL.code -> android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            else -> android.text.InputType.TYPE_CLASS_TEXT
        }

    /**
     * 输入源类型
     *      - code 类型编码
     */
    @Deprecated("请使用tongyongUI库的此类")
    enum class InputType(var code: Int) {
        /**
         * These codes are the values that the iv_inputType attribute and translateInputType both
         * rely on, so changing one means changing the mapping too.
         */
        Text(0),
        TextPassword(1),
        NUMBER(2),
        NUMBERDECIMAL(3)
    }

}
