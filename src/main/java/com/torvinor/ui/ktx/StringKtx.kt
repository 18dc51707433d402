package com.torvinor.ui.ktx

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.UUID

/** This number with digits decimals, rounded half up, e.g. 12.345.toString(2) = "12.35". */
fun Double.toString(digits: Int): String = BigDecimal.valueOf(this).setScale(digits, RoundingMode.HALF_UP).toPlainString()

/** UUID as a 32-character id without dashes. */
fun UUID.toStringV2(): String = toString().replace("-", "")

fun String.isEmail(): Boolean = Regex("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matches(this)

/** Removes all white space (spaces, tabs, line breaks). */
fun String.replaceBlank(): String = replace(Regex("\\s"), "")

fun File.isFileExist(): Boolean = exists()

/** Size of this file as text, e.g. "1.50MB". */
fun File.getFileSize(): String = formatFileSize(length())

/** bytes as B, KB, MB or GB with two decimals. */
internal fun formatFileSize(bytes: Long): String {
    val units = listOf("B", "KB", "MB", "GB")
    var size = bytes.toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.lastIndex) {
        size /= 1024
        unit++
    }
    return if (unit == 0) "${bytes}B" else String.format(Locale.US, "%.2f%s", size, units[unit])
}
