/*
 * Keeps one process-wide Context, set through setGlobalContext, and resolves a Context from any
 * receiver, falling back to that global one. requiredContext throws when nothing resolves, while
 * getContext returns null. pinAppWidget asks the launcher to pin a widget.
 */
package com.torvinor.lib_core

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

private var globalContext: Context? = null

fun setGlobalContext(context: Context) {
    globalContext = context
}

/**
 * Throws until setGlobalContext has been called.
 */
fun requiredGlobalContext(): Context = globalContext ?: throw NullPointerException("globalContext is null")

/**
 * A Fragment goes through requireContext, which throws when the fragment is not attached.
 */
fun Any.requiredContext(): Context = when (this) {
    is Context -> this
    is Fragment -> this.requireContext()
    is View -> this.context
    else -> requiredGlobalContext()
}

fun Any.getContext(): Context? = when (this) {
    is Context -> this
    is Fragment -> this.context
    is View -> this.context
    else -> globalContext
}

@SuppressLint("MissingPermission")
@RequiresApi(26)
fun Context.pinAppWidget( javaClass: Class<*>,
                          receiverJavaClass: Class<*>? = null,
                          requestCode: Int = 0): Boolean {
    val appWidgetManager = getSystemService(AppWidgetManager::class.java)
    // Without launcher support it returns false without asking; otherwise it returns the result of
    // requestPinAppWidget.
    return if (appWidgetManager.isRequestPinAppWidgetSupported) {
        // The broadcast goes to receiverJavaClass, or to the widget class itself when none is
        // given.
        val pin = PendingIntent.getBroadcast(
                this,
                requestCode,
                Intent(this, receiverJavaClass ?: javaClass),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        appWidgetManager.requestPinAppWidget(
                ComponentName(this, javaClass),
                Bundle(),
                pin
        )
    } else false
}
