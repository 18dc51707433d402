/*
 * Blocks repeat submits. The first click calls `doSubmit` and raises the shared flag. Later clicks
 * return at once until `delayMillis` has passed on the main thread and the flag drops again.
 */
package com.torvinor.remember.ui.day.modify

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 提交，添加一个防抖提交
 */
class DebouncedClickListener (private val isSingleClick : Ref.BooleanRef, private val clickView : View, private val delayMillis : Long ,private val dayModify : DayModifyAy) : View.OnClickListener{
    override fun onClick(v: View?) {
        MainScope().launch {  // launch a new coroutine and continue
            if(isSingleClick.element) {
                return@launch
            } else {
                dayModify.doSubmit()
                // The flag is set right after the submit, so a tap that arrives during the delay
                // is ignored.
                isSingleClick.element = true
                delay(delayMillis) // non-blocking delay
                isSingleClick.element = false
            }
        }
    }

}
