/*
 * Opens the "/setting/custom" route through Metro on a click, inside a main-scope coroutine.
 * Afterwards it holds the shared isSingleClick flag true for delay milliseconds, which suppresses
 * repeated navigation.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CustomSettingClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val settingAy: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // Ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch

            Metro.with(settingAy).path("/setting/custom").go()

            // The flag is raised only after go() is called, and a later click is ignored until the
            // delay below finishes, e.g. for 500 ms after navigating.
            isSingleClick.element = true
            kotlinx.coroutines.delay(delay)
            isSingleClick.element = false
        }
    }
}
