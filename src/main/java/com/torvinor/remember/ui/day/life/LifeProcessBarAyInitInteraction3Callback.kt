/*
 * Handles a pick from a list dialog: indices 0 and 1 open the birthday picker, while 2 clears the
 * stored birthday, updates the view model's user info and re-renders the metadata and the bar.
 */
package com.torvinor.remember.ui.day.life

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.po.LifeProcessBarDTO

internal class LifeProcessBarAyInitInteraction3Callback(
    private val activity: LifeProcessBarAy,
    private val config: LifeProcessBarDTO
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        when (index) {
            // The Boolean is true only for index 1, so index 0 passes false.
            0, 1 -> activity.showBirthDayPicker(index == 1)
            2 -> {
                activity.localAppRepo.saveLifeProcessBarConfig(LifeProcessBarAyInitInteraction3Lambda1)
                // This config is the constructor value (the config read when the menu opened).
                activity.mVM.updateUserInfo("", config.isLunar)

                activity.renderProcessBarMetaData()
                activity.renderProcessBar()
            }
        }
    }
}
