/*
 * Stateless cancel action for the calendar permission dialog, shared as one object instance.
 */
package com.torvinor.remember.ui.main

import com.afollestad.materialdialogs.MaterialDialog

internal object CalendarPermissionDialogDismiss : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }

}
