/*
 * Wraps one lazily built FingerprintIdentify instance that checks availability, starts
 * identification with a caller-supplied attempt limit and listener, and cancels it.
 */
package com.torvinor.remember.helper

import com.torvinor.center.AppData
import com.torvinor.lib_core.loge
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint

object FingerPrintLockHelper {

    private val TAG = "finger"

    /**
     * Built on first use from the application context with Android L support enabled and
     * exceptions logged under TAG; init() runs once here, before any call below reaches it.
     */
    val mFinger by lazy {
        val fingerprint = FingerprintIdentify(AppData.getContext())
        fingerprint.setSupportAndroidL(true)
        //设置异常监听器
        fingerprint.setExceptionListener { e -> fingerprint.loge(e.toString(), TAG) }
        //初始化
        fingerprint.init()
        fingerprint

    }

    /**
     * 指纹识别是否可用
     */
    fun isFingerprintEnable(): Boolean {
        return mFinger.isFingerprintEnable
    }

    /**
     * 开始识别
     * @param maxAvailableTimes 最大可尝试次数
     * @param listener 识别回调
     */
    fun startIdentify(maxAvailableTimes: Int, listener: BaseFingerprint.IdentifyListener) {
        mFinger.startIdentify(maxAvailableTimes, listener)
    }

    fun cancelIdentify() {
        mFinger.cancelIdentify()
    }
}
