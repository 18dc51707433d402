/*
 * Deferred save of the notification day count: stores it, updates the shown number through ay,
 * then forces NotificationDayShowHelper to refresh.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.remember.helper.NotificationDayShowHelper

internal class SaveConfigAction(private val ay: CustomSettingAy, private val which: Int) : () -> Unit {
  override fun invoke() {
    ay.appRepo.saveConfigStuff(SaveNotificationDaysAction(which))
    ay.renderDaysOnNotificationNum(which)
    NotificationDayShowHelper.forceRefresh()
  }
}
