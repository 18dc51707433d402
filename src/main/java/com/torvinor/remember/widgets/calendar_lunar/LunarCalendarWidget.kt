/*
 * Draws a home-screen month calendar widget whose cells show each solar day with a lunar date,
 * festival or solar term beneath it, and lets the user page between months. Broadcasts arrive in
 * onReceive, which changes or clears the displayed year and month kept in the "lunarCalendar"
 * shared preferences and then calls redrawWidgets, which runs drawWidget for every placed
 * instance. drawWidget reads the widget's size options to choose a six-, two- or one-row grid,
 * paints the background through renderBg, and fills the header through renderTopMonthAndYear. It
 * then builds the grid row by row from a single Calendar that it moves forward one day per cell.
 * Because the preferences are shared, every full-size instance shows the same month, and the
 * companion fields last only as long as the process.
 */
package com.torvinor.remember.widgets.calendar_lunar

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import com.torvinor.center.UserCenter
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.requiredContext
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getLunarDateStrV4
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ui.calendar.CalendarHoliday
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.setImageColorFilter
import com.torvinor.remember.widgets.setTextColor4RemoteView
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.po.LunarCalendarConfigPO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2String
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.getColorPro
import java.text.DateFormatSymbols
import java.util.Calendar

class LunarCalendarWidget : AppWidgetProvider() {

    companion object {
        /**
         * Unlike the other actions this one is public; here it is bound to the tvVip and linDate
         * taps and drops the stored month and year, so drawing falls back to the current month.
         */
        const val ACTION_RESET_MONTH = "com.example.android.monthcalendarwidget.action.RESET_MONTH"
        private const val TAG = "SimpleCalendar"
        /**
         * Preference keys for the displayed year and month. The month uses Calendar's zero-based
         * numbering, so 0 is January, and when the keys are absent drawing uses the current month.
         */
        private const val PREF_YEAR = "year"
        private const val PREF_MONTH = "month"
        private const val ACTION_NEXT_MONTH = "com.example.android.monthcalendarwidget.action.NEXT_MONTH"
        private const val ACTION_PREVIOUS_MONTH = "com.example.android.monthcalendarwidget.action.PREVIOUS_MONTH"

        /**
         * Maps each widget id to the image path last handed to loadWithSetting. It sits in the
         * companion, so all instances share it and it is lost when the process dies.
         */
        private var recordImgMap = HashMap<Int, String>()
        /**
         * Holds the date string of the last count-down broadcast that caused a redraw. It starts
         * blank, so the first such broadcast always redraws.
         */
        private var recordDate = ""
    }

    private val appRepo by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * Holds the navigated year and month for all instances of this provider. The context comes
     * from requiredContext(), not from the one passed to the callbacks.
     */
    private val sp by lazy {
        requiredContext().getSharedPreferences("lunarCalendar", Context.MODE_PRIVATE)
    }

    /**
     * Draws each requested id directly, whereas the onReceive branches redraw every instance
     * through redrawWidgets.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        appWidgetIds.forEach {
            drawWidget(context, it)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive first dispatches the standard widget broadcasts to onUpdate or
        // onAppWidgetOptionsChanged. For those two actions the widgets are therefore drawn once
        // there and again below, after the stored month is cleared.
        super.onReceive(context, intent)
        when(intent.action){
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
                AppWidgetManager.ACTION_APPWIDGET_UPDATE->{
                    // Size changes and system updates forget any paging, so the widget returns to
                    // the current month.
                    sp.edit()
                        .remove(PREF_MONTH)
                        .remove(PREF_YEAR)
                        .apply()
                    redrawWidgets(context)
            }
            ACTION_PREVIOUS_MONTH -> {
                val currentCal = Calendar.getInstance()
                var displayedMonth = sp.getInt(PREF_MONTH, currentCal.get(Calendar.MONTH))
                var displayedYear = sp.getInt(PREF_YEAR, currentCal.get(Calendar.YEAR))
                // The day is set to 1 before the month and year change, so a current day such as
                // 31 cannot spill into the following month when the target month is shorter.
                currentCal.set(Calendar.DAY_OF_MONTH, 1)
                currentCal.set(Calendar.MONTH, displayedMonth)
                currentCal.set(Calendar.YEAR, displayedYear)
                // Calendar.add carries across the year: month 0 minus one gives month 11 of the
                // previous year.
                currentCal.add(Calendar.MONTH, -1)
                displayedMonth = currentCal.get(Calendar.MONTH)
                displayedYear = currentCal.get(Calendar.YEAR)
                sp.edit()
                    .putInt(PREF_MONTH, displayedMonth)
                    .putInt(PREF_YEAR, displayedYear)
                    .apply()
                redrawWidgets(context)
            }
            ACTION_NEXT_MONTH -> {
                val currentCal = Calendar.getInstance()
                var displayedMonth = sp.getInt(PREF_MONTH, currentCal.get(Calendar.MONTH))
                var displayedYear = sp.getInt(PREF_YEAR, currentCal.get(Calendar.YEAR))
                currentCal.set(Calendar.DAY_OF_MONTH, 1)
                currentCal.set(Calendar.MONTH, displayedMonth)
                currentCal.set(Calendar.YEAR, displayedYear)
                // Likewise, month 11 plus one gives month 0 and the year goes up by one.
                currentCal.add(Calendar.MONTH, 1)
                displayedMonth = currentCal.get(Calendar.MONTH)
                displayedYear = currentCal.get(Calendar.YEAR)
                sp.edit()
                    .putInt(PREF_MONTH, displayedMonth)
                    .putInt(PREF_YEAR, displayedYear)
                    .apply()
                redrawWidgets(context)
            }
            ACTION_RESET_MONTH -> {
                sp.edit()
                    .remove(PREF_MONTH)
                    .remove(PREF_YEAR)
                    .apply()
                redrawWidgets(context)
            }
            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                val now = Calendar.getInstance()
                val current = now.withoutTime().time
                val currentDateStr = date2UtcString(current)

                // A repeated count-down broadcast on the same day does nothing. The first one on a
                // new day stores the new date, resets paging and redraws.
                if (recordDate.isNotBlank() && currentDateStr == recordDate) {
                } else {
                    recordDate = currentDateStr
                    sp.edit()
                        .remove(PREF_MONTH)
                        .remove(PREF_YEAR)
                        .apply()
                    redrawWidgets(context)
                }
            }
        }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        drawWidget(context, appWidgetId)
    }
    /**
     * Looks up every placed instance of this provider and redraws each one, so a single tap or
     * broadcast changes them all.
     */
    private fun redrawWidgets(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val componentName = ComponentName(context, LunarCalendarWidget::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        for (id in appWidgetIds) {
            drawWidget(context, id)
        }
    }

    /**
     * Builds a complete RemoteViews tree for one widget id and pushes it with updateAppWidget.
     * Nothing is patched in place: the calendar container is emptied and rebuilt on every call.
     */
    private fun drawWidget(context: Context, appWidgetId: Int){

        // Holiday data is requested before the loop that queries it for each cell through
        // getInfoBySysCalendar.
        CalendarHoliday.fetchData()
        val localAppConfig = appRepo.getAppConfig()

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val resources = context.resources

        val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
        val maxWidthShortMonthNameDp: Int = resources.getInteger(R.integer.max_width_short_month_label_dp)
        val miniViewMaxHeightDp: Int = resources.getInteger(R.integer.max_height_mini_view_dp)
        val miniViewMaxHeight1RowDp: Int = resources.getInteger(R.integer.max_height_mini_view_1_row_dp)

        // These defaults apply when the host returns no options: short month name, full view, six
        // rows.
        var widgetIsSmall = true
        var miniView = false
        var numRows = 6
        options?.apply {
            // The minimum width decides the month label length, the minimum height the row count.
            val minWidth = getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val rows = getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

            // If the minimum height is at or below max_height_mini_view_1_row_dp, the grid has one
            // row; if it is above that but within max_height_mini_view_dp, it has two; anything
            // taller gets six. Six rows of seven cells cover any month, because at most 6 leading
            // days plus 31 days need 37 cells.
            widgetIsSmall = minWidth <= maxWidthShortMonthNameDp
            miniView = rows <= miniViewMaxHeightDp
            numRows = if (miniView) {
                if (rows <= miniViewMaxHeight1RowDp) 1 else 2
            } else {
                6
            }
        }

        val views = RemoteViews(context.packageName, R.layout.view_calendar_lunar_widget)
        val widgetConfig = appRepo.getLunarCalendarConfig()

        // 1. 背景和字体
        val haveImage = widgetConfig.haveImage()
        val bgAlpha = widgetConfig.widgetTransparency
        // A null transparency counts as 0. The resulting colour is reused for the header text, the
        // arrows, the weekday labels and the plain day cells.
        val colorSurface = WidgetHelper.getSurfaceColor(context, haveImage, bgAlpha ?: 0)
        renderBg(views, widgetConfig, context, appWidgetId, colorSurface)

        // today and todayYear are read before cal is moved, so they always refer to the real
        // current date.
        val cal = Calendar.getInstance()
        val today = cal.get(Calendar.DAY_OF_YEAR)
        val todayYear = cal.get(Calendar.YEAR)
        val currentMonth: Int
        // The full view shows the stored month starting from day 1. The mini view stays on today,
        // so its rows show the current week onward.
        if (!miniView) {
            currentMonth = sp.getInt(PREF_MONTH, cal.get(Calendar.MONTH))
            val currentYear = sp.getInt(PREF_YEAR, cal.get(Calendar.YEAR))
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.MONTH, currentMonth)
            cal.set(Calendar.YEAR, currentYear)
        } else {
            currentMonth = cal.get(Calendar.MONTH)
        }

        renderTopMonthAndYear(widgetIsSmall, cal, views)

        // We want to find the first displayed day of this month, which may actually fall in the
        // previous month.
        if (!miniView) {
            cal.set(Calendar.DAY_OF_MONTH, 1) // First day of the month
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. It is remapped to the 1-based
            // column for the configured first weekday, and the grid start moves back that value
            // minus one days. With weekBeginningDay 0, a month starting on Wednesday (4) gives
            // (4+5)%7+1 = 3, so two days are subtracted and the grid starts on Monday. With 2, the
            // same month gives 4%7+1 = 5, four days back to Saturday. With 1 the value is kept,
            // counting from Sunday.
            var firstDisplayedDayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
            when(localAppConfig.weekBeginningDay){
                0->{
                    firstDisplayedDayOfWeek = (firstDisplayedDayOfWeek + 5) % 7 + 1
                }
                2->{
                    firstDisplayedDayOfWeek = firstDisplayedDayOfWeek % 7 + 1
                }
            }
            val prevMonthDaysToSubtract = firstDisplayedDayOfWeek - Calendar.SUNDAY
            cal.add(Calendar.DAY_OF_MONTH, -prevMonthDaysToSubtract)
        } else {
            // Applies the same mapping to today instead of day 1, so the mini grid starts on the
            // first day of the current week. In mode 0, Sunday (1) becomes 7, which puts it last
            // in a Monday-first week.
            var firstDisplayedDayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

            when(localAppConfig.weekBeginningDay){
                0->{
                    if(firstDisplayedDayOfWeek == 1){
                        firstDisplayedDayOfWeek = 7
                    }else{
                        firstDisplayedDayOfWeek -= 1
                    }
                }
                2->{
                    firstDisplayedDayOfWeek = firstDisplayedDayOfWeek % 7 + 1
                }
            }
            val prevMonthDaysToSubtract =
                firstDisplayedDayOfWeek - Calendar.SUNDAY
            cal.add(Calendar.DAY_OF_MONTH, -prevMonthDaysToSubtract)

        }
        // Remove the old calendar rows
        views.removeAllViews(R.id.calendar)
        // Render the title row
        var rowViews = RemoteViews(context.packageName, R.layout.view_calendar_row_header)
        // shortWeekdays is indexed by Calendar's day constants 1 to 7, so the lists below hold
        // those constants in column order.
        val daysOfWeek = DateFormatSymbols.getInstance().shortWeekdays

        // Sets the column order of the weekday labels: 0 and unknown values start on Monday, 1
        // starts on Sunday and 2 starts on Saturday.
        val daysOfWeekList: ArrayList<Int> = when(localAppConfig.weekBeginningDay){
            0 -> {
                arrayListOf(2, 3, 4, 5, 6, 7, 1)
            }
            1 -> {
                arrayListOf(1, 2, 3, 4, 5, 6, 7)
            }
            2 -> {
                arrayListOf(7, 1, 2, 3, 4, 5, 6)
            }
            else -> {
                arrayListOf(2, 3, 4, 5, 6, 7, 1)
            }
        }

        for (dayOfWeek in daysOfWeekList) {
            val dayView = RemoteViews(context.packageName, R.layout.view_calendar_cell_header).apply {
                setTextViewText(android.R.id.text1, daysOfWeek[dayOfWeek])
                setTextColor(android.R.id.text1, colorSurface)
            }
            rowViews.addView(R.id.row_container, dayView)
        }
        views.addView(R.id.calendar, rowViews)

        //生成日历表主体
        for (weekNumber in 0 until numRows) {
            rowViews = RemoteViews(context.packageName, R.layout.view_calendar_row_week)
            for (dayCount in 0 until 7) {
                // A cell belongs to the shown month only if its month matches. Leading and
                // trailing days from the neighbouring months use the unable layouts.
                val isCurrentMonth = cal[Calendar.MONTH] == currentMonth
                // Day of year alone repeats from year to year, so the year is checked as well.
                val isToday = cal[Calendar.YEAR] == todayYear && isCurrentMonth && cal[Calendar.DAY_OF_YEAR] == today

                val dayOfMonth = cal[Calendar.DAY_OF_MONTH]
                val dayInfo = CalendarHoliday.getInfoBySysCalendar(cal)

                val cellXml = if (isToday) {
                    // The header shows today's date while today is in view
                    renderTopMonthAndYear(widgetIsSmall, cal, views)
                    R.layout.view_calendar_lunar_cell_today
                }else {
                    loge(this@LunarCalendarWidget, "cal = ${date2String(cal.time)}" +
                            "日子信息 = $dayInfo", "calendar_debug")
                    // One scheme value picks the holiday layout and the other picks the work
                    // layout. Any other or missing scheme uses the plain day layout.
                    if (dayInfo?.scheme == "假") {

                        if(isCurrentMonth){
                            R.layout.view_calendar_lunar_cell_holiday
                        }else{
                            R.layout.view_calendar_lunar_cell_holiday_unable
                        }
                    } else if (dayInfo?.scheme == "班") {
                        if(isCurrentMonth){
                            R.layout.view_calendar_lunar_cell_work
                        }else{
                            R.layout.view_calendar_lunar_cell_work_unable
                        }
                    }else{
                        if(isCurrentMonth){
                            R.layout.view_calendar_lunar_cell_day_this_month
                        }else{
                            R.layout.view_calendar_lunar_cell_day_this_month_unable
                        }
                    }
                }

                val dayView = RemoteViews(context.packageName, cellXml).apply {
                    // Text colour is overridden only for cells without a scheme, so the holiday
                    // and work layouts keep their own colours; in that case today's cell gets
                    // white text.
                    if(dayInfo?.scheme.isNullOrEmpty()){
                        if(isToday){
                            setTextColor(R.id.tvDaySolar, Color.WHITE)
                            setTextColor(R.id.tvDayLunar, Color.WHITE)
                        }else{
                            setTextColor(R.id.tvDaySolar, colorSurface)
                            setTextColor(R.id.tvDayLunar, colorSurface)
                        }
                    }
                }

                // 获取农历信息
                val lunar  = cal.toLunar()
                val solar = com.nlf.calendar.Solar.fromCalendar(cal)

                // Picks the lower text in priority order: the first solar festival, else the first
                // lunar festival, else jie, else qi, else the Chinese day name. An empty festival
                // list throws on index 0, which falls through to the next choice.
                fun getDayText(): String {
                    return try {
                        solar.getFestivals()[0]
                    } catch (_: Exception) {
                        try {
                            (lunar.festivals[0] as String)
                        } catch (_: Exception) {
                            if(lunar.jie.isNotBlank()){
                                lunar.jie
                            }else if(lunar.qi.isNotBlank()){
                                lunar.qi
                            }else{
                                lunar.dayInChinese
                            }
                        }
                    }
                }

                val lunarDateText = getDayText()

                val newDayOfMonth = cal.get(Calendar.DAY_OF_MONTH).toString()
                dayView.setTextViewText(R.id.tvDaySolar, newDayOfMonth)
                dayView.setTextViewText(R.id.tvDayLunar, lunarDateText)
                rowViews.addView(R.id.row_container, dayView)
                // Moves the shared Calendar forward one day per cell. Calendar.add rolls the month
                // and year, so the grid runs straight across month ends.
                cal.add(Calendar.DATE, 1)
            }
            views.addView(R.id.calendar, rowViews)
        }

        views.setInt(R.id.tvVip, "setBackgroundColor", context.getColorPro(R.color.colorBg))
        // tvVip is hidden when UserCenter.isVV() returns true. Otherwise it shows on the colorBg
        // background, and tapping it resets the month.
        if(UserCenter.isVV()){
            views.setViewVisibility(R.id.tvVip, View.GONE)
        }else{
            views.setViewVisibility(R.id.tvVip, View.VISIBLE)
        }

        // Set the Today action
        val resetMonthIntent = PendingIntent.getBroadcast(context, 0, Intent(context, LunarCalendarWidget::class.java)
                .setAction(ACTION_RESET_MONTH),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.tvVip, resetMonthIntent)

        // Set the previous month action
        views.setViewVisibility(R.id.prev_month_button, if (miniView) View.GONE else View.VISIBLE)
        // The arrows are hidden in mini view because that view always follows today and ignores
        // the stored month.
        val previousIntent = PendingIntent.getBroadcast(context, 0, Intent(context, LunarCalendarWidget::class.java)
                .setAction(ACTION_PREVIOUS_MONTH),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.prev_month_button, previousIntent)

        // Set the next action button
        views.setViewVisibility(R.id.next_month_button, if (miniView) View.GONE else View.VISIBLE)
        val nextIntent = PendingIntent.getBroadcast(context, 0, Intent(context, LunarCalendarWidget::class.java)
                .setAction(ACTION_NEXT_MONTH),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.next_month_button, nextIntent)

        // Set the Month label action
        val monthLabelIntent = PendingIntent.getBroadcast(context, 0, Intent(context, LunarCalendarWidget::class.java)
                .setAction(ACTION_RESET_MONTH),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        // The month header reuses the reset action, so tapping the date label returns to the
        // current month.
        views.setOnClickPendingIntent(R.id.linDate, monthLabelIntent)

        // The month bar is dropped only in the one-row mini view.
        views.setViewVisibility(R.id.month_bar, if (numRows > 1) View.VISIBLE else View.GONE)


        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Writes the header: a year-and-month title, whose pattern depends on a Chinese locale and on
     * the width, and the lunar date string for the given calendar's day.
     */
    private fun renderTopMonthAndYear(shortMonthName: Boolean, cal: Calendar, rv: RemoteViews) {
        val pattern: String = if(LanguageHelper.isCn()){
            if(shortMonthName){
                "yy年 MMM"
            }else{
                "yyyy年 MMMM"
            }
        }else{
            if(shortMonthName){
                "yy MMM"
            } else "yyyy MMMM"
        }
        val monthTitle = DateFormat.format(pattern, cal).toString()
        val lunarDate = cal.getLunarDateStrV4()

        rv.setTextViewText(R.id.tvSolar, monthTitle)
        rv.setTextViewText(R.id.tvLunar, lunarDate)
    }

    /**
     * Colours the header text and arrows, then fills bgImageView either with the configured
     * picture or with a rounded bitmap of colorBg.
     */
    private fun renderBg(views: RemoteViews,
                         config: LunarCalendarConfigPO,
                         context: Context,
                         appWidgetId: Int,
                         colorSurface: Int){
        views.setTextColor4RemoteView(intArrayOf(R.id.tvSolar, R.id.tvLunar), colorSurface)
        views.setImageColorFilter(intArrayOf(R.id.prev_month_button, R.id.next_month_button), colorSurface)

        // bgImageAlpha is applied whichever branch runs below.
        views.setInt(R.id.bgImageView, "setAlpha", config.bgImageAlpha)

        if (config.haveImage()) {
            views.setInt(R.id.bgImageView, "setColorFilter", Color.TRANSPARENT)

            val (imgWidth, imgHeight) = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)

            // Sizes are clamped to the range 1 to 800 pixels, so a host reporting 0 gets 1 and an
            // oversized widget gets 800. This keeps the bitmap non-empty and bounded.
            val safeWidth = imgWidth.coerceIn(1, 800)
            val safeHeight = imgHeight.coerceIn(1, 800)

            // Records the path for each widget id before loading. cornerRadius falls back to 16
            // when unset.
            recordImgMap[appWidgetId] = config.imgLocal.toString()
            views.loadWithSetting(
                context,
                appWidgetId,
                config.imgLocal,
                safeWidth,
                safeHeight,
                config.getImageLocalSettingWithFix(),
                config.cornerRadius?: 16f
            )

        } else {
            // 背景色
            try {
                // Any exception while measuring or building the bitmap is caught and ignored,
                // leaving bgImageView without the new bitmap.
                val (width, height) = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                val density = context.resources.displayMetrics.density
                views.setImageViewBitmap(
                    R.id.bgImageView,
                    WidgetHelper.createRoundedColorBitmap(
                        context.getColorPro(R.color.colorBg),
                        cornerRadiusDp = config.cornerRadius?: 16f,
                        density = density,
                        widthPx = width.coerceIn(1, 800),
                        heightPx = height.coerceIn(1, 800)
                    )
                )
                // The colour filter is cleared in both branches, so the image shows its own
                // colours.
                views.setInt(R.id.bgImageView, "setColorFilter", Color.TRANSPARENT)
            } catch (e: Exception) {
            }
        }
    }
}
