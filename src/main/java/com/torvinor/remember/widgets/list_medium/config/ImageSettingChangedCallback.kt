/*
 * Stores the image setting string returned by the custom image dialog on the given config and
 * posts that config to the view model.
 */
package com.torvinor.remember.widgets.list_medium.config

import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO

/**
 * 图片设置变更回调
 * 作用：在用户调整图片参数后，更新 DTO
 */
internal class ImageSettingChangedCallback(
    private val config: ListMediumWidgetConfigDTO,
    private val ay: ListMediumWidgetConfigAy
) : (String) -> Unit {
    override fun invoke(setting: String) {
        config.imageLocalSetting = setting
        ay.vm.widgetDTO.postValue(config)
    }
}
