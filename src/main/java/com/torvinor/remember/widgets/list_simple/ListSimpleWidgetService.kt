/*
 * Returns a ListSimpleRemoteViewsFactory for the binding intent; a null intent throws.
 */
package com.torvinor.remember.widgets.list_simple

import android.content.Intent
import android.widget.RemoteViewsService

class ListSimpleWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return ListSimpleRemoteViewsFactory(this, intent!!)
    }
}
