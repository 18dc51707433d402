/*
 * Acts on the chosen way of ending a repeating day. Row 0 picks a repeat count, row 1 picks an end
 * date, and row 2 clears both.
 */
package com.torvinor.remember.ui.day.modify

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.R
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.showListPicker

/**
 * 循环结束-结束方式-方式选择完毕回调
 */
internal class RecycleEndOptionListener(private val dayModify : DayModifyAy, private val dayDto: DayDTO) : (MaterialDialog, Int, CharSequence) -> Unit{
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        when (which) {
            0 -> {
                // 选择循环次数
                val neverStr = dayModify.getString(R.string.module_day_modify_recycle_end_never)
                // Counts run from 1 to 365 when the repeat code is daily and from 1 to 60
                // otherwise. After the count is applied, the end date is emptied so that only one
                // end condition is kept.
                dayModify.showListPicker(
                    dayModify.getString(R.string.module_day_modify_recycle_end_num), (1..(if (dayDto.recycle == DayRepeat.DAY.code) 365 else 60)).toList().map { it.toString() }
                ) { d, i, text5 -> DayModifyAyRecycleEndNumPicker(dayDto, dayModify)(d, i, text5); dayDto.recycle_end_date = "" }
            }
            1 -> {
                // 选择日期
                dayModify.showDatePickerDialog4EndRecycleDate(dayDto)
            }
            // A count of 0 and an empty date together mean the repetition has no end, and the end
            // text is then redrawn.
            2 -> {
                // 清除结束条件
                dayDto.recycle_end_num = 0
                dayDto.recycle_end_date = ""
                dayModify.renderEndRecycleText(dayDto)
            }
        }
    }
}
