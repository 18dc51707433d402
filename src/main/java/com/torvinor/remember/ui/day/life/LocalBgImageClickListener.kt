/*
 * Click listener that shows the modify dialog when the stored life progress bar config has an
 * image and otherwise starts image picking, then blocks clicks sharing the flag for delayMillis.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class LocalBgImageClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val activity: LifeProcessBarAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }

            // The config is read from the repository on every click rather than held by this
            // listener.
            if (activity.localAppRepo.lifeProcessBarConfig.haveImage()) {
                activity.showModifyBgImageDialog()
            } else {
                activity.pickImage()
            }

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
