/*
 * Defines the card colour choices, pairing each stored integer code with a display-name string, a
 * theme attribute and a fixed colour resource. Codes run from -1 to 11 and code2ColorType matches
 * them back to entries by number, so existing codes must keep their values.
 */
package com.torvinor.remember.enums

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.torvinor.remember.R

enum class COLORTYPE(val code: Int, @StringRes val nameRes: Int, @AttrRes val attrValue: Int, @ColorRes val colorValue: Int) {
    /**
     * CUSTOM is the only negative code, and it uses the default card colour resources.
     */
    CUSTOM(-1, R.string.color_type_custom, R.attr.colorCardDefault, R.color.colorCardDefault),
    /**
     * DEFAULT uses the transparent attribute and colour rather than a card tint.
     */
    DEFAULT(0, R.string.color_type_default, R.attr.colorTransparent, R.color.colorTransparent),
    RED(1, R.string.color_type_red, R.attr.colorCardRed, R.color.colorCardRed),
    ORANGE(2, R.string.color_type_orange, R.attr.colorCardOrange, R.color.colorCardOrange),
    YELLOW(3, R.string.color_type_yellow, R.attr.colorCardYellow, R.color.colorCardYellow),
    GREEN(4, R.string.color_type_green, R.attr.colorCardGreen, R.color.colorCardGreen),
    CYAN(5, R.string.color_type_cyan, R.attr.colorCardCyan, R.color.colorCardCyan),
    BLUE(6, R.string.color_type_blue, R.attr.colorCardBlue, R.color.colorCardBlue),
    DARK_BLUE(7, R.string.color_type_blue_dark, R.attr.colorCardDarkBlue, R.color.colorCardDarkBlue),
    PURPLE(8, R.string.color_type_purple, R.attr.colorCardPurple, R.color.colorCardPurple),
    PINK(9, R.string.color_type_pink, R.attr.colorCardPink, R.color.colorCardPink),
    BROWN(10, R.string.color_type_brown, R.attr.colorCardBrown, R.color.colorCardBrown),
    GRAY(11, R.string.color_type_gray, R.attr.colorCardGray, R.color.colorCardGray)
}
