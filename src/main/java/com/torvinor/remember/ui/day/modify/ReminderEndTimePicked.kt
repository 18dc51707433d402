/*
 * Accepts a reminder end time only if it is not earlier than the start time. Otherwise it posts a
 * snackbar tip and changes nothing.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO

/**
 *  提醒结束时间选择回调
 */
internal class ReminderEndTimePicked(private val reminderStartTimeStr : String,private val dayModify: DayModifyAy, private val dayDto : DayDTO) : (Int, Int) -> Unit{
    override fun invoke(hourEnd: Int, minuteEnd: Int) {
        // 下面的代码为确保结束时间不能早于开始时间
        val strs = reminderStartTimeStr.split(":")
        val hour = Integer.parseInt(strs[0])
        val minute = Integer.parseInt(strs[1])
        // Hours are compared first, and minutes only when the hours match. For example, a start of
        // "09:30" rejects 9:15 but accepts 9:30.
        if (hour > hourEnd) {
            dayModify.vm.snackBar.postValue(dayModify.getString(R.string.module_setting_reminder_day_end_time_dialog_tips))
            return
        } else if (hour == hourEnd) {
            if (minute > minuteEnd) {
                dayModify.vm.snackBar.postValue(dayModify.getString(R.string.module_setting_reminder_day_end_time_dialog_tips))
                return
            }
        }
        // Zero-pads both parts, so hour 7 and minute 5 become "07:05", the same form the start
        // time is parsed from.
        val time = "${if(hourEnd < 10) ("0" + hourEnd) else hourEnd}:${if(minuteEnd<10) ("0" + minuteEnd) else minuteEnd}"
        dayModify.findViewById<TextView>(R.id.tvRemindEndTimeValue).text = time
        dayDto.reminder_end_time = time
    }
}
