/*
 * Opens the festival settings route through Metro when tapped. Taps are ignored while the passed
 * flag is set.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.metro.Metro
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FestivalClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            Metro
                .with(activity)
                .path("/setting/festival")
                .go()
            // Taps stay blocked for delayMillis. For example, with 500 ms, a second tap 200 ms
            // later returns early.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
