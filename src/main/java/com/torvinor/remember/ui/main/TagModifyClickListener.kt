/*
 * Debounced click. The first click hands a new GoTagModifyAction to
 * mainAy.invokeAfterCloseDrawerLayout, and the flag then blocks clicks for delayMillis.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * MainAy#initInteraction中的防抖点击监听
 */
class TagModifyClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val mainAy: MainAy,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            mainAy.invokeAfterCloseDrawerLayout(GoTagModifyAction(mainAy))
            
            isSingleClick.element = true
            delay(delayMillis)
            // Only after this reset does the guard let a click through; a delayMillis of zero or
            // less clears it at once.
            isSingleClick.element = false
        }
        
    }
}
