/*
 * Defines four input-source codes and an extension that turns such a code into the integer
 * input-type value used by views; TEXT and any unmatched code yield 1.
 */
package com.torvinor.center.enums

@Deprecated("请使用tongyongUI库的此类")
fun Int.translateInputType(): Int {
    var realInputType = 1
    when (this) {
        INPUT_TYPE.TEXT.code -> {
        }
        INPUT_TYPE.TEXT_PASSWORD.code -> {
            realInputType = 129
        }
        INPUT_TYPE.NUMBER.code -> {
            realInputType = 0x1002
        }
        INPUT_TYPE.NUMBER_DECIMAL.code -> {
            realInputType = 0x2002
        }
    }
    return realInputType
}

/**
 * 输入源类型，code 与 MDInputView.InputType 相同
 */
enum class INPUT_TYPE(val code: Int) {
    TEXT(0),
    TEXT_PASSWORD(1),
    NUMBER(2),
    NUMBER_DECIMAL(3)
}
