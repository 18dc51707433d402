/*
 * Hands a tap on the corner-radius setting to a coroutine on a new main-thread scope. The
 * coroutine runs a block built from the shared single-click flag, the view, the delay and the
 * config.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CornerRadiusClickListener(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val config: ListSimpleWidgetConfigAy) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch(block = ListSimpleWidgetConfigAyInitInteractionClick4Block(isSingleClick, clickedView, delayMillis, config))
    }
}
