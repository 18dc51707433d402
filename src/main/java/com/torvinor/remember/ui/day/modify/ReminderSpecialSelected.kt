/*
 * Saves the chosen special reminder string on the day and passes the same string on to redraw its
 * row.
 */
package com.torvinor.remember.ui.day.modify

import com.torvinor.repository.entity.po.DayDTO

internal class ReminderSpecialSelected(private val dayDto: DayDTO,private val dayModify : DayModifyAy) : (String)->Unit{
    override fun invoke(reminderSpecial: String) {
        dayDto.reminder_special = reminderSpecial
        dayModify.renderReminderSpecial(reminderSpecial)
    }
}
