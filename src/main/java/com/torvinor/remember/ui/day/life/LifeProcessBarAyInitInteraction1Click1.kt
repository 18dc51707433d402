/*
 * Click listener that posts true to the view model's isEditMode, then blocks any click sharing the
 * same flag until delayMillis has passed.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class LifeProcessBarAyInitInteraction1Click1(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: LifeProcessBarAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            activity.mVM.isEditMode.postValue(true)

            // The check and this set run on the main thread with no suspension between them, so a
            // queued second click sees true and returns.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
