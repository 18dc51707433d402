/*
 * Handles the background image click: if the saved config already has an image, the owner's modify
 * dialog opens; otherwise the image picker starts. A shared flag, set afterwards and cleared after
 * delayMillis, makes clicks in between return early.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BgImageClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val owner: DateTimeConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            if (owner.localAppRepo.getDateTimeConfig().haveImage()) {
                owner.showModifyBgImageDialog()
            } else {
                owner.pickImage()
            }

            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
