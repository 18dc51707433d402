/*
 * Navigates to the theme settings route with Metro on click, using the caller's BooleanRef as a
 * timed lock against repeat taps.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ThemeClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A fresh MainScope for each click gives each tap its own coroutine on the main
        // dispatcher, and these coroutines coordinate only through the shared flag.
        MainScope().launch {
            // ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch
            Metro.with(activity).path("/setting/theme").go()
            isSingleClick.element = true
            kotlinx.coroutines.delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
