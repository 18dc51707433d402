/*
 * Opens the activity's reminder mode dialog for dayDto when tapped, and ignores repeat taps while
 * the shared BooleanRef is set.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ReminderModeClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val dayModifyAy: DayModifyAy,
    private val dayDto: DayDTO
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            dayModifyAy.showReminderModeDialog(dayDto)
            // The flag is set after the dialog call, so the tap that passed the check still opens
            // it. It is cleared once delay milliseconds have passed.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
