/*
 * Draws and refreshes the medium list widget on the home screen. Broadcasts arrive in onReceive: a
 * manual refresh with a short spinner animation, a day-change check, and the system update and
 * options-changed actions. Each path rebuilds a RemoteViews per widget id in updateListView, which
 * sets the title, colours, background and click targets and binds the list to
 * ListMediumWidgetService. Before a forced rebuild,
 * ListMediumRemoteViewsFactory.setUseCache(false) is called, and the refresh ends with
 * notifyAppWidgetViewDataChanged so the list reloads. The companion maps keep per-widget state
 * across the short-lived provider instances.
 */
package com.torvinor.remember.widgets.list_medium

import android.app.PendingIntent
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
import com.torvinor.center.UserCenter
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
import java.util.HashMap
import java.util.UUID

class ListMediumWidget : AppWidgetProvider() {
    companion object {
        private const val TAG = "ListMediumWidget"
        /**
         * Keyed by widget id, holds the date string of the last day-triggered refresh. It lives in
         * the companion because each broadcast gets a new provider instance, so it lasts only as
         * long as the process.
         */
        private val recordDateMap = HashMap<Int, String>()
        /**
         * Keyed by widget id. It is cleared to an empty string on forced refreshes and set to the
         * image path when a wallpaper background is drawn.
         */
        private val recordImgMap = HashMap<Int, String>()
    }

    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * 即使我们重写了onUpdate和onReceive方法，我们也必须调用super的方法，来实现某些逻辑
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // Unknown actions skip straight to super. For ACTION_APPWIDGET_UPDATE, super.onReceive
        // then calls onUpdate, so those ids are rebuilt a second time.
        when (intent?.action) {
            "com.torvinor.widget.UPDATE_WIDGET_ANIMATION" -> {
                // Turns off the factory cache first, so the list reloads fresh data after the
                // animated refresh.
                ListMediumRemoteViewsFactory.setUseCache(false)
                refreshListViewAnim(context)
            }

            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                refreshListView(context, true)
            }

            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                refreshListView(context)
            }
        }
        super.onReceive(context, intent)
    }

    /**
     * 点击刷新按钮时：播放刷新动画并更新所有组件
     */
    private fun refreshListViewAnim(context: Context?) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Ids are queried from the manager rather than read from the intent, so every placed
        // instance of this provider animates.
        val appWidgetIds = appWidgetManager.getAppWidgetIds(
            ComponentName(context!!, ListMediumWidget::class.java)
        )
        appWidgetIds.forEach { appWidgetId ->
            updateListViewAnim(appWidgetId, context, appWidgetManager)
        }
    }

    private fun updateListViewAnim(
        appWidgetId: Int,
        context: Context,
        appWidgetManager: AppWidgetManager
    ) {
        try {
            // This RemoteViews only changes visibility, and partiallyUpdateAppWidget merges it
            // into the views already shown instead of replacing them.
            val rv = RemoteViews(context.packageName, R.layout.widget_list_day_medium)
            rv.setViewVisibility(R.id.toRefreshList, View.INVISIBLE)
            rv.setViewVisibility(R.id.toRefreshAnim, View.VISIBLE)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)

            // Handler() binds to the calling thread's looper, which is the main thread in
            // onReceive. After 700 ms the full view is rebuilt, which replaces everything, and the
            // partial update then puts the refresh icon back and hides the spinner.
            Handler().postDelayed({
                updateListView(appWidgetId, context, appWidgetManager)
                rv.setViewVisibility(R.id.toRefreshList, View.VISIBLE)
                rv.setViewVisibility(R.id.toRefreshAnim, View.INVISIBLE)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
            }, 700)

            // Runs right away, not after the delay, so the list starts reloading while the spinner
            // shows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.listDay)
        } catch (e: Exception) {
            logd("updateListViewAnim fail $e", TAG)
        }
    }

    /**
     * 刷新所有组件；checkDay 为 true 时仅在日期变化后刷新
     */
    private fun refreshListView(context: Context?, checkDay: Boolean = false) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val cn = ComponentName(context!!, ListMediumWidget::class.java)
        val mAllWidgetId = widgetManager.getAppWidgetIds(cn)
        mAllWidgetId.forEach {
            logd("appWidgetId = $it checkDay = $checkDay", TAG)
            // The day check rebuilds a widget only if no date is recorded or the recorded date
            // differs from today. For example, the first broadcast after the process starts finds
            // an empty entry, so it rebuilds and records today; a second broadcast on the same day
            // finds equal strings and does nothing.
            if (checkDay) {
                // 切换日期时，刷新
                val lastDay = recordDateMap[it] ?: ""
                val today = Calendar.getInstance().withoutTime().time.date2UtcString()
                val tooggle = lastDay.isBlank() || today != lastDay
                if (tooggle) {
                    recordImgMap[it] = ""
                    ListMediumRemoteViewsFactory.setUseCache(false)
                    recordDateMap[it] = today
                    updateListView(it, context, widgetManager)
                }
            } else {
                recordImgMap[it] = ""
                ListMediumRemoteViewsFactory.setUseCache(false)
                updateListView(it, context, widgetManager)
            }
        }
        // Ids are fetched again, and the notify covers all of them, including widgets the day
        // check skipped, so every list still reloads its data.
        val mAllWidgetId2 = widgetManager.getAppWidgetIds(cn)
        widgetManager.notifyAppWidgetViewDataChanged(mAllWidgetId2, R.id.listDay)
    }

    /**
     * 初始化时：1.widget第一次被添加时； 2.过段时间widget系统调用时
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Uses the ids the system passed in, which may be fewer than all placed widgets.
        appWidgetIds.forEach { updateListView(it, context, appWidgetManager) }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * 更新组件视图
     */
    private fun updateListView(
        appWidgetId: Int,
        context: Context,
        appWidgetManager: AppWidgetManager
    ) {
        try {
            logd("状态：开始刷新视图", TAG)
            val rv = RemoteViews(context.packageName, R.layout.widget_list_day_medium)
            // The config is read once per rebuild; every style choice below comes from it.
            val config = localAppRepo.listMediumWidgetConfig

            // 新用户、老用户的切换展示
            if (UserCenter.isVV()) rv.setViewVisibility(R.id.tvVip, View.GONE)
            else rv.setViewVisibility(R.id.tvVip, View.VISIBLE)
            // 隐藏标题
            if (config.hideTitle == true) rv.setViewVisibility(R.id.clTitle, View.GONE)
            else {
                rv.setViewVisibility(R.id.clTitle, View.VISIBLE)
                // 设置小标题的文字大小
                rv.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, config.textSize)
                val titleStr = getDateStr(Calendar.getInstance().withoutTime())
                rv.setTextViewText(R.id.tvTitle, titleStr)
            }

            // !!!!: 设置widget颜色
            val isWallpaperMode = config.haveImage()
            // A missing transparency falls back to 0.
            val mFinalTransparency = config.widgetTransparency ?: 0
            val themeColor = WidgetHelper.getSurfaceColor(
                context,
                isWallpaperMode,
                mFinalTransparency,
                config.textColor
            )

            rv.setTextColor4RemoteView(
                intArrayOf(R.id.tvTitle),
                themeColor
            )
            rv.setImageColorFilter(
                intArrayOf(
                    R.id.toRefreshList,
                    R.id.toAdd
                ),
                themeColor
            )
            // The theme colour's alpha is also set as view alpha on both icons, so a translucent
            // theme fades them too. For example, 0x80FFFFFF gives alpha 128.
            rv.setInt(R.id.toRefreshList, "setAlpha", Color.alpha(themeColor))
            rv.setInt(R.id.toAdd, "setAlpha", Color.alpha(themeColor))
            // 背景预览
            rv.setInt(R.id.backGroundImg, "setAlpha", config.bgImageAlpha)
            if (!config.haveImage()) {
                // 纯色背景
                val bgColor = if (config.backgroundColor.isBlank()) {
                    context.getColorPro(R.color.colorBg)
                } else {
                    Color.parseColor(config.backgroundColor)
                }
                try {
                    // Paints a rounded bitmap of the widget's measured size, with a 16 corner
                    // radius when none is configured.
                    val (width, height) = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                    val density = context.resources.displayMetrics.density
                    val cornerRadius = config.cornerRadius?.toFloat() ?: 16f
                    rv.setImageViewBitmap(
                        R.id.backGroundImg,
                        WidgetHelper.createRoundedColorBitmap(bgColor, cornerRadius, density, width, height),
                    )
                    // ImageView.setColorFilter(int) tints with SRC_ATOP; colour 0 is fully
                    // transparent, so the bitmap shows untinted.
                    rv.setInt(R.id.backGroundImg, "setColorFilter", 0)
                } catch (throwable: Exception) {
                    // Only the bitmap is lost here; the rest of the views are still sent.
                    rv.loge("设置背景 Bitmap 失败 $throwable", TAG)
                }
            } else {
                // 设置背景图
                rv.setInt(R.id.backGroundImg, "setColorFilter", 0)
                val (originWidth, originHeight) = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                rv.logd("ListMediumWidget: appWidgetId=$appWidgetId, size=${originWidth}x${originHeight}", TAG)
                rv.logd("ListMediumWidget: url=${config.imgLocal}", TAG)
                // 记录下每次更新视图时图片路径是多少
                recordImgMap[appWidgetId] = config.imgLocal.toString()
                // The measured size is passed through getSafeRemoteBitmapSize before loading, so
                // the image bitmap is not sized straight from the raw widget dimensions.
                val (width, height) = WidgetHelper.getSafeRemoteBitmapSize(originWidth, originHeight)
                rv.loadWithSetting(
                    context = context,
                    height = height,
                    width = width,
                    appWidgetId = appWidgetId,
                    imageLocalUrl = config.imgLocal,
                    imageSetting = config.imageLocalSettingWithFix,
                    cornerRadius = config.cornerRadius?.toFloat() ?: 16f
                )
            }

            // 加载 ListView
            val listIntent = Intent(context, ListMediumWidgetService::class.java).apply {
                // The widget id tells the service's factory which widget it is filling.
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                putExtra("uuid", UUID.randomUUID().toStringV2())
            }
            rv.setRemoteAdapter(R.id.listDay, listIntent)
            // List items supply fill-in intents that merge into this template. FLAG_MUTABLE on the
            // template lets their extras be added.
            rv.setPendingIntentTemplate(R.id.listDay, getStartDayPreviewActivityPendingIntent(context))

            // 处理点击事件
            rv.setOnClickPendingIntent(R.id.tvTitle, getStartMainActivityPendingIntent(context))
            rv.setOnClickPendingIntent(R.id.toRefreshList, getRefreshServicePendingIntentV2(context))
            rv.setOnClickPendingIntent(R.id.toAdd, getAddPendingIntent(context))

            // A full update, so it replaces whatever views the widget showed before.
            appWidgetManager.updateAppWidget(appWidgetId, rv)
        } catch (e: Exception) {
            // !!!: 只粗暴的替换 widget，把 setTextColor 和 setImageColorFilter 都删了保证 updateAppWidget 不崩溃
            loge("updateListView fail $e", TAG)
            // The fallback rebuilds only the VIP badge, the list binding and the click targets,
            // with no colours or background, so the widget stays usable. A second failure is only
            // logged.
            try {
                val rv = RemoteViews(context.packageName, R.layout.widget_list_day_medium)
                // 新用户、老用户的切换展示
                if (UserCenter.isVV()) rv.setViewVisibility(R.id.tvVip, View.GONE)
                else rv.setViewVisibility(R.id.tvVip, View.VISIBLE)

                // 系统级设置
                val listIntent = Intent(context, ListMediumWidgetService::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    putExtra("uuid", UUID.randomUUID().toStringV2())
                }
                rv.setRemoteAdapter(R.id.listDay, listIntent)
                rv.setPendingIntentTemplate(R.id.listDay, getStartDayPreviewActivityPendingIntent(context))

                // 处理点击事件
                rv.setOnClickPendingIntent(R.id.tvTitle, getStartMainActivityPendingIntent(context))
                rv.setOnClickPendingIntent(R.id.toRefreshList, getRefreshServicePendingIntentV2(context))
                rv.setOnClickPendingIntent(R.id.toAdd, getAddPendingIntent(context))

                appWidgetManager.updateAppWidget(appWidgetId, rv)
            } catch (e: Exception) {
                loge("updateListView fallback also fail $e", TAG)
            }
        }
    }

    private fun getStartDayPreviewActivityPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, DayPreviewAy::class.java).apply {
            putExtra("isFromWidget", true)
        }
        // A random request code from the UUID hash makes each call create its own PendingIntent
        // instead of matching an existing one. FLAG_UPDATE_CURRENT then matters only if two codes
        // collide.
        val pendingIntent = PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        return pendingIntent
    }

    private fun getStartMainActivityPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainAy::class.java).apply {
            putExtra("isFromWidget", true)
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        return pendingIntent
    }

    private fun getRefreshServicePendingIntentV2(context: Context): PendingIntent {
        // Targets this provider with the animation action, so a tap loops back into onReceive and
        // refreshListViewAnim.
        val manualRefreshIntent = Intent().apply {
            action = "com.torvinor.widget.UPDATE_WIDGET_ANIMATION"
            component = ComponentName(context, ListMediumWidget::class.java)
        }
        val refreshPendingFlag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            manualRefreshIntent,
            refreshPendingFlag
        )
        return pendingIntent
    }

    private fun getAddPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, DayModifyAy::class.java).apply {
            // NEW_TASK lets the activity start from outside an activity context. Together with
            // MULTIPLE_TASK, each tap may open a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        return pendingIntent
    }

    private fun getDateStr(targetCalendar: Calendar): String {
        // Reads the config again on each call. Only an explicit true picks the solar-with-lunar
        // string; false or null gives the plain date.
        return if (localAppRepo.listMediumWidgetConfig.showLunar == true) {
            targetCalendar.getSunWithLunarDateStr()
        } else {
            targetCalendar.getSunDateStr()
        }
    }
}
