/*
 * Opens a single-choice picker for the repeat count of a day entry, built from dayDto, and hands
 * the chosen item to DayModifyAyRecycleNumSelectedListener. As in the other listeners, the shared
 * Ref.BooleanRef flag is set once the picker opens and cleared after delayMillis, so repeated taps
 * in that window do not open a second picker.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.remember.R
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 选择重复个数
 *
 */
class RecycleNumClickListener(

    // 是否单击
    private val isSingleClick: Ref.BooleanRef,

    // 当前点击的View
    private val thisClick: View,

    // 延时毫秒数
    private val delayMillis: Long,

    // Day修改Activity
    private val dayModifyAy: DayModifyAy,

    // 日子DTO
    private val dayDto: DayDTO
) : View.OnClickListener {

    override fun onClick(v: View?) {

        MainScope().launch {

            if (isSingleClick.element) { // 单击状态

                return@launch

            }

            // 单选器
            dayModifyAy.showSingleChoicePicker(
                dayModifyAy.getString(R.string.module_day_modify_recycle_num),
                ArrayList<String>().also {
                    // The list holds 365 options when recycle equals DayRepeat.DAY.code and 60 for
                    // any other repeat type.
                    val len = if (dayDto.recycle == DayRepeat.DAY.code) {
                        365
                    } else {
                        60
                    }

                    // Labels run "1" to len, so a label is its index plus one. The preselected
                    // index below reverses this: a recycle_num of 7 selects index 6, and null
                    // counts as 1, selecting index 0.
                    repeat(len) { index ->
                        it.add((index + 1).toString())
                    }
                },
                (dayDto.recycle_num ?: 1) - 1,
                DayModifyAyRecycleNumSelectedListener(
                    dayDto,
                    dayModifyAy
                )
            )

            // 设置单击状态
            isSingleClick.element = true

            // 延迟一段时间
            delay(delayMillis)

            // 解除单击状态
            isSingleClick.element = false

        }

    }

}
