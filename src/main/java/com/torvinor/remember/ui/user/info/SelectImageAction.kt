/*
 * Opens a day-background selector dialog and hands its menu and self-select clicks to
 * VipGatedImageCallback and VipGatedImagePickAction, both built with the same activity.
 */
package com.torvinor.remember.ui.user.info

import com.torvinor.remember.dialog.DayBgSelectorDialog

/**
 * As a () -> Unit, an instance can be passed wherever a no-argument callback is expected.
 */
internal class SelectImageAction(private val activity: UserInfoAy) : (() -> Unit) {

    override fun invoke() {
        DayBgSelectorDialog(activity).apply {
            onMenuClick = VipGatedImageCallback(this@SelectImageAction.activity)
            onSelectBySelfClick = VipGatedImagePickAction(this@SelectImageAction.activity)
        }.show()
    }

}
