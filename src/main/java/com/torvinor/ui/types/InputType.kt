package com.torvinor.ui.types

/**
 * Input kinds by code; [translateInputType] turns a code into android.text.InputType flags.
 */
enum class InputType(val code: Int) {
    TEXT(0),
    TEXT_PASSWORD(1),
    NUMBER(2),
    NUMBER_DECIMAL(3)
}

/** android.text.InputType flags for an [InputType] code; unknown codes give plain text. */
fun translateInputType(code: Int): Int = when (code) {
    InputType.TEXT_PASSWORD.code -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
    InputType.NUMBER.code -> android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_SIGNED
    InputType.NUMBER_DECIMAL.code -> android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
    else -> android.text.InputType.TYPE_CLASS_TEXT
}
