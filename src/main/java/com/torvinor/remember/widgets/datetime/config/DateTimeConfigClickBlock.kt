/*
 * Wraps the save-button click as a coroutine body for launch. Each call builds a new
 * SubmitClickAction and ignores the scope. The shared BooleanRef carries the repeat-click state
 * across calls.
 */
package com.torvinor.remember.widgets.datetime.config

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Des: 保存按钮点击的协程体：交给 [SubmitClickAction] 提交，并在 delay 毫秒内忽略重复点击
 */
internal class DateTimeConfigClickBlock(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val owner: DateTimeConfigAy,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        SubmitClickAction(isSingleClick, thisClick, delay, owner).execute()
}
