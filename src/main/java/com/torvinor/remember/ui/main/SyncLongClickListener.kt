/*
 * Long-press handler that shows a confirm dialog with the open-sync tip only when
 * UserCenter.isVV() is true. Confirming the dialog runs RefreshMainPageAction.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog

class SyncLongClickListener(private val thisClickLong: View, private val ay: MainAy) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        if (UserCenter.isVV()) {
            ay.showConfirmDialog(
                content = ay.getString(R.string.module_user_info_open_sync_positive_tip),
                onPositive = RefreshMainPageAction
            )
        }
        // The long press is always reported as consumed, even when no dialog is shown.
        return true
    }

}
