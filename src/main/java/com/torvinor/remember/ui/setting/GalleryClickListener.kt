/*
 * Opens the widget gallery route through Metro on click and ignores further taps while the shared
 * flag is held for delayMillis.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class GalleryClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch
            Metro.with(activity).path("/widget/gallery").go()
            isSingleClick.element = true
            // The delay suspends without blocking the main thread, so the UI stays responsive
            // while taps are being dropped.
            kotlinx.coroutines.delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
