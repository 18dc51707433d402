/*
 * Sends the user to the "/setting/lab" route through Metro on a click, using a main-scope
 * coroutine. Afterwards it sets the shared isSingleClick flag for delay milliseconds to block
 * duplicate navigation.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class LabClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val settingAy: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // Ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch

            Metro.with(settingAy).path("/setting/lab").go()

            isSingleClick.element = true
            // A delay of 0 clears the flag almost at once, so rapid clicks could each open the lab
            // route.
            kotlinx.coroutines.delay(delay)
            isSingleClick.element = false
        }
    }
}
