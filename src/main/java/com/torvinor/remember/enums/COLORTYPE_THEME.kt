/*
 * Defines the app theme colours, each with a stored integer code, a display-name string and a
 * theme attribute. The codes 0 to 11 match COLORTYPE's codes without its CUSTOM entry, and
 * code2ThemeColorType decodes them.
 */
package com.torvinor.remember.enums

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.torvinor.remember.R

enum class COLORTYPE_THEME(val code: Int, @StringRes val nameRes: Int, @AttrRes val attrValue: Int) {
    /**
     * DEFAULT takes its name from a theme-settings string, while the other entries reuse the card
     * colour names.
     */
    DEFAULT(0, R.string.module_setting_theme_default, R.attr.colorThemeDefault),
    RED(1, R.string.color_type_red, R.attr.colorThemeRed),
    ORANGE(2, R.string.color_type_orange, R.attr.colorThemeOrange),
    YELLOW(3, R.string.color_type_yellow, R.attr.colorThemeYellow),
    GREEN(4, R.string.color_type_green, R.attr.colorThemeGreen),
    CYAN(5, R.string.color_type_cyan, R.attr.colorThemeCyan),
    BLUE(6, R.string.color_type_blue, R.attr.colorThemeBlue),
    DARK_BLUE(7, R.string.color_type_blue_dark, R.attr.colorThemeDarkBlue),
    PURPLE(8, R.string.color_type_purple, R.attr.colorThemePurple),
    PINK(9, R.string.color_type_pink, R.attr.colorThemePink),
    BROWN(10, R.string.color_type_brown, R.attr.colorThemeBrown),
    GRAY(11, R.string.color_type_gray, R.attr.colorThemeGray)
}
