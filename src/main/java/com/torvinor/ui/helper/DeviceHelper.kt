/*
 * Reads the device brand and model from Build, giving an empty string for null.
 */
package com.torvinor.ui.helper

import android.os.Build

object DeviceHelper {
    fun getDeviceBrand(): String = Build.BRAND ?: ""

    fun getDeviceModel(): String = Build.MODEL ?: ""
}
