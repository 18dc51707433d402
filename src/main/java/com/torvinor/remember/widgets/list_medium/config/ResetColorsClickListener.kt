/*
 * Tap handler that asks the view model to reset colours, then ignores further taps sharing the
 * same flag for delayMillis.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResetColorsClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val config: ListMediumWidgetConfigAy
): View.OnClickListener {
    override fun onClick(view: View?) {
        MainScope().launch {
            // A tap inside the window returns without calling the view model at all, rather than
            // being queued.
            if (isSingleClick.element) {
                return@launch
            }

            config.vm.resetColor()

            // 避免连续点击弹出多个UI
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
