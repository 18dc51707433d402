package com.torvinor.silentupdate.core

import android.content.ContextWrapper

/**
 * What one update offers: dialog title and message, the APK's download URL and its version name.
 */
class UpdateInfo {
    var title: String = ""
    var msg: String = ""
    var apkUrl: String = ""
    var latestVersion: String = ""
}

/**
 * Shows a dialog for [updateInfo]; the buttons call [positiveClick] / [negativeClick].
 */
interface DialogShowAction {
    fun show(context: ContextWrapper, updateInfo: UpdateInfo, positiveClick: () -> Unit, negativeClick: () -> Unit)
}
