/*
 * Drives a home-screen list widget. The title shows today's date, in lunar or solar form, and the
 * background's corner radius, colour and transparency come from the stored config. The list rows
 * come from ListWidgetService. updateWidget builds one RemoteViews and merges it in with
 * partiallyUpdateAppWidget, and refreshAll runs it for every instance before telling the list
 * adapters their data changed. onReceive dispatches on action strings and clears
 * ListRemoteFactory.needUpdate before refreshing; the countdown action clears it only when the
 * date has changed. The animated refresh shows a progress bar and passes the rest of the work to
 * WidgetAnimationRunnable after 700 ms.
 */
package com.torvinor.remember.widgets.list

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
import c5.AppModule
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.main.MainAy
import i8.TextUtils
import k2.Kotlin
import n5.ThemeUtil
import n5.ViewUtil
import u4.ListRemoteFactory
import u4.WidgetAnimationRunnable
import x2.CalendarUtil
import java.util.Calendar
import java.util.UUID

class ListDayWidget : AppWidgetProvider() {
    val tag = "ListWidget"
    /**
     * Resolved once per provider instance, but load() is called on every update, so each refresh
     * reads the config as it is stored at that moment.
     */
    val configLazy = lazy {
        AppModule.configStore.value.store()
    }

    companion object {
        /**
         * Holds the formatted date of the last countdown broadcast that cleared the flag, and is
         * shared by every instance. It starts empty, so the first countdown broadcast always takes
         * the reset branch.
         */
        var lastDate: String = ""
    }

    /**
     * 刷新所有小部件
     * @param context app上下文
     */
    fun refreshAll(context: Context?) {
        // getInstance runs before the null check, and a null context then fails at context!! on
        // the next line.
        val widgetManager = AppWidgetManager.getInstance(context)
        val ids = widgetManager.getAppWidgetIds(ComponentName(context!!, ListDayWidget::class.java))
        // Every instance is rebuilt first; the notify call after the loop then makes each list
        // adapter reload its rows against the new views.
        for (id in ids) {
            updateWidget(id, context, widgetManager)
        }
        // 通知列表数据变化
        widgetManager.notifyAppWidgetViewDataChanged(
            widgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    ListDayWidget::class.java
                )
            ), R.id.widget_day365_lv
        )
    }

    /**
     * 更新小部件
     * @param appWidgetId 小部件id
     * @param context 小部件上下文
     * @param appWidgetManager 小部件manager
     */
    fun updateWidget(appWidgetId: Int, context: Context, appWidgetManager: AppWidgetManager) {
        // Any exception in building or applying the views is logged below. That instance then
        // keeps its previous views for this round, and the other ids in refreshAll continue.
        try {
            val rv = RemoteViews(context.packageName, R.layout.widget_list_main)
            // One config snapshot drives all the styling below; only the title's showLunar check
            // reads the config again.
            val config = configLazy.value.load()

            // hideTitle is nullable, and both false and null leave the title visible.
            if (config.hideTitle == true) {
                // 标题直接隐藏
                rv.setViewVisibility(R.id.widget_day365_iv_top_title, View.GONE)
            } else {
                rv.setViewVisibility(R.id.widget_day365_iv_top_title, View.VISIBLE)
            }

            // 为 RemoteViews 设置 ImageView 背景 drawable
            try {
                // 是否圆角
                if (config.isCornerRound) {
                    // The radius is matched exactly as a float, so only the listed steps get their
                    // own drawable. 10f shares shape_day365_widget_bg with the else branch, so a
                    // radius of 11f or 13f falls back to that same default shape.
                    when (config.cornerRadius) {
                        8f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_8
                            )
                        }

                        10f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_bg
                            )
                        }

                        12f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_12
                            )
                        }

                        14f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_14
                            )
                        }

                        16f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_16
                            )
                        }

                        18f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_18
                            )
                        }

                        20f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_20
                            )
                        }

                        22f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_22
                            )
                        }

                        24f -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_corner_24
                            )
                        }

                        else -> {
                            rv.setImageViewResource(
                                R.id.widget_day365_iv_bg,
                                R.drawable.shape_day365_widget_bg
                            )
                        }
                    }
                } else {
                    // Square corners are used whenever rounding is off, whatever cornerRadius
                    // holds.
                    rv.setImageViewResource(R.id.widget_day365_iv_bg, R.drawable.shape_day365_widget_corner_00)
                }
            } catch (e: Exception) {

            }

            // An empty colour string takes the app_background theme attribute. Otherwise
            // Color.parseColor reads the string, and a value it cannot parse throws and ends the
            // whole update through the outer catch.
            if (TextUtils.isEmpty(config.backgroundColor)) {
                // 不存在 使用默认的彩色背景
                val colorResult =
                    ThemeUtil.getColor(context, R.attr.app_background, null, 2)
                rv.setInt(R.id.widget_day365_iv_bg, "setColorFilter", colorResult)
            } else {
                // 自定义背景色
                val colorResult = Color.parseColor(config.backgroundColor)
                // The alpha set just after this applies to both branches. widgetTransparency 40
                // gives (1 - 0.4) * 255 = 153, and a null value counts as 0, giving 255, which is
                // fully opaque.
                rv.setInt(R.id.widget_day365_iv_bg, "setColorFilter", colorResult)
            }
            // 背景透明度 0为不透明 数值越大越透明
            rv.setInt(R.id.widget_day365_iv_bg, "setAlpha", ((1 - (config.widgetTransparency ?: 0) / 100f) * 255).toInt())

            // A custom text colour tints both icons and carries its own alpha onto them. For
            // example, "#80FFFFFF" gives the icons alpha 128, while "#RRGGBB" gives 255. The title
            // gets the same colour.
            if (!TextUtils.isEmpty(config.textColor)) {
                val colorResult = Color.parseColor(config.textColor)
                rv.setInt(R.id.widget_day365_iv_refresh, "setColorFilter", colorResult)
                rv.setInt(R.id.widget_day365_iv_refresh, "setAlpha", Color.alpha(colorResult))
                rv.setInt(R.id.widget_day365_iv_add, "setColorFilter", colorResult)
                rv.setInt(R.id.widget_day365_iv_add, "setAlpha", Color.alpha(colorResult))
                rv.setTextColor(R.id.widget_day365_tv_title_day365, colorResult)
            } else {
                // 非黑夜模式且透明度不低于60的时候 将字体设置为白色
                if (!ThemeUtil.isDarkMode(context) && (ThemeUtil.isDarkMode(context) || (config.widgetTransparency
                        ?: 0) >= 60)
                ) {
                    // Inside the negated check the inner isDarkMode term is always false, so the
                    // branch needs light mode with transparency 60 or more. Light mode at 70 takes
                    // white, while light mode at 50, a null transparency or dark mode goes to the
                    // calendar colour.
                    val whiteColor = Color.WHITE
                    for (id in arrayOf(
                        R.id.widget_day365_tv_title_day365
                    )) {
                        rv.setTextColor(id, whiteColor)
                    }

                    rv.setInt(R.id.widget_day365_iv_refresh, "setColorFilter", whiteColor)
                    rv.setInt(R.id.widget_day365_iv_add, "setColorFilter", whiteColor)
                } else {
                    // 设置字体使用日历颜色
                    val blackColor =
                        ThemeUtil.getColor(context, R.attr.app_color_calendar, null, 2)
                    // This path sets only the colour filter on the icons, so they keep whatever
                    // alpha they already had.
                    for (id in arrayOf(
                        R.id.widget_day365_tv_title_day365
                    )) {
                        rv.setTextColor(id, blackColor)
                    }

                    rv.setInt(R.id.widget_day365_iv_refresh, "setColorFilter", blackColor)
                    rv.setInt(R.id.widget_day365_iv_add, "setColorFilter", blackColor)
                }
            }
            // 标题字体大小
            rv.setTextViewTextSize(R.id.widget_day365_tv_title_day365, TypedValue.COMPLEX_UNIT_SP, config.textSize)

            // 今天的日期
            val calendar = Calendar.getInstance().apply {
                CalendarUtil.withoutTime(this)
            }
            // This reads the config a second time; a null showLunar falls through to the solar
            // text.
            rv.setTextViewText(
                R.id.widget_day365_tv_title_day365,
                if (configLazy.value.load().showLunar == true) Kotlin.lunarText(calendar) else Kotlin.solarText(calendar)
            )

            // 列表服务数据
            val intent = Intent(context, ListWidgetService::class.java)
            // 在intent中添加AppWidgetId 便于区分每个widget的app !!!
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // 给intent添加uuid 每次生成的都是一个新的
            val uuid = UUID.randomUUID()
            // The widget id and this fresh uuid string travel as extras to ListWidgetService,
            // whose factory is built from this intent.
            intent.putExtra("uuid", ViewUtil.uuidToString(uuid))
            // 给listView设置内容
            rv.setRemoteAdapter(R.id.widget_day365_lv, intent)

            // Row clicks go through this template, and the platform merges it with whatever
            // fill-in intent a row sets.
            val ceIntent = Intent(context, DayPreviewAy::class.java)
            ceIntent.putExtra("isFromWidget", true)
            // A random request code on every update gives each PendingIntent its own identity
            // instead of reusing one from an earlier update.
            val pendingEditIntent = PendingIntent.getActivity(
                context,
                UUID.randomUUID().hashCode(),
                ceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // 点击列表默认打开预览页面
            rv.setPendingIntentTemplate(R.id.widget_day365_lv, pendingEditIntent)

            // 添加跳转事件
            // 打开app跳转
            val mainIntent = Intent(context, MainAy::class.java)
            // isFromWidget is set on both the preview and main launches, so the opened screens can
            // tell the launch came from the widget.
            mainIntent.putExtra("isFromWidget", true)
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    UUID.randomUUID().hashCode(),
                    mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            // 打开app事件
            rv.setOnClickPendingIntent(R.id.widget_day365_tv_title_day365, pendingIntent)

            // The explicit component sends the tap straight back to this provider, where onReceive
            // takes the animated branch.
            val id = UUID.randomUUID()
            val refreshIntent = Intent("com.torvinor.widget.UPDATE_WIDGET_ANIMATION").apply {
                component = ComponentName(context, ListDayWidget::class.java)
            }
            // 刷新事件
            rv.setOnClickPendingIntent(
                R.id.widget_day365_iv_refresh,
                PendingIntent.getBroadcast(
                    context,
                    id.hashCode(),
                    refreshIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // 新增
            val modifyIntent = Intent(context, DayModifyAy::class.java)
            // 新增事件
            rv.setOnClickPendingIntent(
                R.id.widget_day365_iv_add,
                PendingIntent.getActivity(
                    context,
                    UUID.randomUUID().hashCode(),
                    modifyIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // 局部更新ui
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
        } catch (e: Exception) {
            // The failure message includes the exception's text and uses the same tag as
            // ListWidgetService.
            Kotlin.logError(this, "updateListView fail $e", tag)
        }
    }

    /**
     * 监听小部件传递的事件
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent matches no branch, but super.onReceive is still called.
        when (intent?.action) {
            // 收到刷新广播直接刷新
            "com.torvinor.widget.UPDATE_ALL" -> {
                // The flag is cleared before every refresh path here; only the countdown action
                // clears it conditionally.
                ListRemoteFactory.needUpdate = false
                refreshAll(context)
            }
            // 收到刷新广播直接刷新(带动画)
            "com.torvinor.widget.UPDATE_WIDGET_ANIMATION" -> {
                ListRemoteFactory.needUpdate = false
                // Each instance is handled on its own, so a failure on one id is logged and the
                // loop moves on to the next.
                val widgetManager = AppWidgetManager.getInstance(context)
                val ids =
                    widgetManager.getAppWidgetIds(ComponentName(context!!, ListDayWidget::class.java))
                for (id in ids) {
                    try {
                        val rv = RemoteViews(
                            context.packageName, R.layout.widget_list_main
                        )
                        // This partial update changes only the two visibilities and leaves the
                        // rest of the widget as last drawn.
                        rv.setViewVisibility(R.id.widget_day365_iv_refresh, View.INVISIBLE)
                        rv.setViewVisibility(R.id.widget_day365_pb, View.VISIBLE)
                        widgetManager.partiallyUpdateAppWidget(id, rv)
                        // The Handler binds to the current thread's looper, and
                        // WidgetAnimationRunnable receives the same rv object to finish the work
                        // 700 ms later.
                        val handler = android.os.Handler()
                        handler.postDelayed(WidgetAnimationRunnable(this, id, context, widgetManager, rv), 700)

                        // 修改数据源列表刷新
                        widgetManager.notifyAppWidgetViewDataChanged(id, R.id.widget_day365_lv)
                    } catch (e: Exception) {
                        Kotlin.logError(this, "updateListViewAnim fail $e", tag)
                    }
                }
            }

            "android.appwidget.action.APPWIDGET_UPDATE" -> {
                // A system update or a size and options change gets the same full refresh as
                // UPDATE_ALL.
                ListRemoteFactory.needUpdate = false
                refreshAll(context)
            }

            "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS" -> {
                ListRemoteFactory.needUpdate = false
                refreshAll(context)
            }

            // 倒计时更新
            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                // Only the date matters: the time is cleared before formatting, so every broadcast
                // on the same day yields the same string.
                val todayDate = Calendar.getInstance().apply {
                    CalendarUtil.withoutTime(this)
                }.time
                val todayDateStr =
                    ViewUtil.formatDate(todayDate)

                // 当记录今日日期为空或日期不同更新倒计时
                if (TextUtils.isEmpty(lastDate) || lastDate != todayDateStr) {
                    // For example, the first broadcast of a day stores that day's string and
                    // clears the flag, while later broadcasts that day leave the flag alone and
                    // only refresh.
                    lastDate = todayDateStr
                    // 重置刷新标识
                    ListRemoteFactory.needUpdate = false
                }

                // The refresh runs on every countdown broadcast, whether or not the date changed.
                refreshAll(context)
            }

        }
        // AppWidgetProvider's own dispatch still runs, so APPWIDGET_UPDATE also reaches onUpdate
        // and rebuilds those ids a second time after refreshAll.
        super.onReceive(context, intent)
    }

    /**
     * Unlike refreshAll, this rebuilds only the given ids; it neither notifies the list data nor
     * touches needUpdate.
     */
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // 更新所有
        for (id in appWidgetIds) {
            updateWidget(id, context, appWidgetManager)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

}
