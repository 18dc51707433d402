/*
 * On long press, copies the current user's ID to the clipboard, posts a toast message through the
 * view model and opens a share of the same ID.
 */
package com.torvinor.remember.ui.user.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.ui.ktx.share

/**
 * 长按复制用户ID到剪贴板并分享
 */
class CopyIdLongClickListener(
    private val thisClickLong: View,
    itl: UserInfoAy
) : View.OnLongClickListener {
    private val ay = itl
    override fun onLongClick(v: View?): Boolean {
        // With no user info, an empty ID is copied and shared.
        val uid = UserCenter.userInfo?.id ?: ""
        val clipboard = ay.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText(null, uid)
        clipboard.setPrimaryClip(clip)
        ay.vm.toast.postValue(ay.getString(R.string.module_userinfo_copy_userid_to_clipboard))

        ay.share(content = uid)
        // Returning true consumes the long press.
        return true
    }
}
