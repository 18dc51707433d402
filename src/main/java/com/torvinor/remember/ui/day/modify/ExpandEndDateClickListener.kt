/*
 * Expands the end-date section on tap, then ignores further taps for delayMillis via the
 * isSingleClick flag.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ExpandEndDateClickListener(
    private val isSingleClick: Ref.BooleanRef, private val clickedView: View,
    private val delayMillis: Long,
    private val owner: DayModifyAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }

            // MainScope uses the main dispatcher, so this view work runs on the UI thread.
            owner.expandEndDate(true)

            // 启动手动延时事件
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
