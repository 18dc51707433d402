/*
 * Drives a home-screen widget that shows one saved day: its title, a left-day countdown, an
 * optional target date and remark, over either a cover image or a tinted rounded background.
 * Standard update and options-changed broadcasts, and onUpdate, rebuild each widget fully from the
 * local relation repository and refresh WidgetHelper's size cache. A custom countdown broadcast
 * either rebuilds fully when the widget size changed or only refreshes the left-day and date text.
 * The companion map keeps, per widget id, the date last used for day-granular text, so that path
 * redraws only when the date changes. Deleting a widget drops its map entry and its stored
 * relation.
 */
package com.torvinor.remember.widgets.single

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
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.R.id
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.buildWidgetBitmapTransformations
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.remember.widgets.single.select4widget.SingleDaySelectAy
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalRelationDayWidgetRepo
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.toString

import java.util.Calendar
import java.util.UUID

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The system may create a new provider instance for each broadcast, so the only per-instance state
 * is the lazy repository; anything that must last between broadcasts lives in the companion
 * object.
 */
class SingleDayWidget : AppWidgetProvider() {

    companion object {
        private const val TAG = "SingleDayWidget"
        /**
         * Widget id to the date string last rendered by the countdown path; it lives only in
         * process memory, so it starts empty after a restart and the first countdown tick always
         * redraws.
         */
        val recordDateMap = hashMapOf<Int, String>()
    }

    /**
     * Created on first use, so a broadcast that never touches a widget's data never builds the
     * repository.
     */
    private val localRelationRepo: LocalRelationDayWidgetRepo by lazy {
        RepositoryFactory.local().relationDayWidgetRepo()
    }

    /**
     * The ids handled below are every instance of this provider, not the ids carried in the intent
     * extras.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val mgr = AppWidgetManager.getInstance(context)

        val cn = ComponentName(context!!, SingleDayWidget::class.java)
        val appWidgetIds = mgr.getAppWidgetIds(cn)
        if (action != null) {
            when (action) {
                // Options-changed means the user resized the widget, so the cover bitmap is
                // rebuilt at the new size before the size cache is refreshed.
                AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                    for (appWidgetId in appWidgetIds) {
                        updateAppWidget(context, mgr, appWidgetId)
                        // 更新尺寸信息缓存
                        WidgetHelper.refreshWidgetSizeInfo(context, appWidgetId)
                    }
                }
                "com.torvinor.widget.UPDATE_BY_COUNT_DOWN" -> {
                    // On each tick a size change forces a full rebuild; otherwise only the
                    // countdown text is touched, which avoids reloading the cover image.
                    for (appWidgetId in appWidgetIds) {
                        // 检查widget大小是否发生变化
                        if (WidgetHelper.isWidgetSizeChange(context, appWidgetId)) {
                            // 如果大小改变了，重新加载封面图
                            updateAppWidget(context, mgr, appWidgetId)
                        } else {
                            // 大小没变，只更新倒计时
                            updateAppWidgetByLeftDay(context, mgr, appWidgetId)
                        }
                    }
                }
            }
        }
        // The base class dispatches the standard actions to onUpdate, onDeleted and the other
        // callbacks, so an update broadcast also reaches onUpdate for the ids in its extras.
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Same work as the update branch in onReceive, for the ids the system passes in.
        for (appWidgetId in appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId)
            // 初始化尺寸信息缓存
            WidgetHelper.refreshWidgetSizeInfo(context, appWidgetId)
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds?.forEach {
            // Each id is cleaned up in its own coroutine on the main scope; any exception is
            // swallowed, so one failed removal does not stop the others or crash the receiver.
            MainScope().launch {
                try {
                    recordDateMap.remove(it)
                    localRelationRepo.removeOne(it.toLong())
                } catch (_: Exception) {
                }
            }
        }
    }

    private fun updateAppWidget(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {

        // Synchronous read on the calling thread; null means no day has been bound to this widget
        // yet.
        val dayVO = localRelationRepo.getOneSync(appWidgetId.toLong())

        if (dayVO == null) {
            renderDayNoExist(context, appWidgetId, appWidgetManager)
        } else {
            renderDayExist(dayVO, context, appWidgetId, appWidgetManager)
        }
    }

    private fun renderDayNoExist(
        context: Context, appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {
        // The empty layout has no countdown, so tapping it opens the selection screen for this
        // widget id.
        val widgetView = RemoteViews(context.packageName, R.layout.widget_single_day_empty)
        // 设置 无 目标日的 widget点击 - 打开配置页
        widgetView.setOnClickPendingIntent(
            R.id.rootView,
            getConfigPendingIntent(
                context,
                appWidgetId
            )
        )

        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
    }

    private fun renderDayExist(
        item: DayVO, context: Context, appWidgetId: Int,
        appWidgetManager: AppWidgetManager
    ) {

        // Runs on the item before any text is built from it; every path that renders left-day text
        // calls it first.
        DayCalculatorHelper.resolveData(item)
        val dayEntity = item.entity

        // 加载并显示widget布局
        val widgetView = RemoteViews(context.packageName, R.layout.widget_single_day)
        // Without relation info the method returns before any update, so the widget keeps whatever
        // it showed before.
        val relationPo = localRelationRepo.getInfoSync(appWidgetId.toLong()) ?: return

        // 设置目标日相关信息
        renderLeftDay(
            item,
            relationPo,
            context,
            appWidgetId,
            appWidgetManager,
            widgetView
        )

        // 设置字体颜色
        val textColor = relationPo.textColor ?: "#FFFFFFFF"
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"; the default is opaque white.
        widgetView.setTextColor(id.tvTitle, Color.parseColor(textColor))
        widgetView.setTextColor(id.tvLeftDay, Color.parseColor(textColor))
        widgetView.setTextColor(id.tvTargetDate, Color.parseColor(textColor))
        widgetView.setTextColor(id.tvRemark, Color.parseColor(textColor))
        // 设置字体大小
        val textSize = relationPo.textSize ?: 18f
        // With the date hidden the title gets the larger size. Example with the default 18: title
        // 22, left day 22, date 16, remark 12; with the date shown the title stays 18.
        val hasSingleLine = relationPo.showDate != true

        widgetView.setTextViewTextSize(
            id.tvTitle, TypedValue.COMPLEX_UNIT_SP,
            if (hasSingleLine) textSize + 4f else textSize
        )
        widgetView.setTextViewTextSize(id.tvLeftDay, TypedValue.COMPLEX_UNIT_SP, textSize + 4f)
        widgetView.setTextViewTextSize(id.tvTargetDate, TypedValue.COMPLEX_UNIT_SP, textSize - 2)
        widgetView.setTextViewTextSize(id.tvRemark, TypedValue.COMPLEX_UNIT_SP, textSize - 6)
        // 显示标题
        val title = item.entity.title
        // A blank title hides the view entirely instead of leaving an empty line.
        if (!title.isNullOrBlank()) {
            widgetView.setTextViewText(id.tvTitle, title)
            widgetView.setViewVisibility(id.tvTitle, View.VISIBLE)
        } else {
            widgetView.setViewVisibility(id.tvTitle, View.GONE)
        }
        // 显示备注
        val remark = item.entity.remark
        // Only an explicit true shows the remark; null is treated as off.
        if (relationPo.showRemark == true && !remark.isNullOrBlank()) {
            widgetView.setViewVisibility(id.tvRemark, View.VISIBLE)
            widgetView.setTextViewText(id.tvRemark, remark)
        } else {
            widgetView.setViewVisibility(id.tvRemark, View.GONE)
        }

        // 处理背景图片 - 兼容处理方式
        if (!dayEntity.cover_url.isNullOrBlank()) {
            if (dayEntity.cover_url.isNullOrBlank()) {
                widgetView.setViewVisibility(id.ivBg, View.VISIBLE)
                widgetView.setViewVisibility(id.ivFg, View.GONE)  // 隐藏前景图片
                val colorType = code2ColorType(dayEntity.color_type)
                val color = if (dayEntity.color_custom.isNullOrBlank()) {
                    context.resolveColor(colorType.attrValue)
                } else {
                    Color.parseColor(dayEntity.color_custom)
                }
                // 确保透明度不丢失
                val alpha = android.graphics.Color.alpha(color)
                val rgbColor = android.graphics.Color.rgb(
                    (color shr 16) and 0xFF,
                    (color shr 8) and 0xFF,
                    color and 0xFF
                )
                widgetView.setInt(id.ivBg, "setColorFilter", rgbColor)
                widgetView.setInt(id.ivBg, "setAlpha", alpha)
            } else {
                // Cover-image path: the plain background is hidden and the foreground view
                // receives the loaded bitmap.
                widgetView.setViewVisibility(id.ivBg, View.GONE)
                widgetView.setViewVisibility(id.ivFg, View.VISIBLE)

                // 获取真实的小部件尺寸
                val widgetsSize = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                // Measured size of this widget instance; the bitmap request below uses the bounded
                // size from WidgetHelper, not these raw values.
                val widgetWidth: Int = widgetsSize.first
                val widgetHeight: Int = widgetsSize.second

                // 使用安全尺寸计算，避免内存问题
                val (safeWidth, safeHeight) = WidgetHelper.getSafeRemoteBitmapSize(widgetWidth, widgetHeight)

                // 调试信息
                loge(widgetView, "Widget Cover Image: appWidgetId=$appWidgetId, size=${widgetWidth}x${widgetHeight}, safe=${safeWidth}x${safeHeight}", TAG)

                // 使用Glide加载网络图片到前景视图
                val imageUrl = item.entity.cover_url ?: ""
                // The URL falls back to an empty string only for the load call.
                loge(widgetView, "Widget Cover Image: url=$imageUrl", TAG)

                // 图片裁剪半径等，需要从配置中获取
                val transformList = item.entity.coverSetting.split(",")
                // coverSetting is read as "width,height", e.g. "16,9" gives a 16:9 ratio for the
                // crop; a shorter or non-numeric value throws here, outside the try below.
                val mRatioWidth = transformList[0].toInt()
                val mRatioHeight = transformList[1].toInt()
                val cornerRadius = relationPo.cornerRadius
                // The corner radius is configured in dp (default 16) and converted to pixels
                // before the transformation is built.
                val imageTransformation = buildWidgetBitmapTransformations(
                    dip2px(context, cornerRadius ?: 16f),
                    mRatioWidth,
                    mRatioHeight
                )

                try {
                    // The load is asynchronous, so the method goes on and pushes the text-only
                    // views first; the bitmap arrives later.
                    val target = Glide.with(context)
                        .asBitmap()
                        .load(imageUrl)
                        .apply(
                            RequestOptions()
                                .override(safeWidth, safeHeight)
                                .transform(imageTransformation)
                        )
                        .transition(GenericTransitionOptions.with(R.anim.fade_in))

                    // The anonymous target holds the same widgetView, so the second full update
                    // sends all texts set earlier plus the new bitmap.
                    target.into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                // Bitmap errors are caught and logged, so a bad image leaves the
                                // text-only widget already on screen.
                                widgetView.setImageViewBitmap(id.ivFg, resource)
                                // 请求更新widget
                                appWidgetManager.updateAppWidget(appWidgetId, widgetView)
                            } catch (e: Exception) {
                                loge(this, "Widget Cover Image update failed: ${e.message}", TAG)
                            }
                        }

                        // Nothing is cached from the bitmap, so nothing needs releasing when the
                        // load is cleared.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    })

                } catch (e: Exception) {
                    loge(widgetView, "Widget Cover Image load failed: ${e.message}", TAG)
                }
            }
        } else {
            // Background path: a rounded bitmap in colorBg is drawn, then tinted and faded with
            // the configured color.
            widgetView.setViewVisibility(id.ivBg, View.VISIBLE)
            widgetView.setViewVisibility(id.ivFg, View.GONE)
            // 绘制带圆角的背景色图片
            try {
                val widgetsSize = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
                val widgetWidth: Int = widgetsSize.first
                val widgetHeight: Int = widgetsSize.second
                val density = context.resources.displayMetrics.density
                val cornerRadius = relationPo.cornerRadius ?: 16f
                // Both sides are clamped to 1..800 px, e.g. a 1200x300 widget gets an 800x300
                // bitmap; a zero size becomes 1. Any failure here is ignored and the tint is still
                // applied.
                widgetView.setImageViewBitmap(
                    id.ivBg,
                    WidgetHelper.createRoundedColorBitmap(
                        context.getColorPro(R.color.colorBg),
                        cornerRadius,
                        density,
                        widgetWidth.coerceIn(1, 800),
                        widgetHeight.coerceIn(1, 800)
                    )
                )
            } catch (_: Exception) {
            }
            // 背景色：去掉透明度部分作为滤镜颜色，透明度单独设置
            val backgroundColor = relationPo.backgroundColor ?: "#FF5E6367"
            // The color must be "#AARRGGBB". Example "#805E6367": alpha 0x80 = 128 goes to
            // setAlpha, and substring(3) drops "#80" to leave "5E6367", which is parsed as an
            // opaque filter color.
            val alpha = Color.alpha(Color.parseColor(backgroundColor))
            widgetView.setInt(id.ivBg, "setColorFilter", Color.parseColor("#" + backgroundColor.substring(3)))
            widgetView.setInt(id.ivBg, "setAlpha", alpha)
        }

        // 设置整个widget的点击事件 - 打开日详情详情
        widgetView.setOnClickPendingIntent(
            R.id.rootView,
            getActivityPendingIntent(
                context,
                item
            )
        )
        // Full update replacing the whole view tree; in the cover path it runs before the bitmap
        // is ready.
        appWidgetManager.updateAppWidget(appWidgetId, widgetView)
    }

    /**
     * Countdown tick when the size is unchanged: it touches only the left-day and date views.
     */
    private fun updateAppWidgetByLeftDay(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // A fresh view set is fine here because renderLeftDay sends it as a partial update, which
        // keeps the title, colors and images already on screen.
        val views = RemoteViews(context.packageName, R.layout.widget_single_day)
        val one = localRelationRepo.getOneSync(appWidgetId.toLong()) ?: return

        // Today's date with the time cleared, as a string; the comparison is only about whether
        // the day changed.
        val only = Calendar.getInstance().withoutTime().time.date2UtcString()
        val oldOnly = recordDateMap.get(appWidgetId) ?: ""
        // Second-level formats change on every tick, so they are redrawn each time and never
        // recorded in the map.
        if (one.entity.left_day_format == LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code) {
            val relationPo = localRelationRepo.getInfoSync(appWidgetId.toLong()) ?: return
            DayCalculatorHelper.resolveData(one)
            renderLeftDay(
                one,
                relationPo,
                context,
                appWidgetId,
                appWidgetManager,
                views
            )
        } else if (oldOnly.isBlank() || (only != oldOnly)) {
            // Other formats redraw only when no date is recorded yet or the date changed, e.g. the
            // first tick after midnight; the new date is stored before rendering.
            val relationPo = localRelationRepo.getInfoSync(appWidgetId.toLong()) ?: return
            recordDateMap[appWidgetId] = only
            DayCalculatorHelper.resolveData(one)
            renderLeftDay(
                one,
                relationPo,
                context,
                appWidgetId,
                appWidgetManager,
                views
            )
        }
    }

    /**
     * Fills the left-day and date views on the given RemoteViews and pushes them with a partial
     * update, so views it does not set stay as they were; the full update in renderDayExist later
     * sends the same object again.
     */
    private fun renderLeftDay(
        item: DayVO,
        config: RelationDayWidgetDTO,
        context: Context, appWidgetId: Int,
        appWidgetManager: AppWidgetManager, widgetView: RemoteViews
    ) {
        // 设置目标日显示文本
        val stringBuilder = StringBuilder(getLeftDayMixInWidget(item))

        // 处理 进度 显示
        if (item.isPeriod) {
            // For a period day, the progress is appended after the countdown as " / " plus the
            // value formatted by toString(2) and a percent sign; a null progress adds nothing.
            getLeftDayProcessInApp(item)?.let {
                stringBuilder.append(" / ${it.toString(2)}%")
            }
        }
        widgetView.setTextViewText(id.tvLeftDay, stringBuilder.toString())

        // 日期 显示
        if (config.showDate == true) {
            // An explicit true shows the target date; null hides it, matching the title sizing in
            // renderDayExist.
            widgetView.setViewVisibility(id.tvTargetDate, View.VISIBLE)
            widgetView.setTextViewText(
                id.tvTargetDate,
                item.getTargetDateStr()
            )
        } else {
            widgetView.setViewVisibility(id.tvTargetDate, View.GONE)
        }

        // 更新widget
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, widgetView)
    }

    /**
     * Opens the day preview with the whole day serialized to JSON, and flags it as coming from a
     * widget.
     */
    private fun getActivityPendingIntent(context: Context, dayVO: DayVO): PendingIntent {
        val intent = Intent(context, DayPreviewAy::class.java).apply {
            putExtra("entity", dayVO.toJsonStr())
            putExtra("isFromWidget", true)
        }
        // PendingIntents with the same request code and an equal intent are treated as the same
        // one, so the random code keeps each widget's extras from replacing another's under
        // FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    }

    private fun getRefreshServicePendingIntent(context: Context): PendingIntent {
        val intent = Intent().apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            component = ComponentName(context, SingleDayWidget::class.java)
        }
        return PendingIntent.getBroadcast(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    }

    /**
     * Widget配置页PendingIntent的启动
     * 从Widget启动Activity需要使用FLAG_ACTIVITY_NEW_TASK，并加上FLAG_ACTIVITY_MULTIPLE_TASK
     */
    private fun getConfigPendingIntent(context: Context, appWidgetId: Int): PendingIntent {
        val intent = Intent(
            context,
            SingleDaySelectAy::class.java
        ).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            // The selection screen reads this id to learn which widget instance to bind a day to.
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

}
