/*
 * Config-mutation lambda that writes the captured sysLabelType into whichever AppConfigPO it
 * receives.
 */
package com.torvinor.remember.ui.main

import com.torvinor.repository.entity.po.AppConfigPO

internal class SysLabelTypeUpdater(private val sysLabelType: Int) : (AppConfigPO) -> Unit {

    override fun invoke(config: AppConfigPO) {
        config.sysLabelType = sysLabelType
    }

}
