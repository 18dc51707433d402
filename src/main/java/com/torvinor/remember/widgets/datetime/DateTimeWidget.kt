/*
 * Draws a home-screen clock widget. Each update reads the one stored date-time config and fills a
 * RemoteViews with the hour, minute, weekday and month-day, plus the lunar date under Chinese. It
 * then wires the taps, paints the background and pushes the result to the launcher. Three entry
 * points reach updateAppWidget: system update broadcasts, option or size changes, and the custom
 * count-down broadcast. The config takes no widget id, so all instances share one style and differ
 * only in their background size. Text sizes scale linearly from one ratio.
 */
package com.torvinor.remember.widgets.datetime

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.torvinor.center.UserCenter
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getLunarDateStrV3
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.po.DateTimeConfigDTO
import com.torvinor.repository.repository.RepositoryFactory
import java.util.Calendar
import java.util.Locale

/**
 * 小组件：日期时间（时钟）。样式来自 [DateTimeConfigDTO]（与 DateTimeConfigAy 的预览一致），
 * 每次倒计时广播（refreshAllWidgets）都会重绘时间。
 */
class DateTimeWidget : AppWidgetProvider() {

    /**
     * Created lazily on first use, so constructing the provider does not touch the repository.
     */
    private val appRepo by lazy { RepositoryFactory.local().appRepository() }

    override fun onReceive(context: Context, intent: Intent) {
        // Called first so the standard update and option broadcasts are dispatched before the
        // custom action is checked.
        super.onReceive(context, intent)
        // Update/option broadcasts already reach onUpdate/onAppWidgetOptionsChanged through super.
        if (intent.action == "com.torvinor.widget.UPDATE_BY_COUNT_DOWN") {
            // Asking for every id of this provider means one count-down broadcast redraws all
            // placed instances. An empty array does nothing.
            val manager = AppWidgetManager.getInstance(context)
            onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, DateTimeWidget::class.java)))
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each instance is rebuilt and pushed on its own, with its own background size.
        appWidgetIds.forEach { updateAppWidget(context, appWidgetManager, it) }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        // newOptions is not read. renderBg asks WidgetSizeProvider for the current size again, so
        // a resize redraws at the new bounds.
        updateAppWidget(context, appWidgetManager, appWidgetId)
    }

    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // The config is read fresh on every update, so edits made in the config screen show on the
        // next refresh.
        val config = appRepo.getDateTimeConfig()
        val views = RemoteViews(context.packageName, R.layout.date_time_widget)
        renderDateTime(context, views, config.textSizeRatio)
        // VIP 标识：非会员时覆盖在内容上，点击去会员页（未登录去登录页）
        views.setViewVisibility(R.id.tvVip, if (UserCenter.isVV()) View.GONE else View.VISIBLE)
        // The tap target follows the same member check as the badge's visibility. A member, whose
        // badge is hidden, still gets the main-screen intent.
        views.setOnClickPendingIntent(
            R.id.tvVip, when {
                UserCenter.isVV() -> WidgetHelper.getStartMainAyPendingIntent(context)
                UserCenter.isLogin() -> WidgetHelper.getStartUserVipAyPendingIntent(context)
                else -> WidgetHelper.getStartLoginAyPendingIntent(context)
            }
        )
        // Tapping anywhere else on the widget opens the main screen.
        views.setOnClickPendingIntent(R.id.flContainer, WidgetHelper.getStartMainAyPendingIntent(context))
        renderBg(context, views, config, appWidgetId)
        // This push carries the text, the taps and the drawn bitmap for the colour types. For type
        // 2 the image arrives in a later, separate push.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * 时间、星期、日期、农历（仅中文）；字号按 textSizeRatio 等比例：日期×3，星期×5，农历×1.6，冒号×10，时分×18（sp）
     */
    private fun renderDateTime(context: Context, views: RemoteViews, ratio: Int) {
        // One Calendar snapshot, so the hour, minute and date all come from the same instant in
        // the default time zone.
        val calendar = Calendar.getInstance()
        val sp = TypedValue.COMPLEX_UNIT_SP
        // Example: ratio 2 gives 6sp for the date, 10sp for the weekday, 3.2sp for the lunar date,
        // 20sp for the colon and 36sp for the hour and minute.
        views.setTextViewTextSize(R.id.tvDateDay, sp, ratio * 3f)
        views.setTextViewTextSize(R.id.tvDayOfWeek, sp, ratio * 5f)
        views.setTextViewTextSize(R.id.tvLunarDay, sp, ratio * 1.6f)
        views.setTextViewTextSize(R.id.tvDot, sp, ratio * 10f)
        views.setTextViewTextSize(R.id.tvHor, sp, ratio * 18f)
        views.setTextViewTextSize(R.id.tvMin, sp, ratio * 18f)
        // HOUR_OF_DAY runs 0 to 23 and %02d pads it, so 9:05 shows as "09" and "05".
        views.setTextViewText(R.id.tvHor, "%02d".format(calendar.get(Calendar.HOUR_OF_DAY)))
        views.setTextViewText(R.id.tvMin, "%02d".format(calendar.get(Calendar.MINUTE)))
        // week_1..week_7 are Monday..Sunday; DAY_OF_WEEK is Sunday = 1 .. Saturday = 7.
        val week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // Example: Sunday is 1, and (1+5)%7 = 6 picks week_7. Monday is 2, and (2+5)%7 = 0 picks
        // week_1. Locale.ROOT keeps uppercasing free of locale-specific rules.
        views.setTextViewText(R.id.tvDayOfWeek, context.getString(WEEKS[week]).uppercase(Locale.ROOT))
        // Calendar.MONTH is zero-based (January = 0), so it indexes MONTHS directly.
        val month = context.getString(MONTHS[calendar.get(Calendar.MONTH)]).uppercase(Locale.ROOT)
        views.setTextViewText(
            R.id.tvDateDay,
            "$month ${calendar.get(Calendar.DAY_OF_MONTH)}${context.getString(R.string.format_day_date)}"
        )
        if (LanguageHelper.isCn()) {
            views.setViewVisibility(R.id.tvLunarDay, View.VISIBLE)
            views.setTextViewText(R.id.tvLunarDay, calendar.getLunarDateStrV3())
        } else {
            // GONE rather than INVISIBLE, so the lunar row takes no space outside Chinese.
            views.setViewVisibility(R.id.tvLunarDay, View.GONE)
        }
    }

    /**
     * 背景（图片由 loadWithSetting 异步加载后再单独推送）：0 渐变色（起/中/止色，角度 bgAngle），1 纯色 bgColor，2 本地图片；圆角 cornerRadius（dp），透明度 bgImageAlpha
     */
    private fun renderBg(context: Context, views: RemoteViews, config: DateTimeConfigDTO, appWidgetId: Int) {
        // The size is adjusted by getSafeRemoteBitmapSize. Both the drawn bitmap and the loaded
        // image use the adjusted width and height.
        val (width, height) = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
        val (safeWidth, safeHeight) = WidgetHelper.getSafeRemoteBitmapSize(width, height)
        // An unset radius falls back to 16dp.
        val cornerRadius = config.cornerRadius ?: 16f
        // The alpha is set on ivBg for every background type, not only images.
        views.setInt(R.id.ivBg, "setAlpha", config.bgImageAlpha)
        // A null bgType counts as 0. Any value other than 2 takes the colour branch. Type 2
        // without an image leaves ivBg as the layout or an earlier push set it.
        when (config.bgType ?: 0) {
            2 -> if (config.haveImage()) views.loadWithSetting(
                context, appWidgetId, config.imgLocal, safeWidth, safeHeight,
                config.imageLocalSettingWithFix, cornerRadius
            )
            else -> {
                // A solid colour is three copies of bgColor, so the same gradient path paints a
                // flat fill.
                val colors = if (config.bgType == 1) IntArray(3) { Color.parseColor(config.bgColor) }
                else intArrayOf(Color.parseColor(config.bgStartColor), Color.parseColor(config.bgCenterColor), Color.parseColor(config.bgEndColor))
                val drawable = GradientDrawable(config.getBgAngleValue(), colors).apply {
                    // The radius is stored in dp and converted to px here. For example, 16dp at
                    // density 3 gives 48px.
                    this.cornerRadius = cornerRadius * context.resources.displayMetrics.density
                    // Without bounds the drawable would paint nothing into the bitmap.
                    setBounds(0, 0, safeWidth, safeHeight)
                }
                val bitmap = Bitmap.createBitmap(safeWidth, safeHeight, Bitmap.Config.ARGB_8888)
                drawable.draw(Canvas(bitmap))
                views.setImageViewBitmap(R.id.ivBg, bitmap)
            }
        }
    }

    companion object {
        /**
         * Ordered Monday to Sunday, matching the index formula in renderDateTime.
         */
        private val WEEKS = intArrayOf(
            R.string.module_setting_widget_datetime_week_1, R.string.module_setting_widget_datetime_week_2,
            R.string.module_setting_widget_datetime_week_3, R.string.module_setting_widget_datetime_week_4,
            R.string.module_setting_widget_datetime_week_5, R.string.module_setting_widget_datetime_week_6,
            R.string.module_setting_widget_datetime_week_7
        )
        /**
         * Ordered January to December, so Calendar.MONTH is the index.
         */
        private val MONTHS = intArrayOf(
            R.string.module_setting_widget_datetime_month_1, R.string.module_setting_widget_datetime_month_2,
            R.string.module_setting_widget_datetime_month_3, R.string.module_setting_widget_datetime_month_4,
            R.string.module_setting_widget_datetime_month_5, R.string.module_setting_widget_datetime_month_6,
            R.string.module_setting_widget_datetime_month_7, R.string.module_setting_widget_datetime_month_8,
            R.string.module_setting_widget_datetime_month_9, R.string.module_setting_widget_datetime_month_10,
            R.string.module_setting_widget_datetime_month_11, R.string.module_setting_widget_datetime_month_12
        )
    }
}
