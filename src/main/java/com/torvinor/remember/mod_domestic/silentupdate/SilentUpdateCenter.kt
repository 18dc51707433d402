/*
 * Sets up the SilentUpdate library with the application context and one confirm dialog, then
 * offers two entry points that pass update details to it. silentUpdateConfig calls init, passes 3
 * to setIntervalDay and registers the dialog. checkVersion hands its details to
 * SilentUpdate.activeUpdate, and update hands the same details to SilentUpdate.update. Both fill
 * the same fields in the same way.
 */
package com.torvinor.remember.mod_domestic.silentupdate

import android.app.Application
import android.content.ContextWrapper

import com.torvinor.center.AppData
import com.torvinor.center.R
import com.torvinor.silentupdate.SilentUpdate
import com.torvinor.silentupdate.core.DialogShowAction
import com.torvinor.silentupdate.core.UpdateInfo
import com.torvinor.ui.ktx.showConfirmDialog

import kotlin.jvm.JvmStatic

object SilentUpdateCenter {
    @JvmStatic
    fun silentUpdateConfig() {
        // The cast throws ClassCastException if AppData.context is not an Application instance.
        SilentUpdate.init(AppData.context as Application)
        SilentUpdate.setIntervalDay(3)
        //自定义下载弹框
        val dialogShowAction = object: DialogShowAction {
            // Wires the dialog's negative and positive buttons to the callbacks SilentUpdate
            // supplies, so the library decides what each choice does.
            override fun show(context: ContextWrapper, updateInfo: UpdateInfo, positiveClick: () -> Unit, negativeClick: () -> Unit) {
                context.showConfirmDialog(updateInfo.title, updateInfo.msg,
                                          negativeText = context.getString(R.string.module_dialog_update_action_negative),
                                          positiveText = context.getString(R.string.module_dialog_update_action_positive),
                                          onNegative = { negativeClick.invoke() }, onPositive = { positiveClick.invoke() })
            }
        }
        SilentUpdate.setDownLoadDialogShowAction(dialogShowAction)
        // One object serves both download and install prompts, so both show the same title,
        // message and button texts.
        SilentUpdate.setInstallDialogShowAction(dialogShowAction)
    }

    /**检查静默更新*/
    @JvmStatic
    fun checkVersion(downloadUrl: String, newVersion: String, updateDescription: String) {
        SilentUpdate.activeUpdate {
            this.title = AppData.context.getString(R.string.module_dialog_update_title)
            this.apkUrl = downloadUrl
            this.latestVersion = newVersion
            // The version line comes first, then the description on its own line; newVersion
            // "2.1.0" with description "Fixes" gives "V 2.1.0\nFixes".
            this.msg = "V $newVersion\n$updateDescription"
        }
    }

    /**更新版本*/
    @JvmStatic
    fun update(downloadUrl: String, newVersion: String, updateDescription: String) {
        SilentUpdate.update {
            this.title = AppData.context.getString(R.string.module_dialog_update_title)
            this.apkUrl = downloadUrl
            this.latestVersion = newVersion
            this.msg = "V $newVersion\n$updateDescription"
        }
    }
}
