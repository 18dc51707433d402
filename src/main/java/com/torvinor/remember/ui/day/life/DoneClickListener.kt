/*
 * Click handler that leaves edit mode by posting false to the view model's isEditMode, then
 * ignores more clicks for delayMillis using a shared flag.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DoneClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val ay: LifeProcessBarAy,
) : View.OnClickListener{
    override fun onClick(view: View?) {
        // The BooleanRef outlives each launched coroutine, so a second click inside the delay sees
        // true and exits without posting.
        MainScope().launch {
            if (isSingleClick.element) return@launch // 如果isSingleClick是true, 直接返回
            ay.mVM.isEditMode.postValue(false)
            isSingleClick.element = true // 标记为单击

            delay(delayMillis) // 延迟delayMillis毫秒
            isSingleClick.element = false // 延迟结束后将isSingleClick设置为false
        }
    }
}
