/*
 * Handles a tap by calling dayModifyAy.expandEndDate(false), then ignores further taps for
 * delayMillis. The Ref.BooleanRef flag is passed in by reference, so listeners built with the same
 * flag also block each other.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 点击4
 *
 */
class CloseEndDateClickListener(

    // 是否单击
    private val isSingleClick: Ref.BooleanRef,

    // 当前点击的View
    private val thisClick: View,

    // 延时毫秒数
    private val delayMillis: Long,

    // Day修改Activity
    private val dayModifyAy: DayModifyAy
) : View.OnClickListener {

    override fun onClick(v: View?) {

        MainScope().launch {

            // A tap while the flag is still set is dropped: with delayMillis 500, a second tap 200
            // ms after the first does nothing.
            if (isSingleClick.element) { // 单击状态

                return@launch

            }

            // 展开结束日期
            dayModifyAy.expandEndDate(false)

            // 设置单击状态
            isSingleClick.element = true

            // 延迟一段时间
            delay(delayMillis)

            // 解除单击状态
            isSingleClick.element = false

        }

    }

}
