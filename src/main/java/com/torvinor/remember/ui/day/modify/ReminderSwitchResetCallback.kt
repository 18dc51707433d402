/*
 * Turns the reminder switch off unless calendar reminders are on. A null setting counts as off
 * here, because the check is `!= true`.
 */
package com.torvinor.remember.ui.day.modify

import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.R

/**
 *  未开启日历提醒时，关闭提醒开关
 */
internal class ReminderSwitchResetCallback(private val dayModify : DayModifyAy) : ()->Unit{
    override fun invoke() {
        if(dayModify.vm.appShare.openCalendarReminder != true) dayModify.findViewById<SwitchCompat>(R.id.switchReminder).isChecked = false
    }
}
