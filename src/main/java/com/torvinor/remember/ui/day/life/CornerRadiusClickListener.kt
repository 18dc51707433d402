/*
 * Shows the corner radius dialog on click, sharing a flag with other listeners so repeated clicks
 * within the delay are dropped.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CornerRadiusClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val rootView: View,
    private val delay: Long,
    private val activity: LifeProcessBarAy,
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            activity.showCornerRadiusDialog()
            // Set after the dialog call and cleared once delay milliseconds pass.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
