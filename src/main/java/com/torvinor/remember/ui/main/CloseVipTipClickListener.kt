/*
 * Handles a tap on the VIP tip's close control by calling ay.vm.setIsVipTipShow(true) and hiding
 * cardVipTip. The shared isSingleClick flag then blocks repeat taps until delay milliseconds pass.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.google.android.material.card.MaterialCardView
import com.torvinor.ui.ktx.gone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CloseVipTipClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delay: Long,
    private val ay: MainAy,
    private val cardVipTip: MaterialCardView
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        MainScope().launch {
            // MainScope runs on the main thread, and the flag is set below before the first
            // suspension, so a second tap cannot get past this check.
            if (isSingleClick.element) {
                return@launch
            }
            ay.vm.setIsVipTipShow(true)
            cardVipTip.gone()
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }

    }
}
