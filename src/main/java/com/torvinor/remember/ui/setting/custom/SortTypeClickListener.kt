/*
 * Builds the four sort type labels on click and shows them in a list picker, then blocks further
 * taps for delayMillis. The labels are rebuilt from string resources on every click.
 * SortTypeSelectedListener gets the same list plus the repository's appConfig to handle the pick.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SortTypeClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            // The picker shows these in this order, left day first and custom last, and
            // SortTypeSelectedListener receives this same list instance.
            val sortTypeList = arrayListOf(
                activity.getString(R.string.module_setting_sort_type_left_day),
                activity.getString(R.string.module_setting_sort_type_start_time),
                activity.getString(R.string.module_setting_sort_type_create_time),
                activity.getString(R.string.module_setting_sort_type_custom)
            )
            // appConfig is read once per click, before the picker opens.
            val appConfig = activity.appRepo.appConfig
            activity.showListPicker(
                title = activity.getString(R.string.module_setting_sort_type),
                list = sortTypeList,
                callback = SortTypeSelectedListener(
                    activity, appConfig, sortTypeList
                )
            )
            // 点击后停止点击事件
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
