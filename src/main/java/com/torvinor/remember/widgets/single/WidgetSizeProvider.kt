/*
 * Works out a home-screen widget's current size in pixels from the size options the
 * AppWidgetManager keeps for that widget id. getWidgetsSize reads the device orientation and a
 * stored app setting that can force the portrait branch. It then reads one width option and one
 * height option and scales each dp value by the display density.
 */
package com.torvinor.remember.widgets.single

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.Configuration
import com.torvinor.lib_core.loge
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

class WidgetSizeProvider(private val context: Context) {

    companion object {
        private const val TAG = "WidgetSizeProvider"
    }

    private val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    fun getWidgetsSize(widgetId: Int): Pair<Int, Int> {
        val isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        loge("isPortrait=$isPortrait", TAG)

        val widthInDp = getWidgetWidth(isPortrait, widgetId)
        val heightInDp = getWidgetHeight(isPortrait, widgetId)

        val widthInPx = dip(context, widthInDp)
        val heightInPx = dip(context, heightInDp)


        loge(
            """
            widgetId=$widgetId
            width(dp)=$widthInDp, height(dp)=$heightInDp
            widthInPx=$widthInPx, heightInPx=$heightInPx
        """.trimIndent(), TAG
        )

        return widthInPx to heightInPx
    }

    private fun isForcePortrait(): Boolean {
        return appRepo.getAppConfig().widgetforcePortrait == true
    }

    /**
     * In portrait, or when forced, the minimum width is read, otherwise the maximum. Paired with
     * getWidgetHeight, the result is either min width with max height or max width with min
     * height.
     */
    private fun getWidgetWidth(isPortrait: Boolean, widgetId: Int): Int {
        return if (isForcePortrait() || isPortrait) {
            getWidgetSizeInDp(widgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        } else {
            getWidgetSizeInDp(widgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        }
    }

    private fun getWidgetHeight(isPortrait: Boolean, widgetId: Int): Int {
        return if (isForcePortrait() || isPortrait) {
            getWidgetSizeInDp(widgetId, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
        } else {
            getWidgetSizeInDp(widgetId, AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        }
    }

    /**
     * An option that was never set reads as 0, so the pixel size is then 0 as well.
     */
    private fun getWidgetSizeInDp(widgetId: Int, key: String): Int {
        return appWidgetManager.getAppWidgetOptions(widgetId).getInt(key, 0)
    }

    // Converts a dp value to pixels using the display density
    private fun dip(context: Context, value: Int): Int {
        // The product is truncated toward zero: for example, 110 dp at density 2.625 is 288.75 and
        // returns 288.
        return (value * context.resources.displayMetrics.density).toInt()
    }
}
