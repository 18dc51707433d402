/*
 * Extension helpers for how the app's screens and home-screen widgets look. getTagView builds a
 * bordered tag label and picks white or theme colors from the entry's color mode and background.
 * The two loadWithSetting overloads read a "mask,blur" setting string and load an image through
 * Glide with rounded corners, a black mask and a blur. The ImageView overload loads straight into
 * the view. The RemoteViews overload shares its transformation chain with
 * buildWidgetBitmapTransformations and pushes the decoded bitmap into the widget's background
 * image.
 */
package com.torvinor.remember.ktx

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.UserCenter
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.requiredContext
import com.torvinor.remember.R
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveBackground
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.widget.SimpleView
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.ranges.coerceIn

/**
 * @return SimpleView
 */
fun Context.getTagView(
    item: DayDTO,
    name: String,
    showType: Int = 0,
    fromMain: Boolean = false
) = SimpleView(this).apply {
    // A color_type of -1 means the entry has a custom color. Its lightness picks the contrast
    // color: white on a dark custom color, primary text on a light one.
    val customColorConfig = item.customColorToInt
    val borderColor = if ((item.color_type == -1) && !isLightColorV2(customColorConfig)) {
        Color.WHITE
    } else if (item.color_type == -1 && isLightColorV2(customColorConfig)) {
        this@getTagView.getColorPro(R.color.colorPrimaryText)
    } else {
        // Outside custom mode, white is used when the tag sits on an image. That is the home page
        // with a home background (showType 0, fromMain, color_type 0), a widget with a background
        // (showType 1 and preview_style 1 or color_type 0), or any entry with a cover.
        if ((showType == 0 && UserCenter.haveHomeUrl() && fromMain && item.color_type == 0) ||
            ((showType == 1) && item.haveBackground() && (item.preview_style == 1 || item.color_type == 0)) ||
            item.haveCover()
        ) {
            // 如果是在首页显示背景并且为背景模式 或者 在widget模式显示背景花纹模式 或者是封面模式 那么直接使用反相的颜色进行说遍
            Color.WHITE
        } else {
            // 否则就是使用系统的
            this@getTagView.resolveColor(R.attr.colorTagBorder)
        }
    }
    // Uses the same branch structure as borderColor so text and border match on images and custom
    // colors. Only the themed fallback differs: secondary text color instead of the colorTagBorder
    // attribute.
    val mIconColor = if ((item.color_type == -1) && !isLightColorV2(customColorConfig)) {
        Color.WHITE
    } else if (item.color_type == -1 && isLightColorV2(customColorConfig)) {
        this@getTagView.getColorPro(R.color.colorPrimaryText)
    } else {
        if ((showType == 0 && UserCenter.haveHomeUrl() && fromMain && item.color_type == 0) ||
            ((showType == 1) && item.haveBackground() && (item.preview_style == 1 || item.color_type == 0)) ||
            item.haveCover()
        ) {
            // 如果是在首页显示背景并且为背景模式 或者 在widget模式显示背景花纹模式 或者是封面模式 那么直接使用反相的颜色进行说遍
            Color.WHITE
        } else {
            // 否则就是使用系统的
            this@getTagView.getColorPro(R.color.colorSecondaryText)
        }
    }

    // Sizes are given in dp and converted to pixels, so the tag scales with screen density.
    setPadding(context.dip2px(8f), context.dip2px(4f), context.dip2px(8f), context.dip2px(4f))
    setBorderWidth(context.dip2px(1f))
    setBorderColor(borderColor, borderColor, borderColor)
    setCorner(90f)
    setText(name)
    setTextSize(11f)
    setTextColor(mIconColor)
}

fun View.showSnackbar(
    message: String,
    duration: Int = Snackbar.LENGTH_SHORT
) {
    // The snackbar is shown through showMD2WithNavigationBar instead of calling show() directly.
    val snack = Snackbar.make(this, message, duration)
    snack.showMD2WithNavigationBar()
}

fun View.startAnimListItem(dividerWidth: Int = context.dip2px(16f)) {
}

fun ImageView.loadWithSetting(imageLocalUrl: String?, imageSetting: String = "20,0,100") {
    // imageSetting is read as "mask,blur,…", and only the first two fields are used. A string with
    // fewer than two fields, or with non-numeric fields, throws while parsing.
    val listSetting = imageSetting.split(",")
    val maskNum = Integer.parseInt(listSetting[0])
    val blurNum = Integer.parseInt(listSetting[1])
    val radius = context.dip2px(16f)
    // The mask percentage becomes the alpha of a black overlay. For the default "20,0,100": 20 /
    // 100 × 255 = 51, giving argb(51, 0, 0, 0).
    val alpha = (maskNum / 100f) * 255
    val maskColor = Color.argb(alpha.toInt(), 0, 0, 0)
    Glide.with(this)
        .load(imageLocalUrl)
        .apply(
            RequestOptions().transform(
                MultiTransformation(
                    RoundedCornersTransformation(radius, 0),
                    ColorFilterTransformation(maskColor),
                    BlurTransformation(if (blurNum > 0) blurNum else 1)
                )
            )
        )
        .transition(GenericTransitionOptions.with(R.anim.fade_in))
        .into(this)
}

@JvmOverloads
fun buildWidgetBitmapTransformationList(
    cornerRadiusPx: Int,
    mask: Int,
    blur: Int
): List<Transformation<Bitmap>> {
    // The alpha is clamped to 0..255, so a mask of 150 (382 before clamping) gives an opaque black
    // overlay. A mask of 20 gives alpha 51.
    val maskColor = androidx.core.graphics.ColorUtils.setAlphaComponent(
        Color.BLACK,
        ((mask / 100f) * 255).toInt().coerceIn(0, 255)
    )
    return buildList(3) {
        // Center crop runs first, so the rounded corners and mask are applied to the final cropped
        // bitmap rather than the source image.
        add(CenterCrop())
        add(RoundedCornersTransformation(cornerRadiusPx, 0))
        add(ColorFilterTransformation(maskColor))
        // A blur of 0 leaves the blur step out, so the list holds three steps. Any non-zero blur
        // adds a fourth, and negative values are raised to a radius of 1.
        if (blur != 0) {
            add(BlurTransformation(if (blur > 0) blur else 1))
        }
    }
}

@JvmOverloads
fun buildWidgetBitmapTransformations(
    cornerRadiusPx: Int,
    mask: Int,
    blur: Int
): MultiTransformation<Bitmap> {
    // MultiTransformation applies the list in order: crop, round, mask, then blur.
    return MultiTransformation(buildWidgetBitmapTransformationList(cornerRadiusPx, mask, blur))
}

/** The background ImageView of each widget layout whose image loadWithSetting sets (layouts name it differently). */
private fun RemoteViews.bgImageViewId(): Int = when (layoutId) {
    R.layout.widget_list_day_medium -> R.id.backGroundImg
    R.layout.widget_list_day -> R.id.iv_bg
    R.layout.view_calendar_widget -> R.id.calendarBg
    R.layout.view_calendar_lunar_widget -> R.id.bgImageView
    else -> R.id.ivBg
}

fun RemoteViews.loadWithSetting(
    context: Context,
    appWidgetId: Int,
    imageLocalUrl: String?,
    width: Int,
    height: Int,
    imageSetting: String = "20,0,100",
    cornerRadius: Float = 16f
) {
    val listSetting = imageSetting.split(",")
    // Parsing runs before the try block, so a malformed imageSetting throws to the caller instead
    // of being logged.
    val maskNum = Integer.parseInt(listSetting[0])
    val blurNum = Integer.parseInt(listSetting[1])
    val remoteTransformations =
        buildWidgetBitmapTransformations(this.requiredContext().dip2px(cornerRadius), maskNum, blurNum)
    try {
        // The load is limited to the size WidgetHelper returns, so Glide decodes and transforms at
        // that size rather than at the image's own resolution.
        val (safeWidth, safeHeight) = WidgetHelper.getSafeRemoteBitmapSize(width, height)
        Glide.with(context)
            .asBitmap()
            .load(imageLocalUrl)
            .apply(
                RequestOptions()
                    .override(safeWidth, safeHeight)
                    .transform(remoteTransformations)
            )
            .transition(GenericTransitionOptions.with(R.anim.fade_in))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    try {
                        // The bitmap goes into whichever background view this layout uses, and the
                        // whole RemoteViews is then sent for appWidgetId. Without the
                        // updateAppWidget call, the widget would not show the new image.
                        this@loadWithSetting.setImageViewBitmap(bgImageViewId(), resource)
                        AppWidgetManager.getInstance(context)
                            .updateAppWidget(appWidgetId, this@loadWithSetting)
                    } catch (error: Exception) {
                        loge("loadWithSetting update widget fail = $error")
                    }
                }

                // Nothing is undone on clear; the widget keeps the last bitmap that was pushed to
                // it.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    } catch (e: Exception) {
        // Exceptions thrown while starting the load are only logged, and the widget keeps its
        // current image.
        loge("loadWithSetting e  = $e")
    }
}

/**
 * Page addresses keyed by each of the twelve zodiac animals.
 */
private const val ANIMALS_CHICKEN = "https://m.xzw.com/sxys/ji/"
private const val ANIMALS_COW = "https://m.xzw.com/sxys/niu/"
private const val ANIMALS_DOG = "https://m.xzw.com/sxys/gou/"
private const val ANIMALS_DRAGON = "https://m.xzw.com/sxys/long/"
private const val ANIMALS_HORSE = "https://m.xzw.com/sxys/ma/"
private const val ANIMALS_MONKEY = "https://m.xzw.com/sxys/hou/"
private const val ANIMALS_MOUSE = "https://m.xzw.com/sxys/shu/"
private const val ANIMALS_PIG = "https://m.xzw.com/sxys/zhu/"
private const val ANIMALS_RABBIT = "https://m.xzw.com/sxys/tu/"
private const val ANIMALS_SHEEP = "https://m.xzw.com/sxys/yang/"
private const val ANIMALS_SNAKE = "https://m.xzw.com/sxys/she/"
private const val ANIMALS_TIGER = "https://m.xzw.com/sxys/hu/"

/**
 * Fortune page addresses keyed by each of the twelve star signs.
 */
private const val CONSTELLATION_AQUARIUS = "https://m.xzw.com/fortune/aquarius/"
private const val CONSTELLATION_ARIES = "https://m.xzw.com/fortune/aries/"
private const val CONSTELLATION_CANCER = "https://m.xzw.com/fortune/cancer/"
private const val CONSTELLATION_CAPRICORNU = "https://m.xzw.com/fortune/capricornu/"
private const val CONSTELLATION_GEMINI = "https://m.xzw.com/fortune/gemini/"
private const val CONSTELLATION_LEO = "https://m.xzw.com/fortune/leo/"
private const val CONSTELLATION_LIBRA = "https://m.xzw.com/fortune/libra/"
private const val CONSTELLATION_PISCES = "https://m.xzw.com/fortune/pisces/"
private const val CONSTELLATION_SAGITTARIUS = "https://m.xzw.com/fortune/sagittarius/"
private const val CONSTELLATION_SCORPIO = "https://m.xzw.com/fortune/scorpio/"
private const val CONSTELLATION_TAURUS = "https://m.xzw.com/fortune/taurus/"
private const val CONSTELLATION_VIRGO = "https://m.xzw.com/fortune/virgo/"
