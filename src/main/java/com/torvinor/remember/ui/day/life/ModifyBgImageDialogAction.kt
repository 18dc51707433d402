/*
 * Handles a pick from the background image menu by matching the chosen text against three labels.
 * Custom opens an image setting dialog on the current local image, modify starts image picking,
 * and delete saves ImageReset and then re-renders.
 */
package com.torvinor.remember.ui.day.life

import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.remember.dialog.ImageCustomDialog


class ModifyBgImageDialogAction(
        private val customStr: String,
        private val lifeProcessBarAy: LifeProcessBarAy,
        private val modifyStr: String,
        private val deleteStr: String,
        private val title: String
) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Text that equals none of the three labels does nothing.
        when (text) {
            customStr -> {
                val lifeProcessBarConfig = lifeProcessBarAy.localAppRepo.lifeProcessBarConfig
                ImageCustomDialog().apply {
                    this.title = this@ModifyBgImageDialogAction.title
                    imageUrl = lifeProcessBarConfig.imgLocal
                    imageSetting = lifeProcessBarConfig.getImageLocalSettingWithFix()
                    imageSettingCallBack = ImageLocalSettingSaver(lifeProcessBarAy)
                }.show(lifeProcessBarAy as AppCompatActivity)
            }
            modifyStr -> {
                lifeProcessBarAy.pickImage()
            }
            deleteStr -> {
                // The save comes first, so the re-render that follows runs after the change is
                // stored.
                lifeProcessBarAy.localAppRepo.saveLifeProcessBarConfig(ImageReset)
                lifeProcessBarAy.renderProcessBarMetaData()
            }
        }
    }
}
