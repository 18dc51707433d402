/*
 * Handles a tap on the reminder end row by opening a time picker at the stored end time, falling
 * back to the start reminder time. ReminderEndTimePicked also receives that start time. The shared
 * BooleanRef drops repeat taps for delayMillis.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.center.ktx.showTimePicker
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayModifyAyReminderEndClick(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val dayDto: DayDTO,
    private val dayModifyAy: DayModifyAy
) : View.OnClickListener {

    override fun onClick(v: View) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            val reminderTime = dayDto.reminder_time ?: "08:00"
            // Null and blank both count as unset. For example, reminder_time "09:15" with
            // reminder_end_time "" opens the picker at 9:15, and with neither value set both fall
            // back to 08:00.
            val endTime = dayDto.reminder_end_time.let {
                if (it.isNullOrBlank()) {
                    reminderTime
                } else {
                    it
                }
            }
            val list = endTime.split(":")
            val hour = list[0].toInt()
            val minute = list[1].toInt()
            dayModifyAy.showTimePicker(
                hour, minute, ReminderEndTimePicked(
                    reminderTime, dayModifyAy,
                    dayDto
                )
            )
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
