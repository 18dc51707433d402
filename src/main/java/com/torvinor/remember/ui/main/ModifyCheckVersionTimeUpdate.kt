/*
 * Updates app config by stamping checkVersionDateTime with the current time in epoch milliseconds
 * when applied to an AppConfigPO.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.entity.po.AppConfigPO

import java.util.Date

/**
 * 修改检查版本时间
 */
internal object ModifyCheckVersionTimeUpdate : (AppConfigPO) -> Unit {
    override fun invoke(config: AppConfigPO) {
        val now = Date().time
        config.checkVersionDateTime = now
    }
}
