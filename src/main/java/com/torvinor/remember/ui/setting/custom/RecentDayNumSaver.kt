/*
 * Config mutator that stores the chosen number of recent days shown in the notification.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class RecentDayNumSaver(private val num: Int) : (AppConfigPO) -> Unit {
    override fun invoke(config: AppConfigPO) {
        config.showRecentDayOnNotificationNum = num
    }
}
