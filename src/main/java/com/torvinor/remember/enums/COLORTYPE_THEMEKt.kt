/*
 * Decodes a stored theme code into its COLORTYPE_THEME entry; codes outside 0 to 11, including the
 * card-only -1, fall back to DEFAULT.
 */
package com.torvinor.remember.enums

fun Int.code2ThemeColorType(): COLORTYPE_THEME {
    return when (this) {
        0 -> COLORTYPE_THEME.DEFAULT
        1 -> COLORTYPE_THEME.RED
        2 -> COLORTYPE_THEME.ORANGE
        3 -> COLORTYPE_THEME.YELLOW
        4 -> COLORTYPE_THEME.GREEN
        5 -> COLORTYPE_THEME.CYAN
        6 -> COLORTYPE_THEME.BLUE
        7 -> COLORTYPE_THEME.DARK_BLUE
        8 -> COLORTYPE_THEME.PURPLE
        9 -> COLORTYPE_THEME.PINK
        10 -> COLORTYPE_THEME.BROWN
        11 -> COLORTYPE_THEME.GRAY
        else -> COLORTYPE_THEME.DEFAULT
    }
}
