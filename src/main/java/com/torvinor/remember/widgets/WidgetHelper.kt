/*
 * Keeps per-widget state and builds shared pieces for home-screen widgets. It caches each widget's
 * last known size so callers can spot a resize, and creates PendingIntents that open the main,
 * login or VIP screens. It also picks text colors, draws rounded solid bitmaps and clamps bitmap
 * sizes meant for RemoteViews. The size cache lives in this object for the whole process and is
 * written only by isWidgetSizeChange and refreshWidgetSizeInfo, both through WidgetSizeProvider.
 * Extension functions at the end apply one color to many view ids.
 */
package com.torvinor.remember.widgets

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.SparseArray
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.remember.widgets.single.WidgetSizeProvider
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.isDarkMode
import java.util.UUID
import kotlin.math.sqrt

object WidgetHelper {

    /**
     * Keyed by appWidgetId, holding the (width, height) last read from WidgetSizeProvider; nothing
     * here removes entries.
     */
    private val widthHeightMap = SparseArray<Pair<Int, Int>>()

    /**
     * 判断桌面小组件是否发生了大小的变化
     */
    fun isWidgetSizeChange(context: Context, appWidgetId: Int): Boolean {
        // With a cached entry, an equal size returns false, while a different size overwrites the
        // entry and returns true, so the next call with the same size returns false.
        widthHeightMap[appWidgetId]?.let {
            val (width, height) = WidgetSizeProvider(context).getWidgetsSize(appWidgetId)
            return if (it.first == width && it.second == height) {
                false
            } else {
                widthHeightMap[appWidgetId] = Pair(width, height)
                true
            }
        }
        // First call for an id stores the size and reports a change, so a newly seen widget always
        // counts as resized.
        WidgetSizeProvider(context).getWidgetsSize(appWidgetId).run {
            widthHeightMap[appWidgetId] = Pair(first, second)
        }
        return true
    }

    /**
     * 刷新Widget大小信息
     */
    fun refreshWidgetSizeInfo(context: Context, appWidgetId: Int) {
        WidgetSizeProvider(context).getWidgetsSize(appWidgetId).run {
            widthHeightMap[appWidgetId] = Pair(first, second)
        }
    }

    /**
     * 获取启动[MainAy]对应的PendingIntent
     */
    fun getStartMainAyPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainAy::class.java).apply {
            putExtra("isFromWidget", true)
        }
        // A random request code makes each call create its own PendingIntent instead of updating
        // one whose Intent matches, so repeated calls don't overwrite each other's extras.
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * 启动登录页的PendingIntent
     */
    fun getStartLoginAyPendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, LoginAy::class.java).apply {
            putExtra("isFromWidget", true)
        }
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * 启动Vip界面意图
     */
    fun getStartUserVipAyPendingIntent(context: Context): PendingIntent {
        // Opens the same MainAy as the widget click, but with the toVip extra and without
        // isFromWidget.
        val intent = Intent(context, MainAy::class.java).apply {
            putExtra("toVip", true)
        }
        return PendingIntent.getActivity(
            context,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
    }

    /**
     * 根据 Widget 配置决定文字颜色。
     * - 指定了 surfaceColor：直接使用该颜色
     * - 有背景图：白色
     * - 深色模式：主题色文字
     * - 浅色模式：透明度 < 60 用主题色文字，否则白色
     */
    fun getSurfaceColor(
        context: Context,
        haveImage: Boolean,
        widgetTransparency: Int,
        surfaceColor: String = ""
    ): Int {
        // Branch order sets priority: an explicit color beats a background image, which beats
        // theme rules. Color.parseColor throws IllegalArgumentException for a string it can't
        // parse. In light mode, transparency 40 gives themeColor and 60 gives white.
        return when {
            surfaceColor.isNotBlank() -> Color.parseColor(surfaceColor)
            // 有背景图 → 强制白色
            haveImage -> Color.WHITE
            else -> {
                val themeColor = context.getColorPro(R.color.colorPrimaryText)
                when {
                    // 深色模式：主题色文字
                    context.isDarkMode() -> themeColor
                    // 浅色模式 + 低透明度：主题色文字
                    widgetTransparency < 60 -> themeColor
                    // 浅色模式 + 高透明度：白色文字
                    else -> Color.WHITE
                }
            }
        }
    }

    /**
     * 创建带圆角的纯色 Bitmap。
     * @param color 背景色
     * @param cornerRadiusDp 圆角半径（dp）
     * @param density 屏幕密度
     * @param widthPx 目标宽度（像素），≤0 表示使用默认值，最大 800
     * @param heightPx 目标高度（像素），≤0 表示使用默认值，最大 800
     * @return 带圆角的 Bitmap
     */
    fun createRoundedColorBitmap(
        color: Int,
        cornerRadiusDp: Float,
        density: Float,
        widthPx: Int = 0,
        heightPx: Int = 0
    ): Bitmap {
        // A size of 0 or less falls back to 400, and larger sizes are capped at 800, e.g. 1200
        // becomes 800.
        val w = if (widthPx > 0) widthPx.coerceAtMost(800) else 400
        val h = if (heightPx > 0) heightPx.coerceAtMost(800) else 400
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            style = Paint.Style.FILL
        }
        // Radius is capped at half the shorter side, so 16dp at density 3 gives 48px, but on a
        // 400x80 bitmap it becomes 40px, a full pill shape.
        val radiusPx = (cornerRadiusDp * density).coerceIn(0f, minOf(w, h) / 2f)
        canvas.drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radiusPx, radiusPx, paint)
        return bitmap
    }

    /**
     * 将 px 尺寸换算为 Bitmap 中的安全像素 w*h（单位 px）。
     *
     * 单边不超过 [REMOTE_BITMAP_MAX_DIMENSION]，总像素超过 [REMOTE_BITMAP_MAX_PIXELS] 时按比例缩小。
     *
     * @return Pair(bitmapWidth, bitmapHeight) 为经过安全比例缩放的像素宽高。
     */
    fun getSafeRemoteBitmapSize(widthPx: Int, heightPx: Int): Pair<Int, Int> {
        // Sides of 0 or less get defaults (480x320) before the per-side cap of 960 is applied.
        val sourceWidth = when {
            widthPx <= 0 -> REMOTE_BITMAP_DEFAULT_WIDTH
            else -> widthPx
        }.coerceAtMost(REMOTE_BITMAP_MAX_DIMENSION)

        val sourceHeight = when {
            heightPx <= 0 -> REMOTE_BITMAP_DEFAULT_HEIGHT
            else -> heightPx
        }.coerceAtMost(REMOTE_BITMAP_MAX_DIMENSION)

        val sourcePixels = sourceWidth.toLong() * sourceHeight.toLong()
        if (sourcePixels <= REMOTE_BITMAP_MAX_PIXELS) {
            return sourceWidth to sourceHeight
        }

        // Scaling both sides by the square root of the pixel ratio keeps the aspect ratio. For
        // 960x960, which is 921,600 pixels, the scale is about 0.988, giving 948x948, which is
        // 898,704 pixels.
        val scale = sqrt(REMOTE_BITMAP_MAX_PIXELS.toDouble() / sourcePixels.toDouble())
        // toInt truncates, so the product stays at or under the limit, and coerceAtLeast keeps a
        // very thin side from reaching 0.
        val safeWidth = (sourceWidth * scale).toInt().coerceAtLeast(1)
        val safeHeight = (sourceHeight * scale).toInt().coerceAtLeast(1)
        return safeWidth to safeHeight
    }

    private const val REMOTE_BITMAP_MAX_DIMENSION = 960
    private const val REMOTE_BITMAP_MAX_PIXELS = 900_000
    private const val REMOTE_BITMAP_DEFAULT_WIDTH = 480
    private const val REMOTE_BITMAP_DEFAULT_HEIGHT = 320

}

/**
 * 为一组TextView设置相同的颜色
 */
fun RemoteViews.setTextColor4RemoteView(viewsIds: IntArray, @ColorInt color: Int) {
    viewsIds.forEach {
        setTextColor(it, color)
    }
}

/**
 * Calls setColorFilter(int) on each view by name, so every id must refer to a view with that
 * method, such as an ImageView.
 */
fun RemoteViews.setImageColorFilter(viewsIds: IntArray, @ColorInt color: Int) {
    viewsIds.forEach {
        setInt(it, "setColorFilter", color)
    }
}
