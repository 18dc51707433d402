/*
 * On click, asks for confirmation and, only if the user accepts, resets reminders, stops
 * CalendarInitService, forces a widget refresh and logs the user out; a BooleanRef guard blocks
 * repeat clicks for delayMillis.
 */
package com.torvinor.remember.ui.user.info

import android.content.Intent
import android.view.View
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.ktx.forceRefreshAllWidgets
import com.torvinor.remember.service.CalendarInitService
import com.torvinor.ui.ktx.showConfirmDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 退出登录按钮的点击监听
 */
class LogoutClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    internal val delayMillis: Long,
    itl: UserInfoAy
) : View.OnClickListener {
    private val ay = itl
    override fun onClick(v: View?) {
        MainScope().launch {

            if (isSingleClick.element) {
                // 防止重复点击
                return@launch
            }
            // The logout steps live in onPositive, so dismissing the dialog leaves the session
            // untouched.
            ay.showConfirmDialog(
                content = ay.getString(R.string.module_login_logOut_hint),
                onPositive = {
                    AppReminderHelper.reset()
                    ay.stopService(Intent(ay, CalendarInitService::class.java))
                    AppData.context.forceRefreshAllWidgets()

                    UserCenter.logOut()
                }
            )

            // The guard is set whether or not the dialog is confirmed, so any click within
            // delayMillis of the last one returns early.
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
