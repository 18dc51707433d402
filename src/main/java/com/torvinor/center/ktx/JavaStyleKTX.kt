/*
 * Static forwarders for Java. Each top-level function calls the same-named extension on its first
 * argument, so Java finds them in the JavaStyleKTX class. Two functions here whose parameters
 * compile to the same JVM signature would clash, and the JvmName annotations below keep them
 * apart.
 */
@file:JvmName("JavaStyleKTX")

package com.torvinor.center.ktx

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.core.page.BaseViewFragment
import com.torvinor.ui.widget.ToolBarPro

// Java-style twins (receiver as first argument) of the extensions in this package, for the
// callers written that way; JVM names differ from the extensions' where they would clash.

fun getCustomTheme(context: Context): Int = context.getCustomTheme()

fun initLightDarkWindow(activity: FragmentActivity) = activity.initLightDarkWindow()

fun initWithBack(toolBar: ToolBarPro, activity: AppCompatActivity, title: String = ""): ToolBarPro =
    toolBar.initWithBack(activity, title)

fun openQQGroup(context: Context, key: String) = context.openQQGroup(key)

fun excludeFromRecentAuto(activity: Activity) = activity.excludeFromRecentAuto()

fun checkDeathDay(activity: AppCompatActivity) = activity.checkDeathDay()

/**
 * This form and the extension form below would both compile to static isGoogleChannel(Object), so
 * each gets its own name.
 */
@JvmName("isGoogleChannelOf")
fun isGoogleChannel(any: Any): Boolean = any.isGoogleChannel

@JvmName("isGoogleChannelFun")
fun Any.isGoogleChannel(): Boolean = isGoogleChannel

@JvmName("isCoolMarketChannelOf")
fun isCoolMarketChannel(any: Any): Boolean = any.isCoolMarketChannel

/**
 * Java sees only this Fun name for this check; no argument form exists.
 */
@JvmName("isXiaomiChannelFun")
fun Any.isXiaomiChannel(): Boolean = isXiaomiChannel

@JvmName("isNetworkAliveOf")
fun isNetworkAlive(any: Any): Boolean = any.isNetworkAlive

@JvmName("isNetworkAliveFun")
fun Any.isNetworkAlive(): Boolean = isNetworkAlive

/**
 * The three overloads differ only in page type, so Java picks one by the static type of the first
 * argument.
 */
fun <T : BaseViewModelImpl> getViewModel(activity: BaseViewActivity, modelClass: Class<T>): T =
    activity.getViewModel(modelClass)

fun <T : BaseViewModelImpl> getViewModel(activity: BaseViewActivityV2, modelClass: Class<T>): T =
    activity.getViewModel(modelClass)

fun <T : BaseViewModelImpl> getViewModel(fragment: BaseViewFragment, modelClass: Class<T>): T =
    fragment.getViewModel(modelClass)

fun requestCalendarPermissions(activity: FragmentActivity, callback: () -> Unit) =
    activity.requestCalendarPermissions(callback)

fun getInputPlsStr(context: Context, @StringRes stringRes: Int): String = context.getInputPlsStr(stringRes)

/**
 * Taking ContextWrapper admits an Activity but not a bare Context.
 */
fun showTimePicker(context: ContextWrapper, hourOfDayNow: Int, minuteNow: Int, callBack: (Int, Int) -> Unit) =
    context.showTimePicker(hourOfDayNow, minuteNow, callBack)
