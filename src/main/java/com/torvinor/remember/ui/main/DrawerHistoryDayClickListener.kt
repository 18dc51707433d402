/*
 * On a click, hands a GoHistoryListAction to mainAy, which runs it after the drawer layout closes.
 * The isSingleClick flag guards the hand-off and stays set for delayMillis.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Ignores further clicks until delayMillis has passed since the last handled one
class DrawerHistoryDayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            // Ref.BooleanRef is a mutable box, so every listener built with the same instance
            // shares this one lock.
            if (isSingleClick.element) return@launch
            mainAy.invokeAfterCloseDrawerLayout(GoHistoryListAction(mainAy))
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
