/*
 * Holds a progress dialog's title, message and cancelable flag; title and message start as string
 * resources read through AppData.context when the object is created.
 */
package com.torvinor.center.core.vo

import com.torvinor.center.AppData

class ProgressBarVO {
    var title:String = AppData.context.getString(com.torvinor.ui.R.string.dialog_title_default)
    var message:String = AppData.context.getString(com.torvinor.ui.R.string.dialog_msg_default)
    var cancelable:Boolean = true
}
