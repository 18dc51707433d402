/*
 * Runs ay.actionSubmit on click, then ignores further clicks for delayMillis, using the shared
 * BooleanRef as the busy flag.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 防抖点击监听器
 * 作用：防止按钮被快速重复点击
 */
class DebouncedClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val ay: ListMediumWidgetConfigAy,
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // With delayMillis 500, a second click 200 ms after the first finds the flag still
            // true and submits nothing.
            if (isSingleClick.element) {
                return@launch
            }
            ay.actionSubmit()
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
