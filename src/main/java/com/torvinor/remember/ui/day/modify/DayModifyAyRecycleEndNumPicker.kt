/*
 * Stores the repeat-end count typed or picked in a material dialog on the DayDTO, capped at 365
 * for daily repeats and 60 otherwise, then redraws the end text.
 */
package com.torvinor.remember.ui.day.modify

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.repository.entity.po.DayDTO

internal class DayModifyAyRecycleEndNumPicker(
    private val dayDto: DayDTO,
    private val dayModifyAy: DayModifyAy
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(
        materialDialog: MaterialDialog,
        index: Int,
        endRecycleEum: CharSequence
    ) {
        val maxNum = if (dayDto.recycle == DayRepeat.DAY.code) {
            365
        } else {
            60
        }
        val num = endRecycleEum.toString().toInt()
        // For example, 400 on a daily repeat becomes 365, and 75 on another repeat becomes 60.
        val finalNum = if (num <= maxNum) {
            num
        } else {
            maxNum
        }
        dayDto.recycle_end_num = finalNum
        dayModifyAy.renderEndRecycleText(dayDto)
    }
}
