/*
 * Config mutator that stores the given string, as built by ReminderTimeSelectAction, as
 * dayReminderTime.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class ReminderTimeAction(private val time: String) : (AppConfigPO) -> Unit {
  override fun invoke(config: AppConfigPO) {
    config.dayReminderTime = time
  }
}
