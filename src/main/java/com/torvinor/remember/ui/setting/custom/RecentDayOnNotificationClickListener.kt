/*
 * Builds a list of notification day-count options and shows it in a list picker, with
 * NotificationDaysSelectAction as the callback. A BooleanRef flag held for delayMillis in a
 * main-scope coroutine ignores clicks repeated within that time.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class RecentDayOnNotificationClickListener constructor(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val settingAy: CustomSettingAy) : View.OnClickListener {
  override fun onClick(v: View) {
    MainScope().launch {
      // ignore further clicks until the delay has passed
      if (isSingleClick.element) return@launch
      val limitToken = settingAy.getString(R.string.module_setting_show_recent_day_on_notification_unlimited)
      val alt = settingAy.getString(R.string.module_setting_show_recent_day_on_notification_num_tip)
      val data = ArrayList<String>()
      // This produces 11 entries: position 0 is the unlimited label and positions 1 to 10 are "1"
      // to "10", so every picked position except the first equals its day count.
      for (i in 0..10) {
        data.add(if (i == 0) limitToken else i.toString())
      }
      settingAy.showListPicker(alt, data, callback = NotificationDaysSelectAction(settingAy))
      isSingleClick.element = true
      delay(delayMillis)
      isSingleClick.element = false
    }
  }
}
