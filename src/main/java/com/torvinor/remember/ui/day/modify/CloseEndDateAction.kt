/*
 * No-argument callback that collapses the end-date section 300 ms later on a main-thread
 * coroutine, returning immediately.
 */
package com.torvinor.remember.ui.day.modify

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CloseEndDateAction(private val owner: DayModifyAy) : () -> Unit {
    override fun invoke() {
        MainScope().launch {
            // 过0.3秒之后就关闭时间
            delay(300L)
            owner.expandEndDate(false)
        }
    }
}
