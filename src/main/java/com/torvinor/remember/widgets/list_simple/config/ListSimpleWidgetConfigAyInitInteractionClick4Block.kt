/*
 * Runs as the body of one main-thread coroutine per tap. If the shared flag is clear, it opens the
 * corner-radius list (0, then even values 8 to 24). It then holds the flag for delayMillis.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 圆角半径选择：打开圆角列表（dp），选中后由 [CornerRadiusInput] 写回配置；delayMillis 内忽略重复点击
 */
class ListSimpleWidgetConfigAyInitInteractionClick4Block(private val isSingleClick: Ref.BooleanRef, private val clickedView: View, private val delayMillis: Long, private val config: ListSimpleWidgetConfigAy) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The BooleanRef is shared by every launch from the same listener. A tap made during
        // another tap's wait returns here without opening a second picker.
        if (isSingleClick.element) return
        config.showListPicker(title = config.getString(R.string.module_setting_widget_corner_radius), list = arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24"), callback = CornerRadiusInput(config))
        isSingleClick.element = true
        delay(delayMillis)
        isSingleClick.element = false
    }
}
