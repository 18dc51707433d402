/*
 * Calls mainAy.vm.changeListType() on a tap while ignoring rapid repeats. A new MainScope
 * coroutine skips the call when isSingleClick is set, otherwise runs it and holds the flag for
 * delayMillis.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ChangeListTypeClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delayMillis: Long,

    private val mainAy: MainAy

) : View.OnClickListener {

    override fun onClick(v: View) {
        val scope = MainScope()
        scope.launch {
            if (isSingleClick.element) {
                return@launch
            }
            mainAy.vm.changeListType()
            // The flag is raised only after changeListType returns, and nothing suspends in
            // between, so taps cannot interleave.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
