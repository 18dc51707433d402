/*
 * Handles a tap on the reminder row by opening a time picker at the day's current reminder time
 * and handing the result to ReminderTimeChanged. The BooleanRef guard drops repeat taps until
 * delayMillis after the picker opens.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.center.ktx.showTimePicker
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayModifyAyReminderClick(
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
            // With no stored time the picker starts at 8:00. A stored "HH:mm" value such as
            // "21:30" splits into hour 21 and minute 30.
            val reminderTime = dayDto.reminder_time ?: "08:00"
            val list = reminderTime.split(":")
            val hour = list[0].toInt()
            val minute = list[1].toInt()
            dayModifyAy.showTimePicker(
                hour, minute, ReminderTimeChanged(
                    dayModifyAy,
                    dayDto
                )
            )
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
