/*
 * Opens a single-choice picker of day unit formats when clicked, with showCode preselected, and
 * hands the chosen entry to LeftDayFormatSelectAction. A BooleanRef flag held for delayMillis in a
 * main-scope coroutine drops repeated clicks.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DayUnitFormatClickListener constructor(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val settingAy: CustomSettingAy, private val dayUnitStrList: ArrayList<String>, private val showCode: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    MainScope().launch {
      // ignore further clicks until the delay has passed
      if (isSingleClick.element) return@launch
      // The default left-time format string is the title, dayUnitStrList supplies the options, and
      // showCode is the index that starts selected.
      settingAy.showSingleChoicePicker(settingAy.getString(R.string.module_day_modify_left_time_format_default), dayUnitStrList, showCode, selectionFunc = LeftDayFormatSelectAction(settingAy))
      isSingleClick.element = true
      // The delay suspends the coroutine instead of blocking the main thread, so the UI stays
      // responsive while the flag is set.
      delay(delayMillis)
      isSingleClick.element = false
    }
  }
}
