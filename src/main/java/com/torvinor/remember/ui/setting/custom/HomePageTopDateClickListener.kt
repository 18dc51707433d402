/*
 * Opens a single-choice picker for the home page top date style. The current config value is
 * preselected, and the choice goes to HomePageTopDateSelectAction. The same BooleanRef and delay
 * pattern as the other setting listeners blocks repeat clicks.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class HomePageTopDateClickListener constructor(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val settingAy: CustomSettingAy, private val list: ArrayList<String>) : View.OnClickListener {
  override fun onClick(v: View) {
    MainScope().launch {
      // ignore further clicks until the delay has passed
      if (isSingleClick.element) return@launch
      // The preselected index is appConfig.homePageTopDateStyle, or 0 (the first entry of list)
      // when that is null. The select action is given the same list that the picker shows.
      settingAy.showSingleChoicePicker(settingAy.getString(R.string.module_setting_custom_homepage_top_date), list, settingAy.appRepo.appConfig.homePageTopDateStyle
          ?: 0, selectionFunc = HomePageTopDateSelectAction(settingAy, list))
      isSingleClick.element = true
      delay(delayMillis)
      isSingleClick.element = false
    }
  }
}
