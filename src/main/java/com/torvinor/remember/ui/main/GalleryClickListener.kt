/*
 * Debounced click handler for the /widget/gallery path: it dispatches through Metro with ay only
 * while isSingleClick is false.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class GalleryClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val ay: MainAy
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            if (!isSingleClick.element) {
                Metro.with(ay)
                    .path("/widget/gallery")
                    .go()
            } else {
                return@launch
            }
            // This blocks repeat dispatches for delay milliseconds, for example 1000 ms when delay
            // is 1000. Listeners that share this ref are blocked too.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }

}
