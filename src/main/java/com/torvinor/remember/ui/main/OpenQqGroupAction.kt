/*
 * Serves as a BottomMenusDialog selection callback: the tapped index alone picks the qqList entry
 * whose key is opened, so menu order must match qqList.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.ktx.openQQGroup
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.repository.entity.po.QQGroupsDTO

/**
 * 打开qq群
 */
internal class OpenQqGroupAction(
        private val activity: MainAy,
        private val qqList: List<QQGroupsDTO>
) : (BottomMenusDialog.Menu, Int) -> Unit {

    override fun invoke(menu: BottomMenusDialog.Menu, index: Int) {
        openQQGroup(activity, qqList[index].key)
    }
}
