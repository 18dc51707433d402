/*
 * Gives the widget's list a ListMediumRemoteViewsFactory built from the binding intent; a null
 * intent throws.
 */
package com.torvinor.remember.widgets.list_medium

import android.content.Intent
import android.widget.RemoteViewsService

class ListMediumWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return ListMediumRemoteViewsFactory(this, intent!!)
    }
}
