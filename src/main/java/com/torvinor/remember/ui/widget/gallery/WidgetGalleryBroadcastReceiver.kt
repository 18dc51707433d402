/*
 * Handles a broadcast carrying an app widget id and shows an add-success toast. If the extra is
 * missing, the default of 0 is read and no toast is shown.
 */
package com.torvinor.remember.ui.widget.gallery

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.torvinor.remember.R
import com.torvinor.ui.ktx.toast

/**
 * 小组件广播
 */
class WidgetGalleryBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // 获取小组件id
        intent!!.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0).let {

            // Zero is the getIntExtra default, so it is treated as "no widget id".
            if (it != 0) {
                context!!.toast(context.getString(R.string.module_festival_add_success))
            }

        }
    }

}
