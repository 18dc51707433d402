package com.torvinor.remember.ui.setting.dev

import android.util.Log
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.UserCenter
import com.torvinor.remember.calendar.UCalendar

// The calendar actions of the developer page, run once calendar permission is granted
// (by ListCalendarAccountClickListener, DeleteCalendarAccountClickListener,
// InitCalendarClickListener and CreateCalendarClickListener).

private fun DevAy.snack(msg: String) =
    Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show()

/** Logs the local calendar accounts. */
internal class ListLocalAccountsAction(private val devAy: DevAy) : () -> Unit {
    override fun invoke() {
        devAy.snack("请在Logcat中查看输出")
        UCalendar.getInstance().listLocalAccounts().forEach {
            Log.d(devAy.TAG, "accounts: $it")
        }
    }
}

/** Deletes the calendar account of the logged-in user. */
internal class DeleteCalendarAccountAction(private val devAy: DevAy) : () -> Unit {
    override fun invoke() {
        val count = UCalendar.getInstance().deteleAccount(UserCenter.userInfo?.email ?: "")
        devAy.snack("删除$count 个账号")
    }
}

/** Creates the app's local calendar account. */
internal object InitLocalCalendarAccountAction : () -> Unit {
    override fun invoke() {
        UCalendar.getInstance().initLocalCalendarAccount()
    }
}

/** Recreates the logged-in user's calendar and writes all events again. */
internal class RecreateCalendarAction(private val devAy: DevAy) : () -> Unit {
    override fun invoke() {
        val account = UserCenter.userInfo?.email
        if (account == null) {
            // Nothing is created without a logged-in account.
            devAy.snack("请先登录")
            return
        }
        // syncAll runs after the calendar is recreated, so it works against the new calendar id.
        val id = UCalendar.getInstance().deteleAndCreateCalandar(account)
        UCalendar.getInstance().syncAll()
        devAy.snack("calentarid:$id")
    }
}
