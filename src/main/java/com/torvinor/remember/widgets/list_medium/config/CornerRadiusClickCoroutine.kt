/*
 * Opens a list picker of corner radius values and passes the choice to CornerRadiusInputCallback.
 * Unlike the click listeners, it launches no coroutine of its own, so run must be called from one.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * @Description: 圆角大小点击事件
 */
class CornerRadiusClickCoroutine(
    /**
     * 标志
     */
    private var isSingleClick: Ref.BooleanRef,
    /**
     * 点击的视图
     */
    private val clickView: View,
    /**
     * 延迟时间
     */
    private val delayMillis: Long,
    /**
     * activity
     */
    private val activity: ListMediumWidgetConfigAy
)  {
    suspend fun run() {
        // Returns at once while the flag is set; otherwise the flag stays set for delayMillis
        // after the picker opens.
        if (isSingleClick.element) return
        activity.showListPicker(
            title = activity.getString(R.string.module_setting_widget_corner_radius),
            list = arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24"),
            callback = CornerRadiusInputCallback(activity),
        )
        isSingleClick.element = true
        delay(delayMillis)
        isSingleClick.element = false
    }
}
