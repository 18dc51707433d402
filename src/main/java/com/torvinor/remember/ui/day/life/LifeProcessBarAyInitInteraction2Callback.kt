/*
 * Handles a pick from a list dialog: index 0 opens the motto dialog, while 1 and 2 save the life
 * progress bar config with the motto changed and then re-render its metadata.
 */
package com.torvinor.remember.ui.day.life

import com.afollestad.materialdialogs.MaterialDialog

internal class LifeProcessBarAyInitInteraction2Callback(
    private val activity: LifeProcessBarAy
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Any other index falls through and does nothing.
        when (index) {
            0 -> activity.showMottoDialog()
            1 -> {
                activity.localAppRepo.saveLifeProcessBarConfig(LifeProcessBarAyInitInteraction2Lambda1)
                activity.renderProcessBarMetaData()
            }
            2 -> {
                activity.localAppRepo.saveLifeProcessBarConfig(LifeProcessBarAyInitInteraction2Lambda2)
                activity.renderProcessBarMetaData()
            }
        }
    }
}
