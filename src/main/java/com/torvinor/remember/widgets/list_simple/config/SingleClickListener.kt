/*
 * Drops repeat clicks that come within delayMillis by sharing one boolean flag. Each click
 * launches a main-scope coroutine. It runs actionSubmit only when the flag is clear, then sets the
 * flag and clears it again after the delay.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SingleClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val ay: ListSimpleWidgetConfigAy
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 开启一个协程
        MainScope().launch {
            // With delayMillis of 500, a click 200 ms after the first one finds the flag still set
            // and is dropped.
            if (isSingleClick.element) {
                // 如果在设定的时间内，判断为多击
                return@launch
            } else {
                //执行操作
                ay.actionSubmit()
                isSingleClick.element = true
            }
            // 在指定的延时时间后，重新修改状态变量为false
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
