/*
 * Tracks whether the device screen is on and passes screen-on, screen-off and unlock broadcasts to
 * a single listener. begin stores the listener and registers one lazily created receiver on the
 * application context. It then reports the current state at once from PowerManager.isInteractive,
 * so the listener does not wait for the next broadcast. The receiver and initScreenState both
 * update isScreenOn, and unregisterListener removes the same receiver instance.
 */
package com.torvinor.center.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import com.torvinor.center.AppData
import com.torvinor.lib_core.loge

object ScreenHelper {
    private const val TAG = "ScreenListener"
    private val mScreenReceiver: ScreenBroadcastReceiver by lazy { ScreenBroadcastReceiver() }
    /**
     * Starts as a do-nothing listener, so events before begin reach empty default methods; begin
     * replaces it, and only one listener is held at a time.
     */
    private var mScreenStateListener: ScreenStateListener = object : ScreenStateListener {}
    var isScreenOn = true

    /**
     * 开始监听
     */
    fun begin(listener: ScreenStateListener) {
        mScreenStateListener = listener
        registerListener()
        initScreenState()
    }

    private fun initScreenState() {
        val mPowerManager = AppData.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (mPowerManager.isInteractive) {
            //如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
            mScreenStateListener.onScreenOn()
            isScreenOn = true
        } else {
            mScreenStateListener.onScreenOff()
            isScreenOn = false
        }
    }

    /**
     * 停止监听
     */
    fun unregisterListener() {
        // Passes the same lazy instance that registerListener registered, because the platform
        // matches receivers by instance.
        AppData.context.unregisterReceiver(mScreenReceiver)
    }

    /**
     * 注册广播
     */
    private fun registerListener() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        AppData.context.registerReceiver(mScreenReceiver, filter)
    }

    private class ScreenBroadcastReceiver : BroadcastReceiver() {
        private var action: String? = null
        override fun onReceive(context: Context, intent: Intent) {
            action = intent.action
            when {
                Intent.ACTION_SCREEN_ON == action -> { // 开屏
                    loge(this, "onScreenOn", TAG)
                    mScreenStateListener.onScreenOn()
                    isScreenOn = true
                }
                Intent.ACTION_SCREEN_OFF == action -> { // 锁屏
                    loge(this, "onScreenOff", TAG)
                    mScreenStateListener.onScreenOff()
                    isScreenOn = false
                }
                // Unlocking also counts as screen on, so isScreenOn becomes true after
                // ACTION_USER_PRESENT even without an earlier ACTION_SCREEN_ON.
                Intent.ACTION_USER_PRESENT == action -> { // 解锁
                    loge(this, "onUserPresent", TAG)
                    mScreenStateListener.onUserPresent()
                    isScreenOn = true
                }
            }
        }
    }

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * need.
     */
    interface ScreenStateListener {
        /**
         * 屏幕开启
         */
        fun onScreenOn() {}

        /**
         * 屏幕关闭
         */
        fun onScreenOff() {}

        /**
         * 解锁屏幕
         */
        fun onUserPresent() {}

    }

}
