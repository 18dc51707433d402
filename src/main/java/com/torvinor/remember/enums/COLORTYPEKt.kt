/*
 * Turns stored integer codes back into COLORTYPE entries and picks random card colours; any code
 * outside -1 to 11 becomes DEFAULT.
 */
package com.torvinor.remember.enums

/**
 * 根据颜色代码返回颜色类型
 */
fun Int.code2ColorType(): COLORTYPE {
    return when (this) {
        -1 -> COLORTYPE.CUSTOM
        0 -> COLORTYPE.DEFAULT
        1 -> COLORTYPE.RED
        2 -> COLORTYPE.ORANGE
        3 -> COLORTYPE.YELLOW
        4 -> COLORTYPE.GREEN
        5 -> COLORTYPE.CYAN
        6 -> COLORTYPE.BLUE
        7 -> COLORTYPE.DARK_BLUE
        8 -> COLORTYPE.PURPLE
        9 -> COLORTYPE.PINK
        10 -> COLORTYPE.BROWN
        11 -> COLORTYPE.GRAY
        else -> COLORTYPE.DEFAULT
    }
}

/** Java-style twin (code as argument) for the callers written that way. */
@JvmName("code2ColorTypeOf") fun code2ColorType(code: Int) = code.code2ColorType()

fun randomColorCode(): Int {
    // Math.random() is below 1, so the product is below 11 and truncation gives 0 to 10; GRAY and
    // CUSTOM are never picked.
    return (Math.random() * 11).toInt()
}

fun randomColorType(): COLORTYPE {
    return randomColorCode().code2ColorType()
}
