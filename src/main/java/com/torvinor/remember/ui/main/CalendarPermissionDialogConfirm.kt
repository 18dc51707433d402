/*
 * Confirm action for the calendar permission dialog: it dismisses the dialog, then requests
 * calendar permissions with a CalendarPermissionRequester as the callback.
 */
package com.torvinor.remember.ui.main

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.ktx.requestCalendarPermissions

internal class CalendarPermissionDialogConfirm(private val activity: MainAy) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
        activity.requestCalendarPermissions(CalendarPermissionRequester(activity))
    }

}
