/*
 * Config mutator for the left day format; unlike its siblings it converts the dialog index through
 * DayDTO.dayUnitShowCode2Origin before storing.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.DayDTO

internal class LeftDayFormatAction(private val which: Int) : (AppConfigPO) -> Unit {
  override fun invoke(po: AppConfigPO) {
    po.leftDayFormat = DayDTO.dayUnitShowCode2Origin(which)
  }
}
