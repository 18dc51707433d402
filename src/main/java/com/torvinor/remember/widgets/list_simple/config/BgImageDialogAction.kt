/*
 * Handles a background-image menu choice by matching its text against three labels: open the
 * custom image-setting dialog, start an image pick, or clear the image. Text that matches none of
 * the labels does nothing.
 */
package com.torvinor.remember.widgets.list_simple.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.repository.entity.po.widget.ListSimpleWidgetConfigDTO

class BgImageDialogAction(
    private val customStr: String,
    private val ay: ListSimpleWidgetConfigAy,
    private val modifyStr: String,
    private val deleteStr: String,
    private val config: ListSimpleWidgetConfigDTO,
    private val title: String
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(
        dialog: MaterialDialog,
        index: Int,
        text: CharSequence
    ) {
        if (text == customStr) {
            val customDialog = ImageCustomDialog()
            customDialog.title = title
            customDialog.imageUrl = config.imgLocal
            customDialog.imageSetting =
                config.imageLocalSettingWithFix
            // ImageSettingSaver writes the dialog's result into this same config instance and
            // posts it.
            customDialog.imageSettingCallBack =
                ImageSettingSaver(config, ay)
            customDialog.show(ay)
        } else if (text == modifyStr) {
            //选择图片
            ay.pickImage()
        } else if (text == deleteStr) {
            // Deleting clears the path and resets the setting to a fixed default string before
            // posting the config.
            config.imgLocal = ""
            config.imageLocalSetting = "20,0,100"
            ay.vm.widgetDTO.postValue(config)
        }
    }
}
