/*
 * Opens the "/setting/reminder" route through Metro when the view is clicked, in a main-scope
 * coroutine. The shared isSingleClick flag is then held true for delay milliseconds, so repeated
 * clicks in that window do nothing.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class NotificationClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val settingAy: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // Ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch

            Metro.with(settingAy).path("/setting/reminder").go()

            isSingleClick.element = true
            // Suspends rather than blocks, so the main thread keeps handling input. Clicks during
            // this pause hit the early return above.
            kotlinx.coroutines.delay(delay)
            isSingleClick.element = false
        }
    }
}
