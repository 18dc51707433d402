/*
 * Renders the list-style app widget. Every refresh path ends in updateListView: the two custom
 * broadcast actions, the system update and options-changed broadcasts, and onUpdate.
 * updateListView reads the stored list widget config and builds a RemoteViews with the title, tint
 * colors and a solid or image background. It also binds the list to ListSimpleWidgetService, wires
 * the click PendingIntents and pushes the result to AppWidgetManager. Two companion maps keyed by
 * widget id are shared across provider instances: one holds the date of the last countdown
 * refresh, the other the image path last used. Forced refreshes first call
 * ListSimpleRemoteViewsFactory.setUseCache(false).
 */
package com.torvinor.remember.widgets.list_simple

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_MUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.torvinor.lib_core.logd
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.getSunWithLunarDateStr
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.setImageColorFilter
import com.torvinor.remember.widgets.setTextColor4RemoteView
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.toStringV2
import java.util.Calendar
import java.util.UUID

/**
 * The maps live in the companion object, so they outlive a single provider instance but only last
 * as long as the process; after a restart they start empty.
 */
class ListSimpleWidget : AppWidgetProvider() {
    companion object {
        private const val TAG = "ListWidget"

        /**
         * 用于记录每一个小部件 id 每次刷新的日期（仅在 UPDATE_WIDGET_BY_COUNT_DOWN 有效）
         */
        private val recordDateMap = hashMapOf<Int, String>()

        /**
         * 用于记录每一个小部件 id 使用的图片 url。
         */
        private val recordImgMap = hashMapOf<Int, String>()
    }

    /**
     * Resolved on first access and then reused for the rest of this provider instance.
     */
    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * Actions not listed here only reach super.onReceive. For ACTION_APPWIDGET_UPDATE,
     * super.onReceive still runs afterwards, so the framework's onUpdate dispatch follows this
     * refresh.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        when (intent?.action) {
            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                // checkDay = true limits this refresh to once per calendar day per widget id.
                refreshListView(context, true)
            }

            "com.torvinor.widget.UPDATE_WIDGET_ANIMATION" -> {
                // The factory cache is switched off before the animated refresh rebuilds the
                // views.
                ListSimpleRemoteViewsFactory.setUseCache(false)
                refreshListViewAnim(context)
            }

            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                refreshListView(context)
            }

            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                refreshListView(context)
            }
        }

        super.onReceive(context, intent)
    }

    private fun refreshListViewAnim(context: Context?) {
        val manager = AppWidgetManager.getInstance(context)
        // Throws NullPointerException if the broadcast arrives with a null context.
        val thisWidget = ComponentName(context!!, ListSimpleWidget::class.java)
        val appWidgetIds = manager.getAppWidgetIds(thisWidget)
        appWidgetIds.forEach { appWidgetId ->
            updateListViewAnim(appWidgetId, context, manager)
        }
    }

    /**
     * Shows the spinner at once, then rebuilds the widget after a delay and shows the refresh icon
     * again. The try only guards the scheduling; code inside the delayed block runs later, outside
     * it.
     */
    private fun updateListViewAnim(
        appWidgetId: Int,
        context: Context,
        appWidgetManager: AppWidgetManager,
    ) {
        try {
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_list_day)
            remoteViews.setViewVisibility(R.id.iv_refresh, View.INVISIBLE)
            remoteViews.setViewVisibility(R.id.pb_loading, View.VISIBLE)
            // A partial update merges only these two visibility changes into the current layout
            // instead of replacing it.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)

            // 等刷新动画后在真正刷新 ListView
            Handler().postDelayed(
                {
                    // Runs 300 + 400 = 700 ms later on the looper of the thread that created the
                    // Handler. The same remoteViews object is reused to flip the visibility back
                    // after the full update.
                    updateListView(appWidgetId, context, appWidgetManager)
                    remoteViews.setViewVisibility(R.id.iv_refresh, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.pb_loading, View.INVISIBLE)
                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                },
                300 + 400
            )

        } catch (e: Exception) {
            logd("updateListViewAnim fail $e", TAG)
        }
    }

    /**
     * Worked example with checkDay: if recordDateMap[5] already equals today's string, widget 5 is
     * skipped. On the next day the strings differ, so the image record is cleared, the cache is
     * turned off, the new date is stored and the widget is rebuilt. An empty record, as after a
     * process restart, always forces a rebuild.
     */
    private fun refreshListView(context: Context?, checkDay: Boolean = false) {
        val manager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context!!, ListSimpleWidget::class.java)
        val appWidgetIds = manager.getAppWidgetIds(thisWidget)
        appWidgetIds.forEach { appWidgetId ->
            logd("appWidgetId = $appWidgetId checkDay = $checkDay", TAG)
            if (checkDay) {
                // 今天刷新一次就行了。
                val lastDate = recordDateMap[appWidgetId] ?: ""
                // Only equality of the formatted strings matters, so the time part must be
                // stripped consistently before formatting.
                val current = Calendar.getInstance().withoutTime().time
                val currentDateStr = current.date2UtcString()

                // An empty lastDate never counts as a match, even if currentDateStr were empty.
                if (lastDate.isNotBlank() && currentDateStr == lastDate) {
                    // 日期没变化，则没必要重新而已刷新数据。
                    return@forEach
                }

                // 日期变化，那么重刷就是必要的。
                recordImgMap[appWidgetId] = ""
                ListSimpleRemoteViewsFactory.setUseCache(false)
                recordDateMap[appWidgetId] = currentDateStr
                updateListView(appWidgetId, context, manager)
                return@forEach
            }

            // Without checkDay, every installed widget id is rebuilt unconditionally.
            recordImgMap[appWidgetId] = ""
            ListSimpleRemoteViewsFactory.setUseCache(false)
            updateListView(appWidgetId, context, manager)
        }

        // Runs after the loop for all ids, including ones skipped by the day check, so every list
        // is told to reload its data.
        val appWidgetIds1 = manager.getAppWidgetIds(thisWidget)
        manager.notifyAppWidgetViewDataChanged(appWidgetIds1, R.id.listDay)
    }

    /**
     * Only the ids supplied by the framework are rebuilt. The companion maps and the factory cache
     * are not touched here.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            updateListView(appWidgetId, context, appWidgetManager)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * If anything in the main build throws, the catch block builds a bare layout. That layout has
     * no title styling, date text or background, but keeps the list adapter, the item template and
     * the refresh and add buttons.
     */
    private fun updateListView(
        appWidgetId: Int,
        context: Context,
        appWidgetManager: AppWidgetManager
    ) {
        try {
            logd("状态：开始刷新视图", TAG)
            val views = RemoteViews(context.packageName, R.layout.widget_list_day)
            // The config is read on every build; getDateStr reads it a second time.
            val appWidgetConfigDTO = localAppRepo.getListSimpleWidgetConfig()
            // A null hideTitle is treated as false, so the title is shown.
            when (appWidgetConfigDTO.hideTitle == true) {
                true -> {
                    // 隐藏标题栏
                    views.setViewVisibility(R.id.ll_title, View.GONE)
                }
                else -> {
                    // 重置字号
                    views.setViewVisibility(R.id.ll_title, View.VISIBLE)
                    views.setTextViewTextSize(
                        R.id.tv_date,
                        TypedValue.COMPLEX_UNIT_SP,
                        appWidgetConfigDTO.textSize
                    )
                    // 设置日期
                    views.setTextViewText(R.id.tv_date, getDateStr(Calendar.getInstance().withoutTime()))
                }
            }
            // 设置系统文本色值
            val surfaceColor = WidgetHelper.getSurfaceColor(
                context, appWidgetConfigDTO.haveImage(), appWidgetConfigDTO.widgetTransparency ?: 0, appWidgetConfigDTO.textColor
            )
            // 设置主文本色值
            views.setTextColor4RemoteView(
                intArrayOf(R.id.tv_date), surfaceColor
            )
            // The icons' opacity comes from the alpha channel of surfaceColor through
            // ImageView.setAlpha(int). For example, 0x80FFFFFF gives an alpha of 128.
            views.setImageColorFilter(intArrayOf(R.id.iv_refresh, R.id.iv_add), surfaceColor)
            views.setInt(R.id.iv_refresh, "setAlpha", Color.alpha(surfaceColor))
            views.setInt(R.id.iv_add, "setAlpha", Color.alpha(surfaceColor))

            // 设置界面透明度
            views.setInt(R.id.iv_bg, "setAlpha", appWidgetConfigDTO.bgImageAlpha)

            // Color.parseColor throws IllegalArgumentException for an unparseable backgroundColor.
            // That line is outside the inner try, so a bad value drops the whole build into the
            // fallback layout.
            if (!appWidgetConfigDTO.haveImage()) {
                // 展示纯背景
                val bgColor = if (appWidgetConfigDTO.backgroundColor.isBlank()) context.getColorPro(R.color.colorBg) else Color.parseColor(appWidgetConfigDTO.backgroundColor)
                // A failure from here on is only logged. The widget is still pushed, without a
                // background bitmap.
                try {
                    // 设置色值
                    val pair = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                    val w = pair.first
                    val h = pair.second

                    val density = context.resources.displayMetrics.density
                    // The bitmap is drawn at the widget's reported size, with a corner radius of
                    // 16 when none is configured.
                    views.setImageViewBitmap(
                        R.id.iv_bg,
                        WidgetHelper.createRoundedColorBitmap(
                            bgColor,
                            appWidgetConfigDTO.cornerRadius ?: 16f,
                            density,
                            w,
                            h
                        )
                    )
                    // Sets a fully transparent color filter, so the background bitmap shows
                    // untinted.
                    views.setInt(R.id.iv_bg, "setColorFilter", 0)
                } catch (e: Exception) {
                    views.loge("设置背景 Bitmap 失败 $e", TAG)
                }
            } else {
                // The image background gets the same transparent filter before the image is
                // loaded.
                views.setInt(R.id.iv_bg, "setColorFilter", 0)

                // 加载图片
                // 通过 appWidgetId 查询当前小部件大小
                val pair = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                val w = pair.first
                val h = pair.second

                views.logd("ListSimpleWidget: appWidgetId=$appWidgetId, size=${w}x$h", TAG)
                val url = appWidgetConfigDTO.imgLocal
                views.logd("ListSimpleWidget: url=$url", TAG)

                // A null imgLocal is stored as the text "null".
                recordImgMap[appWidgetId] = appWidgetConfigDTO.imgLocal.toString()

                // The reported widget size goes through WidgetHelper.getSafeRemoteBitmapSize
                // before it is used as the image load size.
                val safeSize = WidgetHelper.getSafeRemoteBitmapSize(
                    w,
                    h
                )

                views.loadWithSetting(
                    context,
                    appWidgetId,
                    appWidgetConfigDTO.imgLocal,
                    safeSize.first,
                    safeSize.second,
                    appWidgetConfigDTO.imageLocalSettingWithFix,
                    appWidgetConfigDTO.cornerRadius ?: 16f
                )
            }

            // Intent to launch the service to get the RemoteViewsFactory
            val remoteAdapterIntent = Intent(context, ListSimpleWidgetService::class.java)
            remoteAdapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // A fresh UUID string is attached under "uuid" on every build.
            val uuid = UUID.randomUUID()
            remoteAdapterIntent.putExtra("uuid", uuid.toStringV2())
            views.setRemoteAdapter(R.id.listDay, remoteAdapterIntent)
            // This sets the listener for the list items
            views.setPendingIntentTemplate(R.id.listDay, getStartDayPreviewActivityPendingIntent(context))
            views.setOnClickPendingIntent(R.id.tv_date, getStartMainActivityPendingIntent(context))
            views.setOnClickPendingIntent(R.id.iv_refresh, getRefreshServicePendingIntentV2(context))
            // 给 ImageView 设置点击监听
            views.setOnClickPendingIntent(R.id.iv_add, getAddPendingIntent(context))
            // A full update replaces every view previously set for this widget id.
            appWidgetManager.updateAppWidget(appWidgetId, views)

        } catch (e: Exception) {
            loge("updateListView fail $e", TAG)
            // This second try keeps a failure in the fallback from escaping onReceive; it is only
            // logged.
            try {
                val views1 = RemoteViews(context.packageName, R.layout.widget_list_day)
                // Intent to launch the service to get the RemoteViewsFactory
                val remoteAdapterIntent = Intent(context, ListSimpleWidgetService::class.java)
                remoteAdapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                val uuid = UUID.randomUUID()
                remoteAdapterIntent.putExtra("uuid", uuid.toStringV2())
                views1.setRemoteAdapter(R.id.listDay, remoteAdapterIntent)
                // This sets the listener for the list items
                views1.setPendingIntentTemplate(R.id.listDay, getStartDayPreviewActivityPendingIntent(context))
                views1.setOnClickPendingIntent(R.id.iv_refresh, getRefreshServicePendingIntentV2(context))
                // 给 ImageView 设置点击监听
                views1.setOnClickPendingIntent(R.id.iv_add, getAddPendingIntent(context))
                appWidgetManager.updateAppWidget(appWidgetId, views1)
            } catch (e1: Exception) {
                loge("updateListView fallback also fail $e1", TAG)
            }
        }
    }

    /**
     * 跳转到日详情的意图
     */
    private fun getStartDayPreviewActivityPendingIntent(context: Context): PendingIntent {
        // The request code comes from a random UUID's hashCode, so FLAG_UPDATE_CURRENT rarely
        // overwrites another caller's PendingIntent. FLAG_MUTABLE lets the list items' fill-in
        // intents add their extras.
        val intent = Intent(context, DayPreviewAy::class.java)
        intent.putExtra("isFromWidget", true)
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            FLAG_UPDATE_CURRENT or FLAG_MUTABLE
        )
    }

    /**
     * 跳转到列表
     */
    private fun getStartMainActivityPendingIntent(context: Context): PendingIntent {
        // Tapping the date text opens MainAy with isFromWidget set.
        val intent = Intent(context, MainAy::class.java)
        intent.putExtra("isFromWidget", true)
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            FLAG_UPDATE_CURRENT or FLAG_MUTABLE
        )
    }

    /**
     * 广播刷新数据
     */
    @Suppress("unused")
    private fun getRefreshServicePendingIntent(context: Context): PendingIntent {
        // Sends a bare ACTION_APPWIDGET_UPDATE with no widget id extras. onReceive routes it to
        // refreshListView for all ids.
        val intent = Intent()
        intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        intent.component = ComponentName(context, ListSimpleWidget::class.java)
        return PendingIntent.getBroadcast(context, UUID.randomUUID().hashCode(), intent, FLAG_UPDATE_CURRENT or FLAG_MUTABLE)
    }

    /**
     * 广播刷新数据 + loading 动画
     */
    private fun getRefreshServicePendingIntentV2(context: Context): PendingIntent {
        // The custom action routes to the animated refresh branch in onReceive.
        val intent = Intent()
        intent.action = "com.torvinor.widget.UPDATE_WIDGET_ANIMATION"
        intent.component = ComponentName(context, ListSimpleWidget::class.java)
        return PendingIntent.getBroadcast(context, UUID.randomUUID().hashCode(), intent, FLAG_UPDATE_CURRENT or FLAG_MUTABLE)
    }

    /**
     * 跳转到新增事件
     */
    private fun getAddPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, DayModifyAy::class.java)
        // With FLAG_ACTIVITY_MULTIPLE_TASK, each tap starts DayModifyAy in a new task instead of
        // reusing an existing one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            FLAG_UPDATE_CURRENT or FLAG_MUTABLE
        )
    }

    /**
     * A null showLunar counts as false, so the plain solar date string is used.
     */
    private fun getDateStr(targetCalendar: Calendar): String {
        return when (localAppRepo.getListSimpleWidgetConfig().showLunar == true) {
            true -> {
                targetCalendar.getSunWithLunarDateStr()
            }

            false -> {
                targetCalendar.getSunDateStr()
            }
        }
    }
}
