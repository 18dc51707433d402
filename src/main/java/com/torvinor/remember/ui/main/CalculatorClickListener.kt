/*
 * Opens the calculator screen through Metro routing when clicked, then keeps the shared
 * isSingleClick flag set for delayMillis so that any repeat taps during that window do nothing.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Ignores further clicks until delayMillis has passed since the last handled one
class CalculatorClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            // The check here and the set below run on the main thread with no suspension between
            // them, so a second queued click sees true.
            if (isSingleClick.element) return@launch
            Metro.with(mainAy).path("/day/calculator").go()
            isSingleClick.element = true
            // With delayMillis of 500, a tap at 0 ms navigates and any tap before 500 ms is
            // dropped.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
