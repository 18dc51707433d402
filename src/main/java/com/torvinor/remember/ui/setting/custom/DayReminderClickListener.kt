/*
 * Shows the day reminder time tip dialog of CustomSettingAy when its view is tapped. Further taps
 * are ignored for delayMillis afterwards through the caller-supplied isSingleClick flag.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Remark : 天时提醒时间提示
 */
class DayReminderClickListener(

    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val settingAy: CustomSettingAy,

) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            settingAy.showDayReminderTimeTipDialog()

            isSingleClick.element = true
            delay(delayMillis)
            // Clearing the flag after the delay lets the next tap show the tip again.
            isSingleClick.element = false

        }
    }

}
