/*
 * Saves the picked reminder mode index on the day, renders it again and shows or hides the
 * days-in-advance row.
 */
package com.torvinor.remember.ui.day.modify

import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.visible

class DayModifyAyReminderModeSelectedListener(
    private val item: DayDTO,
    private val activity: DayModifyAy
) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        item.reminder_mode = index
        // renderReminderMode is given the value just stored, so the assignment has to come first.
        activity.renderReminderMode(item.reminder_mode)
        // Mode 2 hides linDayInAdvance and any other mode shows it, so the row follows each pick.
        if (item.reminder_mode == null || item.reminder_mode != 2) {
            activity.findViewById<ConstraintLayout>(R.id.linDayInAdvance).visible()
        } else {
            activity.findViewById<ConstraintLayout>(R.id.linDayInAdvance).gone()
        }
    }
}
