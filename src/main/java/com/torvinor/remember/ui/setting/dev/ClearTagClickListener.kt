/*
 * Clears devAy's tagbox and relationDayTagBox from a coroutine on MainScope, then keeps the shared
 * isSingleClick flag true for delay ms so that repeat clicks return early.
 */
package com.torvinor.remember.ui.setting.dev

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClearTagClickListener(
    private val isSingleClick: Ref.BooleanRef, // 开关控制
    private val thisClick: View, // 被点击的控件
    private val delay: Long, // 延迟时间
    private val devAy: DevAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        val scop = MainScope()
        scop.launch {
            // 开关状态判断
            if (isSingleClick.element) {
                return@launch
            }
            devAy.tagbox.removeAll()
            devAy.relationDayTagBox.removeAll()

            // 标记为已点击
            isSingleClick.element = true
            // 隔段时间在重置按钮的状态，防止在很短时间段内重复点击
            delay(delay)
            // The flag is reset only after the wait. With a delay of 500, a click 200 ms later is
            // ignored and a click at 600 ms clears both boxes again.
            isSingleClick.element = false
        }
    }
}
