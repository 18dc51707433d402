/*
 * Routes a background image click: when the widget already has an image, the modify-image dialog
 * opens, otherwise the image picker starts.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 背景选择点击事件
 */
class ImageClickListener(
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
            with(activity) {
                // A null widgetDTO value makes this false, so pickImage runs.
                if (vm.widgetDTO.value?.haveImage() == true) {
                    showModifyBgImageDialog()
                } else {
                    pickImage()
                }
            }
            // Set only after the chosen action starts, then cleared after delayMillis, so clicks
            // in between are dropped.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
