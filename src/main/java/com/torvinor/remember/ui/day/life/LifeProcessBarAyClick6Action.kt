/*
 * Suspending variant of the click guard: shows the colour template, then blocks repeats for delay
 * milliseconds; must run inside a coroutine.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend inline fun LifeProcessBarAy.showProgressBarColorTemplateOnce(
    isSingleClick: Ref.BooleanRef,
    rootView: View,
    delay: Long,
) {
    if (isSingleClick.element) return
    showProgressBarColorTemplate()
    isSingleClick.element = true
    delay(delay)
    isSingleClick.element = false
}
