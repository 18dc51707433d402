package com.torvinor.remember.ui.setting.custom

import com.torvinor.remember.helper.AppReminderHelper

/**
 * Saves the picked holiday reminder time as zero-padded "HH:mm" and resets the app reminders.
 */
internal class HolidayTimePickCallback(private val ay: CustomSettingAy) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        val timeStr = "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"
        ay.appRepo.saveConfigStuff { holidayReminderTime = timeStr }
        AppReminderHelper.refreshAppReminderList()
    }
}
