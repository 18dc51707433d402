/*
 * Opens the "/day/nolabel" route through Metro, passing the activity's
 * REQUEST_CODE_TO_DAY_WITHOUT_LABEL so the launch carries a request code.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 导航到无标签日程
 */
internal class GoDayNoLabelAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/day/nolabel")
                .go(activity.REQUEST_CODE_TO_DAY_WITHOUT_LABEL)
    }
}
