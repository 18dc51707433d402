/*
 * Opens the day's preview-style chooser on tap, then blocks further taps through the shared flag
 * for delayMillis milliseconds.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 点击5
 *
 */
class PreviewStyleClickListener(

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

        // The check and the set both run on the main thread with no suspension between them, so a
        // second tap cannot pass before the flag is set.
        MainScope().launch {

            if (isSingleClick.element) { // 单击状态

                return@launch

            }

            // 显示预览样式
            dayModifyAy.showPreviewStyle()

            // 设置单击状态
            isSingleClick.element = true

            // 延迟一段时间
            delay(delayMillis)

            // 解除单击状态
            isSingleClick.element = false

        }

    }

}
