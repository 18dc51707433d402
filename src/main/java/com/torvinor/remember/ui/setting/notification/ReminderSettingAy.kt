/*
 * Shows the reminder settings screen. It has a calendar reminder switch, an app reminder switch
 * with a display-mode picker, and actions to clear or rebuild calendar reminders, manage calendar
 * accounts, or open the VIP page. Saved values are read from the config manager once the view is
 * attached. The calendar switch state is then pushed into the view model's LiveData, whose
 * observer is attached afterwards. EventBus registration in beforeViewAttach is paired with
 * unregistration in onDestroy, so the snackbar subscriber lives only as long as the screen. Every
 * clickable row ignores repeat taps for 600 ms through a BooleanRef flag.
 */
package com.torvinor.remember.ui.setting.notification

import android.os.Bundle
import android.widget.CompoundButton
import appconfig.AppConfigHub
import calendar.CalendarAccountManager
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.imagepicker.ui.ReminderSwitchObserver
import com.torvinor.metro.Metro
import com.torvinor.metro.annotatoin.Station
import com.torvinor.remember.R
import config.AppConfigManager
import core.provideViewModel
import dialog.DialogUtil
import event.AppEvent
import extension.SnackbarUtil
import extension.ToolbarUtil
import extension.requestCalendarAccess
import helper.ActivityStateChecker
import helper.CalendarAccountSource
import helper.ReminderCapability
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.android.synthetic.main.activity_reminder_setting.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.ReminderCheckListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toggle.AppReminderCheckListener

@Station(path = "/setting/reminder")
class ReminderSettingAy : BaseViewActivity() {

    private val config: AppConfigManager by lazy { AppConfigHub.lazyManager.value.manager() }
    private val reminderViewModel: ReminderSettingVM by lazy {
        provideViewModel(this, ReminderSettingVM::class.java)
    }
    /**
     * Lazy, so one holder and one checkListener exist per activity; the same holder serves the
     * calendar switch and is handed to InitCalendarDialogCallback.
     */
    private val holder: ReminderSwitchHolder by lazy { ReminderSwitchHolder() }

    /**
     * 提醒开关持有者：
     * 将 CompoundButton.OnCheckedChangeListener 从 Activity 抽离，
     * 通过构造持有Activity引用。
     */
    inner class ReminderSwitchHolder {
        /**
         * A getter rather than a stored field, so it always resolves to the enclosing activity of
         * this inner instance.
         */
        private val activity: ReminderSettingAy get() = this@ReminderSettingAy
        val checkListener: CompoundButton.OnCheckedChangeListener =
            ReminderCheckListener(activity, this)
    }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // Registering an already registered subscriber makes EventBus throw, so a repeated call is
        // guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutResID() = R.layout.activity_reminder_setting

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        ToolbarUtil.setup(mToolBar, this, getString(R.string.module_setting_notification))

        val currentConfig = config.currentConfig()
        switchCalendarReminder.isChecked = config.currentConfig().openCalendarReminder == true
        // postValue hands the value to the main thread; the observer added later in initObserver
        // still receives it, because LiveData delivers the latest value to a newly active
        // observer.
        reminderViewModel.calendarSwitchState.postValue(switchCalendarReminder.isChecked)

        // Without the capability the switch is forced off and disabled, whatever openAppReminder
        // holds.
        if (ReminderCapability.isSupported()) {
            switchAppReminder.isChecked = currentConfig.openAppReminder == true
        } else {
            switchAppReminder.isChecked = false
            switchAppReminder.isEnabled = false
        }

        // 提醒模式数据源
        val waySource = arrayListOf(getString(R.string.setting_pop_up_mode), getString(R.string.setting_status_bar_mode))
        // The stored mode indexes waySource (0 pop-up, 1 status bar); null falls back to 1, so the
        // status bar label shows.
        tvAppRemindWayValue.text = waySource[currentConfig.appRemindWay ?: 1]
        // Tap guard: the coroutine acts, raises the flag and clears it after 600 ms; any tap in
        // between returns at once. The same pattern guards every row below.
        val linAppRemindWayClickFlag = BooleanRef()
        linAppRemindWay.setOnClickListener {
            MainScope().launch {
                if (linAppRemindWayClickFlag.element) return@launch
                // On selection the chosen index is written into the captured currentConfig, shown
                // in the label (null again mapping to 1) and persisted with savePreferences.
                DialogUtil.showSingleChoiceDialog(this@ReminderSettingAy, getString(R.string.setting_app_remind_way), -1, waySource, currentConfig.appRemindWay) {
                    currentConfig.appRemindWay = it
                    tvAppRemindWayValue.text = waySource[it ?: 1]
                    config.savePreferences(currentConfig, null)
                }
                linAppRemindWayClickFlag.element = true
                delay(600)
                linAppRemindWayClickFlag.element = false
            }
        }

        initObserver()
        initInteraction()
    }

    fun initObserver() {
        reminderViewModel.calendarSwitchState.observe(this, ReminderSwitchObserver(this))
    }

    fun initInteraction() {
        // The calendar switch uses the holder's shared listener, while the app switch gets a fresh
        // AppReminderCheckListener.
        switchCalendarReminder.setOnCheckedChangeListener(holder.checkListener)
        switchAppReminder.setOnCheckedChangeListener(AppReminderCheckListener(this))

        val tvClearFlag = BooleanRef()
        tvClearCalendarReminder.setOnClickListener {
            MainScope().launch {
                if (tvClearFlag.element) return@launch
                // Null or blank means no account for the current calendar source, and a snackbar
                // replaces the clear dialog.
                val accountName = CalendarAccountManager.getAccountName(
                    CalendarAccountSource.current(),
                    false
                )

                if (accountName.isNullOrBlank()) {
                    SnackbarUtil.show(Snackbar.make(contentView, R.string.setting_calender_none, Snackbar.LENGTH_LONG))
                } else {
                    // The account name is formatted into the confirmation title.
                    DialogUtil.showConfirmDialog(activity = this@ReminderSettingAy, title = getString(R.string.module_calendar_clear_events_tips, accountName), callback = ClearCalendarDialogCallback(this@ReminderSettingAy))
                }

                tvClearFlag.element = true
                delay(600)
                tvClearFlag.element = false
            }
        }
        val tvInitFlag = BooleanRef()
        tvInitCalendarReminder.setOnClickListener {
            MainScope().launch {
                if (tvInitFlag.element) return@launch
                val accountName = CalendarAccountManager.getAccountName(CalendarAccountSource.current(), false)
                // Formatted before the null check, but only used when an account name exists.
                val initAllCalendarReminder = getString(R.string.module_calendar_init_events_tips, accountName)

                if (accountName.isNullOrBlank()) {
                    SnackbarUtil.show(Snackbar.make(
                        contentView,
                        R.string.setting_calender_none,
                        Snackbar.LENGTH_LONG
                    ))
                } else {
                    DialogUtil.showConfirmDialog(
                        activity = this@ReminderSettingAy,
                        title = initAllCalendarReminder,
                        callback = InitCalendarDialogCallback(this@ReminderSettingAy, holder)
                    )
                }

                tvInitFlag.element = true
                delay(600)
                tvInitFlag.element = false
            }
        }

        val tvAccFlag = BooleanRef()
        tvCalendarActMgr.setOnClickListener {
            MainScope().launch {
                if (tvAccFlag.element) return@launch
                // Navigation to the account manager happens only inside the callback given to
                // requestCalendarAccess.
                requestCalendarAccess {
                    Metro.with(this@ReminderSettingAy).path("/calendar/account/manager").go()
                }
                tvAccFlag.element = true
                delay(600)
                tvAccFlag.element = false
            }
        }

        val linAppReminderFlag = BooleanRef()
        linAppReminder.setOnClickListener {
            MainScope().launch {
                if (linAppReminderFlag.element) return@launch
                Metro.with(this@ReminderSettingAy).path("/user/vip").go()
                linAppReminderFlag.element = true
                delay(600)
                linAppReminderFlag.element = false
            }
        }
    }

    override fun onDestroy() {
        // Mirrors the registration in beforeViewAttach, and the check skips unregistering a
        // subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the snackbar can be built directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: AppEvent<Any>) {
        // Other event codes are ignored, and the snackbar appears only while ActivityStateChecker
        // reports the activity alive.
        if (event.code == AppEvent.EventType.SNACK_NOTIFICATION_SETTING.code) {
            if(ActivityStateChecker.isAlive(this)){
                SnackbarUtil.show(Snackbar.make(
                    contentView,
                    event.message,
                    Snackbar.LENGTH_SHORT
                ))
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
