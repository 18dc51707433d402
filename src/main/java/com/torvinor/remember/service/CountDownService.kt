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
import java.util.Calendar

/**
 * 倒计时服务（/service/widget），AppData 启动时绑定：绑定期间每秒发出 COUNT_DOWN_SECOND，
 * 按时分秒显示的日子随之刷新；日期一变就刷新全部桌面小组件。
 */
class CountDownService : Service() {

    private val handler = Handler(Looper.getMainLooper())
    private var today = dayOfYear()

    private val tick = object : Runnable {
        override fun run() {
            EventBusPro.post(BusEvent<Any>(BusEvent.Event.COUNT_DOWN_SECOND.code))
            val now = dayOfYear()
            if (now != today) {
                today = now
                refreshAllWidgets()
            }
            handler.postDelayed(this, 1000)
        }
    }

    override fun onBind(intent: Intent): IBinder {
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

    private fun dayOfYear() = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
}
