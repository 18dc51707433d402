/*
 * Runs mainAy.actionMenu(0) on a tap and ignores further taps for delayMillis afterwards. Each tap
 * launches a coroutine on a new MainScope that checks, sets and later clears the shared
 * isSingleClick flag.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ActionMenu0ClickListener(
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
            mainAy.actionMenu(0)
            // The check and this set both run on the main thread with no suspension between them,
            // so a second queued tap always finds the flag true.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
