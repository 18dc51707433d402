/*
 * Resets the widget colours through the view model when tapped, behind the same timed single-click
 * guard as the other setting rows.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResetColorsClickListener(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val config: ListSimpleWidgetConfigAy) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch(block = {
            if (!isSingleClick.element) {
                config.vm.resetColor()
                // Set after the reset call and cleared once delayMillis has passed; any tap in
                // between skips the reset.
                isSingleClick.element = true
                delay(delayMillis)
                isSingleClick.element = false
            }
        })
    }
}
