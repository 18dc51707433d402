package com.torvinor.remember.ui.day.life

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.LifeProcessBarDTO

private class LifeProcessBarAyInitInteraction3Callback(
    private val activity: LifeProcessBarAy,
    private val config: LifeProcessBarDTO
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        when (index) {
            // Indexes 0 and 1 both open the picker; the flag is true only for 1.
            0, 1 -> activity.showBirthDayPicker(index == 1)
            2 -> {
                activity.localAppRepo.saveLifeProcessBarConfig { config ->
                    config.birthday = ""
                }
                // This config is the constructor value, not the lambda parameter that shadows it
                // above.
                activity.mvm.updateUserInfo("", config.isLunar)

                activity.renderProcessBarMetaData()
                activity.renderProcessBar()
            }
        }
    }
}
