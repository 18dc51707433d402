/*
 * Hands the widget host a Day365WidgetFactory, built from this service and the binding intent, to
 * produce the collection's remote views.
 */
package com.torvinor.remember.widgets.day365

import android.content.Intent
import android.widget.RemoteViewsService
import r4.Day365WidgetFactory

class Day365WidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return Day365WidgetFactory(this, intent)
    }
}
