package com.torvinor.ui.ktx

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsCompat
import java.io.File

/**
 * Context helpers: units, resources, screen, system services, intents.
 */

fun Context.dip2px(dp: Float): Int = (dp * resources.displayMetrics.density + if (dp >= 0) 0.5f else -0.5f).toInt()

fun Context.px2dip(px: Int): Int = (px / resources.displayMetrics.density + 0.5f).toInt()

/** sp in px, as a Float (text sizes and dimensions take floats). */
fun Context.sp2px(sp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)

fun Context.getColorPro(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

fun Context.getDrawablePro(@DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(this, res)

/** Colour of a theme attribute. */
fun Context.resolveColor(@AttrRes attrRes: Int): Int {
    val tv = TypedValue().also { theme.resolveAttribute(attrRes, it, true) }
    return if (tv.resourceId != 0) getColorPro(tv.resourceId) else tv.data
}

/** Drawable of a theme attribute; null when the attribute is not set. */
fun Context.resolveDrawable(@AttrRes attrRes: Int): Drawable? {
    val tv = TypedValue()
    if (!theme.resolveAttribute(attrRes, tv, true) || tv.resourceId == 0) return null
    return getDrawablePro(tv.resourceId)
}

/** Drawable res tinted with tint. */
fun Context.drawable(@DrawableRes res: Int, tint: Int): Drawable? = getDrawablePro(res)?.mutate()?.apply { setTint(tint) }

fun Context.isDarkMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Context.isPortrait(): Boolean = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

@get:JvmName("isPortraitProperty")
val Context.isPortrait: Boolean get() = isPortrait()

private fun Context.systemBarInset(type: Int, resName: String): Int {
    (this as? Activity)?.window?.decorView?.rootWindowInsets?.let {
        val insets = WindowInsetsCompat.toWindowInsetsCompat(it).getInsets(type)
        return if (type == WindowInsetsCompat.Type.statusBars()) insets.top else insets.bottom
    }
    val id = resources.getIdentifier(resName, "dimen", "android")
    return if (id != 0) resources.getDimensionPixelSize(id) else 0
}

/** Height of the status bar in px. */
fun Context.getStatusBarHeight(): Int = systemBarInset(WindowInsetsCompat.Type.statusBars(), "status_bar_height")

/** Height of the navigation bar at the bottom in px (0 when it is not there). */
fun Context.getNavigationBarHeight(): Int = systemBarInset(WindowInsetsCompat.Type.navigationBars(), "navigation_bar_height")

fun Context.getScreenWidth(): Int = resources.displayMetrics.widthPixels

/** Screen height below the status bar, in px. */
fun Context.getScreenContentHeight(): Int = resources.displayMetrics.heightPixels - getStatusBarHeight()

@get:JvmName("screenWidthProperty")
val Context.screenWidth: Int get() = getScreenWidth()

@get:JvmName("screenContentHeightProperty")
val Context.screenContentHeight: Int get() = getScreenContentHeight()

/** Finishes this activity when it is not the root of its task, e.g. a launcher icon tapped again. */
fun Activity.isOnTaskRoot(): Boolean = isTaskRoot.also { if (!it) finish() }

/** Goes to the home screen. */
fun Activity.backHomeTable() =
    startActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/** Short toast, shown on the main thread whatever thread calls. */
fun Context.toast(msg: String?) {
    if (msg.isNullOrBlank()) return
    if (Looper.myLooper() == Looper.getMainLooper()) Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    else Handler(Looper.getMainLooper()).post { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
}

fun Context.inflate(@LayoutRes layout: Int): View = LayoutInflater.from(this).inflate(layout, null)

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/** Active connected network, or null when offline. */
@Suppress("DEPRECATION")
fun Context.getNetWorkInfo(): NetworkInfo? =
    (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.takeIf { it.isConnected }

@Suppress("DEPRECATION")
fun Context.isConnectWifi(): Boolean = getNetWorkInfo()?.type == ConnectivityManager.TYPE_WIFI

/** Creates (or updates the name of) a notification channel; no-op before Android 8. */
fun Context.createNotificationChannel(
    channelId: String,
    channelName: String,
    importance: Int,
    enableVibration: Boolean,
    enableLights: Boolean = false
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
        NotificationChannel(channelId, channelName, importance).apply {
            enableVibration(enableVibration)
            enableLights(enableLights)
        })
}

private fun Context.start(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/** Opens url in a browser; nothing happens when no app can open it. */
fun Context.openWebSite(url: String) {
    try {
        start(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
    }
}

/** Opens the store page of pkg (this app by default), or its web page without a store app. */
fun Context.openMark(pkg: String = packageName) {
    try {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")))
    } catch (e: ActivityNotFoundException) {
        openWebSite("https://play.google.com/store/apps/details?id=$pkg")
    }
}

/** Shares text through the system chooser. */
fun Context.share(content: String) =
    start(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content), null))

/**
 * Shares file through the system chooser (title is the chooser title). The file is handed out by
 * the app's FileProvider, authority "<package>.fileprovider". A null file shares nothing.
 */
fun Context.share(file: File?, title: String? = null, mimeType: String = "*/*") {
    file ?: return
    val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
    val send = Intent(Intent.ACTION_SEND).setType(mimeType).putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    start(Intent.createChooser(send, title))
}

/** Borderless ripple of the theme (selectableItemBackgroundBorderless). */
fun getRippleBorderLess(context: Context): Drawable? =
    context.resolveDrawable(android.R.attr.selectableItemBackgroundBorderless)

private fun Context.cacheDirs() = listOfNotNull(cacheDir, externalCacheDir)

/** Size of the internal and external cache folders, as text. */
fun getTotalCacheSize(context: Context): String =
    formatFileSize(context.cacheDirs().sumOf { dir -> dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } })

/** Empties the internal and external cache folders. */
fun clearAllCache(context: Context) = context.cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
