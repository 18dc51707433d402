/*
 * On a click, passes a ShowRedeemDialogAction to mainAy, to run once the drawer layout has closed.
 * The shared isSingleClick flag then stays set for delayMillis, so quick repeat taps are ignored.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Ignores further clicks until delayMillis has passed since the last handled one
class RedeemClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(view: View) {
        // MainScope dispatches to the main thread, so this body only ever reads and writes the
        // flag there.
        MainScope().launch {
            if (isSingleClick.element) return@launch
            mainAy.invokeAfterCloseDrawerLayout(ShowRedeemDialogAction(mainAy))
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
