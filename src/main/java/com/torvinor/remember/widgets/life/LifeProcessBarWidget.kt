/*
 * Draws an Android home-screen widget with progress bars for how much of today, this week, this
 * month, this year and a configured lifetime has passed. Broadcasts arrive in onReceive or
 * onUpdate and reach updateAppWidget once for each widget id. updateAppWidget reads the stored
 * config, with the birthday taken from the user center when one is set, and picks a layout by
 * color template. It then styles the background and text colors, computes each percentage from
 * Calendar start and end instants, and pushes the RemoteViews to AppWidgetManager. recordImgMap is
 * a companion map shared by every provider instance.
 */
package com.torvinor.remember.widgets.life

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.torvinor.center.UserCenter
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ui.day.life.LifeProcessBarAy
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.po.LifeProcessBarDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.utcString2Date
import java.util.Calendar
import java.util.UUID

/**
 * 生命进度条Widget
 */
class LifeProcessBarWidget : AppWidgetProvider() {


    /**
     * Built on first use, then reused for the config reads in getLifeProcessBarConfig and the
     * week-start lookup in updateAppWidget.
     */
    private val localAppRepo by lazy {
        RepositoryFactory.local().appRepository()
    }


    companion object {
        /**
         * Keyed by widget id. Update and options-changed broadcasts reset the entry to an empty
         * string, and a render with a background image sets it to the image path string.
         */
        private var recordImgMap = HashMap<Int,String>()
    }



    /**
     * Each branch walks every instance id of this provider, not only the ids in the intent.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetId = appWidgetManager.getAppWidgetIds(ComponentName(context!!, LifeProcessBarWidget::class.java))
        when (action) {
            // Update and resize broadcasts force a full redraw of every instance and refresh its
            // stored size info.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> appWidgetId.forEach {
                //更新数据，刷新组件
                recordImgMap[it] = ""
                updateAppWidget(context, appWidgetManager, it)
                WidgetHelper.refreshWidgetSizeInfo(context, it)
            }
            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                // The custom broadcast redraws an instance only when WidgetHelper reports that its
                // size has changed, so unchanged widgets keep their last drawing.
                appWidgetId.forEach {
                    if (WidgetHelper.isWidgetSizeChange(context, it)) {
                        updateAppWidget(context, appWidgetManager, it)
                    }
                }
            }
        }

        // AppWidgetProvider.onReceive dispatches ACTION_APPWIDGET_UPDATE to onUpdate when the
        // intent carries widget ids, so those ids are drawn there as well.
        super.onReceive(context, intent)
    }

    /**
     * Redraws only the ids the system passes in and records each one's current size through
     * WidgetHelper.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
            WidgetHelper.refreshWidgetSizeInfo(context, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
    }

    /**
     * 获取生命进度条配置，和用户中心的生日同步
     */
    private fun getLifeProcessBarConfig() : LifeProcessBarDTO {
        //生命进度条配置
        val lifeProBarConfig = localAppRepo.getLifeProcessBarConfig()
        // If there is no user, or the user's birthday is null or blank, the stored isLunar and
        // birthday stay as they are. Only a non-blank birthday overwrites both fields.
        UserCenter.getUserInfo()?.also {
            it.birthday?.let { date ->
                if (date.isBlank().not()) {
                    //生日不为空，同步生日数据
                    lifeProBarConfig.isLunar = it.islunar ?:false
                    lifeProBarConfig.birthday = it.birthday ?:""
                }
            }
        }
        return lifeProBarConfig
    }

    /**
     * Builds the whole widget in a fixed order: layout, background and text colors, labels, the
     * four calendar bars, the motto, the life row, detail-value visibility and the click target.
     * The final updateAppWidget call publishes the views.
     */
    private fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        //生命进度条配置
        val lifeProBarConfig = getLifeProcessBarConfig()

        //小部件布局
        val widgetLayoutId = when (lifeProBarConfig.progressBarColorTemplate) {
            // Template 1 and template 2 pick their own layouts; any other value, including null,
            // uses the default layout.
            1 -> {
                R.layout.widget_life_process_bar_1
            }
            2 -> {
                R.layout.widget_life_process_bar_2
            }
            else -> {
                R.layout.widget_life_process_bar
            }
        }
        val views = RemoteViews(context.packageName, widgetLayoutId)

        // 设置透明度
        val transparency = lifeProBarConfig.widgetTransparency ?: 0
        // The image alpha is applied in both branches below, so it affects a background photo and
        // the plain colored bitmap alike.
        views.setInt(R.id.backgroundImage, "setAlpha", lifeProBarConfig.bgImageAlpha)

        // A background image forces all text to white, whatever the theme or transparency.
        if (lifeProBarConfig.haveImage()) {
            //有背景图，文字都统一显示白色
            views.setInt(R.id.backgroundImage, "setColorFilter", 0)
            //背景图
            // 动态计算drawable尺寸
            val widgetSizeProvider = WidgetSizeProvider(context)
            val widgetsSize = widgetSizeProvider.getWidgetsSize(appWidgetId)
            val width = widgetsSize.first
            val height = widgetsSize.second
            // Clamps both dimensions to the range 1..800 px before loading, so a 1000x300 widget
            // loads an 800x300 image and a size of 0 becomes 1.
            val maxWidth = width.coerceIn(1, 800)
            val maxSize = height.coerceIn(1, 800)
            views.loge("LifeProcessBarWidget: appWidgetId=$appWidgetId, size=${maxWidth}x${maxSize}")

            views.loge("LifeProcessBarWidget: url=${lifeProBarConfig.imgLocal}")
            // Stores the image path for this id in the shared map before the image load is
            // started.
            recordImgMap[appWidgetId] = lifeProBarConfig.imgLocal.toString()

            // The corner radius falls back to 16 when the config has none; the same default is
            // used for the colored bitmap in the other branch.
            views.loadWithSetting(
                context,
                appWidgetId,
                lifeProBarConfig.imgLocal,
                maxWidth,
                maxSize,
                lifeProBarConfig.imageLocalSettingWithFix,
                lifeProBarConfig.cornerRadius ?: 16f
            )

            setAllTextColor(views,Color.WHITE,Color.WHITE)
        } else {
            //没有背景图
            try {
                //设置背景画布
                val widgetSizeProvider = WidgetSizeProvider(context)
                val widgetsSize = widgetSizeProvider.getWidgetsSize(appWidgetId)
                val width = widgetsSize.first
                val height = widgetsSize.second
                // 使用当前屏幕的密度，而不是默认的mdpi密度
                val density = context.resources.displayMetrics.density
                // 使用主题背景色
                val backgroundColor = context.getColorPro(R.color.colorBg)

                // Paints a rounded rectangle in the theme background color, clamped to the same
                // 1..800 px range and scaled by the screen density. Any exception here is dropped,
                // and the text colors below are still applied.
                views.setImageViewBitmap(
                    R.id.backgroundImage, WidgetHelper.createRoundedColorBitmap(
                        color = backgroundColor,
                        cornerRadiusDp = lifeProBarConfig.cornerRadius ?: 16f,
                        widthPx = width.coerceIn(1, 800),
                        heightPx = height.coerceIn(1, 800),
                        density = density
                    )
                )
                views.setInt(R.id.backgroundImage, "setColorFilter", 0)
            } catch (_: Exception) {
            }
            //设置文字颜色
            val tvPrimaryTextColor = context.getColorPro(R.color.colorPrimaryText)
            val tvSecondaryTextColor = context.getColorPro(R.color.colorSecondaryText)
            // Theme colors are used in dark mode, or in light mode when transparency is below 60.
            // Otherwise the text is white: for example, light mode with transparency 80, where a
            // null transparency counts as 0.
            if (context.isDarkMode() || (!context.isDarkMode() && transparency < 60)) {
                setAllTextColor(views,tvPrimaryTextColor,tvSecondaryTextColor)
            } else {
                //其余情况，白色主色调
                setAllTextColor(views,Color.WHITE,Color.WHITE)
            }
        }

        //设置进度条标题文字大小
        views.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, lifeProBarConfig.mottoTextSize ?: 14f)

        //设置标题
        views.setTextViewText(
            R.id.tvTitle,
            context.getString(R.string.module_time_processbar)
        )
        //进度名称
        views.setTextViewText(
            R.id.tvToday,
            context.getString(R.string.module_time_processbar_today)
        )
        views.setTextViewText(
            R.id.tvWeek,
            context.getString(R.string.module_time_processbar_week)
        )
        views.setTextViewText(
            R.id.tvMonth,
            context.getString(R.string.module_time_processbar_month)
        )
        views.setTextViewText(
            R.id.tvYear,
            context.getString(R.string.module_time_processbar_year)
        )
        views.setTextViewText(
            R.id.tvLife,
            context.getString(R.string.module_time_processbar_life)
        )
        //进度数据
        val today = Calendar.getInstance()
        // Reads the current instant and hour before withoutTime moves the same Calendar to
        // midnight. Reversing these steps would make the elapsed time zero.
        val tToday = today.time.time
        val hour = today.get(Calendar.HOUR_OF_DAY)
        today.withoutTime()
        val tTodayStart = today.time.time
        today.add(Calendar.DATE, 1)
        val tTodayEnd = today.time.time
        // The share of today already passed, for example 18:00 gives 6/24 of the day left, so
        // 75.00%. The end is the next midnight, one day after the start.
        val todayPercent = (tToday.toDouble() - tTodayStart.toDouble()) / (tTodayEnd.toDouble() - tTodayStart.toDouble()) * 100
        views.setTextViewText(
            R.id.tvTodayValue,
            "${todayPercent.toString(2)}%"
        )
        views.setTextViewText(R.id.tvTodayCenterValue, "$hour / 24")
        // Bars are shown at no less than 5 so that a nearly empty bar is still visible. For
        // example, 2.3% draws 5, while the text keeps 2.30%.
        views.setProgressBar(
            R.id.pbToday,
            100,
            if (todayPercent < 5) {
                5.0
            } else {
                todayPercent
            }.toInt(),
            false
        )

        val thisWeek = Calendar.getInstance()
        val tWeek = thisWeek.time.time
        thisWeek.withoutTime()
        //周几开始
        val weekBeginningDay =localAppRepo.getAppConfig().weekBeginningDay
        // Maps the stored week-start setting to an offset: 0 becomes 6, 2 becomes 1, and anything
        // else becomes 0.
        val _weekBeginningDay = when (weekBeginningDay) {
            0 -> 6
            2 -> 1
            else  -> 0
        }
        // For a Gregorian calendar the DAY_OF_WEEK minimum is 1, so firstDayOfWeek becomes 1, 0 or
        // -5. Setting DAY_OF_WEEK to it then moves the midnight date back to the start of the
        // week.
        thisWeek.firstDayOfWeek = thisWeek.getActualMinimum(Calendar.DAY_OF_WEEK) - _weekBeginningDay
        thisWeek[Calendar.DAY_OF_WEEK] = thisWeek.firstDayOfWeek
        val tWeekStart = thisWeek.time.time
        // The week end is exactly 7 days after the computed start, so the percentage is elapsed
        // time over 7 days.
        thisWeek.add(Calendar.DAY_OF_MONTH, 7)
        val tWeekEnd = thisWeek.time.time
        val weekPercent = (tWeek.toDouble() - tWeekStart.toDouble()) / (tWeekEnd.toDouble() - tWeekStart.toDouble()) * 100
        views.setTextViewText(
            R.id.tvWeekValue,
            "${weekPercent.toString(2)}%"
        )
        // Turns the percentage into a day number starting at 1. For example, 50% gives 3.5, which
        // floors to 3, plus 1, so "4 / 7".
        views.setTextViewText(R.id.tvWeekCenterValue, "${(weekPercent / 100 * 7).toInt() + 1} / 7")
        views.setProgressBar(
            R.id.pbWeek,
            100,
            if (weekPercent < 5) {
                5.0
            } else {
                weekPercent
            }.toInt(),
            false
        )


        val thisMonth = Calendar.getInstance()
        val tDay = thisMonth.time.time
        val currDay = thisMonth.get(Calendar.DAY_OF_MONTH)
        thisMonth.withoutTime()
        // Moves to midnight on the first of the month. The day number and current instant were
        // read before this.
        thisMonth.set(
            Calendar.DAY_OF_MONTH,
            thisMonth.getActualMinimum(Calendar.DAY_OF_MONTH)
        )
        val tMonthStart = thisMonth.time.time
        val lastDay = thisMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Goes to the last day and adds one, so the end is midnight on the first of the next
        // month. For example, noon on the 15th of a 30-day month is 14.5/30, or 48.33%.
        thisMonth.set(Calendar.DAY_OF_MONTH, lastDay)
        thisMonth.add(Calendar.DAY_OF_MONTH, 1)
        val tMonthEnd = thisMonth.time.time
        val monthPercent = (tDay.toDouble() - tMonthStart.toDouble()) / (tMonthEnd.toDouble() - tMonthStart.toDouble()) * 100
        views.setTextViewText(
            R.id.tvMonthValue,
            "${monthPercent.toString(2)}%"
        )
        // Shows the raw calendar day against the month length, such as "15 / 30", not a value
        // derived from the percentage.
        views.setTextViewText(R.id.tvMonthCenterValue, "$currDay / $lastDay")
        views.setProgressBar(
            R.id.pbMonth,
            100,
            if (monthPercent < 5) {
                5.0
            } else {
                monthPercent
            }.toInt(),
            false
        )


        val thisYear = Calendar.getInstance()
        val tYear = thisYear.time.time
        val currDayOfYear = thisYear.get(Calendar.DAY_OF_YEAR)
        thisYear.withoutTime()
        thisYear.set(
            Calendar.DAY_OF_YEAR,
            thisYear.getActualMinimum(Calendar.DAY_OF_YEAR)
        )
        val tYearStart = thisYear.time.time
        // The year length is 365 or 366 from getActualMaximum, so leap years divide by the correct
        // span.
        val lastDayOfYear = thisYear.getActualMaximum(Calendar.DAY_OF_YEAR)
        thisYear.set(Calendar.DAY_OF_YEAR, lastDayOfYear)
        // Adding a day to the last day of the year rolls over to midnight on 1 January of the next
        // year, which is the year's end bound.
        thisYear.add(Calendar.DAY_OF_MONTH, 1)
        val tYearEnd = thisYear.time.time
        val yearPercent = (tYear.toDouble() - tYearStart.toDouble()) / (tYearEnd.toDouble() - tYearStart.toDouble()) * 100
        views.setTextViewText(
            R.id.tvYearValue,
            "${yearPercent.toString(2)}%"
        )
        views.setTextViewText(R.id.tvYearCenterValue, "$currDayOfYear / $lastDayOfYear")
        views.setProgressBar(
            R.id.pbYear,
            100,
            if (yearPercent < 5) {
                5.0
            } else {
                yearPercent
            }.toInt(),
            false
        )

        // A null motto shows the default motto string, a blank motto hides the title, and any
        // other motto replaces the title text set earlier.
        lifeProBarConfig.motto?.also {
            if (it.isBlank()) {
                views.setViewVisibility(R.id.tvTitle, View.GONE)
            } else {
                views.setViewVisibility(R.id.tvTitle, View.VISIBLE)
                views.setTextViewText(R.id.tvTitle, lifeProBarConfig.motto)
            }
        } ?:let {
            views.setViewVisibility(R.id.tvTitle, View.VISIBLE)
            views.setTextViewText(R.id.tvTitle, context.getString(R.string.module_time_processbar_motto_default))
        }

        // The life row is shown only when the birthday is non-blank and parses through
        // utcString2Date; otherwise the whole row is hidden.
        if (lifeProBarConfig.birthday.isBlank().not() && lifeProBarConfig.birthday.utcString2Date() != null) {
            views.setViewVisibility(R.id.linLife, View.VISIBLE)
            val beginMonth = Calendar.getInstance()
            val tLife = beginMonth.time.time  //当前时间
            beginMonth.withoutTime()
            //起始时间
            var tBeginDay = lifeProBarConfig.birthday
            // An unparsable birthday takes the branch below that hides the life row, so this
            // return is not reached and the widget is still updated at the end.
            val tLifeStart = if (tBeginDay.utcString2Date()?.also {
                    beginMonth.time = it
                } != null) {
                    beginMonth.time.time
            } else {
                    return
                }
            // 结束时间
            val beginYear = beginMonth.get(Calendar.YEAR)
            // Adds the configured lifetime in years to the parsed birthday to get the end instant.
            // beginYear and endYear give the span in whole calendar years.
            beginMonth.add(Calendar.YEAR, lifeProBarConfig.lifetime)
            val tLifeEnd = beginMonth.time.time
            val endYear = beginMonth.get(Calendar.YEAR)
            // Time lived divided by the lifetime span. Reaching or passing the end caps the value
            // at 100 on the next line, so the text never exceeds 100.00%.
            var lifePercent = (tLife - tLifeStart).toDouble() / (tLifeEnd - tLifeStart) * 100
            if (lifePercent > 100.0) {
                lifePercent = 100.0
            }
            views.setTextViewText(R.id.tvLifeValue, "${lifePercent.toString(2)}%")
            // Whole years lived out of the span. For example, a lifetime of 80 at 25% gives 20.0,
            // so "20 / 80".
            views.setTextViewText(
                R.id.tvLifeCenterValue,
                "${(lifePercent / 100 * (endYear - beginYear)).toInt()} / ${endYear - beginYear}"
            )
            views.setProgressBar(
                R.id.pbLife,
                100,
                if (lifePercent < 5) {
                    5.0
                } else {
                    lifePercent
                }.toInt(),
                false
            )
        } else {
            views.setViewVisibility(R.id.linLife, View.GONE)
        }

        // The center values are shown only for an explicit true; a null or false config hides all
        // five.
        if (lifeProBarConfig.showDetailData == true) {
            views.setViewVisibility(R.id.tvTodayCenterValue, View.VISIBLE)
            views.setViewVisibility(R.id.tvWeekCenterValue, View.VISIBLE)
            views.setViewVisibility(R.id.tvMonthCenterValue, View.VISIBLE)
            views.setViewVisibility(R.id.tvYearCenterValue, View.VISIBLE)
            views.setViewVisibility(R.id.tvLifeCenterValue, View.VISIBLE)
        }else {
            views.setViewVisibility(R.id.tvTodayCenterValue, View.GONE)
            views.setViewVisibility(R.id.tvWeekCenterValue, View.GONE)
            views.setViewVisibility(R.id.tvMonthCenterValue, View.GONE)
            views.setViewVisibility(R.id.tvYearCenterValue, View.GONE)
            views.setViewVisibility(R.id.tvLifeCenterValue, View.GONE)
        }

        // The whole container opens the main activity, not the life progress screen.
        views.setOnClickPendingIntent(R.id.mContainer, getStartMainActivityPendingIntent(context))
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }
    
    /**
     * 设置所有文本颜色为指定颜色
     */
    private fun setAllTextColor(views: RemoteViews, primaryColor: Int, secondaryColor: Int) {
        // Label views get the primary color and all percentage and center values get the secondary
        // color. Callers pass white for both when a background image is set, or when the light
        // theme has transparency of 60 or more.
        views.setTextColor(R.id.tvTitle, primaryColor)
        views.setTextColor(R.id.tvToday, primaryColor)
        views.setTextColor(R.id.tvWeek, primaryColor)
        views.setTextColor(R.id.tvMonth, primaryColor)
        views.setTextColor(R.id.tvYear, primaryColor)
        views.setTextColor(R.id.tvLife, primaryColor)
        // 百分比显示文字颜色
        views.setTextColor(R.id.tvTodayValue, secondaryColor)
        views.setTextColor(R.id.tvTodayCenterValue, secondaryColor)
        views.setTextColor(R.id.tvWeekValue, secondaryColor)
        views.setTextColor(R.id.tvWeekCenterValue, secondaryColor)
        views.setTextColor(R.id.tvMonthValue, secondaryColor)
        views.setTextColor(R.id.tvMonthCenterValue, secondaryColor)
        views.setTextColor(R.id.tvYearValue, secondaryColor)
        views.setTextColor(R.id.tvYearCenterValue, secondaryColor)
        views.setTextColor(R.id.tvLifeValue, secondaryColor)
        views.setTextColor(R.id.tvLifeCenterValue, secondaryColor)
    }

    /**
     * 获取主页PendingIntent
     */
    private fun getStartMainActivityPendingIntent(context: Context): PendingIntent {
        // The isFromWidget extra is set to true for the target activity to read.
        val intent = Intent(context, MainAy::class.java)
        intent.putExtra("isFromWidget",true)
        // A random request code makes each call create a separate PendingIntent instead of reusing
        // one with the same intent. FLAG_UPDATE_CURRENT replaces extras if a matching one already
        // exists.
        return PendingIntent.getActivity(context, java.util.UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Builds the same kind of intent as above, but it targets the life progress bar activity.
     */
    private fun getActivityPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, LifeProcessBarAy::class.java)
        intent.putExtra("isFromWidget",true)
        return PendingIntent.getActivity(context, java.util.UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
