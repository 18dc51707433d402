/*
 * Forwards a tap to mainAy.actionMenu(3) and suppresses taps that arrive within delayMillis. A
 * coroutine launched on a new MainScope gates the call on the shared isSingleClick flag.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ActionMenu3ClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val mainAy: MainAy

    ) : View.OnClickListener {

    override fun onClick(v: View) {
        val scope = MainScope()
        scope.launch {
            if (isSingleClick.element) {
                return@launch
            }
            mainAy.actionMenu(3)
            isSingleClick.element = true
            delay(delayMillis)
            // Reopens the gate after the delay, so later taps reach actionMenu(3) again.
            isSingleClick.element = false
        }
    }
}
