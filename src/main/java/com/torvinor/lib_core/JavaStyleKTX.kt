@file:JvmName("LibCoreJavaStyle")

package com.torvinor.lib_core

import java.util.Date

// Java-style twins (receiver as first argument) of extensions in this package, for the callers
// written that way.

fun logd(any: Any, message: String, tag: String) = any.logd(message, tag)

fun loge(any: Any, message: String, tag: String) = any.loge(message, tag)

fun diffDays(date: Date, other: Date?): Long = date.diffDays(other)
