/*
 * Calls the activity's showSortTipDialog on click, then sets the flag for delayMillis. Taps in
 * that window, on any listener holding the same BooleanRef, return at the guard without reopening
 * it.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SortTipClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            activity.showSortTipDialog()
            // 点击后停止点击事件
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }

}
