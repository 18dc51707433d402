/*
 * Handles a pick from the image menu by comparing the chosen text with three labels: one opens
 * ImageCustomDialog on the current image, one starts image picking, one clears the image. Text
 * matching none of them does nothing.
 */
package com.torvinor.remember.widgets.list_medium.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO

/**
 * 图片来源选择回调
 * 作用：处理用户选择修改、删除或自定义调整图片的操作
 */
internal class ImageSourceChoiceCallback(
    private val customStr: String,
    private val ay: ListMediumWidgetConfigAy,
    private val modifyStr: String,
    private val deleteStr: String,
    private val config: ListMediumWidgetConfigDTO,
    private val title: String
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(materialDialog: MaterialDialog, index: Int, text: CharSequence) {
        when (text) {
            customStr -> {
                val dialog = ImageCustomDialog()
                dialog.title = (title)
                dialog.imageUrl = (config.imgLocal)
                dialog.imageSetting = (config.imageLocalSettingWithFix)
                // Changes made in the dialog come back through ImageSettingChangedCallback, which
                // writes them to this same config.
                dialog.imageSettingCallBack =
                    (ImageSettingChangedCallback(config, ay))
                dialog.show(ay)
            }

            modifyStr -> {
                ay.pickImage()
            }

            deleteStr -> {
                // Deleting empties the image path, sets the setting string to a fixed value and
                // posts the config so observers refresh.
                config.imgLocal = ("")
                config.imageLocalSetting = ("20,0,100")
                ay.vm.widgetDTO.postValue(config)
            }
        }
    }
}
