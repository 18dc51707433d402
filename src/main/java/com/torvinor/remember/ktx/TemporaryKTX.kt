/*
 * Gathers small helpers: gate checks that read network state and the signed-in user, English
 * ordinal suffixes, intents that launch external apps, keyword rules that tag a title as birthday,
 * wedding, anniversary or death day, an image URL input dialog, colour conversions, and a
 * day-difference label for two Calendars. The functions keep no state of their own. They read the
 * global application context, the user centre and the local app config each time they run, so
 * those must be ready before any call.
 */
package com.torvinor.remember.ktx

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import androidx.core.graphics.ColorUtils
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.lib_core.diffDays
import com.torvinor.remember.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.getNetWorkInfo
import com.torvinor.ui.ktx.openWebSite
import com.torvinor.ui.ktx.toast
import java.net.URLEncoder
import java.util.Calendar
import kotlin.math.abs
import java.lang.Integer as Util

fun Any.haveNetAndLoginCondition(): Boolean =
    AppData.context.getNetWorkInfo() != null && UserCenter.getUserInfo() != null

/**
 * The with block makes the application context the receiver, so the network check ignores the
 * extension receiver. Sync also needs the user's cloudsync flag and isVV().
 */
fun Any.isUpdateCondition(): Boolean = with(AppData.context) {
    val user = UserCenter.getUserInfo()
    return@with this.getNetWorkInfo() != null && user != null && user.cloudsync && UserCenter.isVV()
}

//转为英文序数词
fun Long.toEnNumStr(): String {
    // Teens are caught by the last two digits first: 112 gives 112th, while 121 falls through to
    // 121st.
    if (this % 100 in 11L..13L) return "$this" + "th"
    return if (this % 10 == 1L) {
        "$this" + "st"
    } else if (this % 10 == 2L) {
        "$this" + "nd"
    } else if (this % 10 == 3L) {
        "$this" + "rd"
    } else {
        "$this" + "th"
    }
}

fun Context.open2CoolMarket() {
    this.openWebSite("https://www.coolapk.com/apk/com.torvinor.remember")
}

fun Context.openAliPay() {
    try {
        val scheme =
            "HTTPS://QR.ALIPAY.COM/PLACEHOLDER_PAYMENT_CODE"
        // The QR string is URL-encoded so it travels intact as the qrcode query value, and the
        // suffix appended next is already percent-encoded.
        var url = URLEncoder.encode(scheme, "utf-8")
        url = "alipayqr://platformapi/startapp?saId=10000007&" +
            "clientVersion=3.7.0.0718&qrcode=$url"
        url = "$url%3F_s%3Dweb-other&_t=${System.currentTimeMillis()}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // startActivity throws when no app handles the scheme, which lands in the catch and shows
        // the toast.
        this.startActivity(intent)
    } catch (e: Exception) {
        toast("未安装支付宝")
    }
}

fun Context.openWXScan() {
    try {
        val intent = packageManager.getLaunchIntentForPackage("com.tencent.mm")
        // getLaunchIntentForPackage returns null when the package is absent, and the !! turns that
        // into an exception caught below.
        intent!!.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        this.startActivity(intent)
    } catch (e: Exception) {
        toast("未安装微信")
    }
}

//定义一些特殊的规则，用于数据项的类型标定
fun String.isBirthDayStr(): Boolean {
    // This is a substring match on the title. Because && binds tighter than ||, the last three
    // pairs need both words present.
    return this.contains("生日") || this.contains("birthday") || this.contains("生辰") || this.contains(
        "诞辰"
    ) || this.contains("破壳日") || this.contains("破蛋日") || this.contains("出生") ||
        this.contains("降生") || this.contains("降临") && this.contains("地球") ||
        this.contains("来到") && this.contains("地球") || this.contains("来到") && this.contains(
        "世界"
    )
}

fun String.isWeddingStr(): Boolean {
    return this.contains("结婚") || this.contains("wedding") || this.contains("marry")
}

fun String.isAnniversaryStr(): Boolean {
    return this.contains("周年") || this.contains("anniversary") || this.contains("纪念") || this.contains(
        "成立"
    )
}

fun String.isDeathDayStr(): Boolean {
    return this.contains("忌") || this.contains("祭") || this.contains("death") || this.contains("sacrific")
}

fun List<String>.isBirthDayStr(): Boolean {
    // Unlike the String version, List.contains compares whole elements, so each keyword must equal
    // a tag exactly. Here the English tag is birth.
    return this.contains("生日") || this.contains("birth") || this.contains("生辰") || this.contains(
        "诞辰"
    ) || this.contains("破壳日") || this.contains("破蛋日") || this.contains("出生") ||
        this.contains("降生") || this.contains("降临") && this.contains("地球") ||
        this.contains("来到") && this.contains("地球") || this.contains("来到") && this.contains(
        "世界"
    )
}

fun List<String>.isWeddingStr(): Boolean {
    return this.contains("结婚") || this.contains("wedding") || this.contains("marry")
}

fun List<String>.isAnniversaryStr(): Boolean {
    return this.contains("周年") || this.contains("anniversary") || this.contains("纪念") || this.contains(
        "成立"
    )
}

fun List<String>.isDeathDayStr(): Boolean {
    return this.contains("忌") || this.contains("祭") || this.contains("death") || this.contains("sacrific")
}

inline fun ContextWrapper.showCustomImageUrlInputDialog(
    crossinline callBack: (imageUrlStr: String) -> Unit,
    crossinline fail: () -> Unit
) {
    val title = getString(R.string.module_lab_use_custom_image_url)
    val hint = getString(R.string.module_lab_use_custom_image_url_input_title)
    showInputPicker(title, hint) { _, input ->
        val imageUrlStr = input.toString()
        if (imageUrlStr.startsWith("https://") || imageUrlStr.startsWith("http://")) {
            callBack(imageUrlStr)
        } else {
            fail()
        }
    }
}

/**
 * 一个int值的颜色，转十六进制值
 */
fun Int.colorInt2colorHexStr(): String {
    // Each channel is padded to two hex digits, alpha first and lowercase: 0xFF0A0B0C becomes
    // #ff0a0b0c.
    var alpha = Util.toHexString(Color.alpha(this))
    if (alpha.length == 1) alpha = "0$alpha"
    var red = Util.toHexString(Color.red(this))
    if (red.length == 1) red = "0$red"
    var green = Util.toHexString(Color.green(this))
    if (green.length == 1) green = "0$green"
    var blue = Util.toHexString(Color.blue(this))
    if (blue.length == 1) blue = "0$blue"
    return "#$alpha$red$green$blue"
}

/**
 * 亮度不低于0.5视为浅色
 */
fun Int.isLightColorV2(): Boolean = ColorUtils.calculateLuminance(this) >= 0.5

/** Receiver-first form of isLightColorV2, for callers that write isLightColorV2(color). */
@JvmName("isLightColorV2Of")
fun isLightColorV2(color: Int): Boolean = color.isLightColorV2()

///////////////////////Calendar扩展////////////////////////////////////////

/**
 * 获取两个Calendar之间日期差的String表达式
 */
fun Calendar.getDiffDaysStr(targetCalendar: Calendar): String {
    val diffDays = diffDays(targetCalendar)
    val context = AppData.context
    var differDayPrefix = getDifferDayPrefix(context, diffDays, false)

    val isOnlyTheDayFirst =
        RepositoryFactory.local().appRepository().getAppConfig().positiveNumDayCountFirstDay == true

    // With the config flag on, past dates count one extra day: diffDays -3 becomes -4 and shows 4.
    // Future and zero values are unchanged.
    var absDifferDay = abs(if (diffDays < 0 && isOnlyTheDayFirst) diffDays + -1 else diffDays)

    var differDayStrNum =
        if (absDifferDay == 0L) context.getString(R.string.today) else abs(absDifferDay).toString()
    // Zero and one take the singular unit joined with no space, such as the today string plus the
    // singular unit. Other counts get a space and the plural.
    var dayStr = if (absDifferDay == 1L || absDifferDay == 0L) {
        R.string.module_num_format_day_singular
    } else {
        R.string.module_num_format_day_plural
    }
    differDayStrNum = if (absDifferDay == 1L || absDifferDay == 0L) {
        differDayStrNum + context.getString(dayStr)
    } else {
        differDayStrNum + " " + context.getString(dayStr)
    }

    // A non-blank prefix gains a trailing space to separate it from the number, and a blank one is
    // dropped.
    differDayPrefix = if (differDayPrefix.isNotBlank()) "$differDayPrefix " else ""
    return "$differDayPrefix$differDayStrNum"
}

fun Any.getNumberTypeFace(): Typeface {
    // Always returns the platform sans-serif face, whatever the receiver.
    return Typeface.SANS_SERIF
}

// Java-style forms (receiver as first argument) of the two checks above, for callers written that way.
@JvmName("haveNetAndLoginConditionOf")
fun haveNetAndLoginCondition(any: Any): Boolean = any.haveNetAndLoginCondition()

/**
 * JvmName keeps these JVM signatures from clashing with the extension forms, which also compile to
 * a static method taking one Object.
 */
@JvmName("isUpdateConditionOf")
fun isUpdateCondition(any: Any): Boolean = any.isUpdateCondition()
