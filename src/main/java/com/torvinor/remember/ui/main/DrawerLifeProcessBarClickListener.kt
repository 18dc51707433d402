/*
 * On a click, hands a GoLifeProcessBarSettingAction to mainAy to run after the drawer layout
 * closes. The handler then blocks repeats through the shared isSingleClick flag for delayMillis.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Ignores further clicks until delayMillis has passed since the last handled one
class DrawerLifeProcessBarClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val mainAy: MainAy
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            mainAy.invokeAfterCloseDrawerLayout(GoLifeProcessBarSettingAction(mainAy))
            // The flag is set only after the hand-off, which does not suspend, so no other queued
            // click can run in between.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
