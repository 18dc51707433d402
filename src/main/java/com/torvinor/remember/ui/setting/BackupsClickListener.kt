/*
 * Opens the "/setting/backups" route through Metro when clicked. The navigation runs in a
 * coroutine on the main scope, then the shared isSingleClick flag stays set for delay milliseconds
 * so further clicks are dropped.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class BackupsClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val settingAy: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // Ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch

            Metro.with(settingAy).path("/setting/backups").go()

            isSingleClick.element = true
            // With delay 500, clicks at 0 ms and 300 ms give one navigation, because the second
            // click finds the flag still true.
            kotlinx.coroutines.delay(delay)
            isSingleClick.element = false
        }
    }
}
