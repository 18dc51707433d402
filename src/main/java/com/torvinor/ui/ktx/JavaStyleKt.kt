/*
 * Plain top-level functions that take the receiver as their first argument and pass it to the
 * same-named extension in this package, adding no logic of their own. Return types repeat those of
 * the extensions, so sp2px gives a Float while dip2px gives an Int. Where a parameter has a
 * default here, it is worked out in this file and passed on explicitly.
 */
package com.torvinor.ui.ktx

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.NetworkInfo
import android.view.View
import java.util.Date
import java.util.UUID

/**
 * Java-style forms, receiver first, of extensions in this package. They live in their own file
 * because each has the JVM signature of its extension.
 */

fun dip2px(context: Context, dp: Float): Int = context.dip2px(dp)

fun sp2px(context: Context, sp: Float): Float = context.sp2px(sp)

fun getColorPro(context: Context, res: Int): Int = context.getColorPro(res)

fun getDrawablePro(context: Context, res: Int): Drawable? = context.getDrawablePro(res)

fun resolveDrawable(context: Context, attrRes: Int): Drawable? = context.resolveDrawable(attrRes)

fun drawable(context: Context, res: Int, tint: Int): Drawable? = context.drawable(res, tint)

fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()

fun getNavigationBarHeight(context: Context): Int = context.getNavigationBarHeight()

fun isDarkMode(context: Context): Boolean = context.isDarkMode()

fun isPortrait(context: Context): Boolean = context.isPortrait()

fun toast(context: Context, msg: String?) = context.toast(msg)

fun inflate(context: Context, layout: Int): View = context.inflate(layout)

fun getNetWorkInfo(context: Context): NetworkInfo? = context.getNetWorkInfo()

/**
 * Without pkg, the package name of the given context is passed, so the calling app's own package
 * is used.
 */
fun openMark(context: Context, pkg: String = context.packageName) = context.openMark(pkg)

fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

fun date2UtcString(date: Date): String = date.date2UtcString()

fun utcString2Date(utc: String?): Date? = utc.utcString2Date()

/**
 * Called without pattern or time, this form still sends "yyyy-MM-dd HH:mm:ss" and false, so no
 * default of the extension is used.
 */
fun date2String(date: Date, pattern: String = "yyyy-MM-dd HH:mm:ss", time: Boolean = false): String = date.date2String(pattern, time)

fun toString(value: Double, digits: Int): String = value.toString(digits)

fun toStringV2(uuid: UUID): String = uuid.toStringV2()

fun toJsonStr(any: Any): String = any.toJsonStr()
