/*
 * Turns a picked remind-days label into a number of days and stores it on the day.
 */
package com.torvinor.remember.ui.day.modify

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.DayDTO

class DayModifyAyRemindDaysSelectedListener(
    private val todayStr: String,
    private val item: DayDTO,
    private val activity: DayModifyAy
) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // The today label means 0 days. Any other label must parse as an Int, or toInt throws.
        val value = (if (text == todayStr) {
            0
        } else {
            text.toString().toInt()
        })
        // Stores and renders only when the value is new or was unset.
        if (item.advanced_days == null || value != item.advanced_days) {
            item.advanced_days = value
            activity.renderRemindDays(value)
        }
    }
}
