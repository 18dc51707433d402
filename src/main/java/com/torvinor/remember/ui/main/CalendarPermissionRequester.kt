/*
 * Callback passed to requestCalendarPermissions; it launches the same /service/calendarInit route
 * as CalendarInitTipsConfirm.
 */
package com.torvinor.remember.ui.main

import com.torvinor.metro.Metro

internal class CalendarPermissionRequester(private val activity: MainAy) : () -> Unit {

    override fun invoke() {
        Metro.with(activity).path("/service/calendarInit").serviceLauncher().go()
    }

}
