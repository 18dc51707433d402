/*
 * Config mutator that writes the picked dialog index straight into calendarPickerStyle,
 * unconverted.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class CalendarPickerStyleAction(private val which: Int) : (AppConfigPO) -> Unit {
  override fun invoke(po: AppConfigPO) {
    po.calendarPickerStyle = which
  }
}
