/*
 * Handles a bottom menu click by opening the QQ group at the clicked position.
 */
package com.torvinor.remember.ui.setting

import com.torvinor.center.ktx.openQQGroup
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.repository.entity.po.QQGroupsDTO

/**
 * 点击菜单项时打开对应位置的QQ群
 */
internal class SettingAyQqGroupClick(val settingAy: SettingAy, val qqList: List<QQGroupsDTO>) : (BottomMenusDialog.Menu, Int) -> Unit {
    override fun invoke(t1: BottomMenusDialog.Menu, t2: Int) {
        // The menu position indexes qqList directly, so the menu items must be in the same order
        // as the list.
        openQQGroup(settingAy, qqList[t2].key)
    }
}
