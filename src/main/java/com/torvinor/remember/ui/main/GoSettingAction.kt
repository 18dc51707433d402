/*
 * Opens the "/setting" route through Metro with no extras and no request code.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 设置
 */
internal class GoSettingAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/setting").go()
    }
}
