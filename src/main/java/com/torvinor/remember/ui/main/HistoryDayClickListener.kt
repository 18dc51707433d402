/*
 * Opens the history list screen through Metro routing on a click. The handler then marks
 * isSingleClick for delayMillis, so rapid taps open the screen only once.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Ignores further clicks until delayMillis has passed since the last handled one
class HistoryDayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            Metro.with(mainAy).path("/day/history/list").go()
            isSingleClick.element = true
            delay(delayMillis)
            // Clearing the flag reopens the listener: with delayMillis 1000, a tap 1200 ms after
            // the first navigates again.
            isSingleClick.element = false
        }
    }
}
