/*
 * Opens "/tag/modify" with isCreate set to true and REQUEST_CODE_TO_LABEL_MODIFY, the same route
 * and code that GoTagModifyAction uses without the flag.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

/**
 * 导航到标签创建
 */
internal class GoTagCreateAction(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/tag/modify").put("isCreate", true)
                .go(activity.REQUEST_CODE_TO_LABEL_MODIFY)
    }
}
