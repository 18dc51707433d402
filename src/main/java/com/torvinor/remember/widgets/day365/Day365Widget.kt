/*
 * Draws a home-screen widget showing the current year's length, today's day-of-year with the share
 * of the year already elapsed, today's date, and a grid of twelve month rows by 31 day dots tinted
 * by past, today or future and by season. Every refresh, from onReceive or onUpdate, goes through
 * updateAppWidgets into updateAppWidget, which builds one RemoteViews per id in a fixed order:
 * background, text, click targets, then grid, and finally hands it to AppWidgetManager. The grid
 * data lives in the companion object, so every instance shares it and it outlives individual
 * provider objects within the process. fetchData rebuilds it only when an id's recorded date
 * differs from today, and renderGrid only reads it.
 */
package com.torvinor.remember.widgets.day365

import android.annotation.SuppressLint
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
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.logd
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.getSunWithLunarDateStr
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.setTextColor4RemoteView
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.po.Day365ConfigDTO
import com.torvinor.repository.entity.vo.Day365VO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.toString
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Day365Widget : AppWidgetProvider() {

    /**
     * Created on the first updateAppWidget call and reused for later ids handled by the same
     * provider object.
     */
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    companion object {
        /**
         * 只记录最新访问的时间，当前时间与数据不一致，重新获取
         */
        private val recordDateMap = HashMap<Int, String>()
        /**
         * Set to an empty string for every id on update and options-changed broadcasts, and set to
         * the configured image path by renderBg when it draws an image background.
         */
        private val recordImgMap = HashMap<Int, String>()
        /**
         * 列表数据，外层第一个List记录月，内层List记录日
         */
        private val mDay365List = ArrayList<List<Day365VO>>()
    }

    private val TAG = "Day365tWidget"


    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        val mgr = AppWidgetManager.getInstance(context)
        // Looks up every id bound to this provider, so both branches below redraw all instances,
        // not only the ids carried by the intent; context!! throws if no context arrives.
        val appWidgetIds = mgr.getAppWidgetIds(
            ComponentName(context!!, Day365Widget::class.java)
        )

        when (action) {
            // Update and resize first blank each id's image record, then redraw.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                // 清理图片缓存记录
                appWidgetIds.forEach { appWidgetId ->
                    recordImgMap[appWidgetId] = ""
                }
                updateAppWidgets(context, mgr, appWidgetIds)
            }

            // 倒计时 直接更新。
            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                // This custom action redraws without touching the image record.
                updateAppWidgets(context, mgr, appWidgetIds)
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        updateAppWidgets(context, appWidgetManager, appWidgetIds)
    }

    /**
     * 更新所有实例
     * @param appWidgetIds 需要更新的实例id
     */
    private fun updateAppWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Ids are drawn one after another; an exception thrown while drawing one id stops the
        // remaining ids.
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * 更新每个实例
     * @param appWidgetId 实例id
     */
    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        loge(this, "updateAppWidget appWidgetId = $appWidgetId", TAG)

        // 1. 获取配置信息
        val config = appRepo.getDay365Config()

        // 2. 创建视图
        val views = RemoteViews(context.packageName, R.layout.day365_widget)
        // 3. 设置 VIP 标识的可见性
        if (UserCenter.isVV()) {
            // The tag is hidden when UserCenter.isVV() is true and shown otherwise;
            // initPendingIntent chooses the tag's click target with the same check.
            views.setViewVisibility(
                R.id.tvVip, View.GONE
            )
        } else {
            views.setViewVisibility(
                R.id.tvVip, View.VISIBLE
            )
        }

        // 4. 渲染背景和透明度
        renderBg(views, config, context, appWidgetId)

        // 5. 设置字体大小
        val textSize = config.textSizeRatio ?: 14
        views.setTextViewTextSize(R.id.tvDate, TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        views.setTextViewTextSize(R.id.tvChineseDay, TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        views.setTextViewTextSize(R.id.tvDay, TypedValue.COMPLEX_UNIT_SP, textSize.toFloat() + 6)

        // ------------------------------------------------------------------
        // 6. 渲染 now 与百分比
        // ------------------------------------------------------------------
        Calendar.getInstance().apply {
            // now is read before withoutTime truncates the calendar, so the percentage includes
            // the hours already passed today.
            val now = time.time         // 当前时间戳(ms)
            withoutTime()               // 抹零：yyyy-MM-dd 00:00:00.000

            // 当前为一年中的第几天
            val day365 = get(Calendar.DAY_OF_YEAR)

            set(Calendar.DAY_OF_YEAR, getActualMinimum(Calendar.DAY_OF_YEAR))
            // DAY_OF_YEAR was read before the set above, which moves this calendar to 1 January at
            // midnight.
            val curYearStartTime = time.time

            val maxDayInYear = getActualMaximum(Calendar.DAY_OF_YEAR)
            set(Calendar.DAY_OF_YEAR, maxDayInYear)
            // add returns Unit, so inside run the plain time resolves to this Calendar from apply
            // and is read after stepping one day past the year's last day, giving midnight of 1
            // January next year.
            val nextYearStartTime = add(Calendar.DAY_OF_MONTH, 1).run {
                time.time
            }

            // Example: in a 365-day year at 12:00 on 2 January, 1.5 days out of 365 have passed,
            // giving about 0.41.
            val percent = (now - curYearStartTime) / (nextYearStartTime - curYearStartTime).toDouble() * 100
            // Shows 365 or 366 with an English or Chinese suffix chosen by LanguageHelper.isEn().
            views.setTextViewText(R.id.tvDay, "$maxDayInYear${if (LanguageHelper.isEn()) " Days" else "天"}")


            // Renders as (day/percent%), e.g. (2/0.41%) for the example above, with the percentage
            // formatted through toString(2).
            views.setTextViewText(R.id.tvChineseDay, "($day365/${percent.toString(2)}%)")

            // ------------------------------------------------------------------
            // 日期
            // ------------------------------------------------------------------
            val curDate = Calendar.getInstance().withoutTime()
            // A fresh truncated calendar is used because this one now points at next year's 1
            // January.
            val dateStr = getDateStr(curDate)
            views.setTextViewText(R.id.tvDate, dateStr)

        }

        // 调用initPendingIntent
        initPendingIntent(context, views)

        // 如果缓存的日期与今天不一致，那么重新获取数据
        val cache = recordDateMap[appWidgetId] ?: ""
        // Today's midnight, as a date2UtcString string, is compared with the id's recorded value,
        // so each change of calendar day triggers one rebuild per id.
        val today = Calendar.getInstance().withoutTime().time.date2UtcString()
        // An id seen for the first time, including after a new process starts with an empty map,
        // always rebuilds.
        if (cache.isBlank() || today != cache) {
            recordDateMap[appWidgetId] = today
            // 查询数据, 耗时操作
            loge(views, "获取数据", TAG)
            // Runs on the calling thread and replaces the shared list, so every other id renders
            // the new data too.
            fetchData()
        }

        loge(views, "刷新网格", TAG)
        renderGrid(context, views)

        // The whole RemoteViews is pushed for the id each time, which is why the grid is rebuilt
        // from the list on every update.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    private fun renderBg(
        views: RemoteViews, config: Day365ConfigDTO, context: Context, appWidgetId: Int
    ) {
        // Text color comes from whether an image is set and the transparency, default 0, and is
        // applied to the header lines and all twelve month labels.
        var colorSurface = WidgetHelper.getSurfaceColor(
            context,
            config.haveImage(),
            config.widgetTransparency ?: 0
        )
        views.setTextColor4RemoteView(
            intArrayOf(
                R.id.tvDay, 
                R.id.tvChineseDay, 
                R.id.tvDate,
                R.id.tvMonth1, 
                R.id.tvMonth2, 
                R.id.tvMonth3, 
                R.id.tvMonth4, 
                R.id.tvMonth5, 
                R.id.tvMonth6,
                R.id.tvMonth7, 
                R.id.tvMonth8, 
                R.id.tvMonth9, 
                R.id.tvMonth10, 
                R.id.tvMonth11, 
                R.id.tvMonth12
            ), colorSurface
        )
        // ivBg's alpha is config.bgImageAlpha whatever the transparency value; transparency only
        // feeds the text color above.
        if ((config.widgetTransparency ?: 0) in 0..100) {
            views.setInt(R.id.ivBg, "setAlpha", config.bgImageAlpha)
        } else {
            views.setInt(R.id.ivBg, "setAlpha", config.bgImageAlpha)
        }
        val haveImage = config.haveImage()
        if (haveImage) {
            // Clearing the color filter keeps the loaded image from being tinted.
            views.setInt(R.id.ivBg, "setColorFilter", Color.TRANSPARENT)


            // 获取当前 Widget 的尺寸
            val widgetsSize = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
            // The width and height passed on are clamped to 1..800, so a zero or negative reported
            // size still gives at least 1 and a large one is capped at 800.
            val widgetWidth = widgetsSize.first
            val widgetHeight = widgetsSize.second

            // 确保尺寸在合理范围内
            val safeWidth = widgetWidth.coerceIn(1, 800)
            val safeHeight = widgetHeight.coerceIn(1, 800)

            loge(views, "Day365Widget: appWidgetId=$appWidgetId, size=${safeWidth}x$safeHeight", TAG)
            loge(views, "Day365Widget: url=${config.imgLocal}", TAG)

            // Written after onReceive blanked it, so the map holds the path last drawn for this
            // id.
            recordImgMap[appWidgetId] = config.imgLocal.toString()

            // 使用 loadWithSetting 加载图片
            views.loadWithSetting(
                context, appWidgetId, config.imgLocal, safeWidth, safeHeight, config.imageLocalSettingWithFix, config.cornerRadius ?: 16F
            )
        } else {
            // Without an image the background is a rounded bitmap of colorBg at the clamped widget
            // size and corner radius, default 16; any exception is swallowed, so ivBg keeps what
            // it showed before.
            try {
                val sizeProvider = WidgetSizeProvider(context)
                val size = sizeProvider.getWidgetsSize(appWidgetId)
                val width = size.first
                val height = size.second
                val density = context.resources.displayMetrics.density
                
                val solidColor = context.getColorPro(R.color.colorBg)
                
                val radius = config.cornerRadius ?: 16F
                val bitmap = WidgetHelper.createRoundedColorBitmap(
                    solidColor, radius, density, width.coerceIn(1, 800), height.coerceIn(1, 800)
                )
                
                views.setImageViewBitmap(R.id.ivBg, bitmap)
                views.setInt(R.id.ivBg, "setColorFilter", Color.TRANSPARENT)
            } catch (e: Exception) {
                // 失败时保持原背景
            }
        }
    }


    private fun initPendingIntent(context: Context, views: RemoteViews) {
        // ------------------------------------------------------------------
        // pendingIntent
        // ------------------------------------------------------------------
        val galleryPendingIntent = WidgetHelper.getStartMainAyPendingIntent(context)
        // Tapping anywhere in the container opens the main screen; the tag gets its own target
        // below.
        views.setOnClickPendingIntent(R.id.flContainer, galleryPendingIntent)

        // Tag target by user state: isVV opens the main screen, logged-in users get the VIP page
        // intent, everyone else the login intent.
        val pendingIntent2 = if (UserCenter.isVV()) {
            WidgetHelper.getStartMainAyPendingIntent(context)
        } else {
            if (UserCenter.isLogin()) {
                WidgetHelper.getStartUserVipAyPendingIntent(context)
            } else {
                WidgetHelper.getStartLoginAyPendingIntent(context)
            }
        }
        views.setOnClickPendingIntent(R.id.tvVip, pendingIntent2)
    }


    private fun getRow(context: Context, idx: Int): RemoteViews {
        // idx is not used; every month row comes from the same row layout.
        return RemoteViews(context.packageName, R.layout.widget_day365_day_row)
    }

    // 渲染每月每日的网格
    private fun renderGrid(context: Context, views: RemoteViews) {
        // Removing first leaves linDays holding only the rows added below.
        views.removeAllViews(R.id.linDays)
        var idxRow = 0
        for (row in mDay365List) {
            val day365_day_row = getRow(context, idxRow++)
            var idxColumn = 0
            for (cellItem in row) {
                val columnCellID = getColumnCellID(idxColumn++)
                try {
                    // Cells for days a month lacks, such as 30 and 31 February, are made
                    // INVISIBLE, not GONE, so they keep their space and day columns stay aligned
                    // across months.
                    if (cellItem.isExist) {
                        // VIEW 设置可见
                        day365_day_row.setViewVisibility(columnCellID, View.VISIBLE)
                        // status from fetchData: -1 future in grey, 0 today in the primary text
                        // color, 1 past in a color picked by season.
                        when (cellItem.status) {
                            // 将来
                            -1 -> {
                                day365_day_row.setInt(
                                    columnCellID, "setColorFilter",
                                    context.getColorPro(R.color.colorTextGrey)
                                )
                            }

                            // 今天
                            0 -> {
                                day365_day_row.setInt(
                                    columnCellID, "setColorFilter",
                                    context.getColorPro(R.color.colorPrimaryText)
                                )

                            }

                            // 过去
                            1 -> {
                                day365_day_row.setInt(
                                    columnCellID, "setColorFilter", Color.parseColor(
                                        when (cellItem.season) {
                                            // Seasons 1 (June–August), 2 (September–November) and
                                            // 3 (December–February) have their own colors; 0,
                                            // March–May, takes the else color.
                                            1 -> "#f86734"
                                            2 -> "#fbbc05"
                                            3 -> "#4285f4"
                                            else -> "#3ddc84"
                                        }
                                    )
                                )
                            }
                        }
                    } else {
                        // VIEW 设置不可见
                        day365_day_row.setViewVisibility(columnCellID, View.INVISIBLE)
                    }
                } catch (e: Exception) {
                    // A failure on one cell is logged and the loop continues with the next cell.
                    loge(this, "错误 e = $e", TAG)
                }

                logd(
                    this, "添加日子 idxRow = ${idxRow - 1} idxColumn = ${idxColumn - 1}", TAG
                )
            }
            // Each row is appended after its 31 cells are set, so rows appear in month order,
            // January first.
            views.addView(R.id.linDays, day365_day_row)
        }
    }


    private fun getDateStr(targetCalendar: Calendar): String {
        // Chinese locale gets the solar date with the lunar date, other locales the solar date
        // only.
        return if (LanguageHelper.isCn()) targetCalendar.getSunWithLunarDateStr() else targetCalendar.getSunDateStr()
    }

    override fun onEnabled(context: Context) {
        loge(this, "onEnabled", TAG)
    }

    override fun onDisabled(context: Context) {
        loge(this, "onDisabled", TAG)
        // Frees the shared grid data once the last instance is removed.
        mDay365List.clear()
    }


    /**
     * 获取数据
     */
    private fun fetchData() {
        try {
            // Cleared up front, so an exception midway leaves a partly filled list that renderGrid
            // still draws.
            mDay365List.clear()
            Calendar.getInstance().apply {
                // The year stays today's, since only month and day change below, so the grid
                // always covers the current year.
                this.withoutTime()
                val now = time
                for (mon in 0 until 12) {
                    // MONTH and DAY_OF_MONTH are both set before getActualMaximum recomputes;
                    // recomputing after setting February while the day is still 31 would roll into
                    // March.
                    this.set(Calendar.MONTH, mon)
                    this.set(Calendar.DAY_OF_MONTH, 1)
                    val maxDayOfMonth = getActualMaximum(Calendar.DAY_OF_MONTH)
                    /* 31天数组 */
                    val row = mutableListOf<Day365VO>()
                    // Always 31 cells per row; for a missing day the lenient Calendar rolls over,
                    // e.g. 30 February becomes early March, and although status comes from that
                    // date the cell is hidden.
                    for (day in 1..31) {
                        // 该月是否有这一天
                        val exist = day <= maxDayOfMonth
                        // 过去与未来
                        this.set(Calendar.DATE, day)
                        val cDate = this.time
                        // now and every cDate are at midnight, so the result is 0 for today, 1 for
                        // earlier dates and -1 for later ones.
                        val compareTo = cDate.compareTo(now)
                        val status = when {
                            compareTo <= 0 -> {
                                if (cDate == now) {
                                    0
                                } else if (cDate.compareTo(now) < 0) {
                                    1
                                } else {
                                    -1
                                }
                            }

                            else -> {
                                -1
                            }
                        }
                        // Season index by month number: 0 March–May, 1 June–August, 2
                        // September–November, 3 December–February.
                        val season = when (mon + 1) {
                            in 3..5 -> {
                                0
                            }

                            in 6..8 -> {
                                1
                            }

                            in 9..11 -> {
                                2
                            }

                            12, in 1..2 -> {
                                3
                            }

                            else -> {
                                0
                            }
                        }
                        val day365VO = Day365VO(exist, status, season)
                        row.add(day365VO)
                    }
                    mDay365List.add(row)
                }
            }
        } catch (e: Exception) {
            // Errors are logged at debug level and swallowed; the update goes on and renders
            // whatever the list holds.
            logd(this, "获取列表数据错误 $e", TAG)
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Each removal runs in a MainScope coroutine on the main thread, where broadcasts are also
        // handled, and runCatching drops any exception.
        appWidgetIds?.forEach { appWidgetId ->
            MainScope().launch {
                kotlin.runCatching {
                    recordDateMap.remove(appWidgetId)
                }
            }
        }
    }

    /**
     * 获取当前列的id
     * @param idxColumn 列id
     * @return 当前列的id
     */
    private fun getColumnCellID(idxColumn: Int): Int {
        // Index 0..30 maps to ivDot1..ivDot31; any other index falls back to ivDot1, which
        // fetchData's 31-cell rows never reach.
        return when (idxColumn) {
            0 -> R.id.ivDot1
            1 -> R.id.ivDot2
            2 -> R.id.ivDot3
            3 -> R.id.ivDot4
            4 -> R.id.ivDot5
            5 -> R.id.ivDot6
            6 -> R.id.ivDot7
            7 -> R.id.ivDot8
            8 -> R.id.ivDot9
            9 -> R.id.ivDot10
            10 -> R.id.ivDot11
            11 -> R.id.ivDot12
            12 -> R.id.ivDot13
            13 -> R.id.ivDot14
            14 -> R.id.ivDot15
            15 -> R.id.ivDot16
            16 -> R.id.ivDot17
            17 -> R.id.ivDot18
            18 -> R.id.ivDot19
            19 -> R.id.ivDot20
            20 -> R.id.ivDot21
            21 -> R.id.ivDot22
            22 -> R.id.ivDot23
            23 -> R.id.ivDot24
            24 -> R.id.ivDot25
            25 -> R.id.ivDot26
            26 -> R.id.ivDot27
            27 -> R.id.ivDot28
            28 -> R.id.ivDot29
            29 -> R.id.ivDot30
            30 -> R.id.ivDot31
            else -> R.id.ivDot1
        }
    }


}
