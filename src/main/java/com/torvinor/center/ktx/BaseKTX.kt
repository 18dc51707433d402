/*
 * Collects standalone extension helpers used across the app: theme selection from stored config,
 * dialog and snackbar display, grayscale rendering, channel, network and permission checks, and
 * solar-to-lunar date conversion. The functions share no state of their own; several read global
 * state through the local repository, the analytics channel or the application context from
 * AppData. getCustomTheme both returns a style resource and, as a side effect, sets the
 * process-wide default night mode.
 */
package com.torvinor.center.ktx

import android.app.TimePickerDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.material.snackbar.Snackbar
import com.nlf.calendar.Lunar
import com.nlf.calendar.Solar
import com.torvinor.center.AppData
import com.torvinor.center.R
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNetWorkInfo
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.types.InputType
import com.torvinor.ui.types.translateInputType
import com.umeng.analytics.AnalyticsConfig
import java.util.Calendar
import java.util.Date

/**
 * 获取自定义主题
 */
fun Context.getCustomTheme(): Int {
    // The lazy delegate only defers the lookup until the first read below; the repository is
    // fetched again on each call of this function.
    val appRepo by lazy { RepositoryFactory.local().appRepository() }
    // 0: follow system, 1: light, 2: dark
    when (appRepo.appConfig.themeType) {
        0 -> {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        1 -> {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        2 -> {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
    // A themeType outside 0..2 leaves the current night mode untouched. darkThemeType 1 picks the
    // DeepDark variant of the colour index stored in lightThemeType, e.g. lightThemeType 6 gives
    // DeepDarkBlueAppTheme instead of BlueAppTheme; indices outside 1..11 fall back to the base
    // theme.
    if (appRepo.appConfig.darkThemeType == 1) {
        return when (appRepo.appConfig.lightThemeType) {
            1 -> R.style.DeepDarkRedAppTheme
            2 -> R.style.DeepDarkOrangeAppTheme
            3 -> R.style.DeepDarkYellowAppTheme
            4 -> R.style.DeepDarkGreenAppTheme
            5 -> R.style.DeepDarkCyanAppTheme
            6 -> R.style.DeepDarkBlueAppTheme
            7 -> R.style.DeepDarkDarkBlueAppTheme
            8 -> R.style.DeepDarkPurpleAppTheme
            9 -> R.style.DeepDarkPinkAppTheme
            10 -> R.style.DeepDarkBrownAppTheme
            11 -> R.style.DeepDarkGreyAppTheme
            else -> R.style.DeepAppTheme
        }
    } else {
        return when (appRepo.appConfig.lightThemeType) {
            1 -> R.style.RedAppTheme
            2 -> R.style.OrangeAppTheme
            3 -> R.style.YellowAppTheme
            4 -> R.style.GreenAppTheme
            5 -> R.style.CyanAppTheme
            6 -> R.style.BlueAppTheme
            7 -> R.style.DarkBlueAppTheme
            8 -> R.style.PurpleAppTheme
            9 -> R.style.PinkAppTheme
            10 -> R.style.BrownAppTheme
            11 -> R.style.GreyAppTheme
            else -> R.style.AppTheme
        }
    }
}

fun ContextWrapper.showInputPicker(
    title: String,
    hint: String = "",
    prefill: String = "",
    inputType: Int = translateInputType(InputType.TEXT.code),
    maxLength: Int? = null,
    callBack: ((MaterialDialog, CharSequence) -> Unit)?
) {
    // The callback is passed straight to the input field and receives the dialog together with the
    // entered text.
    MaterialDialog(this).show {
        cornerRadius(16f)
        title(text = title)
        input(
            hint = hint,
            prefill = prefill,
            inputType = inputType,
            maxLength = maxLength,
            callback = callBack
        )
    }
}

fun Snackbar.showMD2WithNavigationBar(
    marginBottom: Int = context.dip2px(
        16f
    )
) {
    val context = this.context
    (this.view as FrameLayout).apply {
        // The cast assumes the snackbar view is a FrameLayout, so any other layout type throws
        // ClassCastException; the large 90dp radius rounds the ends into a pill shape.
        this.bg(ViewBgOption().apply {
            this.radius = context.dip2px(90f)
        })
        // Left and right get 16dp, and the bottom comes from marginBottom (16dp by default), so
        // callers can raise the bar higher.
        setMargins(
            context.dip2px(16f),
            bottom = marginBottom,
            right = context.dip2px(16f)
        )
    }.also { show() }
}

fun ContextWrapper.showTimePicker(
    hourOfDayNow: Int = Calendar.getInstance()[Calendar.HOUR_OF_DAY],
    minuteNow: Int = Calendar.getInstance()[Calendar.MINUTE], callBack: (Int, Int) -> Unit
) {
    // The default hour and minute are read from the clock at call time, so the picker opens at the
    // current time unless values are given; the final true selects 24-hour mode.
    TimePickerDialog(
        this, { _, hourOfDay, minute ->
            callBack(hourOfDay, minute)
        }, hourOfDayNow, minuteNow, true
    ).show()
}

/**
 * android.R.id.content is the frame that holds the layout set through setContentView.
 */
val BaseViewActivity.contentView: ViewGroup
    get() = window.decorView.findViewById(android.R.id.content)

fun Window.setGray(isEnable: Boolean = true) {
    val paint = Paint()
    val matrix = ColorMatrix()
    // Saturation 0 renders the whole window in grayscale through the hardware layer paint; false
    // sets saturation 1, an identity matrix that restores colour but keeps the hardware layer.
    matrix.setSaturation(if (isEnable) 0F else 1F)
    paint.colorFilter = ColorMatrixColorFilter(matrix)
    decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}

/**
 * Each channel check reads the channel from the analytics config again and compares it
 * case-sensitively with a fixed string, so a null channel makes it false.
 */
val Any.isGoogleChannel: Boolean
    get() {
        return AnalyticsConfig.getChannel(AppData.getContext()) == "Google"
    }
val Any.isHuaWeiChannel: Boolean
    get() {
        return AnalyticsConfig.getChannel(AppData.getContext()) == "HuaWei"
    }
val Any.isCoolMarketChannel: Boolean
    get() {
        return AnalyticsConfig.getChannel(AppData.getContext()) == "CoolMarket"
    }
val Any.isXiaomiChannel: Boolean
    get() {
        return AnalyticsConfig.getChannel(AppData.getContext()) == "XiaoMi"
    }

fun AppCompatActivity.checkDeathDay() {
    if (LanguageHelper.isCn()) {
        val instance = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the +1; the window turns gray only when the language
        // is Chinese and today matches this one month and day.
        val month = instance[Calendar.MONTH] + 1
        val day = instance[Calendar.DAY_OF_MONTH]
        if (month == 12 && day == 13) {
            window.setGray()
        }
    }
}

fun View.setGray(isEnable: Boolean = true) {
    val paint = Paint()
    val matrix = ColorMatrix()
    matrix.setSaturation(if (isEnable) 0F else 1F)
    paint.colorFilter = ColorMatrixColorFilter(matrix)
    // Works like the Window version but affects only this view and its children.
    this.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
}

fun Context.getInputPlsStr(@StringRes stringRes: Int): String {
    // The resolved label becomes the format argument of input_please.
    val key = getString(stringRes)
    return getString(R.string.input_please, key)
}

/**
 * 打开QQ群
 */
fun Context.openQQGroup(key: String = "YOUR_QQ_GROUP_KEY") {
    // The key is appended unescaped inside an already percent-encoded inner URL, so it must not
    // contain characters that need encoding.
    val url =
        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"
    try {
        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
        startActivity(intent)
    } catch (e: Exception) {
        toast("未安装QQ")
    }
}

/**
 * True whenever getNetWorkInfo returns a non-null result for the application context.
 */
val Any.isNetworkAlive: Boolean get() = getNetWorkInfo(AppData.getContext()) != null

fun Context.isAllPermissionGranted(vararg permissions: String): Boolean {
    // Starting at true makes an empty list return true; every permission is checked even after a
    // denial, e.g. one granted plus one denied gives false.
    var isAllGrant = true
    permissions.forEach {
        if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
            isAllGrant = false
        }
    }
    return isAllGrant
}

fun Calendar.toLunar(): Lunar {
    // Calendar.MONTH is zero-based, so March (2) becomes 3 before Solar.fromYmd; the time of day
    // is dropped.
    return Solar.fromYmd(
        this[Calendar.YEAR],
        this[Calendar.MONTH] + 1,
        this[Calendar.DAY_OF_MONTH]
    ).lunar
}

fun Date.toLunar(): Lunar {
    // The date is read through a default-timezone Calendar, so the lunar result follows the
    // device's local date for this instant.
    val c: Calendar = Calendar.getInstance()
    c.time = this
    return Solar.fromYmd(
        c[Calendar.YEAR],
        c[Calendar.MONTH] + 1,
        c[Calendar.DAY_OF_MONTH]
    ).lunar
}
