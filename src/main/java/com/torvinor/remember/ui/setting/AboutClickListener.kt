/*
 * Opens the about screen through Metro routing on click, then holds the shared flag set for
 * delayMillis so that repeat taps do nothing.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class AboutClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch
            Metro.with(activity).path("/setting/about").go()
            // The flag is set only after navigation starts; with a delayMillis of 500, any tap
            // within 500 ms of this one is dropped.
            isSingleClick.element = true
            kotlinx.coroutines.delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
