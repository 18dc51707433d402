/*
 * Forwards the picked Calendar, with the stored date type (which may be null) and day, to
 * DayModifyAy.showDatePickerDialog4DateDateSelect.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.repository.entity.po.DayDTO
import java.util.Calendar

class DayModifyAyDateSelectedListener(
    private val dateType: DayModifyVm.DATE_TYPE?,
    private val day: DayDTO,
    private val activity: DayModifyAy
) : (Calendar) -> Unit {
    override fun invoke(calendar: Calendar) {
        DayModifyAy.showDatePickerDialog4DateDateSelect(dateType, day, activity, calendar)
    }
}
