/*
 * Builds the reminder settings screen: a calendar-reminder switch, an in-app reminder switch, a
 * picker for the in-app reminder way, a calendar account entry and buttons to clear or rebuild
 * calendar events. After the view attaches, initRender copies the stored config into the widgets,
 * initObserver binds the view model's LiveData to the account label and the clear/init buttons,
 * and initInteraction wires the listeners, in that order. The calendar actions live in the inner
 * Interaction class, where each is gated by calendar permission and usually a confirm dialog.
 * Event bus registration in beforeViewAttach is paired with unregistration in onDestroy.
 */
package com.torvinor.remember.ui.setting.reminder

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.ActivityCenter
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestCalendarPermissions
import com.torvinor.center.ktx.requestNotificationPermissions
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.service.CalendarInitService
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.showSingleChoicePicker
import com.torvinor.ui.widget.ToolBarPro

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReminderSettingAy : BaseViewActivity() {
    /**
     * Config is read through getAppConfig at each use rather than cached, so the picker and its
     * selection callback see values saved by earlier saveConfigStuff calls.
     */
    private val appRepo by lazy { RepositoryFactory.local().appRepository() }
    /**
     * The view model supplies calendarAct and calendarReminderSwitch, which initObserver turns
     * into UI changes.
     */
    private val vm by lazy { getViewModel(ReminderSettingVM::class.java) }
    /**
     * Created lazily, on its first use in initInteraction.
     */
    private val interaction by lazy { Interaction() }

    override fun getLayoutResID(): Int = R.layout.activity_reminder_setting

    /**
     * Registering before the view exists means receiveEvent can run as soon as an event arrives;
     * onDestroy undoes this.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the account label also refreshes when the user returns from the
        // account manager page.
        vm.checkCalendarInfo(this)
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(
            this,
            getString(R.string.module_setting_reminder)
        )
        // This snapshot is used for the app reminder switch and the remind-way label; the calendar
        // switch reads the config again.
        val config = appRepo.getAppConfig()
        // 日历提醒
        findViewById<SwitchCompat>(R.id.switchCalendarReminder).apply {
            // A null openCalendarReminder counts as off.
            isChecked = appRepo.getAppConfig().openCalendarReminder == true
        }
        // postValue stores the latest value in the LiveData, so the observer added later in
        // initObserver still receives it and shows or hides the clear/init buttons.
        vm.calendarReminderSwitch.postValue(
            findViewById<SwitchCompat>(
                R.id.switchCalendarReminder
            ).isChecked
        )
        // 应用内提醒
        if (UserCenter.isVV()) {
            findViewById<SwitchCompat>(R.id.switchAppReminder).apply {
                isChecked = config.openAppReminder == true
            }
        } else {
            // Users for whom UserCenter.isVV() is false get a switch that is forced off and
            // disabled; tapping the linAppReminder row opens the vip page instead.
            findViewById<SwitchCompat>(R.id.switchAppReminder).apply {
                isChecked = false
                isEnabled = false
            }
        }

        // 应用内提醒方式
        val linAppRemindWay = findViewById<RelativeLayout>(R.id.linAppRemindWay)
        // The stored appRemindWay is an index into this list: 0 is the first entry, 1 the second.
        val remindWayValues = arrayListOf(
            getString(R.string.module_reminder_app_way_once),
            getString(R.string.module_reminder_app_way_more)
        )
        // A null appRemindWay falls back to index 1, the same default that showAppRemindWayPicker
        // uses.
        findViewById<TextView>(R.id.tvAppRemindWayValue).text =
            remindWayValues[config.appRemindWay ?: 1]
        // 监听点击事件（600ms 内忽略重复点击）
        linAppRemindWay.apply {
            // This flag is captured by the click lambda and debounces taps. A tap at 0 ms opens
            // the picker and sets the flag; a tap at 300 ms returns early; the flag clears at 600
            // ms, so a tap at 700 ms opens the picker again.
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    showAppRemindWayPicker(remindWayValues)
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    /**
     * 显示选择提醒方式的弹窗
     *
     * @param items 提醒方式
     */
    private fun showAppRemindWayPicker(items: ArrayList<String>) {
        val default = appRepo.getAppConfig().appRemindWay ?: 1
        showSingleChoicePicker(
            title = getString(R.string.module_reminder_app_way),
            selectionArray = items,
            currentIndex = default,
            selectionFunc = { _, index, _ ->
                if (appRepo.getAppConfig().appRemindWay != index) {
                    appRepo.saveConfigStuff { this.appRemindWay = index }
                    findViewById<TextView>(R.id.tvAppRemindWayValue).setText(items[index])
                }
            }
        )
    }

    override fun initObserver() {
        vm.calendarAct.observe(this) { calendarAct ->
            if (calendarAct != null) {
                // A null account clears the label to an empty string.
                findViewById<SettingKeyValueView>(R.id.skvCalendarActMgr).setValue(calendarAct.accountName)
            } else {
                findViewById<SettingKeyValueView>(R.id.skvCalendarActMgr).setValue("")
            }
        }
        // The clear and init buttons are visible only while the calendar switch is on; null counts
        // as off.
        vm.calendarReminderSwitch.observe(this) { switch ->
            if (switch == true) {
                showAllViews(
                    findViewById<TextView>(R.id.tvClearCalendarReminder),
                    findViewById<TextView>(R.id.tvInitCalendarReminder)
                )
            } else {
                hideAllViews(
                    findViewById<TextView>(R.id.tvClearCalendarReminder),
                    findViewById<TextView>(R.id.tvInitCalendarReminder)
                )
            }
        }
    }

    override fun initInteraction() {
        // The listener is attached only after initRender has set isChecked, so the initial state
        // does not trigger saving or the permission flow.
        findViewById<SwitchCompat>(
            R.id.switchCalendarReminder
        ).setOnCheckedChangeListener(interaction.calendarReminderSwitch)
        findViewById<SwitchCompat>(R.id.switchAppReminder).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Enabling is saved only after notification permission is granted. On denial the
                // switch is unchecked, which runs this listener again with false and saves
                // openAppReminder = false.
                requestNotificationPermissions({
                    appRepo.saveConfigStuff { this.openAppReminder = true }
                }, {
                    buttonView.isChecked = false
                })
            } else {
                appRepo.saveConfigStuff { this.openAppReminder = false }
            }
        }
        // 以下点击均在 600ms 内忽略重复点击
        findViewById<TextView>(R.id.tvClearCalendarReminder).apply {
            // Same 600 ms guard. The flag is set as soon as requestCalendarPermissions returns,
            // not when its callback runs.
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    requestCalendarPermissions {
                        interaction.clearCalendarEventsWithToast()
                    }
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
        findViewById<TextView>(R.id.tvInitCalendarReminder).apply {
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    requestCalendarPermissions {
                        interaction.initCalendarEventsWithToast()
                    }
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
        findViewById<SettingKeyValueView>(R.id.skvCalendarActMgr).apply {
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    requestCalendarPermissions {
                        // The account manager route opens only after calendar permission is
                        // granted.
                        Metro.with(this@ReminderSettingAy)
                            .path("/calendar/account/manager")
                            .go()
                    }
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
        findViewById<ConstraintLayout>(R.id.linAppReminder).apply {
            var isSingleClick = false
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    // This row opens the vip page on any tap, whatever the switch state.
                    interaction.jump2Vip()
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    override fun onDestroy() {
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BusEvent<Any?>) {
        // Only the notification-setting snack code is handled, and only while this activity is on
        // top. The event's message must be a CharSequence for the cast below.
        if (event.code == BusEvent.Event.SNACK_NOTIFICATION_SETTING.code && ActivityCenter.isTop(
                this
            )
        ) {
            Snackbar.make(this.contentView, event.message as CharSequence, Snackbar.LENGTH_SHORT)
                .showMD2WithNavigationBar()
        }
    }

    /**
     * Groups the calendar actions used by the switch listener and the buttons; parent is the
     * activity passed to the router.
     */
    inner class Interaction {
        val parent = this@ReminderSettingAy

        /**
         * 日历提醒
         */
        val calendarReminderSwitch: CompoundButton.OnCheckedChangeListener =
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                vm.calendarReminderSwitch.postValue(
                    findViewById<SwitchCompat>(
                        R.id.switchCalendarReminder
                    ).isChecked
                )
                // The view model is updated and the preference saved before the permission
                // request, so the saved choice holds even if permission is refused.
                appRepo.saveConfigStuff { this.openCalendarReminder = isChecked }
                requestCalendarPermissions {
                    if (isChecked) {
                        initCalendarEventsNoToast()
                    } else {
                        // The init service is stopped before the clear dialog, so initialisation
                        // does not keep running once reminders are off.
                        stopService(Intent(parent, CalendarInitService::class.java))
                        clearCalendarEventsNoToast()
                    }
                }
            }

        /**
         * 自动初始化日历日程
         */
        fun initCalendarEventsNoToast() {
            // The NoToast variants quietly do nothing when there is no account or its name is
            // blank; the WithToast variants show a snackbar instead.
            val actName =
                CalendarReminderUtils.getCalendarActDisplayName(AppData.context) ?: return
            if (actName.isBlank()) return
            this@ReminderSettingAy.showConfirmDialog(
                content = getString(R.string.module_calendar_init_events_tips, actName),
                onPositive = {
                    requestCalendarPermissions {
                        val launcher = Metro.with(parent)
                            .path("/service/calendarInit")
                            .serviceLauncher()
                        // From Android 8 (API 26) on, background service starts are restricted, so
                        // the launcher starts a foreground service there and a plain service below
                        // that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            launcher.goForeground()
                        } else {
                            launcher.go()
                        }
                    }
                })
        }

        /**
         * 自动清理日历日程
         */
        fun clearCalendarEventsNoToast() {
            val actName =
                CalendarReminderUtils.getCalendarActDisplayName(AppData.context) ?: return
            if (actName.isBlank()) return
            this@ReminderSettingAy.showConfirmDialog(
                content = getString(R.string.module_calendar_clear_events_tips, actName),
                onPositive = {
                    requestCalendarPermissions {
                        // Handler() binds to the current thread's looper, which is the main thread
                        // here, and runs the clear 100 ms after the user confirms.
                        Handler().postDelayed({
                            vm.clearCalendarEvents()
                        }, 100)
                    }
                })
        }

        /**
         * Manual clear: a long snackbar reports a missing account; otherwise a titled confirm
         * dialog runs the clear and shows success right after vm.clearCalendarEvents returns.
         */
        fun clearCalendarEventsWithToast() {
            val actName =
                CalendarReminderUtils.getCalendarActDisplayName(AppData.context)
            if (actName == null || actName.isBlank()) {
                Snackbar.make(
                    this@ReminderSettingAy.contentView,
                    R.string.module_reminder_no_calendar_act,
                    Snackbar.LENGTH_LONG
                )
                    .showMD2WithNavigationBar()
                return
            }
            this@ReminderSettingAy.showConfirmDialog(
                title = getString(R.string.module_calendar_reminder_clear_all),
                content = getString(R.string.module_calendar_clear_events_tips, actName),
                onPositive = {
                    requestCalendarPermissions {
                        vm.clearCalendarEvents()
                        Snackbar.make(
                            contentView,
                            R.string.operation_success,
                            Snackbar.LENGTH_SHORT
                        )
                            .showMD2WithNavigationBar()
                    }
                })
        }

        /**
         *  手动初始化日程
         */
        fun initCalendarEventsWithToast() {
            // Manual rebuild: the same account check as the clear path, then a titled dialog that
            // starts CalendarInitService through the router and shows a long snackbar saying
            // initialisation has started.
            val actName =
                CalendarReminderUtils.getCalendarActDisplayName(AppData.context)
            if (actName == null || actName.isBlank()) {
                Snackbar.make(
                    this@ReminderSettingAy.contentView,
                    R.string.module_reminder_no_calendar_act,
                    Snackbar.LENGTH_LONG
                )
                    .showMD2WithNavigationBar()
                return
            }
            this@ReminderSettingAy.showConfirmDialog(
                title = getString(R.string.module_calendar_reminder_reinitialize),
                content = getString(R.string.module_calendar_init_events_tips, actName),
                onPositive = {
                    requestCalendarPermissions {
                        val launcher = Metro.with(parent)
                            .path("/service/calendarInit")
                            .serviceLauncher()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            launcher.goForeground()
                        } else {
                            launcher.go()
                        }
                        Snackbar.make(
                            contentView,
                            getString(R.string.module_service_calendar_init_msg),
                            Snackbar.LENGTH_LONG
                        )
                            .showMD2WithNavigationBar()
                    }
                })
        }

        /**
         * Routes to the vip page with this activity as the context.
         */
        fun jump2Vip() {
            Metro.with(this@ReminderSettingAy).path("/user/vip").go()
        }
    }
}
