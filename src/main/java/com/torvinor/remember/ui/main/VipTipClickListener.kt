/*
 * Tap handler that opens the /user/vip route through Metro. It then holds the shared isSingleClick
 * flag for delay milliseconds, so any listener sharing that Ref ignores taps until the flag
 * clears.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VipTipClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delay: Long,
    private val ay: MainAy
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            Metro.with(ay).path("/user/vip").go()
            // The flag is set only after go() returns, before the coroutine suspends at delay.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }

    }
}
