/*
 * Supplies the list widget's rows by passing a message to Kotlin.logError and returning a
 * ListRemoteFactory built from the binding intent.
 */
package com.torvinor.remember.widgets.list

import android.content.Intent
import android.widget.RemoteViewsService
import k2.Kotlin
import u4.ListRemoteFactory

class ListWidgetService : RemoteViewsService() {
    val tag = "ListWidget"

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        Kotlin.logError(this, "onGetViewFactory", tag)
        return ListRemoteFactory(this, intent)
    }
}
