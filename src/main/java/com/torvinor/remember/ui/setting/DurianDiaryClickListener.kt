/*
 * Reports a Umeng event and hands a package name to openMark on click, with a delayMillis window
 * on the shared flag that swallows repeat taps.
 */
package com.torvinor.remember.ui.setting

import android.view.View
import com.torvinor.ui.ktx.openMark
import com.torvinor.umeng.UmengEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class DurianDiaryClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: SettingAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            // ignore repeated clicks until the delay has passed
            if (isSingleClick.element) return@launch
            UmengEvent.bury("click_app_recommend_durian_diary")
            activity.openMark("com.example.duriandiary")
            isSingleClick.element = true
            kotlinx.coroutines.delay(delayMillis)
            // The flag is cleared after the delay, so with a delayMillis of 300 a tap at 200 ms is
            // ignored and one at 350 ms goes through.
            isSingleClick.element = false
        }
    }
}
