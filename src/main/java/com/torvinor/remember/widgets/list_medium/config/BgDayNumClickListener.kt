/*
 * Shows a list picker for the widget's day count and hands the choice to
 * InitInteraction14Callback2. Clicks are throttled as in the other config listeners: a set flag
 * drops the click, and the flag stays set for delayMillis after the picker opens, so a second tap
 * in that window opens no second picker.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 天数设置点击事件
 */
class BgDayNumClickListener(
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
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) return@launch

            val dayNoLimit = activity.getString(R.string.module_list_widget_day_num_no_limit)
            activity.showListPicker(
                title = activity.getString(R.string.module_list_widget_day_num),
                list = arrayListOf<String>().apply {
                    (0..10).forEach {
                        // Item 0 is the no-limit label and items 1 to 10 are their own numbers,
                        // giving 11 items, so position 3 reads "3".
                        if (it == 0) add(dayNoLimit)
                        else add(it.toString())
                    }
                },
                callback = InitInteraction14Callback2(activity)
            )
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
