/*
 * Config mutator that stores the given week code unchanged as weekBeginningDay.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class WeekBeginningDayAction(private val weekCode: Int) : (AppConfigPO) -> Unit {
  override fun invoke(config: AppConfigPO) {
    config.weekBeginningDay = weekCode
  }
}
