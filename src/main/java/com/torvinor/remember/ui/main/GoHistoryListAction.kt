/*
 * Opens the "/day/history/list" route through Metro from the held activity, without extras or
 * request code.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 导航到历史列表
 */
internal class GoHistoryListAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/day/history/list")
                .go()
    }
}
