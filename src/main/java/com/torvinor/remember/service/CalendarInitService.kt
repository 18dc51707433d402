/*
 * Foreground service that rebuilds calendar events for the current user's days, but only when the
 * app config has calendar reminders switched on; otherwise it stops itself at once. onCreate
 * enters the foreground and launches one coroutine. That coroutine deletes the existing events on
 * the IO dispatcher and loads the day list. It then creates events day by day while the
 * notification shows progress, posts snack events and finally stops the service. onDestroy cancels
 * the job, and the loop checks this between days.
 */
package com.torvinor.remember.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.torvinor.center.UserCenter
import com.torvinor.center.event.BusEvent
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.lib_core.loge
import com.torvinor.remember.R
import com.torvinor.remember.ktx.createCalendarEvents
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.helper.EventBusPro

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 初始化当前纪念日的日历事件
 * */

class CalendarInitService : Service() {
    /**
     * Computed once per instance, so every startForeground call reuses the same id and replaces
     * the progress notification instead of adding new ones.
     */
    private val notificationKey : Int by lazy(NotificationKeyProvider)
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }
    private val localDayRepo by lazy { RepositoryFactory.local().dayRepository() }
    /**
     * Kept so onDestroy can cancel a rebuild still in progress.
     */
    private var initJob: Job? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Repeated start requests only re-check the setting and reset the notification text. The
     * rebuild itself starts only from onCreate, which runs once per service instance.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        checkIsOpenCalendarReminder {
            startForeground()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()
        checkIsOpenCalendarReminder {
            startForeground()
            initAllCalendarEvent()
        }
    }

    private fun checkIsOpenCalendarReminder(passCallBack: () -> Unit) {
        val isOpen = localAppRepo.getAppConfig().openCalendarReminder
        // A null setting counts as off; the service stops and the callback never runs.
        if (isOpen != true) {
            stopSelf()
            return
        }
        passCallBack.invoke()
    }

    private fun initAllCalendarEvent() {
        // Only the deletion is moved to Dispatchers.IO. Loading the list and creating events run
        // in MainScope's main-thread context.
        initJob = MainScope().launch {
            withContext(Dispatchers.IO) {
                //删除日历事件
                CalendarReminderUtils.deleteSelectedCalendarEventByAct(this@CalendarInitService)
            }
            //获取日历事件
            val dayList: List<DayDTO> = localDayRepo.getList4CalendarReminder(UserCenter.getUid())
            //修改计数
            var progress = 0
            //插入新的
            dayList.forEach {
                try {
                    // Incremented before the cancel check, so the label is 1-based: the third of
                    // five days shows "Title(3/5)".
                    progress++
                    //判读协程是否还在就绪状态，如果不是直接退出当前协程
                    if (!isActive) {
                        loge("${it.title} 退出协程", "CalendarInitService")
                        // Leaves the whole coroutine, so the snack events and stopSelf below are
                        // skipped.
                        return@launch
                    }
                    //在通知中显示进度
                    startForeground("${it.title}($progress/${dayList.size})")
                    //创建日历
                    loge("${it.title} 创建日历事件中", "CalendarInitService")
                    it.createCalendarEvents(checkIsActive = true)
                } catch (e: Exception) {
                    // Catching per day lets one failing day be logged while the remaining days are
                    // still processed.
                    loge("error:${it.title} $e", "CalendarInitService")
                }
            }
            // The home snack is posted only when at least one day was processed. The
            // notification-setting snack below is posted every time, with the same message.
            if (dayList.isNotEmpty()) {
                EventBusPro.post(BusEvent(code = BusEvent.Event.SNACK_HOME.code, message = getString(R.string.module_main_requet_calendar_permission_success)))
            }
            EventBusPro.post(BusEvent(code = BusEvent.Event.SNACK_NOTIFICATION_SETTING.code, message = getString(R.string.module_main_requet_calendar_permission_success)))
            // Stopping leads to onDestroy, where cancelling the already finishing job has no
            // further effect.
            stopSelf()
        }
    }


    /**
     * onCreate and onStartCommand use the default message; the loop passes each day's title with
     * its progress.
     */
    private fun startForeground(msg: String = getString(R.string.module_service_calendar_init_msg)) {
        val notificationTitle = getString(R.string.module_service_calendar_init_title)
        val mBuilder = NotificationCompat.Builder(
            this@CalendarInitService,
            "Notification_Channel_Service"
        )
        mBuilder.setSmallIcon(R.drawable.ic_refresh_grey_24dp)
        mBuilder.setLargeIcon(null)
        mBuilder.setTicker(notificationTitle)
        mBuilder.setWhen(System.currentTimeMillis())
        mBuilder.setContentTitle(notificationTitle)
        mBuilder.setContentText(msg)
        mBuilder.setDefaults(Notification.DEFAULT_ALL)
        mBuilder.setChannelId("Notification_Channel_Service")
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        val notification = mBuilder.build()
        startForeground(notificationKey, notification)
    }

    /**
     * 销毁
     * */
    override fun onDestroy() {
        // Cancelling only marks the job; the loop notices at the next day's isActive check, so the
        // day being created when this runs is still attempted.
        initJob?.cancel()
        super.onDestroy()
    }
}
