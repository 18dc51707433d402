/*
 * Shows the day-left format tip dialog when clicked, then holds the BooleanRef flag true for
 * delayMillis inside a main-scope coroutine, so clicks that arrive in that window do nothing.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DayLeftFormatTipClickListener constructor(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val settingAy: CustomSettingAy) : View.OnClickListener {
  override fun onClick(v: View) {
    MainScope().launch {
      // ignore further clicks until the delay has passed
      if (isSingleClick.element) return@launch
      settingAy.showDayLeftFormatTipDialog()
      // The flag is raised only after the dialog call and cleared after the suspend, so with
      // delayMillis 500 clicks are ignored for about half a second.
      isSingleClick.element = true
      delay(delayMillis)
      isSingleClick.element = false
    }
  }
}
