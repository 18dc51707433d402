/*
 * Opens "/tag/modify" with REQUEST_CODE_TO_LABEL_MODIFY and no isCreate extra, which is its only
 * difference from GoTagCreateAction.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 导航到标签修改
 */
internal class GoTagModifyAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/tag/modify")
                .go(activity.REQUEST_CODE_TO_LABEL_MODIFY)
    }
}
