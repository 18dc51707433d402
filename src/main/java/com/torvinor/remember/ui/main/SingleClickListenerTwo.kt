/*
 * Applies the same debounce as SingleClickListenerOne; if both listeners get the same BooleanRef,
 * an accepted click on either blocks the other for delay milliseconds.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 点击监听two
 */
class SingleClickListenerTwo(
        private val isSingleClick: Ref.BooleanRef,
        private val clickView: View,
        private val delay: Long,
        private val activity: MainAy
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            // 间隔时间内已点击过则忽略
            if (isSingleClick.element) {
                return@launch
            }

            // 避免短时间内连续点击显示多个弹出窗口
            MainAy.go2DayModifyWithTemplate(activity)
            isSingleClick.element = true
            // The delay is in milliseconds; while it runs, launches from later clicks return at
            // the flag check without navigating.
            delay(delay)
            isSingleClick.element = false
        }
    }
}
