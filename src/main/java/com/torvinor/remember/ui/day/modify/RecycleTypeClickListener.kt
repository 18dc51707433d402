/*
 * Shows DayModifyAy's repeat-type dialog for the day on click, then ignores further clicks until
 * delayMillis has passed. The BooleanRef flag comes from the caller, so listeners given the same
 * ref block one another.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import com.torvinor.repository.entity.po.DayDTO
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 选择重复类型
 *
 */
class RecycleTypeClickListener(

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

        // MainScope runs on the main thread, so the dialog is shown there and the flag is read and
        // written only there.
        MainScope().launch {

            if (isSingleClick.element) { // 单击状态

                return@launch

            }

            // 弹出选择框
            dayModifyAy.showRecycleTypeDialog(dayDto)

            // 设置单击状态
            isSingleClick.element = true

            // 延迟一段时间
            delay(delayMillis)

            // 解除单击状态
            isSingleClick.element = false

        }

    }

}
