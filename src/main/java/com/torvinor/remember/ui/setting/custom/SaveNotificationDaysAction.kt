/*
 * Config mutator storing the chosen index as the count of recent days shown on the notification.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class SaveNotificationDaysAction(private val which: Int) : (AppConfigPO) -> Unit {
  override fun invoke(config: AppConfigPO) {
    config.showRecentDayOnNotificationNum = which
  }
}
