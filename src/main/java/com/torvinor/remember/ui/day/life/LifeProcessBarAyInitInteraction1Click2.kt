/*
 * Click listener that calls the activity's onBackPressed, then blocks any click sharing the same
 * flag until delayMillis has passed.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class LifeProcessBarAyInitInteraction1Click2(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: LifeProcessBarAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            activity.onBackPressed()

            // The flag is raised after onBackPressed returns, so a second tap within delayMillis
            // returns early at the check.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
