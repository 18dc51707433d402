/*
 * On click, opens the owner's color picker with argument 3, then blocks repeat clicks through the
 * shared flag for delayMillis.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ColorPickerClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val owner: DateTimeConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each click launches its own coroutine in a new MainScope, so only the flag check keeps
        // overlapping clicks from acting twice.
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            owner.showColorPicker(3)
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
