/*
 * Builds the festival settings screen, where each row reads its current value from the local app
 * config, shows it, and on change writes it back through appRepo.saveConfigStuff. After saving, a
 * block posted with a short delay sends refresh events and refreshes the main page, widgets,
 * notification or reminders, depending on the setting. The days-in-advance and reminder-time rows
 * are shown only while holiday reminders are on, and every reminder change calls
 * renderReminderViews after its save. Both recent-holiday count pickers are opened from inside
 * UserCenter.invokeAfterVipOrJump2Vip's callback. Some changes must pass a notification permission
 * request before they are saved.
 */
package com.torvinor.remember.ui.setting.festival

import android.os.Bundle
import android.os.Handler
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestNotificationPermissions
import com.torvinor.center.ktx.showTimePicker
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.helper.AppReminderHelper
import com.torvinor.remember.helper.FestivalHelper
import com.torvinor.remember.helper.NotificationDayShowHelper
import com.torvinor.remember.ktx.refreshWidget4Festival
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.showSingleChoicePicker
import com.torvinor.ui.ktx.visible
import kotlinx.android.synthetic.main.activity_festival_setting.*

/**
 * 说明：节日设置详情
 */
class FestivalSettingAy : BaseViewActivity() {

    // Repository is created on first access and reused for every config read and write on this
    // screen.
    val appRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    // Layout whose synthetic view properties (mToolBar, switch and row views) are used throughout
    // afterViewAttach.
    override fun getLayoutResID(): Int = R.layout.activity_festival_setting

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        mToolBar.initWithBack(this, getString(R.string.module_setting_holiday_setting))

        linShowFestivalCover.let {
            // The initial state is set before the listener is attached on the next line, so
            // restoring the saved value does not trigger a save or refresh.
            switchShowFestivalCover.isChecked = appRepo.getAppConfig().showFestivalCover == true
            switchShowFestivalCover.setOnCheckedChangeListener { _, isChecked ->
                appRepo.saveConfigStuff {
                    showFestivalCover = isChecked
                }
                //刷新节日列表、首页及小部件
                Handler().postDelayed({
                    // Runs 500 ms after the save on the looper of the thread that created the
                    // Handler; the list event, main-page refresh and festival widget refresh all
                    // happen in this one delayed block.
                    EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST.code))
                    refreshMainPageWithoutSync()

                    this@FestivalSettingAy.refreshWidget4Festival()
                }, 500)
            }
        }

        linShowFestivalEmoji.let {
            // As with the cover switch, the value is assigned before the listener exists, so it
            // does not re-save.
            switchShowFestivalEmoji.isChecked = appRepo.getAppConfig().showFestivalEmoji
            switchShowFestivalEmoji.setOnCheckedChangeListener { _, isChecked ->
                appRepo.saveConfigStuff {
                    showFestivalEmoji = isChecked
                }

                //刷新节日列表、首页及小部件
                Handler().postDelayed({
                    EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST.code))
                    refreshMainPageWithoutSync()
                    this@FestivalSettingAy.refreshWidget4Festival()
                }, 500)
            }
        }

        skvDayInHomePage.run {
            val hideStr = getString(R.string.module_setting_show_festival_none)
            // A missing count is treated as 0, which shows the "none" label.
            renderHolidaysOnPageNum(appRepo.getAppConfig().showRecentHolidayNum ?: 0)
            // The picker is built only inside the callback handed to invokeAfterVipOrJump2Vip, so
            // tapping the row does not open it directly.
            click {
                UserCenter.invokeAfterVipOrJump2Vip(this@FestivalSettingAy) {
                    this@FestivalSettingAy.showListPicker(
                        title = getString(R.string.module_setting_show_recent_holiday_num_tip),
                        list = ArrayList<String>().apply {
                            (0..FestivalHelper.getFestivalDayList().size).forEach { index ->
                                add(if (index == 0) hideStr else index.toString())
                            }
                        },
                        callback = { _, index, _ ->
                            appRepo.saveConfigStuff {
                                // The picked position is stored as the count, because entry 0 is
                                // the "none" label and entry n reads "n". With 10 festival days
                                // the list has 11 entries, and picking the fourth one stores 3.
                                showRecentHolidayNum = index
                            }
                            renderHolidaysOnPageNum(index)
                            Handler().postDelayed({
                                // Only the main page and the recent-day widget are refreshed here;
                                // no festival list event is posted.
                                refreshMainPageWithoutSync()
                                this@FestivalSettingAy.refreshWidget4RecentDay()
                            }, 300)
                        }
                    )
                }
            }
        }

        skvDayOnNotification.run {
            val hideStr = getString(R.string.module_setting_show_festival_none)
            // Uses the same 0-means-none rule as the home page count.
            renderHolidaysOnNotificationNum(appRepo.getAppConfig().showRecentHolidayOnNotificationNum ?: 0)
            click {
                UserCenter.invokeAfterVipOrJump2Vip(this@FestivalSettingAy) {
                    // The list is fixed at seven entries: "none" followed by 1 to 6.
                    this@FestivalSettingAy.showListPicker(
                        title = getString(R.string.module_setting_show_recent_holiday_on_notification_num_tip),
                        list = ArrayList<String>().apply {
                            (0..6).forEach { index ->
                                add(if (index == 0) hideStr else index.toString())
                            }
                        },
                        callback = { _, index, _ ->
                            fun saveConfig() {
                                // Saving, relabelling and forcing the notification refresh are
                                // kept together so that both branches below run the same steps.
                                appRepo.saveConfigStuff {
                                    showRecentHolidayOnNotificationNum = index
                                }

                                renderHolidaysOnNotificationNum(index)
                                //刷新通知栏
                                NotificationDayShowHelper.forceRefresh()
                            }
                            if (index > 0) {
                                // A nonzero count is written only from inside the permission
                                // callback. Choosing "none" saves immediately without a permission
                                // request.
                                requestNotificationPermissions(callback = {
                                    saveConfig()
                                })
                            } else {
                                saveConfig()
                            }
                        }
                    )
                }
            }
        }

        tvFestivalHide.click {
            // Opens the hidden-festival page by its route path.
            Metro.with(this@FestivalSettingAy).path("/day/festival/hide").go()
        }

        linHolidayCoverColor.run {
            val items = arrayListOf(
                getString(R.string.module_holiday_cover_color_random),
                getString(R.string.module_holiday_cover_color_default)
            )
            // The stored value is used directly as an index into the two labels: 0 for random and
            // 1 for default. A missing value falls back to 0.
            tvHolidayCoverColorValue.text = items[appRepo.getAppConfig().holidayCoverColor ?: 0]
            click {
                showHolidayCoverColorPicker(items)
            }
        }

        rlReminder.run {
            // Called before the switch listener is attached on the following lines, so the
            // isChecked assignment inside it does not trigger a save on first render.
            renderReminderViews()
            tvReminder.click {
                this@FestivalSettingAy.showConfirmDialog(
                    content = getString(R.string.module_holiday_reminder_tips),
                    negativeText = null,
                    positiveText = getString(R.string.word_know)
                )
            }

            // If the permission is denied, buttonView is set back to false. That fires this
            // listener again with isChecked false, which takes the else branch and saves reminders
            // as off.
            switchReminder.setOnCheckedChangeListener { buttonView, isChecked ->
                fun saveConfig() {
                    appRepo.saveConfigStuff {
                        isHolidayRemind = isChecked
                    }

                    renderReminderViews()
                    Handler().postDelayed({
                        // The list data is recalculated before the cache-based refresh event is
                        // posted in the same block, and the app reminder list is rebuilt last.
                        FestivalHelper.reCalculateListData()
                        EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST_USE_CACHE.code))
                        refreshMainPageWithoutSync()
                        //重置提醒
                        AppReminderHelper.refreshAppReminderList()
                    }, 300)
                }
                // The permission request happens only when reminders are being turned on and isVV
                // is true. Every other case saves straight away.
                if (isChecked && UserCenter.isVV()) {
                    requestNotificationPermissions(callback = {
                        saveConfig()
                    }, denyCallback = {
                        buttonView.isChecked = false
                    })
                }else {
                    saveConfig()
                }
            }
        }

        linDayInAdvance.run {
            click {
                showDayInAdvanceDialog()
            }
        }

        linRemindTime.run {
            click {
                // The stored time is expected in "hour:minute" form. Both parts are parsed with
                // toInt, so any other form throws here.
                val remindTimeArray = appRepo.getAppConfig().holidayReminderTimeNoNull.split(":")
                showTimePicker(
                    remindTimeArray[0].toInt(),
                    remindTimeArray[1].toInt()
                ) { hour, minute ->
                    val timeStr = (if (hour < 10) "0$hour" else hour.toString()) + ":" + (if (minute < 10) "0$minute" else minute.toString())
                    // Each part is zero-padded to two digits, so hour 9 and minute 5 become
                    // "09:05".
                    tvRemindTimeValue.text = timeStr
                    appRepo.saveConfigStuff {
                        holidayReminderTime = timeStr
                    }

                    // The value is saved before rendering, because renderReminderViews reads the
                    // saved config back rather than using timeStr.
                    renderReminderViews()
                    Handler().postDelayed({
                        FestivalHelper.reCalculateListData()
                        EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST_USE_CACHE.code))
                        refreshMainPageWithoutSync()
                        //重置提醒
                        AppReminderHelper.refreshAppReminderList()
                    }, 300)
                }
            }
        }
    }

    fun renderReminderViews() {
        val appConfig = appRepo.getAppConfig()
        // The switch's listener is already attached when this runs after a change. It receives the
        // same value that was just saved, so the state does not change.
        switchReminder.isChecked = appRepo.getAppConfig().isHolidayRemind == true
        if (appConfig.isHolidayRemind == true) {
            linDayInAdvance.visible()
            linRemindTime.visible()

            appConfig.holidayAdvancedDays.let {
                // A null value or 0 days both show the "today" label. For example, 3 shows the
                // format string filled with "3".
                if (it == null || it == 0) {
                    tvDayInAdvanceValue.text = getString(R.string.module_setting_reminder_day_in_advance_today)
                }else {
                    tvDayInAdvanceValue.text = getString(R.string.module_setting_reminder_day_in_advance_format, it.toString())
                }
            }

            appConfig.holidayReminderTimeNoNull.let {
                tvRemindTimeValue.text = it
            }
        } else {
            linDayInAdvance.gone()
            linRemindTime.gone()
        }
    }

    fun showDayInAdvanceDialog() {
        // The config is read once when the dialog is built, and the callback compares the picked
        // value against this snapshot.
        val appShare = appRepo.getAppConfig()
        val todayStr = getString(R.string.module_setting_reminder_day_in_advance_today)
        // The list has 366 entries: "today" for 0, then 1 to 365.
        this@FestivalSettingAy.showListPicker(
            title = getString(R.string.module_setting_reminder_day_in_advance),
            list = ArrayList<String>().apply {
                (0..365).forEach { index ->
                    add(if (index == 0) todayStr else index.toString())
                }
            },
            callback = { _, _, text ->
                val advancedDay = if (text == todayStr) 0 else text.toString().toInt()
                if (appShare.holidayAdvancedDays == null || advancedDay != appShare.holidayAdvancedDays) {
                    // A save and refresh happen only when no value was stored yet or the pick
                    // differs, so picking the current value again does nothing.
                    appRepo.saveConfigStuff {
                        holidayAdvancedDays = advancedDay
                    }

                    renderReminderViews()
                    Handler().postDelayed({
                        //刷新列表
                        FestivalHelper.reCalculateListData()
                        EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST_USE_CACHE.code))
                        refreshMainPageWithoutSync()
                        //重置提醒
                        AppReminderHelper.refreshAppReminderList()
                    }, 300)
                }
            }
        )
    }

    fun showHolidayCoverColorPicker(items: ArrayList<String>) {
        // The current selection is taken from the stored index, using 0 when unset, just as the
        // row label does at setup.
        this@FestivalSettingAy.showSingleChoicePicker(
            title = getString(R.string.module_holiday_cover_color),
            selectionArray = items,
            currentIndex = appRepo.getAppConfig().holidayCoverColor ?: 0,
            selectionFunc = { _, index, _ ->
                val currentColor = appRepo.getAppConfig().holidayCoverColor
                if (currentColor == null || index != currentColor) {
                    appRepo.saveConfigStuff {
                        holidayCoverColor = index
                    }
                    // The row label is updated immediately from the same items list. The list
                    // refresh and main-page refresh follow 300 ms later.
                    tvHolidayCoverColorValue.text = items[index]
                    Handler().postDelayed({
                        EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST.code))
                        refreshMainPageWithoutSync()
                    }, 300)
                }
            }
        )
    }

    // Shared by the initial render and the picker callback, so the row always shows the count last
    // passed in: 0 shows "none", and any other number fills the count format.
    fun renderHolidaysOnPageNum(holidayNum: Int) {
        skvDayInHomePage.setValue(
            if (holidayNum == 0) {
                getString(R.string.module_setting_show_festival_none)
            }else {
                getString(R.string.module_setting_show_recent_holiday_num_format, holidayNum.toString())
            }
        )
    }

    // Follows the same 0-means-none labelling as renderHolidaysOnPageNum, applied to the
    // notification row.
    fun renderHolidaysOnNotificationNum(holidayNum: Int) {
        skvDayOnNotification.setValue(
            if (holidayNum == 0) {
                getString(R.string.module_setting_show_festival_none)
            }else {
                getString(R.string.module_setting_show_recent_holiday_num_format, holidayNum.toString())
            }
        )
    }
}
