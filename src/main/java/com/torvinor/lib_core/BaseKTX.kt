/*
 * Logging extensions on any receiver with a shared default tag; debug and error output appear only
 * in debug builds, while info is always logged.
 */
package com.torvinor.lib_core

import android.util.Log

/** Log Debug */
fun Any.logd(message: String, tag: String = "pmmlee") {
    if (BuildConfig.DEBUG) Log.d(tag, message)
}

/** Log Info */
fun Any.logi(message: String, tag: String = "pmmlee") {
    Log.i(tag, message)
}

/** Log Error */
fun Any.loge(message: String, tag: String = "pmmlee") {
    if (BuildConfig.DEBUG) Log.e(tag, message)
}
