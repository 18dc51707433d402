/*
 * A settings screen that shows the current value of each app preference and writes user changes
 * back to the local app config. Each block in initRender reads one field from appRepo, draws it
 * into a row and then attaches a listener. Most listeners are separate classes that all receive
 * the same Ref.BooleanRef, the same 600L value and this activity. Switch rows instead save inline
 * through saveConfigStuff and often schedule a main-page refresh or a bus event 300 ms later. The
 * render helpers below are public so that those listeners and dialogs can redraw a row after a
 * value changes.
 */
package com.torvinor.remember.ui.setting.custom

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.listItems
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.event.refreshMainTagAndDayList
import com.torvinor.center.helper.TimeZoneHelper
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.isGoogleChannel
import com.torvinor.center.ktx.showTimePicker
import com.torvinor.remember.R
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.helper.NotificationDayShowHelper
import com.torvinor.remember.ktx.dayUnitStrList
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.visible
import kotlinx.android.synthetic.main.activity_custom_setting.*
import kotlin.jvm.internal.Ref

class CustomSettingAy : BaseViewActivity() {
    /**
     * Created on first access through AppRepoProvider and public, because the companion's
     * getAlignment reaches the repository through an activity instance.
     */
    val appRepo: LocalAppRepository by lazy(AppRepoProvider)
    /**
     * All rows are set up in one pass once the base class reports the view as attached.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
    }

    /**
     * Every listener created here gets the same single BooleanRef instance, so they all read and
     * write one shared flag.
     */
    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.module_setting_custom))
        val single = Ref.BooleanRef()
        mScrollview.init()
        // The bottom padding equals the navigation bar height, so the last rows can scroll clear
        // of the bar.
        mScrollview.setPadding(0, 0, 0, getNavigationBarHeight())

        // 时区设置
        skvTimeZone.setValue(TimeZoneHelper.getCurTimeZoneStr())
        skvTimeZone.setOnClickListener(TimeZoneClickListener(single, skvTimeZone, 600L, this))

        // 日期选择器样式
        skvDatePickerStyle.let {
            val styleNames = arrayListOf(
                getString(R.string.module_lab_gregorian_calendar_picker_style_calendar),
                getString(R.string.module_lab_gregorian_calendar_picker_style_wheel),
            )

            // The stored calendarPickerStyle is used directly as an index into styleNames: 0 shows
            // the calendar style and 1 shows the wheel style.
            renderCalendarPickerValueText(styleNames, appRepo.getAppConfig().calendarPickerStyle)

            it.setOnClickListener(CalendarClickListener(single, it, 600L, this, styleNames))
        }

        // 第一天设置
        skvWeekBeginningDay.let {
            val dayNames = arrayListOf(
                getString(R.string.module_setting_week_beginning_day_monday),
                getString(R.string.module_setting_week_beginning_day_sunday),
                getString(R.string.module_setting_week_beginning_day_saturday)
            )

            // A missing config value falls back to 0, so Monday is shown; 1 maps to Sunday and 2
            // to Saturday, following the order of dayNames.
            val index = getWeekBeginningDay()
            skvWeekBeginningDay.setValue(dayNames[index])
            it.setOnClickListener(BeginningDayClickListener(single, it, 600L, this, dayNames))
        }

        // 首页日期展示
        linHomePageTopDateStyle.let {
            val styleNames = arrayListOf(
                getString(R.string.module_setting_custom_homepage_top_date_single_line),
                getString(R.string.module_setting_custom_homepage_top_date_two_line)
            )

            // The style is passed as nullable; renderHomePageTopDateValueText turns null into
            // index 0, the single-line name.
            renderHomePageTopDateValueText(styleNames, appRepo.getAppConfig().homePageTopDateStyle)
            it.setOnClickListener(HomePageTopDateClickListener(single, it, 600L, this, styleNames))
        }

        // 震动开关设置
        linVibrate.let {
            tvVibrate.setOnClickListener(VibrationTipClickListener(single, tvVibrate, 600L, this))

            // The checked state is set before the listener is attached, so loading the stored
            // value does not trigger a save.
            switchVibrate.isChecked = appRepo.getAppConfig().openVibrator
            switchVibrate.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    openVibrator = isChecked
                }
            }
        }

        // 个性化广告
        linPersonalizedAd.let {
            // 谷歌渠道和 VV 不显示
            if (!linPersonalizedAd.isGoogleChannel() && !UserCenter.isVV()) {
                // The row is made visible here only outside the Google channel and for non-VV
                // users; otherwise it keeps whatever visibility the layout gives it.
                linPersonalizedAd.visible()
            }
            // A config that has never stored this flag is treated as true, so personalized ads
            // show as enabled by default.
            var personalizedAdSetting = appRepo.getAppConfig().personalizedAd
            if (personalizedAdSetting == null) {
                personalizedAdSetting = true
            }
            switchPersonalizeAd.isChecked = personalizedAdSetting!!
            switchPersonalizeAd.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff { personalizedAd = isChecked }
            }
        }


        // 库内时间格式
        linLeftTimeFormat.let {
            /**
             * 获取库内时间显示的格式
             */
            fun getShowCode(): Int {
                // Converts the stored leftDayFormat into a show code, which is then used as an
                // index into dayUnitStrList.
                return DayDTO.dayUnitOrigin2ShowCode(appRepo.getAppConfig().leftDayFormat)
            }

            val timeFormatShowNames = dayUnitStrList
            val codeShow = getShowCode()
            tvLeftTimeFormatValue.text = timeFormatShowNames[codeShow]
            tvLeftTimeFormat.setOnClickListener(DayLeftFormatTipClickListener(single, tvLeftTimeFormat, 600L, this))
            // codeShow is captured once at setup and handed to the listener, together with the
            // same name list used for the label.
            linLeftTimeFormat.setOnClickListener(DayUnitFormatClickListener(single, linLeftTimeFormat, 600L, this, timeFormatShowNames, codeShow))
        }

        // 备注对齐方式
        linRemarkAlignment.let {
            // 备注对齐方式
            val alignmentNameList = arrayListOf(
                getString(R.string.module_setting_remark_alignment_left), // 靠左对齐
                getString(R.string.module_setting_remark_alignment_center), // 居中对齐
                getString(R.string.module_setting_remark_alignment_right)  // 靠右对齐
            )

            // The stored alignment is clamped to the list bounds before it is used as an index;
            // see getAlignment.
            val typeAlignIndex = getAlignment(this, alignmentNameList)
            renderDayPreviewAlignmentValueText(alignmentNameList, typeAlignIndex)
            it.setOnClickListener(AlignmentClickListener(single, it, 600L, this, alignmentNameList))
        }
        // 提醒时间设置
        linRemindTime.let {
            val appConfig = appRepo.getAppConfig()
            tvRemindTimeValue.text = appConfig.dayReminderTimeNoNull

            tvRemindTimeKey.setOnClickListener(DayReminderClickListener(single, tvRemindTimeKey, 600L, this))
            // 点击设置
            it.click {
                // Config is read again on each click, so the picker opens at the last saved time
                // rather than the one shown at setup. For "09:30", the split gives hour 9 and
                // minute 30.
                val time = appRepo.getAppConfig().dayReminderTimeNoNull.split(":")
                showTimePicker(time[0].toInt(), time[1].toInt(), ReminderTimeSelectAction(this))
            }
        }

        // 主界面快捷菜单
        linShortCut.let {
            // Comparing with == true makes a null config value count as off.
            switchShortCut.isChecked = appRepo.getAppConfig().showHomeShortCut == true

            // Hides the side-menu shortcut row when the home shortcut is on, so the two rows are
            // not shown together at first render.
            checkSideMenuShortCut(switchShortCut.isChecked)

            switchShortCut.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff(HomeShortCutConfigSaver(isChecked, this))
                // Handler() with no looper binds to the current thread's looper; the refresh event
                // is posted 300 ms after the save call is made.
                Handler().postDelayed({
                    EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_HOME_SHORT_CUT.code))
                }, 300)
            }
        }

        // 侧边栏快捷方式
        linSideMenuShortCut.let {
            // As with the other switches, null reads as unchecked and the listener is attached
            // only after the initial state is set.
            switchSideMenuShortCut.isChecked = (appRepo.getAppConfig().showSideMenuShortCut == true)
            switchSideMenuShortCut.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    showSideMenuShortCut = isChecked
                }
            }
        }

        // 简化要事的描述
        linSimplifyDayPrefix.let {
            tvSimplifyDayPrefix.setOnClickListener(DayPrefixClickListener(single, tvSimplifyDayPrefix, 600L, this))

            switchSimplifyDayPrefix.isChecked = (appRepo.getAppConfig().dayPrefixSimplify == true)

            switchSimplifyDayPrefix.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    dayPrefixSimplify = isChecked
                }
                // The main page is refreshed without a sync, 300 ms after the flag is stored.
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }

        // 自动生成自定义标签
        linGenerateDayTag.let {
            tvGenerateDayTag.setOnClickListener(DayGenerateTagClickListener(single, tvGenerateDayTag, 600L, this))

            // Toggling stores the flag and then schedules the same delayed main-page refresh as
            // the prefix switch.
            switchGenerateDayTag.isChecked = (appRepo.getAppConfig().autoGenerateDayTag == true)
            switchGenerateDayTag.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    autoGenerateDayTag = isChecked
                }
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }



        // 提醒设置
        tvReminderSetting.setOnClickListener(ReminderClickListener(single, tvReminderSetting, 600L, this))

        // The holiday row follows the same pattern as the reminder row, with a listener given the
        // shared flag, 600L and this activity.
        tvHolidaySetting.setOnClickListener(FestivalClickListener(single, tvHolidaySetting, 600L, this))

        // 要事排序
        linSortType.let {
            tvSortType.setOnClickListener(SortTipClickListener(single, tvSortType, 600L, this))
            // The current sort label is drawn before the click listener is attached;
            // renderSortText also posts CHANGE_SORT_TYPE on this first render.
            renderSortText()
            it.setOnClickListener(SortTypeClickListener(single, it, 600L, this))
        }

        // 存档要事显示
        linShowArchiveDay.let {
            tvShowArchiveDay.setOnClickListener(ArchivedDayClickListener(single, tvShowArchiveDay, 600L, this))
            // Null reads as unchecked; a change saves showArchivedDay and then schedules a
            // main-page refresh.
            switchShowArchiveDay.isChecked = appRepo.getAppConfig().showArchivedDay == true
            switchShowArchiveDay.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff { showArchivedDay = isChecked }
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }


        // 正数天数从1开始
        linPositiveNumDayCountFirstDay.let {
            tvPositiveNumDayCountFirstDay.setOnClickListener(FirstDayCountTipClickListener(single, tvPositiveNumDayCountFirstDay, 600L, this))
            switchPositiveNumDayCountFirstDay.isChecked = appRepo.getAppConfig().positiveNumDayCountFirstDay == true
            switchPositiveNumDayCountFirstDay.setOnCheckedChangeListener { _, checked ->
                appRepo.saveConfigStuff {
                    positiveNumDayCountFirstDay = checked
                }
                // removeAllRecord runs right after the flag is saved and before the delayed
                // refresh is scheduled, so whatever it clears is gone before the page redraws
                // under the new counting rule.
                DayCalculatorHelper.removeAllRecord()
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }


        // 状态栏提示前几条要事
        skvDayOnNotification.let {
            // A missing count becomes 0, which renderDaysOnNotificationNum shows as unlimited.
            val dayOnNotificationNum = appRepo.getAppConfig().showRecentDayOnNotificationNum ?: 0
            renderDaysOnNotificationNum(dayOnNotificationNum)
            it.setOnClickListener(RecentDayOnNotificationClickListener(single, it, 600L, this))
        }
    }

    /**
     * 渲染状态栏前几条要事
     */
    fun renderDaysOnNotificationNum(dayNum: Int) {
        // 0 selects the unlimited text; any other value, for example 3, is formatted into the
        // count string as "3".
        val dayShowStr = if (dayNum == 0) {
            getString(R.string.module_setting_show_recent_day_on_notification_unlimited)
        } else {
            getString(R.string.module_setting_show_recent_holiday_num_format, dayNum.toString())
        }
        skvDayOnNotification.setValue(dayShowStr)
    }

    /**
     * 展示库内时间格式的提示
     */
    fun showDayLeftFormatTipDialog() {
        showConfirmDialog(
            getString(R.string.module_day_modify_left_time_format_default),
            getString(R.string.module_day_modify_left_time_format_default_tip),
            negativeText = null, positiveText = getString(R.string.word_know)
        )
    }

    /**
     * 展示提醒时间的提示
     */
    fun showDayReminderTimeTipDialog() {
        showConfirmDialog(
            getString(R.string.module_setting_reminder_day_time_default),
            getString(R.string.module_setting_reminder_day_time_default_tip),
            negativeText = null, positiveText = getString(R.string.word_know)
        )
    }

    /**
     * 要事排序
     */
    private fun sortType2String(mAy: BaseViewActivity, sortType: Int): String {
        // Maps sort codes 0 to 3 onto left-day, start-time, create-time and custom labels; any
        // other code gives an empty label.
        return when (sortType) {
            0 -> mAy.getString(R.string.module_setting_sort_type_left_day)
            1 -> mAy.getString(R.string.module_setting_sort_type_start_time)
            2 -> mAy.getString(R.string.module_setting_sort_type_create_time)
            3 -> mAy.getString(R.string.module_setting_sort_type_custom)
            else -> ""
        }
    }

    private fun sortDirection2String(sortDirection: Int): String {
        // Direction 0 shows an up arrow; every other value shows a down arrow.
        return if (sortDirection == 0) "↑" else "↓"
    }

    fun renderSortText() {
        val appConfig = appRepo.getAppConfig()
        // Custom order (type 3) is drawn without a direction arrow. For example, type 1 with
        // direction 1 gives the start-time label, a space and "↓".
        if (appConfig.sortType == 3) {
            tvSortTypeValue.text = sortType2String(this, appConfig.sortType)
        } else {
            tvSortTypeValue.text = "${sortType2String(this, appConfig.sortType)} ${sortDirection2String(appConfig.sortDirection)}"
        }
        // The sort-change event is posted on every render, including the initial one from
        // initRender and each redraw after the direction dialog closes.
        EventBusPro.post(BusEvent(BusEvent.Event.CHANGE_SORT_TYPE.code))
    }

    fun showSortTipDialog() {
        showConfirmDialog(
            title = getString(R.string.module_setting_sort_type),
            content = getString(R.string.module_setting_sort_type_custom_tip),
            negativeText = null, positiveText = getString(R.string.word_know),
        )
    }

    fun showSortDirectionDialog(title: String) {
        val listItems = arrayListOf(
            getString(R.string.module_setting_sort_direction_asc),
            getString(R.string.module_setting_sort_direction_desc)
        )
        // Item index 0 is ascending and 1 is descending, matching the list order; the chosen index
        // is saved through SortDirectionAction after the dialog is dismissed.
        MaterialDialog(this).show {
            cornerRadius(16f)
            title(text = title)
            listItems(items = listItems) { dialog, index, _ ->
                dialog.dismiss()
                appRepo.saveConfigStuff(SortDirectionAction(index))
            }
            // onDismiss runs on any dismissal, including a cancel with no choice made. The label,
            // the tag and day lists and the notification are then refreshed, with renderSortText
            // reading config afresh.
            onDismiss {
                renderSortText()
                refreshMainTagAndDayList()
                NotificationDayShowHelper.forceRefresh()
            }
        }
    }


    /**
     * 渲染日历选择器样式
     */
    fun renderCalendarPickerValueText(styleNameList: ArrayList<String>, selectIndex: Int) {
        // selectIndex is used as a direct index into styleNameList without bounds checking.
        skvDatePickerStyle.setValue(styleNameList[selectIndex])
    }

    /**
     * 每周第一天的索引值
     */
    fun getWeekBeginningDay(): Int {
        // Returns 0 when the config has no value, which initRender uses as the index for Monday.
        return appRepo.getAppConfig().weekBeginningDay ?: 0
    }

    /**
     * 渲染首页日期样式
     */
    fun renderHomePageTopDateValueText(nameList: ArrayList<String>, topDateStyle: Int?) {
        // A null style falls back to index 0.
        tvHomePageTopDateValue.text = nameList[topDateStyle ?: 0]
    }

    /**
     * 备注对齐方式
     */
    fun renderDayPreviewAlignmentValueText(remarkAlignment: ArrayList<String>, currentValue: Int) {
        // currentValue is expected to be in range already; initRender gets it from getAlignment,
        // which clamps it.
        tvRemarkAlignmentValue.text = remarkAlignment[currentValue]
    }

    /**
     * The side-menu shortcut row is shown only while the home-page shortcut is off.
     */
    fun checkSideMenuShortCut(checked: Boolean) {
        if (checked) {
            linSideMenuShortCut.gone()
        } else {
            linSideMenuShortCut.visible()
        }
    }

    companion object {
        /**
         * 备注对齐方式
         */
        fun getAlignment(ay: CustomSettingAy, alignmentNameList: ArrayList<String>): Int {
            // Clamps the stored alignment to 0 through lastIndex. With three names, a stored 5
            // becomes 2 (right) and -1 becomes 0 (left).
            return ay.appRepo.getAppConfig().dayPreviewRemarkAlignment.coerceIn(0, alignmentNameList.lastIndex)
        }
    }

    /**
     * Supplies the layout that the base activity inflates; the synthetic view fields used above,
     * such as mScrollview and skvTimeZone, come from this layout.
     */
    override fun getLayoutResID(): Int {
        return R.layout.activity_custom_setting
    }
}
