/*
 * Renders a home-screen month calendar as an app widget and steps between months in response to
 * its own button broadcasts. The displayed month and year are kept in the "calendar"
 * SharedPreferences. Every widget instance reads the same values, so each navigation action
 * redraws all instances. Reset actions, the daily countdown broadcast and widget update or resize
 * broadcasts clear those keys, which sends the widget back to the current month. drawWidget
 * rebuilds the whole RemoteViews tree on each call in a fixed order: background, month label, a
 * day cursor moved back to the first grid cell, the weekday header, the day rows, then the click
 * intents.
 */
package com.torvinor.remember.widgets.calendar

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import com.torvinor.center.UserCenter
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.lib_core.logd
import com.torvinor.lib_core.requiredContext
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ui.calendar.CalendarHoliday
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.setImageColorFilter
import com.torvinor.remember.widgets.setTextColor4RemoteView
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.po.MonthCalendarConfigPO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getColorPro
import java.text.DateFormatSymbols
import java.util.Calendar

class MonthCalendarWidget : AppWidgetProvider() {

    /**
     * Supplies both the app config, whose weekBeginningDay orders the grid, and the month calendar
     * appearance config read on each draw.
     */
    private val appRepo by lazy { RepositoryFactory.local().appRepository() }

    /**
     * Built from requiredContext() rather than a callback's context; absent month/year keys mean
     * "show the current month".
     */
    private val sp by lazy { requiredContext().getSharedPreferences("calendar", Context.MODE_PRIVATE) }

    companion object {
        /**
         * Used both by the month label and by tvVip; either click clears the stored page.
         */
        const val ACTION_RESET_MONTH = "com.example.android.monthcalendarwidget.action.RESET_MONTH"
        private const val ACTION_PREVIOUS_MONTH = "com.example.android.monthcalendarwidget.action.PREVIOUS_MONTH"
        private const val ACTION_NEXT_MONTH = "com.example.android.monthcalendarwidget.action.NEXT_MONTH"
        /**
         * Stores a zero-based Calendar.MONTH value, paired with PREF_YEAR.
         */
        private const val PREF_MONTH = "month"
        private const val PREF_YEAR = "year"
        private const val TAG = "SimpleCalendar"

        /**
         * Process-wide, so it is blank again after the process restarts, and the first countdown
         * broadcast after that always resets and redraws.
         */
        private var recordDate = ""
        /**
         * Filled by renderBg with the image path last used for each widget id.
         */
        private var recordImgMap = hashMapOf<Int, String>()
    }

    /**
     * Draws each id passed in; the stored month/year decides which page appears.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            drawWidget(context, appWidgetId)
        }
    }

    /**
     * Redraws every placed instance, because the stored page is shared by all of them.
     */
    private fun redrawWidgets(context: Context) {
        val widgetManager = AppWidgetManager.getInstance(context)
        widgetManager.getAppWidgetIds(ComponentName(context, MonthCalendarWidget::class.java)).forEach {
            drawWidget(context, it)
        }
    }

    /**
     * super.onReceive runs first and dispatches the standard widget actions to onUpdate and
     * onAppWidgetOptionsChanged. For those actions the widgets are therefore drawn by that
     * dispatch and drawn again by the branch below.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            ACTION_RESET_MONTH -> {
                sp.edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply()
                redrawWidgets(context)
            }
            ACTION_PREVIOUS_MONTH -> {
                // Falls back to today's month and year when nothing is stored yet.
                val cal = Calendar.getInstance()
                var month = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH))
                var year = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR))
                // Day 1 is set before the month is changed, so a current day such as the 31st
                // cannot push the target date past the end of a shorter month.
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.YEAR, year)
                // Calendar.add carries across the year, so month 0 of year Y becomes month 11 of
                // year Y-1.
                cal.add(Calendar.MONTH, -1)
                month = cal.get(Calendar.MONTH)
                year = cal.get(Calendar.YEAR)
                sp.edit()
                    .putInt(PREF_MONTH, month)
                    .putInt(PREF_YEAR, year)
                    .apply()
                redrawWidgets(context)
            }
            ACTION_NEXT_MONTH -> {
                val cal = Calendar.getInstance()
                var month = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH))
                var year = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR))
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.set(Calendar.MONTH, month)
                cal.set(Calendar.YEAR, year)
                // Month 11 of year Y becomes month 0 of year Y+1.
                cal.add(Calendar.MONTH, 1)
                month = cal.get(Calendar.MONTH)
                year = cal.get(Calendar.YEAR)
                sp.edit()
                    .putInt(PREF_MONTH, month)
                    .putInt(PREF_YEAR, year)
                    .apply()
                redrawWidgets(context)
            }
            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                val cal = Calendar.getInstance()
                // The current date without time, as a string, is compared with the last one seen.
                // The stored page is cleared only when the day has changed, so after midnight the
                // widget goes back to the current month.
                val nowDate = cal.withoutTime().time.date2UtcString()
                if (recordDate.isBlank() || nowDate != recordDate) {
                    recordDate = nowDate
                    sp.edit()
                        .remove(PREF_MONTH)
                        .remove(PREF_YEAR)
                        .apply()
                    redrawWidgets(context)
                }
            }
            // Widget 更新或尺寸变化时，回到当前月并全量重绘
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                sp.edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply()
                redrawWidgets(context)
            }
        }
    }

    /**
     * Redraws only the resized instance, keeping whatever page is stored.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        drawWidget(context, appWidgetId)
    }

    @SuppressLint("NewApi")
    private fun drawWidget(context: Context, appWidgetId: Int) {
        // Called before the per-cell CalendarHoliday lookups below.
        CalendarHoliday.fetchData()
        val appConfig = appRepo.getAppConfig()
        val widgetManager = AppWidgetManager.getInstance(context)
        val resources = context.resources
        // These defaults (short label, full view, six rows) also apply when the host returns no
        // options.
        var showShortMonthLabel: Boolean = true
        var isMiniView: Boolean = false
        var numCalendarRows: Int = 6
        widgetManager.getAppWidgetOptions(appWidgetId)?.let { options ->
            val minWidthPortrait = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeightLandscape = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            // Widths (in dp) at or below the resource threshold use the short month label.
            showShortMonthLabel = minWidthPortrait <= resources.getInteger(R.integer.max_width_short_month_label_dp)
            isMiniView = minHeightLandscape <= resources.getInteger(R.integer.max_height_mini_view_dp)
            // Six rows always fit a month: 31 days plus at most 6 leading days from the previous
            // month is 37 cells, within 42.
            numCalendarRows = when {
                isMiniView -> when {
                    minHeightLandscape <= resources.getInteger(R.integer.max_height_mini_view_1_row_dp) -> 1
                    else -> 2
                }
                else -> 6
            }
        } ?: run {
            showShortMonthLabel = true
            isMiniView = false
            numCalendarRows = 6
        }

        val widgetView = RemoteViews(context.packageName, R.layout.view_calendar_widget)

        // 外观配置来自 [MonthCalendarConfigPO]
        val config = appRepo.getMonthCalendarConfig()
        val useCustomBackground = config.haveImage()
        val widgetBgAlpha = config.widgetTransparency
        // The text and icon colour depends on whether a background image is set and on the
        // transparency; a null transparency counts as 0.
        val textColorByBg = WidgetHelper.getSurfaceColor(
            context = context,
            haveImage = useCustomBackground,
            widgetTransparency = widgetBgAlpha ?: 0
        )

        renderBg(widgetView, config, context, appWidgetId, textColorByBg)

        // This Calendar is mutated: first it becomes the page date for the label, then it becomes
        // the grid cursor. The real day and year are captured first so that today's cell can still
        // be recognised.
        val today = Calendar.getInstance()
        val todayDayOfYear = today.get(Calendar.DAY_OF_YEAR)
        val todayYear = today.get(Calendar.YEAR)
        val month: Int
        // The mini view ignores the stored page and always shows the week around the real today,
        // so the navigation arrows are hidden for it.
        if (isMiniView) {
            month = today.get(Calendar.MONTH)
        } else {
            month = sp.getInt(PREF_MONTH, today.get(Calendar.MONTH))
            val year = sp.getInt(PREF_YEAR, today.get(Calendar.YEAR))
            // Day 1 is set first for the same overflow reason as in onReceive.
            today.set(Calendar.DAY_OF_MONTH, 1)
            today.set(Calendar.MONTH, month)
            today.set(Calendar.YEAR, year)
        }

        // Must run before the cursor is moved back to the first grid cell, or the label could show
        // the previous month.
        renderTopMonthAndYear(showShortMonthLabel, today, widgetView)

        // weekBeginningDay：0 周一开始，1 周日开始，2 周六开始
        // Set up the day of the month to be what the calendar header says it is
        if (!isMiniView) {
            today.set(Calendar.DAY_OF_MONTH, 1)
            // Turns the weekday into a 1..7 column index within the configured week. Example:
            // Monday start (0) with the 1st on a Wednesday (DAY_OF_WEEK 4) gives 3, and the add
            // below moves back 2 days to Monday.
            var todayDayOfWeek = today.get(Calendar.DAY_OF_WEEK)

            when (appConfig.weekBeginningDay) {
                0 -> {
                    todayDayOfWeek = if (todayDayOfWeek == Calendar.SUNDAY) {
                        Calendar.SATURDAY
                    } else {
                        todayDayOfWeek - 1
                    }
                }
                // Saturday start: Saturday (7) maps to 1 and Sunday (1) maps to 2.
                2 -> todayDayOfWeek = todayDayOfWeek % 7 + 1
                else -> {}
            }

            today.add(Calendar.DAY_OF_MONTH, 1 - todayDayOfWeek)
        } else {
            // Same column mapping as above, but applied to the real today, so a mini row begins at
            // the start of the current week.
            var todayDayOfWeek = today.get(Calendar.DAY_OF_WEEK)
            when (appConfig.weekBeginningDay) {
                0 -> {
                    todayDayOfWeek = if (todayDayOfWeek == Calendar.SUNDAY) {
                        Calendar.SATURDAY
                    } else {
                        todayDayOfWeek - 1
                    }
                }

                2 -> {
                    todayDayOfWeek = if (todayDayOfWeek == Calendar.SATURDAY) {
                        Calendar.SUNDAY
                    } else {
                        todayDayOfWeek + 1
                    }
                }
                else -> {}
            }

            logd("todayDayOfWeek = $todayDayOfWeek", TAG)

            today.add(Calendar.DAY_OF_MONTH, 1 - todayDayOfWeek)
        }

        // Empty out the calendar if it's being rebuilt
        widgetView.removeAllViews(R.id.calendar)

        // Set up the calendar header row
        val headerRowView = RemoteViews(context.packageName, R.layout.view_calendar_row_header)
        // Indexed by the Calendar.SUNDAY..SATURDAY values (1..7), which is why headWeek holds
        // Calendar day constants.
        val weekDaysSymbols = DateFormatSymbols.getInstance().shortWeekdays
        val todayWeekDayBeginning = appConfig.weekBeginningDay
        // The header order must match the column mapping used to shift the cursor: 1 starts on
        // Sunday, 2 on Saturday, and other values on Monday.
        val headWeek = when (appConfig.weekBeginningDay) {
            1 -> arrayOf(1, 2, 3, 4, 5, 6, 7)
            2 -> arrayOf(7, 1, 2, 3, 4, 5, 6)
            else -> arrayOf(2, 3, 4, 5, 6, 7, 1)
        }
        for (i in headWeek) {
            val headerCellView = RemoteViews(context.packageName, R.layout.view_calendar_cell_header)
            headerCellView.setTextViewText(android.R.id.text1, weekDaysSymbols[i])
            headerCellView.setTextColor(android.R.id.text1, textColorByBg)
            headerRowView.addView(R.id.row_container, headerCellView)
        }
        widgetView.addView(R.id.calendar, headerRowView)

        // Add the day views
        for (j in 0 until numCalendarRows) {
            val weekRowView = RemoteViews(context.packageName, R.layout.view_calendar_row_week)
            for (i in 0..6) {
                // Only the month is compared. Cells from the neighbouring months use the "_unable"
                // layouts, and in the mini view the comparison is against the current month.
                val isThisMonth = today.get(Calendar.MONTH) == month
                val isToday =
                    today.get(Calendar.YEAR) == todayYear && isThisMonth && today.get(Calendar.DAY_OF_YEAR) == todayDayOfYear
                val dateNumber = today.get(Calendar.DAY_OF_MONTH)
                // The scheme string is empty when the holiday data has no entry for that day.
                val f = CalendarHoliday.getInfoBySysCalendar(today)
                val scheme = f?.scheme.orEmpty()

                // Today's layout takes priority over the holiday and working-day layouts.
                val layoutId = when {
                    isToday -> R.layout.view_calendar_cell_today
                    scheme == "假" -> {
                        if (isThisMonth) R.layout.view_calendar_cell_day_holiday
                        else R.layout.view_calendar_cell_day_holiday_unable
                    }

                    scheme == "班" -> {
                        if (isThisMonth) R.layout.view_calendar_cell_day_work
                        else R.layout.view_calendar_cell_day_work_unable
                    }

                    else -> {
                        if (isThisMonth) R.layout.view_calendar_cell_day_this_month
                        else R.layout.view_calendar_cell_day_this_month_unable
                    }
                }

                val dayButtonView = RemoteViews(context.packageName, layoutId)
                // Text colour is set only for days without a scheme; holiday and working-day cells
                // keep the colour from their own layout.
                if (scheme.isNullOrEmpty()) {
                    if (isToday) {
                        dayButtonView.setTextColor(android.R.id.text1, Color.WHITE)
                    } else {
                        dayButtonView.setTextColor(android.R.id.text1, textColorByBg)
                    }
                }
                // 不展示 scheme，仅显示日期数字

                dayButtonView.setTextViewText(android.R.id.text1, "$dateNumber")

                weekRowView.addView(R.id.row_container, dayButtonView)
                // Advances the cursor, so the next row continues where this one ended.
                today.add(Calendar.DAY_OF_MONTH, 1)
            }
            widgetView.addView(R.id.calendar, weekRowView)
        }

        // 非 VV 用户显示 tvVip
        widgetView.setInt(
            R.id.tvVip, "setBackgroundColor", context.getColorPro(
                R.color.colorBg
            )
        )
        // tvVip is hidden for VV users and shown to everyone else.
        val vv = UserCenter.isVV()
        if (vv) {
            widgetView.setViewVisibility(R.id.tvVip, View.GONE)
        } else {
            widgetView.setViewVisibility(R.id.tvVip, View.VISIBLE)
        }
        widgetView.setOnClickPendingIntent(
            R.id.tvVip,
            Intent(context, MonthCalendarWidget::class.java).setAction(ACTION_RESET_MONTH).let {
                // Every PendingIntent uses request code 0. They stay distinct because their
                // actions differ, while tvVip and month_label share one PendingIntent because they
                // send the same action.
                PendingIntent.getBroadcast(
                    context, 0, it,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            }
        )

        // Arrows are hidden in the mini view, which always follows the real today.
        widgetView.setViewVisibility(R.id.prev_month_button, if (isMiniView) View.GONE else View.VISIBLE)
        widgetView.setOnClickPendingIntent(
            R.id.prev_month_button,
            Intent(context, MonthCalendarWidget::class.java)
                .setAction(ACTION_PREVIOUS_MONTH).let {
                    PendingIntent.getBroadcast(
                        context, 0, it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }
        )

        widgetView.setViewVisibility(R.id.next_month_button, if (isMiniView) View.GONE else View.VISIBLE)
        widgetView.setOnClickPendingIntent(
            R.id.next_month_button,
            Intent(context, MonthCalendarWidget::class.java)
                .setAction(ACTION_NEXT_MONTH).let {
                    PendingIntent.getBroadcast(
                        context, 0, it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }
        )
        // Tapping the month label returns the widget to the current month.
        widgetView.setOnClickPendingIntent(
            R.id.month_label,
            Intent(context, MonthCalendarWidget::class.java)
                .setAction(ACTION_RESET_MONTH).let {
                    PendingIntent.getBroadcast(
                        context, 0, it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    )
                }
        )

        // The month bar is shown only when more than one row is drawn.
        widgetView.setViewVisibility(R.id.month_bar, if (numCalendarRows > 1) View.VISIBLE else View.GONE)

        // Replaces the instance's entire view with the tree built above.
        widgetManager.updateAppWidget(appWidgetId, widgetView)
    }

    /**
     * Formats the page date with a locale-dependent pattern. Chinese puts the year first; the
     * short form uses a two-digit year and an abbreviated month name.
     */
    private fun renderTopMonthAndYear(
        showShortMonthLabel: Boolean,
        today: Calendar,
        widgetView: RemoteViews
    ) {
        logd("====== ${today.time.time.formatDate()} ======", TAG)
        logd("====== ${today.get(Calendar.DAY_OF_MONTH)} ======", TAG)
        // Choose appropriate month label. If the widgets columns are less than max_width_short_month_label,
        // use the shorter month label.
        val monthFormat = if (LanguageHelper.isCn()) {
            if (showShortMonthLabel) "yy MMM" else "yyyy MMMM"
        } else {
            if (showShortMonthLabel) "MMM yy" else "MMMM yyyy"
        }
        widgetView.setTextViewText(
            R.id.month_label,
            DateFormat.format(monthFormat, today)
        )
    }

    /**
     * Tints the label and arrows with the chosen text colour, then fills calendarBg either with
     * the configured image or with a rounded bitmap in the background colour.
     */
    private fun renderBg(
        widgetView: RemoteViews,
        config: MonthCalendarConfigPO,
        context: Context,
        appWidgetId: Int,
        textColorByBg: Int,
    ) {
        widgetView.setTextColor4RemoteView(
            intArrayOf(
                R.id.month_label,
            ), textColorByBg
        )
        widgetView.setImageColorFilter(
            intArrayOf(
                R.id.prev_month_button,
                R.id.next_month_button,
            ), textColorByBg
        )

        // The configured alpha applies in both branches.
        widgetView.setInt(R.id.calendarBg, "setAlpha", config.bgImageAlpha)
        if (config.haveImage()) {
            widgetView.setInt(R.id.calendarBg, "setColorFilter", Color.TRANSPARENT)
            val size = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
            // Both size values are clamped to 1..800 before they are used to load the image.
            val widthDp = size.first.coerceIn(1, 800)
            val heightDp = size.second.coerceIn(1, 800)
            recordImgMap[appWidgetId] = config.imgLocal.toString()
            widgetView.loadWithSetting(
                context = context,
                appWidgetId = appWidgetId,
                imageLocalUrl = config.imgLocal,
                width = widthDp,
                height = heightDp,
                imageSetting = config.imageLocalSettingWithFix,
                cornerRadius = config.cornerRadius ?: 16f
            )
        } else {
            // Any exception here is ignored; calendarBg then gets no bitmap from this draw, and
            // the rest of drawWidget still runs.
            try {
                val size = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                val rawW = size.first
                val rawH = size.second
                val density = context.resources.displayMetrics.density
                val bg = context.getColorPro(R.color.colorBg)
                val corner = config.cornerRadius ?: 16f
                val bitmap = WidgetHelper.createRoundedColorBitmap(
                    color = bg,
                    cornerRadiusDp = corner,
                    density = density,
                    widthPx = rawW.coerceIn(1, 800),
                    heightPx = rawH.coerceIn(1, 800),
                )
                widgetView.setImageViewBitmap(R.id.calendarBg, bitmap)
                widgetView.setInt(R.id.calendarBg, "setColorFilter", Color.TRANSPARENT)
            } catch (e: Exception) {
            }
        }
    }
}
