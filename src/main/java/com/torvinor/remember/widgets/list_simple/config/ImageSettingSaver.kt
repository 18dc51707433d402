/*
 * Callback that saves the setting string from the image dialog into the given config and posts
 * that config.
 */
package com.torvinor.remember.widgets.list_simple.config

import com.torvinor.repository.entity.po.widget.ListSimpleWidgetConfigDTO

class ImageSettingSaver(
    private val config: ListSimpleWidgetConfigDTO,
    private val ay: ListSimpleWidgetConfigAy
) : (String) -> Unit {
    override fun invoke(it: String) {
        config.imageLocalSetting = it
        ay.vm.widgetDTO.postValue(config)
    }

}
