/*
 * Calls mainAy.actionMenu(1) on a tap and drops repeat taps. A coroutine on a new MainScope runs
 * the action only while isSingleClick is false, then holds the flag for delayMillis.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ActionMenu1ClickListener(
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
            mainAy.actionMenu(1)
            isSingleClick.element = true
            // With delayMillis 300, a tap at 0 ms runs the menu, a tap at 200 ms returns early,
            // and a tap at 350 ms runs it again.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
