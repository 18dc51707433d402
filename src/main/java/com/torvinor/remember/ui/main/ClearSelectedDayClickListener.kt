/*
 * Clears the selected day by posting null to mainAy.vm.selectedDay, at most once per delayMillis.
 * Each tap launches a main-thread coroutine that checks and sets the shared isSingleClick flag.
 */
package com.torvinor.remember.ui.main

import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ClearSelectedDayClickListener(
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
            mainAy.vm.selectedDay.postValue(null)
            isSingleClick.element = true
            // While suspended here, further taps return early, so no extra null values are posted.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
