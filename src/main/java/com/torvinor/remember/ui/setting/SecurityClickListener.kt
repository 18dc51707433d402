/*
 * Navigates to the "/setting/security" route through Metro when clicked, running in a main-scope
 * coroutine. It then keeps the shared isSingleClick flag set for delay milliseconds, so quick
 * repeat clicks are discarded.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class SecurityClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val settingAy: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // Ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch

            Metro.with(settingAy).path("/setting/security").go()

            isSingleClick.element = true
            // For example, with delay 600, a second tap 200 ms after the first is ignored, while a
            // tap at 700 ms opens the route again.
            kotlinx.coroutines.delay(delay)
            isSingleClick.element = false
        }
    }
}
