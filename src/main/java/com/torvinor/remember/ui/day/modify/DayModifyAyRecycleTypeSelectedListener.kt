/*
 * Applies a picked repeat type to the day and updates the screen to match. The dialog index is
 * stored as the repeat code and its label is shown. For NONE the count and end rows are hidden and
 * showEndDate(true) is called. Any other type shows those rows and calls showEndDate(false). Both
 * counts are then capped to the new type's maximum and their labels are redrawn.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.enums.code2Repeat
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.visible

class DayModifyAyRecycleTypeSelectedListener(
    private val day: DayDTO,
    private val activity: DayModifyAy
) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        day.recycle = index
        activity.findViewById<TextView>(R.id.tvRecycleValue)
            .text = activity.getString(index.code2Repeat().stringRes)
        if (index == DayRepeat.NONE.code) {
            activity.findViewById<LinearLayout>(R.id.linRecycleNum).gone()
            activity.findViewById<LinearLayout>(R.id.linRecycleEnd).gone()
            activity.showEndDate(true)
        } else {
            activity.findViewById<LinearLayout>(R.id.linRecycleNum).visible()
            activity.findViewById<LinearLayout>(R.id.linRecycleEnd).visible()
            activity.showEndDate(false)
        }
        // DAY allows up to 365, and every other type allows up to 60.
        val max = (if (day.recycle == DayRepeat.DAY.code) 365 else 60)
        // For example, a count of 100 stays 100 under DAY but becomes 60 under any other type. A
        // null count stays null.
        day.recycle_num = if ((day.recycle_num ?: 1) > max) max else day.recycle_num
        activity.findViewById<TextView>(R.id.tvRecycleNumValue)
            .text = activity.getRecycleNumStr(day)
        day.recycle_end_num = if ((day.recycle_end_num ?: 1) > max) max else day.recycle_end_num
        activity.renderEndRecycleText(day)
    }
}
