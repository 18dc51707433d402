/*
 * Handles a click on the background image option. If the widget already has an image, it opens the
 * modify dialog; otherwise it starts picking a new image. It then ignores clicks for delayMillis
 * using the isSingleClick flag.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BackgroundImageClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val config: ListSimpleWidgetConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            // A null widgetDTO makes this comparison false, so the pick-image path is taken.
            if (config.vm.widgetDTO.value?.haveImage() == true) {
                //修改背景图片
                config.showModifyBgImageDialog()
            } else {
                //添加背景图片
                config.pickImage()
            }
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
