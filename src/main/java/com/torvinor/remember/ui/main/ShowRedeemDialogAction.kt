/*
 * Forwards to activity.showRedeemDialog without adding any logic.
 */
package com.torvinor.remember.ui.main

/**
 * 显示兑换对话框
 */
internal class ShowRedeemDialogAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        activity.showRedeemDialog()
    }
}
