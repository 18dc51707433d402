/*
 * Opens owner's color picker with argument 1 on click, then ignores repeat clicks for delayMillis
 * by holding the shared isSingleClick flag true until a coroutine delay ends.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ColorPickerClick1Listener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,
    private val owner: DateTimeConfigAy
) : View.OnClickListener {
    override fun onClick(v: View) {
        // MainScope runs this on the main dispatcher, so the flag check and the picker call both
        // happen on the UI thread.
        MainScope().launch {
            // Ignore further clicks until the delay has passed
            if (isSingleClick.element) return@launch
            owner.showColorPicker(1)
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
