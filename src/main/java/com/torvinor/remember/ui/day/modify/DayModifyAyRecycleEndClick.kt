/*
 * Handles a tap on the repeat-end row by showing a list picker with three end choices and passing
 * the pick to RecycleEndOptionListener along with the activity and the DayDTO being edited. A
 * BooleanRef passed in from outside is set once the picker opens and cleared after delayMillis, so
 * taps in that window are dropped.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.R as RModule
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayModifyAyRecycleEndClick(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val dayModifyAy: DayModifyAy,
    private val dayDto: DayDTO
) : View.OnClickListener {

    override fun onClick(v: View) {
        MainScope().launch {
            // The check here and the set after showListPicker run on the main thread with no
            // suspension between them, so a coroutine launched by a second quick tap sees true and
            // returns.
            if (isSingleClick.element) {
                return@launch
            }
            dayModifyAy.showListPicker(
                dayModifyAy.getString(RModule.string.module_day_modify_recycle_end),
                arrayListOf<String>().also {
                    // The entries are listed in this order: an end after a number of times, an end
                    // on a date, then never.
                    it.add(dayModifyAy.getString(RModule.string.module_day_modify_recycle_end_4_num))
                    it.add(dayModifyAy.getString(RModule.string.module_day_modify_recycle_end_4_date))
                    it.add(dayModifyAy.getString(RModule.string.module_day_modify_recycle_end_never))
                },
                callback = RecycleEndOptionListener(dayModifyAy, dayDto)
            )
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
