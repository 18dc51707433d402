/*
 * Dialog list callback for the calendar picker style: stores the chosen index as
 * calendarPickerStyle via CalendarPickerStyleAction, then shows the matching label from
 * calendarList.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import java.util.ArrayList

internal class CalendarPickerSelectAction(
    private val ay: CustomSettingAy,
    private val calendarList: ArrayList<String>
) : (MaterialDialog, Int, CharSequence) -> Unit {
  override fun invoke(dialog: MaterialDialog, which: Int, sequence: CharSequence) {
    ay.appRepo.saveConfigStuff(CalendarPickerStyleAction(which))
    ay.renderCalendarPickerValueText(calendarList, which)
  }
}
