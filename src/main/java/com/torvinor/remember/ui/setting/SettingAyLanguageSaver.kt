/*
 * Writes the chosen language into an app config object.
 */
package com.torvinor.remember.ui.setting

import com.torvinor.repository.entity.po.AppConfigPO

/**
 * 将选中的语言写入配置
 */
internal class SettingAyLanguageSaver(val which: Int) : (AppConfigPO) -> Unit {

    override fun invoke(p1: AppConfigPO) {
        // Converts the shown index to its stored code before saving it.
        p1.languageType = AppConfigPO.languageTypeShow2OriginCode(which)
    }
}
