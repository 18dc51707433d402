/*
 * Opens the "/day/trash-bin" route through Metro from the held activity, without extras or request
 * code.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 导航到回收站
 */
internal class GoTrashBinAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/day/trash-bin")
                .go()
    }
}
