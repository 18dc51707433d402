package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.center.UserCenter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Debounced click: runs the action for VIP users (or jumps to the VIP page),
 * then ignores clicks until the delay has passed.
 **/
class SysLabelYearClickListener(
        private val isSingleClick: Ref.BooleanRef,
        private val thisClick: View,
        private val delayMillis: Long,
        private val mainAy: MainAy
) : View.OnClickListener {

    /**
     * Shares its cooldown with any listener holding the same BooleanRef.
     */
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }

            // UserCenter receives the method reference and decides whether initInteraction14Job
            // runs; the cooldown below starts either way.
            UserCenter.invokeAfterVipOrJump2Vip(mainAy, SelectSysLabelYearAction(mainAy))

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
