/*
 * Shows an informational confirm dialog about how the first day is counted for positive day
 * counts. A BooleanRef flag toggled inside a main-scope coroutine suppresses repeat clicks until
 * delayMillis has elapsed.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FirstDayCountTipClickListener constructor(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val settingAy: CustomSettingAy) : View.OnClickListener {
  override fun onClick(v: View) {
    MainScope().launch {
      // ignore further clicks until the delay has passed
      if (isSingleClick.element) return@launch
      // The title and message come from string resources, and only the negative button text is set
      // here, so this call passes no positive action.
      settingAy.showConfirmDialog(settingAy.getString(R.string.module_setting_positive_num_day_count_first_day),
          settingAy.getString(R.string.module_setting_positive_num_day_count_first_day_tip),
          negativeText = settingAy.getString(R.string.word_know)
      )
      // Set after the dialog is shown and reset after the delay, which limits a click burst to one
      // dialog.
      isSingleClick.element = true
      delay(delayMillis)
      isSingleClick.element = false
    }
  }
}
