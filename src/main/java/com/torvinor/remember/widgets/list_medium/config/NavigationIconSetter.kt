/*
 * Applied as an (ImageView) -> Unit function, it replaces the navigation button image with the
 * ic_nav_white drawable.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.widget.ImageView
import com.torvinor.remember.R

/**
 * 导航图标设置器
 * 作用：将导航按钮图标设为白色图标
 */
internal object NavigationIconSetter : (ImageView) -> Unit {
    override fun invoke(ivNavigation: ImageView) {
        ivNavigation.setImageResource(R.drawable.ic_nav_white)
    }
}
