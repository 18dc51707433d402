/*
 * Saves the lunar switch state on the day, then redraws the date text so it shows the calendar
 * just chosen.
 */
package com.torvinor.remember.ui.day.modify

import android.widget.CompoundButton
import com.torvinor.repository.entity.po.DayDTO

/**
 *  农历开关变化后
 */
internal class LunarSwitchChanged(private val dayDto: DayDTO, private val dayModify : DayModifyAy) : (CompoundButton, Boolean)->Unit{
    override fun invoke(button: CompoundButton, isChecked: Boolean) {
        dayDto.islunar = isChecked// 是否农历
        dayModify.renderDateStr()
    }
}
