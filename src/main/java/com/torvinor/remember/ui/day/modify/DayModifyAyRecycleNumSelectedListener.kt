/*
 * Saves the picked repeat count on the day and refreshes its label with getRecycleNumStr.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO

class DayModifyAyRecycleNumSelectedListener(private val dayDto: DayDTO, private val activity: DayModifyAy) :
    Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Dialog rows start at index 0 and counts start at 1, so picking the first row (index 0)
        // stores 1.
        dayDto.recycle_num = index + 1
        activity.findViewById<TextView>(R.id.tvRecycleNumValue).text = activity.getRecycleNumStr(dayDto)
    }
}
