/*
 * On a click, asks mainAy to close the drawer layout and then run GoHelpWebAction. The shared
 * isSingleClick flag is held for delayMillis afterwards, so the action is queued at most once per
 * window.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Ignores further clicks until delayMillis has passed since the last handled one
class HelpClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            mainAy.invokeAfterCloseDrawerLayout(GoHelpWebAction(mainAy))
            isSingleClick.element = true
            // delay suspends without blocking the main thread, so the UI keeps responding while
            // the flag is held.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
