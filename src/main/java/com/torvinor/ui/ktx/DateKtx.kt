package com.torvinor.ui.ktx

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates: the server keeps times as UTC strings "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; everything else is
 * formatted in the device time zone.
 */

private const val UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
private const val DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss"

private fun formatter(pattern: String, utc: Boolean) =
    if (utc) SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    else SimpleDateFormat(pattern, Locale.getDefault())

/** This moment as a UTC string. */
fun Date.date2UtcString(): String = formatter(UTC_PATTERN, true).format(this)

/** Date of a UTC string; null when blank or malformed. */
fun String?.utcString2Date(): Date? = if (isNullOrBlank()) null else try {
    formatter(UTC_PATTERN, true).parse(this)
} catch (e: ParseException) {
    null
}

/** UTC string shown in the device time zone with pattern; "" when blank or malformed. */
fun String?.utc2Local(pattern: String = DEFAULT_PATTERN): String = utcString2Date()?.date2String(pattern) ?: ""

/** Formats this date with pattern; time = true formats in UTC (for server times). */
fun Date.date2String(pattern: String = DEFAULT_PATTERN, time: Boolean = false): String = formatter(pattern, time).format(this)

/** Date of this text in pattern; null when it does not match. */
fun String.string2Date(pattern: String): Date? = try {
    formatter(pattern, false).parse(this)
} catch (e: ParseException) {
    null
}

/** These epoch milliseconds formatted with pattern. */
fun Long.formatDate(pattern: String = DEFAULT_PATTERN): String = Date(this).date2String(pattern)

fun getCurrentTimeStamp(): Long = System.currentTimeMillis()

@get:JvmName("currentTimeStampProperty")
val currentTimeStamp: Long get() = getCurrentTimeStamp()

/** True when more than days days have passed since date. */
fun moreThanDays(date: Date, days: Int): Boolean = date.time.moreThanDays(days)

/** True when more than days days have passed since these epoch milliseconds. */
fun Long.moreThanDays(days: Int): Boolean = System.currentTimeMillis() - this > days * 86_400_000L
