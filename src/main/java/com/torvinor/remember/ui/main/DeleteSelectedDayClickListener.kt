/*
 * Debounces clicks into MainAy.actionMenu(4) with a flag shared through a Ref.BooleanRef, and each
 * click runs in its own main-thread coroutine.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debounced click: runs the action once, then ignores clicks until the delay has passed.
 **/
class DeleteSelectedDayClickListener(
        private val isSingleClick: Ref.BooleanRef,
        private val thisClick: View,
        private val delayMillis: Long,
        private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }

            mainAy.actionMenu(4)

            isSingleClick.element = true
            // The flag stays true for delayMillis, so with a 500 ms delay any click in that window
            // is dropped by the check above.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
