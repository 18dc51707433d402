/*
 * Updates app config by writing the captured isVipTipShow flag into an AppConfigPO when invoked.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.entity.po.AppConfigPO

/**
 * 设置是否显示VIP提示
 */
internal class SetIsVipTipShowUpdate(private val isVipTipShow: Boolean) :
    (AppConfigPO) -> Unit {
    override fun invoke(config: AppConfigPO) {
        config.isVipTipShow = isVipTipShow
    }
}
