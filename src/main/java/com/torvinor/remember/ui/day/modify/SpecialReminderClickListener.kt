/*
 * Handles a tap on the special reminder setting by showing a SpecialReminderListDialog seeded with
 * the day's reminder_special value. The confirmed result is handed to ReminderSpecialSelected. The
 * shared BooleanRef holds off repeat taps for delay milliseconds.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.views.SpecialReminderListDialog
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class SpecialReminderClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val dayDto: DayDTO,
    private val dayModifyAy: DayModifyAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            // The value is read once per tap, so each dialog starts from what dayDto holds at that
            // moment.
            val reminderSpecial = dayDto.reminder_special
            SpecialReminderListDialog().apply {
                this.reminderSpecial = reminderSpecial
                show(dayModifyAy)
                // Confirming goes through ReminderSpecialSelected with the same dayDto and
                // activity.
                this.onConfirmListener =
                    ReminderSpecialSelected(dayDto, dayModifyAy)
            }
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
