/*
 * Formats the picked time as zero-padded "HH:mm" (8 and 5 give "08:05"), shows it, stores it, then
 * resets the end time to follow the new start.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO

/**
 *  提醒时间选择变化
 */
internal class ReminderTimeChanged(private val dayModify : DayModifyAy, private val dayDto: DayDTO) : (Int, Int)->Unit{
    override fun invoke(hour: Int, minute: Int) {
        val time = "${if(hour < 10)  ("0" + hour) else hour}:${if(minute<10) ("0" + minute) else minute}"
        dayModify.findViewById<TextView>(R.id.tvRemindTimeValue).text = time
        dayDto.reminder_time = time
        dayModify.resetReminderEndTime(dayDto)
    }
}
