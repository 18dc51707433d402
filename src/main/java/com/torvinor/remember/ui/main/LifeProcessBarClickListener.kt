/*
 * Debounced click handler that dispatches /widget/setting/day/lifeProcessBar through Metro. It
 * follows the same isSingleClick lock-and-delay pattern as the sibling listeners.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class LifeProcessBarClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val ay: MainAy
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            if (!isSingleClick.element) {
                // The extras are fixed on every click: isEditMode is false and isFromApp is true.
                // Nothing taken from the view or from ay changes them.
                Metro.with(ay).path("/widget/setting/day/lifeProcessBar")
                    .put("isEditMode", false)
                    .put("isFromApp", true)
                    .go()
            } else {
                return@launch
            }
            // This lock lasts delay milliseconds, and clicks during that window return at the
            // check above.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }

}
