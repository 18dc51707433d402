/*
 * Passes a GoArchiveAction to mainAy.invokeAfterCloseDrawerLayout on click, then blocks repeat
 * clicks for delayMillis by raising and later clearing isSingleClick.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DrawerClickListenerB constructor(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            mainAy.invokeAfterCloseDrawerLayout(GoArchiveAction(mainAy))
            // The flag goes up only after the action call returns, so with delayMillis 500 the
            // next accepted click comes at least 500 ms later.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
