/*
 * Draws a home-screen widget that shows the nearest upcoming day record, with festivals added when
 * the config allows it. Broadcasts reach onReceive or onUpdate, and each launches one coroutine
 * per widget id. updateAppWidget redraws everything: text, colors, the background color or cover
 * image, and click targets. updateAppWidgetByLeftDay refreshes only the countdown text. Both get
 * the record from getDayEntity and share renderLeftDay, which sends a partial update. A companion
 * map stores the last rendered date for each widget, so countdown broadcasts can skip redraws
 * until the day changes; onDeleted removes those entries.
 */
package com.torvinor.remember.widgets.recent_day

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torvinor.center.UserCenter
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.ktx.buildWidgetBitmapTransformations
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.repository.entity.po.widget.RecentDayConfigPO
import com.torvinor.repository.entity.vo.DaySortLeftTimeASCNoTop
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.repository.repository.local.LocalDayRepository
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.toString
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.UUID

class RecentDayWidget : AppWidgetProvider() {

    companion object {
        private const val TAG = "RecentDayWidget"

        /**
         * Maps each widget id to the UTC date string it last showed in updateAppWidgetByLeftDay;
         * it is shared by every instance of this provider and lives only in process memory.
         */
        private val recordDateMap = HashMap<Int, String>()
    }

    private val localDayRepo: LocalDayRepository by lazy {
        RepositoryFactory.local().dayRepository()
    }

    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val awm: AppWidgetManager = AppWidgetManager.getInstance(context)
        // Looks up every placed instance of this provider rather than using ids from the intent;
        // context!! throws if the broadcast has no context.
        val appWidgetIds =
            awm.getAppWidgetIds(ComponentName(context!!, RecentDayWidget::class.java))
        when (action) {
            // A standard update or resize redraws each widget fully and then records its current
            // size, so later countdown broadcasts can detect a size change.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                for (appWidgetId in appWidgetIds) {
                    MainScope().launch {
                        updateAppWidget(context, awm, appWidgetId)
                        WidgetHelper.refreshWidgetSizeInfo(context, appWidgetId)
                    }
                }
            }

            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                for (appWidgetId in appWidgetIds) {
                    // If the size changed since the last record, the whole layout is rebuilt;
                    // otherwise only the countdown text is refreshed.
                    if (WidgetHelper.isWidgetSizeChange(context, appWidgetId)) {
                        MainScope().launch {
                            updateAppWidget(context, awm, appWidgetId)
                        }
                        continue
                    }

                    MainScope().launch {
                        updateAppWidgetByLeftDay(context, awm, appWidgetId)
                    }
                }
            }
        }
        // AppWidgetProvider.onReceive sends standard actions on to onUpdate or onDeleted, so an
        // update broadcast is also drawn through onUpdate.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            MainScope().launch {
                updateAppWidget(context, appWidgetManager, appWidgetId)
            }
        }
    }

    /**
     * Only the date record is dropped here; nothing else is kept per widget.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds?.forEach { appWidgetId ->
            MainScope().launch {
                try {
                    recordDateMap.remove(appWidgetId)
                } catch (e: Exception) {
                }
            }
        }
    }

    private suspend fun updateAppWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        // With no upcoming record, the widget shows the empty-data layout instead and nothing
        // below runs.
        val vo = getDayEntity()
        val dto: DayDTO? = vo?.entity
        if (vo == null || dto == null) {
            appWidgetManager.updateAppWidget(
                appWidgetId, RemoteViews(
                    context.packageName,
                    R.layout.view_widget_empty_data
                )
            )
            return
        }

        val config = localAppRepo.getRecentDayConfig()
        val views = RemoteViews(context.packageName, R.layout.widget_recent_day)

        val transparencyPercent = config.widgetTransparency

        // 1.renderLeftDay
        renderLeftDay(vo, config, context, appWidgetId, appWidgetManager, views)

        // 2.text color adapt
        val textColor = context.getColorPro(R.color.colorPrimaryText).let {
            if (config.textColor.isNotEmpty()) {
                Color.parseColor(config.textColor)
            } else if (dto.haveCover() || (!context.isDarkMode() && (context.isDarkMode() || transparencyPercent >= 60))) {
                Color.WHITE
            } else {
                it
            }
        }
        views.setTextColor(
            R.id.tv_title, textColor
        )
        views.setTextColor(
            R.id.tv_left_day, textColor
        )
        views.setTextColor(
            R.id.tv_target_date, textColor
        )

        // Title and countdown use the configured size plus 4 sp and the date uses it minus 2 sp,
        // so a size of 14 gives 18 and 12.
        val leftDayTextSize = config.textSize
        views.setTextViewTextSize(
            R.id.tv_title,
            TypedValue.COMPLEX_UNIT_SP,
            leftDayTextSize + 4f,
        )
        views.setTextViewTextSize(
            R.id.tv_left_day,
            TypedValue.COMPLEX_UNIT_SP,
            leftDayTextSize + 4f,
        )
        views.setTextViewTextSize(
            R.id.tv_target_date,
            TypedValue.COMPLEX_UNIT_SP,
            leftDayTextSize - 2f,
        )

        // 3.set title
        vo.entity.title.let { title ->
            if (title.isNotBlank()) {
                views.setTextViewText(
                    R.id.tv_title,
                    title
                )
                views.setViewVisibility(
                    R.id.tv_title,
                    View.VISIBLE
                )
            } else {
                views.setViewVisibility(
                    R.id.tv_title,
                    View.GONE
                )
            }
        }

        // 4.bind img cover or gradient color as bg
        if (dto.cover_url.isNullOrBlank()) {
            views.setViewVisibility(
                R.id.ivBg,
                View.VISIBLE
            )
            views.setViewVisibility(
                R.id.ivFg,
                View.GONE
            )
            try {
                // Both sizes are clamped to 1..800 before building the bitmap, and any failure
                // leaves ivBg without a new bitmap rather than stopping the update.
                val widgetSize = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                val widthDp = widgetSize.first
                val heightDp = widgetSize.second
                val density = context.resources.displayMetrics.density
                views.setImageViewBitmap(
                    R.id.ivBg,
                    WidgetHelper.createRoundedColorBitmap(
                        context.getColorPro(R.color.colorBg),
                        cornerRadiusDp = config.cornerRadius,
                        density = density,
                        widthPx = widthDp.coerceIn(1, 800),
                        heightPx = heightDp.coerceIn(1, 800),
                    )
                )
            } catch (e: Exception) {
                // no-op
            }

            val colorType = code2ColorType(dto.color_type)
            // A custom hex color wins; otherwise DEFAULT maps to the card default color and any
            // other type uses its own color resource.
            val internalColor = dto.color_custom.let { customHex ->
                if (customHex.isNullOrBlank()) {
                    context.getColorPro(
                        if (colorType == COLORTYPE.DEFAULT) R.color.colorCardDefault else colorType.colorValue
                    )
                } else {
                    Color.parseColor(customHex)
                }
            }
            val internalColorAlpha = Color.alpha(internalColor)
            // same color without its alpha channel
            val opaqueColor = Color.rgb(
                (internalColor shr 16) and 0xFF,
                (internalColor shr 8) and 0xFF,
                internalColor and 0xFF,
            )
            views.setInt(
                R.id.ivBg,
                "setColorFilter", // 设置颜色值
                opaqueColor
            )
            // Multiplies the color's own alpha by the transparency factor in integers: alpha 255
            // at transparency 40 gives 153 from 255*0.6, then 255*153/255 = 153; alpha 128 at
            // transparency 0 gives 128.
            views.setInt(
                R.id.ivBg,
                "setAlpha",
                internalColorAlpha * (255 * (1f - config.widgetTransparency / 100f)).toInt() / 255
            )
        } else {
            views.setViewVisibility(
                R.id.ivFg,
                View.VISIBLE
            )
            views.setViewVisibility(
                R.id.ivBg,
                View.GONE
            )

            val widgetSize = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
            val widthDp = widgetSize.first
            val heightDp = widgetSize.second
            
            // 确保尺寸不超过RemoteViews限制
            val (safeWidth, safeHeight) = WidgetHelper.getSafeRemoteBitmapSize(widthDp, heightDp)
            
            loge(views, "RecentDay Widget Cover: appWidgetId=$appWidgetId, size=${widthDp}x${heightDp}, safe=${safeWidth}x${safeHeight}", TAG)

            val url = dto.cover_url ?: ""
            loge(views, "RecentDay Widget Cover: url=$url", TAG)

            // coverSetting must hold two comma-separated integers, such as "30,50" giving px 30
            // and py 50; any other form throws here, outside a try.
            val (px, py) = dto.coverSetting.split(",").let {
                it[0].toInt() to it[1].toInt()
            }
            val roundedCornersWithBlurTransformation =
                buildWidgetBitmapTransformations(
                    context.dip2px(config.cornerRadius),
                    px,
                    py,
                )
            
            try {
                // The load is asynchronous, so the views are first sent without the cover at the
                // end of this method; when the bitmap arrives, the same views object is sent again
                // with the image set.
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(
                        RequestOptions()
                            .override(safeWidth, safeHeight)
                            .transform(roundedCornersWithBlurTransformation)
                    )
                    .transition(
                        GenericTransitionOptions.with(R.anim.fade_in)
                    )
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                views.setImageViewBitmap(R.id.ivFg, resource)
                                appWidgetManager.updateAppWidget(appWidgetId, views)
                            } catch (e: Exception) {
                                android.util.Log.e(TAG, "RecentDay Widget Cover update failed: ${e.message}", e)
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (e: Exception) {
                android.util.Log.e(TAG, "RecentDay Widget Cover load failed: ${e.message}", e)
            }
        }
        
        // 5.添加透明度控制
        val bgAlpha = (255 * (1f - config.widgetTransparency / 100f)).toInt()
        if (!dto.cover_url.isNullOrBlank()) {
            views.setInt(R.id.ivBg, "setAlpha", bgAlpha)
        }
        views.setInt(R.id.ivFg, "setAlpha", (255 * (1f - config.widgetTransparency / 100f)).toInt())

        // 6.vv button
        if (UserCenter.getUserInfo() == null) {
            views.setOnClickPendingIntent(
                R.id.tvVip,
                WidgetHelper.getStartLoginAyPendingIntent(context)
            )
        } else if (!UserCenter.isVV()) {
            views.setOnClickPendingIntent(
                R.id.tvVip,
                WidgetHelper.getStartUserVipAyPendingIntent(context)
            )
        } else {
            views.setOnClickPendingIntent(
                R.id.container,
                getActivityPendingIntent(context),
            )
        }

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Loads up to 1000 of the user's records, runs resolveData on a mutable copy before
     * calculator.differDays is read, and adds festivals when the config allows.
     */
    private suspend fun getDayEntity(): DayVO? {
        val list: List<DayVO> = localDayRepo.getList(
            page = 0,
            size = 1000,
            uid = UserCenter.getUid(),
        ).result ?: ArrayList()

        val recordData = ArrayList<DayVO>().apply {
            addAll(list)
        }
        DayCalculatorHelper.resolveData(recordData)

        val config = localAppRepo.getRecentDayConfig()
        if (config.includeRecentFestivalReal()) {
            recordData.addAll(
                FestivalHelper.getFestivalDayList()
            )
        }

        // Keeps only records whose day difference is zero or more, sorts them with
        // DaySortLeftTimeASCNoTop, and takes the first one.
        val leftPeopleWidgetData = recordData.filter {
            it.calculator.differDays >= 0
        }.sortedWith(DaySortLeftTimeASCNoTop())

        // first() throws on an empty list, so an empty result comes back as null.
        return try {leftPeopleWidgetData.first()} catch (ignore: Exception){null}
    }

    private fun getActivityPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainAy::class.java)
        // A random request code keeps each PendingIntent separate instead of matching and
        // replacing an earlier one.
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    override fun onDisabled(context: Context) {
    }

    override fun onEnabled(context: Context) {
    }

    /**
     * Refreshes only the countdown on a new RemoteViews; renderLeftDay sends it as a partial
     * update, so the other views keep their state.
     */
    private suspend fun updateAppWidgetByLeftDay(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
    ) {
        val recentDayWidgetView = RemoteViews(
            context.packageName, R.layout.widget_recent_day
        )
        val itemVO: DayVO = getDayEntity() ?: return
        val entity = itemVO.entity ?: return

        val todayDate: Date = Calendar
            .getInstance()
            .withoutTime()
            .time
        // The day is cut to midnight and turned into a UTC string, which is the key compared
        // against recordDateMap.
        val todayDateString = todayDate.date2UtcString()

        val lastDate: String = recordDateMap[appWidgetId] ?: ""

        when (entity.left_day_format) {
            // Formats that show seconds are re-rendered on every countdown broadcast.
            LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code -> {
                val config = RepositoryFactory.local()
                    .appRepository()
                    .getRecentDayConfig()
                renderLeftDay(itemVO, config, context, appWidgetId, appWidgetManager, recentDayWidgetView)
            }

            else -> if (lastDate.isBlank() || todayDateString != lastDate) {
                // update data
                val config = RepositoryFactory.local()
                    .appRepository()
                    .getRecentDayConfig()
                recordDateMap[appWidgetId] = todayDateString
                renderLeftDay(itemVO, config, context, appWidgetId, appWidgetManager, recentDayWidgetView)
            }
        }
    }

    /**
     * Sets the VIP badge, countdown text and optional target date on the given views, then sends
     * them as a partial update.
     */
    private fun renderLeftDay(
        itemVO: DayVO,
        config: RecentDayConfigPO,
        context: Context,
        appWidgetId: Int,
        appWidgetManager: AppWidgetManager,
        recentDayWidgetView:RemoteViews,
    ) {
        if (UserCenter.isVV()) {
            recentDayWidgetView.setViewVisibility(
                R.id.tvVip,
                View.GONE
            )
        } else {
            recentDayWidgetView.setViewVisibility(
                R.id.tvVip,
                View.VISIBLE
            )
        }

        val builder = StringBuilder()
        getLeftDayMixInWidget(itemVO).also {
            builder.append(it)
        }

        // For period records that have progress, the text gets " / " plus the progress formatted
        // by toString(2) and a percent sign.
        if (itemVO.isPeriod) {
            val daySchedule = getLeftDayProcessInApp(itemVO)
            if (daySchedule != null) {
                builder.apply {
                    append(
                        " / ${
                            daySchedule.toString(2)
                        }%"
                    )
                }
            }
        }

        recentDayWidgetView.setTextViewText(
            R.id.tv_left_day,
            builder
        )

        // When showDate is off, the date view is hidden and keeps whatever text it last had.
        if (config.showDate) {
            recentDayWidgetView.setViewVisibility(
                R.id.tv_target_date,
                View.VISIBLE
            )
            val desc = itemVO.getTargetDateStr()
            recentDayWidgetView.setTextViewText(
                R.id.tv_target_date,
                desc
            )
        } else {
            recentDayWidgetView.setViewVisibility(
                R.id.tv_target_date,
                View.GONE
            )
        }

        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, recentDayWidgetView)
    }
}
