/*
 * Confirm-button action that showCalendarInitTipsDialog passes as onPositive; it launches the
 * /service/calendarInit route through Metro.
 */
package com.torvinor.remember.ui.main

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.metro.Metro

internal class CalendarInitTipsConfirm(private val activity: MainAy) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        Metro.with(activity).path("/service/calendarInit").serviceLauncher().go()
    }

}
