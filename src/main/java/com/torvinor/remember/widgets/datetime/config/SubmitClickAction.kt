/*
 * Suspending submit handler that calls the owner's actionSubmit, then keeps the shared flag raised
 * for delayMillis so that calls during that window return without submitting.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class SubmitClickAction(
    private val isSingleClick: Ref.BooleanRef,
    private val clickView: View,
    private val delayMillis: Long,
    private val owner: DateTimeConfigAy
) {
    suspend fun execute() {
        if (isSingleClick.element) {
            return
        }
        owner.actionSubmit()

        // 防重复点击
        isSingleClick.element = true
        delay(delayMillis)
        isSingleClick.element = false
    }
}
