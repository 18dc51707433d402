/*
 * Opens the date picker for the START date on tap, then locks out further taps for delayMillis
 * through the isSingleClick flag.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartDateClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val owner: DayModifyAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            // A tap during the window is dropped, not queued, so it never opens a second picker.
            if (isSingleClick.element) {
                return@launch
            }

            owner.showDatePickerDialog4Date(DayModifyVm.DATE_TYPE.START)

            // 启动手动延时事件
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
