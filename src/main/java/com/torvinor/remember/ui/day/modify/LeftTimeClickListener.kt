/*
 * Handles a tap on the left-time format setting by showing a single-choice picker over
 * dayUnitStrList, with showCode passed along to it. The choice goes to LeftDayFormatSelected for
 * this dayDto.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LeftTimeClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val dayModifyAy: DayModifyAy,
    private val dayUnitStrList: ArrayList<String>,
    private val showCode: Int,
    private val dayDto: DayDTO
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            dayModifyAy.showSingleChoicePicker(
                dayModifyAy.getString(R.string.module_day_modify_left_time_format),
                dayUnitStrList,
                showCode,
                selectionFunc = LeftDayFormatSelected(dayModifyAy, dayDto)
            )
            // This is the same debounce as in the other listeners here: the shared flag blocks
            // further taps for delay milliseconds after the picker is shown.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
