/*
 * Debounced click handler: it dispatches the /app/calendar path through Metro with ay, then holds
 * the shared isSingleClick flag true for delay milliseconds so that repeat clicks return early.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class CalendarClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val ay: MainAy
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            if (!isSingleClick.element) {
                Metro.with(ay)
                    .path("/app/calendar")
                    .go()
            } else {
                return@launch
            }
            // The flag is raised only after a dispatch. With delay 500, a tap 300 ms later is
            // ignored, and one at 600 ms dispatches again. Every listener given the same ref is
            // blocked as well.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }

}
