/*
 * Navigates to the "/data/import" route through Metro when the view is clicked. A main-scope
 * coroutine does this, then keeps the shared isSingleClick flag set for delay milliseconds so
 * repeated clicks are ignored.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DataImportClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val settingAy: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // Ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch

            Metro.with(settingAy).path("/data/import").go()

            isSingleClick.element = true
            // With delay 400, a click at 0 ms navigates, one at 250 ms returns early, and one at
            // 450 ms navigates again once the flag is cleared.
            kotlinx.coroutines.delay(delay)
            isSingleClick.element = false
        }
    }
}
