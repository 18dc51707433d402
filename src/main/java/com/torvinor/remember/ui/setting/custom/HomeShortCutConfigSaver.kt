/*
 * Config mutator that writes the home shortcut switch state into an AppConfigPO. It then mirrors
 * the same state onto the activity's side menu shortcut check.
 */
package com.torvinor.remember.ui.setting.custom

import com.torvinor.repository.entity.po.AppConfigPO

internal class HomeShortCutConfigSaver(
    private val isChecked: Boolean,
    private val activity: CustomSettingAy
) : (AppConfigPO) -> Unit {
    override fun invoke(config: AppConfigPO) {
        config.showHomeShortCut = isChecked
        activity.checkSideMenuShortCut(isChecked)
    }
}
