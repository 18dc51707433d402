/*
 * A stateless singleton MaterialDialog callback that ignores the dialog it receives and triggers
 * refreshMainPageWithSync.
 */
package com.torvinor.remember.ui.main

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.event.refreshMainPageWithSync

/**
 * 刷新首页
 */
internal object RefreshMainPageAction : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        refreshMainPageWithSync()
    }
}
