/*
 * Notification days dialog callback: builds a SaveConfigAction for the pick and runs it directly
 * or via requestNotificationPermissions.
 */
package com.torvinor.remember.ui.setting.custom

import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.center.ktx.requestNotificationPermissions

internal class NotificationDaysSelectAction(private val ay: CustomSettingAy) :
    (MaterialDialog, Int, CharSequence) -> Unit {
  override fun invoke(dialog: MaterialDialog, which: Int, sequence: CharSequence) {
    val action = SaveConfigAction(ay, which)
    if (which > 0) {//有提醒时，检查通知权限
      ay.requestNotificationPermissions(action)
    } else {
      // With zero days the save runs immediately, with no permission request.
      action()
    }
  }
}
