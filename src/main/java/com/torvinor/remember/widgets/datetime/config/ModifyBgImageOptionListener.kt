/*
 * Callback for a dialog list that matches the chosen item's text against three labels. It either
 * opens an image-settings dialog, asks the owner to pick an image, or resets the stored image
 * fields. Text matching none of the labels does nothing, and the checks run in custom, modify,
 * delete order.
 */
package com.torvinor.remember.widgets.datetime.config

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.dialog.ImageCustomDialog
import com.torvinor.repository.entity.po.DateTimeConfigDTO

internal class ModifyBgImageOptionListener(
    private val customStr: String,
    private val owner: DateTimeConfigAy,
    private val modifyStr: String,
    private val deleteStr: String,
    private val title: String,
    private val config: DateTimeConfigDTO,
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        if (text == customStr) {
            val imageCustomDialog = ImageCustomDialog()
            val cfg = config
            val ay = owner
            imageCustomDialog.title = title
            imageCustomDialog.imageUrl = cfg.imgLocal
            imageCustomDialog.imageSetting = cfg.imageLocalSettingWithFix
            // Each setting the dialog reports is saved as imageLocalSetting, then the owner's
            // renderConfig runs.
            imageCustomDialog.imageSettingCallBack = {
                ay.localAppRepo.saveDateTimeConfig {
                    imageLocalSetting = it
                }
                ay.renderConfig()

            }
            imageCustomDialog.show(ay)
        } else if (text == modifyStr) {
            owner.pickImage()
        } else if (text == deleteStr) {
            // Writes fixed values to both imgLocal and imageLocalSetting, then renders.
            owner.localAppRepo.saveDateTimeConfig {
                imgLocal = ""
                imageLocalSetting = "20,0,100"
            }
            owner.renderConfig()
        }
    }
}
