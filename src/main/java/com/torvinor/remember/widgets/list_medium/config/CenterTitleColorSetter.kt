/*
 * Applied as a (TextView) -> Unit function, it sets the given title's text color to white.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.graphics.Color
import android.widget.TextView

/**
 * 中心标题颜色设置器
 * 作用：将标题文字颜色设为白色
 */
internal object CenterTitleColorSetter : (TextView) -> Unit {
    override fun invoke(centerTitle: TextView) {
        centerTitle.setTextColor(Color.WHITE)
    }
}
