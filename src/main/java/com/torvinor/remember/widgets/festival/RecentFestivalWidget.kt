/*
 * An app widget that shows the first entry of FestivalHelper's festival list: its title,
 * remaining-time text with optional period progress, target date, text colour and size, a
 * background and a click action. A full render goes through updateAppWidget, which runs on update
 * and options-changed broadcasts, in onUpdate and in onAppWidgetOptionsChanged. The custom
 * countdown broadcast calls updateAppWidgetByLeftDay instead, unless WidgetHelper reports a size
 * change. That path only partially updates the remaining-time views, and it uses the shared
 * recordDateMap to skip ticks that fall on an already-rendered date. With a cover, the full views
 * are pushed once immediately and again when Glide delivers the bitmap.
 */
package com.torvinor.remember.widgets.festival

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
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
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.ktx.buildWidgetBitmapTransformations
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ui.day.festival.FestivalDayAy
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.toString
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 最近节日组件
 */
class RecentFestivalWidget : AppWidgetProvider() {


    companion object {

        private const val TAG = "RecentFestivalWidget"

        /**
         * Maps appWidgetId to the date string, with time cleared, of the last countdown render. It
         * lives in process memory, so it is empty after a process restart and the next tick
         * redraws. Entries are removed when their widget is deleted.
         */
        val recordDateMap = HashMap<Int, String>()
    }


    override fun onReceive(context: Context?, intent: Intent?) {

        val action = intent?.action
        // Ids are looked up for this provider instead of read from the intent, so every placed
        // instance is handled whichever ids the broadcast carried. context!! throws if the context
        // is null.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisAppWidget = ComponentName(context!!, RecentFestivalWidget::class.java)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget)

        when (action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE,
            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                for (appWidgetId in appWidgetIds) {
                    updateAppWidget(context, appWidgetManager, appWidgetId)
                    // Size info is refreshed after each full render. The countdown branch below
                    // asks WidgetHelper.isWidgetSizeChange whether to do a full render or a
                    // remaining-time-only render.
                    WidgetHelper.refreshWidgetSizeInfo(context, appWidgetId)
                }
            }

            "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                for (appWidgetId in appWidgetIds) {

                    if (WidgetHelper.isWidgetSizeChange(context, appWidgetId)) {
                        updateAppWidget(context, appWidgetManager, appWidgetId)
                    } else {
                        updateAppWidgetByLeftDay(context, appWidgetManager, appWidgetId)
                    }

                }
            }

        }

        // The base class dispatches the standard actions to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged, so those callbacks still run for the ids in the intent after
        // the loop above.
        super.onReceive(context, intent)
    }

    /**
     * 首次组件创建时会调用 点击组件，再次进入组件详情页时，会调用
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Only the ids passed in are rendered here, unlike onReceive, which renders every instance
        // of this provider.
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
            WidgetHelper.refreshWidgetSizeInfo(context, appWidgetId)
        }
    }

    /**
     * 小部件被删除
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds?.forEach {
            // Removal is posted to the main thread, where the broadcast callbacks that read and
            // write the map also run.
            MainScope().launch {
                try {
                    recordDateMap.remove(it)
                } catch (ex: Exception) {
                }
            }
        }
    }

    override fun onEnabled(context: Context) {
        // 可添加一些初始化逻辑
    }

    override fun onDisabled(context: Context) {
        // 可添加一些清理逻辑
    }


    private fun updateAppWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {

        // With an empty list the method returns before building views, so the widget keeps
        // whatever it last showed.
        val nearestData = FestivalHelper.getFestivalDayList().firstOrNull() ?: return
        val day = nearestData.entity

        val config = RepositoryFactory.local().appRepository().getAppConfig()

        val views = RemoteViews(context.packageName, com.torvinor.remember.R.layout.widget_recent_festival)

        // A null transparency counts as 100 for the font-colour choice only; the background alpha
        // near the end uses a default of 0.
        val transparency = config.holidayWidgetTransparency ?: 100

        // 剩余天数和进度 显示
        renderLeftDay(nearestData, config, context, appWidgetId, appWidgetManager, views)

        var fontColor = getColorPro(context, R.color.colorPrimaryText)

        // A configured text colour always wins. Otherwise white is used when the day has a cover,
        // or in light mode with transparency of at least 60. For example, light mode with null
        // transparency gives white, and dark mode without a cover keeps the primary text colour.
        if (config.holidayTextColor.isNotEmpty()) {
            fontColor = Color.parseColor(config.holidayTextColor)
        } else if (day.haveCover() || (!isDarkMode(context) && (isDarkMode(context) || transparency >= 60))) {
            // 反向
            fontColor = Color.WHITE
        }

        // 文字颜色
        views.setTextColor(R.id.tvTitle, fontColor)
        views.setTextColor(R.id.tvLeftDay, fontColor)
        views.setTextColor(R.id.tvTargetDate, fontColor)

        // 文字大小
        val tvTextSizeMain = (config.holidayTextSize ?: 14f)
        // Sizes derive from one base size, e.g. 14sp gives 18sp for the title and remaining-time
        // text and 12sp for the target date.
        val tvTextSizeSecond = tvTextSizeMain + 4
        val tvTextSizeTertiary = tvTextSizeMain - 2

        views.setTextViewTextSize(R.id.tvTitle, TypedValue.COMPLEX_UNIT_SP, tvTextSizeSecond)
        views.setTextViewTextSize(R.id.tvLeftDay, TypedValue.COMPLEX_UNIT_SP, tvTextSizeSecond)
        views.setTextViewTextSize(R.id.tvTargetDate, TypedValue.COMPLEX_UNIT_SP, tvTextSizeTertiary)


        val title = nearestData.entity.title
        // A blank title hides the view instead of showing empty text.
        if (title.isNotBlank()) {
            views.setTextViewText(
                R.id.tvTitle,
                title
            )
            views.setViewVisibility(R.id.tvTitle, View.VISIBLE)
        } else {
            views.setViewVisibility(R.id.tvTitle, View.GONE)
        }

        // 背景
        val cover = day.cover_url
        // Without a cover, the drawn background ivBg is shown and the cover layer ivFg is hidden.
        if (cover.isNullOrBlank()) {
            // 背景纯色 隐藏封面 此层级Icon挡在文字上方
            views.setViewVisibility(R.id.ivBg, View.VISIBLE)
            views.setViewVisibility(R.id.ivFg, View.GONE)

            // Icon 背景 Bitmap ✅
            try {
                val widgetSizeProvider = WidgetSizeProvider(context)
                val size = widgetSizeProvider.getWidgetsSize(appWidgetId)

                // 原始尺寸（px）
                val rawWidthPx = size.first
                val rawHeightPx = size.second

                // RemoteViews Bitmap 尺寸安全兜底
                val safeWidth = rawWidthPx.coerceIn(1, 800)
                val safeHeight = rawHeightPx.coerceIn(1, 800)

                val density = context.resources.displayMetrics.density

                // 圆角（dp）
                val defaultCornerDp = config.holidayCornerRadius ?: 16f

                // 背景色（已解析，Int）
                val bgColor = getColorPro(context, R.color.colorBg)

                // Any failure while sizing or drawing is swallowed by the catch below, and the
                // widget renders without this bitmap.
                val bgBitmap = WidgetHelper.createRoundedColorBitmap(
                    color = bgColor,
                    cornerRadiusDp = defaultCornerDp,
                    density = density,
                    widthPx = safeWidth,
                    heightPx = safeHeight
                )

                views.setImageViewBitmap(R.id.ivBg, bgBitmap)

            } catch (ex: Exception) {
                // 防止 Bitmap 尺寸异常导致 Widget 崩溃
            }

            // 如果用户选择了衍生色
            val colorTypeNum = code2ColorType(day.color_type)
            var colorValue: Int

            val colorCustom = day.color_custom
            if (colorCustom.isNullOrBlank()) {
                // A custom hex colour takes precedence. Otherwise DEFAULT maps to colorCardDefault
                // and every other type uses its own colour resource.
                colorValue = getColorPro(context, if (colorTypeNum == COLORTYPE.DEFAULT) com.torvinor.remember.R.color.colorCardDefault else colorTypeNum.colorValue)
            } else {
                colorValue = Color.parseColor(colorCustom)
            }

            // 卡片透明度
            var alpha = Color.alpha(colorValue)

            // The colour filter uses only the RGB channels, and the card colour's alpha goes to
            // setAlpha. RemoteViews replays actions in order, so the transparency-based setAlpha
            // on ivBg near the end of the method is applied after this one.
            val filterColor = Color.rgb(
                Color.red(colorValue),
                Color.green(colorValue),
                Color.blue(colorValue)
            )
            views.setInt(R.id.ivBg, "setColorFilter", filterColor)
            views.setInt(R.id.ivBg, "setAlpha", alpha)

        } else {
            views.setViewVisibility(R.id.ivBg, View.GONE)
            views.setViewVisibility(R.id.ivFg, View.VISIBLE)

            val widgetSizeProvider = WidgetSizeProvider(context)
            // 获取组件尺寸 px
            val size = widgetSizeProvider.getWidgetsSize(appWidgetId)
            val widthPx = size.first
            val heightPx = size.second

            // The adjusted size becomes Glide's override size for the decoded bitmap.
            val safeSize = WidgetHelper.getSafeRemoteBitmapSize(widthPx, heightPx)
            val safeWidth = safeSize.first
            val safeHeight = safeSize.second

            views.loge(
                "RecentFestival Widget Cover: appWidgetId=$appWidgetId, size=${widthPx}x$heightPx, safe=${safeWidth}x$safeHeight",
                TAG
            )

            val coverUrl = nearestData.entity.cover_url ?: ""
            views.loge("RecentFestival Widget Cover: url=$coverUrl", TAG)

            // 获取当前挂件 规格
            val coverSetting = nearestData.entity.coverSetting.split(",")
            val zoomPercent = Integer.parseInt(coverSetting[0])
            val offsetX = Integer.parseInt(coverSetting[1])

            // 组装图片层配置
            var flyImgDefaultCornerDP = dip2px(context, config.holidayCornerRadius ?: 16f)
            // The corner radius, zoom and offset are combined into the transformation applied to
            // the cover bitmap.
            val options = buildWidgetBitmapTransformations(flyImgDefaultCornerDP, zoomPercent, offsetX)

            try {
                // The load is asynchronous. The updateAppWidget call at the end of this method
                // pushes the views without the cover first. When the bitmap arrives, it is set on
                // the same RemoteViews object, which still holds every earlier action, and the
                // views are pushed again.
                Glide.with(context)
                    .asBitmap()
                    .load(coverUrl)
                    .apply(
                        RequestOptions()
                            .override(safeWidth, safeHeight)
                            .transform(options)
                    )
                    .transition(GenericTransitionOptions.with(R.anim.fade_in))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                views.setImageViewBitmap(R.id.ivFg, resource)
                                appWidgetManager.updateAppWidget(appWidgetId, views)
                            } catch (ex: Exception) {
                                Log.e(TAG, "RecentFestival Widget Cover update failed: ${ex.message}", ex)
                            }
                        }

                        // Nothing is released here; the bitmap has already been handed to the
                        // RemoteViews.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })

            } catch (ex: Exception) {
                Log.e(TAG, "RecentFestival Widget Cover load failed: ${ex.message}", ex)
            }
        }

        // 背景透明度
        val alpha = 1 - (config.holidayWidgetTransparency ?: 0) / 100f
        views.setInt(R.id.ivBg, "setAlpha", (alpha * 255).toInt())
        views.setInt(R.id.ivFg, "setAlpha", (alpha * 255).toInt())

        // Each render attaches one click action. Logged-out users get a login shortcut on tvVip,
        // members (isVV) get the festival screen on the whole container, and other users get the
        // VIP page on tvVip.
        if (UserCenter.getUserInfo() == null) {
            views.setOnClickPendingIntent(R.id.tvVip, WidgetHelper.getStartLoginAyPendingIntent(context))
        }
        else if (UserCenter.isVV()) {
            views.setOnClickPendingIntent(R.id.flContainer, getActivityPendingIntent(context))
        } else {
            views.setOnClickPendingIntent(R.id.tvVip, WidgetHelper.getStartUserVipAyPendingIntent(context))
        }

        appWidgetManager.updateAppWidget(appWidgetId, views)

    }


    private fun getActivityPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, FestivalDayAy::class.java)
        // A random request code gives each render its own PendingIntent instead of updating one
        // that shares a request code.
        val requestId = UUID.randomUUID().hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context,
            requestId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return pendingIntent
    }

    /**
     * Handles countdown ticks when the size has not changed, redrawing only the remaining-time
     * views.
     */
    private fun updateAppWidgetByLeftDay(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {

        val views = RemoteViews(context.packageName, R.layout.widget_recent_festival)

        // 最近的节日
        val nearestData = FestivalHelper.getFestivalDayList().firstOrNull() ?: return
        val currentDay = nearestData.entity

        // 当天日期（去掉时分秒）
        val recordTimeS = Calendar.getInstance().withoutTime().time.date2UtcString()
        val preRecordTimeS = recordDateMap[appWidgetId] ?: ""


        // The seconds format redraws on every tick. Other formats redraw only when no date is
        // recorded or the date has changed. For example, ticks at 10:00 and 10:01 on the same day
        // render once, and the first tick after midnight renders again.
        if (currentDay.left_day_format == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {

            val config = RepositoryFactory.local().appRepository().getAppConfig()
            renderLeftDay(nearestData, config, context, appWidgetId, appWidgetManager, views)
        }
        else {
            // 无记录 或前后日期不等
            if (preRecordTimeS.isBlank() || recordTimeS != preRecordTimeS) {

                // 纪录上次使用的倒计时时间
                recordDateMap[appWidgetId] = recordTimeS

                val config = RepositoryFactory.local().appRepository().getAppConfig()
                renderLeftDay(nearestData, config, context, appWidgetId, appWidgetManager, views)
            }
        }
    }

    /**
     * Sets the VIP badge, the remaining-time text and the target date, then pushes them as a
     * partial update that keeps the widget's other views. Inside updateAppWidget this push happens
     * before the full update, which carries the same actions again.
     */
    private fun renderLeftDay(itemVO: DayVO, config: AppConfigPO, context: Context, appWidgetId: Int, appWidgetManager: AppWidgetManager, views: RemoteViews) {

        if (UserCenter.isVV()) {
            views.setViewVisibility(R.id.tvVip, View.GONE)
        } else {
            views.setViewVisibility(R.id.tvVip, View.VISIBLE)
        }


        val sb = StringBuilder(getLeftDayMixInWidget(itemVO))
        // Only days whose isPeriod is exactly true get a progress suffix, and a null progress adds
        // nothing.
        if (itemVO.isPeriod == true) {
            // 阶段日追加进度百分比
            val progress = getLeftDayProcessInApp(itemVO)
            if (progress != null) {
                sb.append(" / " + toString(progress, 2) + "%")
            }
        }

        // 剩余天数 文本
        views.setTextViewText(R.id.tvLeftDay, sb.toString())


        // 显示目标日期
        if (config.showHolidayDate == true) {
            // The date shows only when showHolidayDate is true; null hides it like false.
            views.setViewVisibility(R.id.tvTargetDate, View.VISIBLE)
            views.setTextViewText(R.id.tvTargetDate, itemVO.getTargetDateStr())
        } else {
            views.setViewVisibility(R.id.tvTargetDate, View.GONE)
        }

        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
    }


    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Renders only this widget id. Both arguments are forced non-null, so a null context or
        // manager throws.
        updateAppWidget(context!!, appWidgetManager!!, appWidgetId)
    }
}
