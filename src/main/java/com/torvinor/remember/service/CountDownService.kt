/*
 * Runs a one-second tick on the main looper while the service is bound. Each run posts an event,
 * refreshes the widgets, then schedules itself again. Binding starts the chain, and unbinding or
 * destruction stops it.
 */
package com.torvinor.remember.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.torvinor.center.event.BusEvent
import com.torvinor.remember.ktx.refreshAllWidgets
import com.torvinor.ui.helper.EventBusPro

/**
 * 倒计时服务（/service/widget），AppData 启动时绑定：绑定期间每秒发出 COUNT_DOWN_SECOND，
 * 按时分秒显示的日子随之刷新，并每秒刷新桌面小组件（时钟、秒级倒计时；按天的小组件由 refreshAllWidgets 每日一次）。
 */
class CountDownService : Service() {

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            EventBusPro.post(BusEvent<Any>(BusEvent.Event.COUNT_DOWN_SECOND.code))
            // every tick: the clock and second countdowns redraw; refreshAllWidgets gates the daily widgets itself
            refreshAllWidgets()
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // Removing first means a repeated bind cannot start a second chain that ticks twice per
        // second.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
        return Binder()
    }

    override fun onUnbind(intent: Intent): Boolean {
        handler.removeCallbacks(tick)
        return false
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }
}
