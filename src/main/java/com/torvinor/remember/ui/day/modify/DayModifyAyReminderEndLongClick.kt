/*
 * Long-pressing the reminder end row asks the activity to reset the end time for this DayDTO.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.repository.entity.po.DayDTO

class DayModifyAyReminderEndLongClick(
    private val clickLongView: View,
    private val dayModifyAy: DayModifyAy,
    private val dayDto: DayDTO
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        dayModifyAy.initRenderResetReminderEndTime(dayDto)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
