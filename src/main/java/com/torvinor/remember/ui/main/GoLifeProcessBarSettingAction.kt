/*
 * Opens the "/widget/setting/day/lifeProcessBar" route through Metro, putting isEditMode as false
 * and isFromApp as true into the request.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 导航到人生进度条设置
 */
internal class GoLifeProcessBarSettingAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/widget/setting/day/lifeProcessBar")
                .put("isEditMode", false).put("isFromApp", true)
                .go()
    }
}
