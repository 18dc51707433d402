/*
 * Opens a time picker for the holiday reminder time, starting from the stored value and handing
 * the chosen time to HolidayTimePickCallback. Taps are debounced through isSingleClick for
 * delayMillis.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.center.ktx.showTimePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Remark : 选择节日提醒时间
 */
class HolidayReminderClickListener(

    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val settingAy: CustomSettingAy,

) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            // stored as "HH:mm"
            val time = settingAy.appRepo.appConfig.holidayReminderTimeNoNull.split(":")
            // For a stored "08:30", the split gives ["08", "30"], so the picker starts at hour 8,
            // minute 30. The value must contain a colon for time[1] to exist.
            settingAy.showTimePicker(
                hourOfDayNow = time[0].toInt(),
                minuteNow = time[1].toInt(),
                callBack = HolidayTimePickCallback(settingAy)
            )

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false

        }
    }

}
