/*
 * Forwards the picked Calendar, with the stored day and activity, to
 * DayModifyAy.showDatePickerDialog4EndRecycleDateDateSelect, and passes no date type.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.repository.entity.po.DayDTO
import java.util.Calendar

class DayModifyAyEndRecycleDateSelectedListener(
    private val day: DayDTO,
    private val activity: DayModifyAy
) :
    (Calendar) -> Unit {
    override fun invoke(it: Calendar) {
        DayModifyAy.showDatePickerDialog4EndRecycleDateDateSelect(day, activity, it)
    }

}
