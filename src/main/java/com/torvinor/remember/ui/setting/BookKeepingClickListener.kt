/*
 * Logs a Umeng event and calls openMark with a package name on click, then keeps the shared flag
 * set for delayMillis to drop repeat taps.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.ui.ktx.openMark
import com.torvinor.umeng.UmengEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class BookKeepingClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        // If the same BooleanRef is passed to several listeners, one accepted click blocks all of
        // them until the delay ends.
        MainScope().launch {
            // ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch
            UmengEvent.bury("click_app_recommend_book_keeping")
            activity.openMark("com.example.remember.bookkeeping")
            isSingleClick.element = true
            kotlinx.coroutines.delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
