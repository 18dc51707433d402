/*
 * Opens the "/day/calculator" route through Metro from the held activity, with no extras or
 * request code.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 日期计算器
 */
internal class GoCalculatorAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/day/calculator")
                .go()
    }
}
