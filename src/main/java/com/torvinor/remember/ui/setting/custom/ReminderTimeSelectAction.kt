/*
 * Time picker callback that shows and saves the picked time as a zero-padded string.
 */
package com.torvinor.remember.ui.setting.custom

import android.widget.TextView
import com.torvinor.remember.R

internal class ReminderTimeSelectAction(private val ay: CustomSettingAy) : (Int, Int) -> Unit {
  override fun invoke(hour: Int, minute: Int) {
    // Pads each part below 10 with a zero: 9 and 5 give "09:05", 14 and 30 give "14:30".
    val timeStr =
        "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}"

    ay.findViewById<TextView>(R.id.tvRemindTimeValue).text = timeStr
    ay.appRepo.saveConfigStuff(ReminderTimeAction(timeStr))
  }
}
