/*
 * Click listener that launches a main-scope coroutine passing the shared flag, the clicked view
 * and delayMillis to showProgressBarColorTemplateOnce; it reads and sets no flag itself.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ProgressBarColorTemplateClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: LifeProcessBarAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            activity.showProgressBarColorTemplateOnce(isSingleClick, thisClick, delayMillis)
        }
    }
}
