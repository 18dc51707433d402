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

class CustomSettingAy : BaseViewActivity() {
    // Created on first use, which is inside initRender.
    val appRepo: LocalAppRepository by lazy { AppRepository.getAppRepo() }
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
    }

    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.module_setting_custom))
        mScrollview.init()
        // Bottom padding equals the navigation bar height, so the last rows can scroll clear of
        // it.
        mScrollview.setPadding(0, 0, 0, getNavigationBarHeight())

        // 时区设置
        skvTimeZone.setValue(TimeZoneHelper.getCurTimeZoneStr())
        skvTimeZone.click {
            // The row text is updated only from the dialog's callback, with the string it passes
            // back.
            TimeZoneHelper.showSettingDialog(this@CustomSettingAy) {
                skvTimeZone.setValue(it)
            }
        }

        // 日期选择器样式
        skvDatePickerStyle.let {
            // The stored calendarPickerStyle is this list's index: 0 calendar, 1 wheel.
            val styleNames = arrayListOf(
                getString(R.string.module_lab_gregorian_calendar_picker_style_calendar),
                getString(R.string.module_lab_gregorian_calendar_picker_style_wheel),
            )

            /**
             * 渲染日历选择器样式
             */
            fun renderValueText(styleNameList: ArrayList<String>, selectIndex: Int) {
                skvDatePickerStyle.setValue(styleNameList[selectIndex])
            }

            renderValueText(styleNames, appRepo.getAppConfig().calendarPickerStyle)

            it.click {
                MaterialDialog(this@CustomSettingAy).show {
                    title(R.string.module_lab_title_calendar_picker_style)
                    listItems(items = styleNames, disabledIndices = intArrayOf()) { dialog, index, text ->
                        appRepo.saveConfigStuff { config ->
                            config.calendarPickerStyle = index
                        }
                        renderValueText(styleNames, index)
                    }
                }
            }
        }

        // 第一天设置
        skvWeekBeginningDay.let {
            val dayNames = arrayListOf(
                getString(R.string.module_setting_week_beginning_day_monday),
                getString(R.string.module_setting_week_beginning_day_sunday),
                getString(R.string.module_setting_week_beginning_day_saturday)
            )

            /**
             * 每周第一天的索引值
             */
            fun getWeekBeginningDay(): Int {
                // A missing value means Monday (0).
                return appRepo.getAppConfig().weekBeginningDay ?: 0
            }

            val index = getWeekBeginningDay()
            skvWeekBeginningDay.setValue(dayNames[index])
            it.click {
                MaterialDialog(this@CustomSettingAy).show {
                    // The disabled index is read from the config again on each click, so it
                    // follows saves made since the page opened. Stored values: 0 Monday, 1 Sunday,
                    // 2 Saturday.
                    listItems(items = dayNames, disabledIndices = intArrayOf(getWeekBeginningDay())) { dialog, indexSelect, text ->
                        appRepo.saveConfigStuff { config ->
                            config.weekBeginningDay = indexSelect
                        }
                        skvWeekBeginningDay.setValue(dayNames[indexSelect])
                    }
                }
            }
        }

        // 首页日期展示
        linHomePageTopDateStyle.let {
            val styleNames = arrayListOf(
                getString(R.string.module_setting_custom_homepage_top_date_single_line),
                getString(R.string.module_setting_custom_homepage_top_date_two_line)
            )

            /**
             * 渲染首页日期样式
             */
            fun renderValueText(nameList: ArrayList<String>, topDateStyle: Int?) {
                // A missing style falls back to single line (0).
                tvHomePageTopDateValue.text = nameList[topDateStyle ?: 0]
            }

            renderValueText(styleNames, appRepo.getAppConfig().homePageTopDateStyle)
            it.click {
                MaterialDialog(this@CustomSettingAy).show {
                    title(R.string.module_setting_custom_homepage_top_date_style)
                    listItems(items = styleNames, disabledIndices = intArrayOf()) { dialog, index, text ->
                        appRepo.saveConfigStuff { it.homePageTopDateStyle = index }
                        renderValueText(styleNames, index)
                    }
                }
            }
        }

        // 震动开关设置
        linVibrate.let {
            // The label opens an explanatory tip; only the switch changes the setting.
            tvVibrate.click {
                MaterialDialog(this@CustomSettingAy).show {
                    customView(R.layout.dialog_common_tip_with_pic_trail_texts_layout, scrollable = true)
                }.getCustomView().let {
                    val mIvCommon = it.findViewById<ImageView>(R.id.mIvCommon)
                    mIvCommon.setBackgroundResource(R.mipmap.pic_tip_on_site_notification)
                    val tvTip = it.findViewById<TextView>(R.id.tvTip)
                    tvTip.text = getString(R.string.module_setting_vibrate_tip)
                }
            }

            // The switch is set before its listener is attached, so this initial value is not
            // saved back.
            switchVibrate.isChecked = appRepo.getAppConfig().openVibrator
            switchVibrate.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    it.openVibrator = isChecked
                }
            }
        }

        // 个性化广告
        linPersonalizedAd.let {
            // 谷歌渠道和 VV 不显示
            if (!linPersonalizedAd.isGoogleChannel() && !UserCenter.isVV()) {
                linPersonalizedAd.visible()
            }
            // A missing value counts as on, so a new config starts with personalized ads enabled.
            var personalizedAdSetting = appRepo.getAppConfig().personalizedAd
            if (personalizedAdSetting == null) {
                personalizedAdSetting = true
            }
            switchPersonalizeAd.isChecked = personalizedAdSetting!!
            switchPersonalizeAd.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff { it.personalizedAd = isChecked }
            }
        }


        // 库内时间格式
        linLeftTimeFormat.let {
            /**
             * 获取库内时间显示的格式
             */
            fun getShowCode(): Int {
                // leftDayFormat is kept in its stored form and turned into an index into
                // dayUnitStrList for display. Saving converts the picked index back with
                // dayUnitShowCode2Origin.
                return DayDTO.dayUnitOrigin2ShowCode(appRepo.getAppConfig().leftDayFormat)
            }

            // The same list feeds both the value text and the dialog items, so a dialog index maps
            // straight to a show code.
            val timeFormatShowNames = dayUnitStrList
            val codeShow = getShowCode()
            tvLeftTimeFormatValue.text = timeFormatShowNames[codeShow]
            tvLeftTimeFormat.click {
                showDayLeftFormatTipDialog()
            }
            linLeftTimeFormat.click {
                MaterialDialog(this@CustomSettingAy).show {
                    title(R.string.module_home_mul_select_change_time_format)
                    listItems(items = timeFormatShowNames, disabledIndices = intArrayOf(codeShow)) { dialog, index, text ->
                        appRepo.saveConfigStuff { config ->
                            config.leftDayFormat = DayDTO.dayUnitShowCode2Origin(index)
                        }
                        // Shows the picked label directly instead of reading the config again.
                        tvLeftTimeFormatValue.text = text.toString()
                    }
                }
            }
        }

        // 备注对齐方式
        linRemarkAlignment.let {
            // 备注对齐方式
            val alignmentNameList = arrayListOf(
                getString(R.string.module_setting_remark_alignment_left), // 靠左对齐
                getString(R.string.module_setting_remark_alignment_center), // 居中对齐
                getString(R.string.module_setting_remark_alignment_right)  // 靠右对齐
            )

            /**
             * 备注对齐方式
             */
            fun getAlignment(alignmentNameList: ArrayList<String>): Int {
                // Clamps the stored value to 0..2, so e.g. 5 shows as right-aligned and -1 as left
                // instead of indexing out of range.
                return appRepo.getAppConfig().dayPreviewRemarkAlignment.coerceIn(0, alignmentNameList.lastIndex)
            }

            /**
             * 备注对齐方式
             */
            fun renderValueText(remarkAlignment: ArrayList<String>, currentValue: Int) {
                tvRemarkAlignmentValue.text = remarkAlignment[currentValue]
            }

            val typeAlignIndex = getAlignment(alignmentNameList)
            renderValueText(alignmentNameList, typeAlignIndex)
            it.click {
                MaterialDialog(this@CustomSettingAy).show {
                    title(R.string.module_setting_remark_alignment)
                    listItems(items = alignmentNameList, disabledIndices = intArrayOf(getAlignment(alignmentNameList))) { dialog, index, text ->
                        appRepo.saveConfigStuff { config ->
                            config.dayPreviewRemarkAlignment = index
                        }
                        renderValueText(alignmentNameList, index)
                        // The main page is refreshed after the save, so the new alignment shows
                        // without a sync.
                        refreshMainPageWithoutSync()
                    }
                }
            }
        }
        // 提醒时间设置
        linRemindTime.let {
            val appConfig = appRepo.getAppConfig()
            tvRemindTimeValue.text = appConfig.dayReminderTimeNoNull

            tvRemindTimeKey.click {
                showDayReminderTimeTipDialog()
            }
            // 点击设置
            it.click {
                // The picker opens at the currently stored reminder time.
                com.torvinor.util.UtilChain.showTimePickerDialog(
                    this@CustomSettingAy,
                    appRepo.getAppConfig().dayReminderTimeNoNull
                ) { timeStr ->
                    appRepo.saveConfigStuff { config ->
                        config.dayReminderTime = timeStr
                    }
                    // The label is read back from the config after the save, so it shows the
                    // stored non-null form rather than the raw picker string.
                    tvRemindTimeValue.text = appRepo.getAppConfig().dayReminderTimeNoNull
                }
            }
        }

        // 主界面快捷菜单
        linShortCut.let {
            // The side menu shortcut row is shown only while the home shortcut is off. It is
            // applied both at first render and on every toggle.
            fun checkSideMenuShortCut(checked: Boolean) {
                if (checked) {
                    linSideMenuShortCut.gone()
                } else {
                    linSideMenuShortCut.visible()
                }
            }

            // A missing flag counts as off.
            switchShortCut.isChecked = appRepo.getAppConfig().showHomeShortCut == true

            checkSideMenuShortCut(switchShortCut.isChecked)

            switchShortCut.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff { config ->
                    config.showHomeShortCut = isChecked
                    checkSideMenuShortCut(isChecked)
                }
                // Handler() binds to the calling thread's looper, here the main thread. Each
                // toggle schedules its own post 300 ms later, so quick toggling sends one event
                // per change.
                Handler().postDelayed({
                    EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_HOME_SHORT_CUT.code))
                }, 300)
            }
        }

        // 侧边栏快捷方式
        linSideMenuShortCut.let {
            switchSideMenuShortCut.isChecked = (appRepo.getAppConfig().showSideMenuShortCut == true)
            switchSideMenuShortCut.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff { config ->
                    config.showSideMenuShortCut = isChecked
                }
            }
        }

        // 简化要事的描述
        linSimplifyDayPrefix.let {
            tvSimplifyDayPrefix.click {
                MaterialDialog(this@CustomSettingAy).show {
                    customView(R.layout.dialog_common_tip_with_pic_trail_texts_layout, scrollable = true)
                }.getCustomView().let {
                    val mIvCommon = it.findViewById<ImageView>(R.id.mIvCommon)
                    mIvCommon.setBackgroundResource(R.mipmap.module_tip_simplify_day_desc)
                    val tvTip = it.findViewById<TextView>(R.id.tvTip)
                    tvTip.text = getString(R.string.module_setting_simplify_prefix_tip)
                }
            }

            switchSimplifyDayPrefix.isChecked = (appRepo.getAppConfig().dayPrefixSimplify == true)

            switchSimplifyDayPrefix.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    it.dayPrefixSimplify = isChecked
                }
                // The main page refresh is deferred 300 ms after the save, like the other switches
                // below.
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }

        // 自动生成自定义标签
        linGenerateDayTag.let {
            tvGenerateDayTag.click {
                MaterialDialog(this@CustomSettingAy).show {
                    customView(R.layout.dialog_common_tip_with_pic_trail_texts_layout, scrollable = true)
                }.getCustomView().let {
                    val mIvCommon = it.findViewById<ImageView>(R.id.mIvCommon)
                    mIvCommon.setBackgroundResource(R.mipmap.module_tip_auto_generate_tag)
                    val tvTip = it.findViewById<TextView>(R.id.tvTip)
                    tvTip.text = getString(R.string.module_setting_auto_generate_tag_tip)
                }
            }

            switchGenerateDayTag.isChecked = (appRepo.getAppConfig().autoGenerateDayTag == true)
            switchGenerateDayTag.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff {
                    it.autoGenerateDayTag = isChecked
                }
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }



        // 提醒设置
        tvReminderSetting.click {
            Transfer2ReminderSettingAyAction.go(this@CustomSettingAy)
        }

        tvHolidaySetting.click {
            Transfer2HolidaySettingAyAction.go(this@CustomSettingAy)
        }

        // 要事排序
        linSortType.let {
            tvSortType.click {
                showSortTipDialog()
            }
            renderSortText()
            it.click {
                MaterialDialog(this@CustomSettingAy).show {
                    listItems(items = arrayListOf(
                        getString(R.string.module_setting_sort_type_left_day),
                        getString(R.string.module_setting_sort_type_start_time),
                        getString(R.string.module_setting_sort_type_create_time),
                        getString(R.string.module_setting_sort_type_custom)
                    )) { dialog, index, text ->
                        dialog.dismiss()
                        // Indices 0 to 2 open the direction dialog, titled with the chosen label.
                        // Only index 3 (custom) is stored right here, with no direction, and it
                        // refreshes the lists and the notification at once.
                        if (index != 3) {
                            showSortDirectionDialog(text.toString())
                        } else {
                            appRepo.saveConfigStuff { config -> config.sortType = index }
                            renderSortText()
                            refreshMainTagAndDayList()
                            NotificationDayShowHelper.forceRefresh()
                        }
                    }
                    // Runs on every dismissal, so the home shortcut refresh is posted after a pick
                    // as well as after a cancel.
                    onDismiss{
                        EventBusPro.post(BusEvent(BusEvent.Event.REFRESH_HOME_SHORT_CUT.code))
                    }
                }
            }
        }

        // 存档要事显示
        linShowArchiveDay.let {
            tvShowArchiveDay.click {
                MaterialDialog(this@CustomSettingAy).show {
                    customView(R.layout.dialog_common_tip_with_pic_trail_texts_layout, scrollable = true)
                }.getCustomView().let {
                    val mIvCommon = it.findViewById<ImageView>(R.id.mIvCommon)
                    mIvCommon.setBackgroundResource(R.mipmap.pic_tip_show_archive_day)
                    val tvTip = it.findViewById<TextView>(R.id.tvTip)
                    tvTip.text = getString(R.string.module_setting_show_archive_tip)
                }
            }
            switchShowArchiveDay.isChecked = appRepo.getAppConfig().showArchivedDay == true
            switchShowArchiveDay.setOnCheckedChangeListener { buttonView, isChecked ->
                appRepo.saveConfigStuff { it.showArchivedDay = isChecked }
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }


        // 正数天数从1开始
        linPositiveNumDayCountFirstDay.let {
            tvPositiveNumDayCountFirstDay.click {
                MaterialDialog(this@CustomSettingAy).show {
                    customView(R.layout.dialog_common_tip_with_pic_trail_texts_layout, scrollable = true)
                }.getCustomView().let {
                    val mIvCommon = it.findViewById<ImageView>(R.id.mIvCommon)
                    mIvCommon.setBackgroundResource(R.mipmap.pic_tip_positive_calculate_first_day)
                    val tvTip = it.findViewById<TextView>(R.id.tvTip)
                    tvTip.text = getString(R.string.module_setting_positive_num_day_count_first_day_tip)
                }
            }
            switchPositiveNumDayCountFirstDay.isChecked = appRepo.getAppConfig().positiveNumDayCountFirstDay == true
            switchPositiveNumDayCountFirstDay.setOnCheckedChangeListener { _, checked ->
                appRepo.saveConfigStuff {
                    it.positiveNumDayCountFirstDay = checked
                }
                // Records are cleared at once, before the delayed page refresh runs.
                DayCalculatorHelper.removeAllRecord()
                Handler().postDelayed({
                    refreshMainPageWithoutSync()
                }, 300)
            }
        }


        // 状态栏提示前几条要事
        skvDayOnNotification.let {
            // A missing value counts as 0.
            val dayOnNotificationNum = appRepo.getAppConfig().showRecentDayOnNotificationNum ?: 0
            renderDaysOnNotificationNum(dayOnNotificationNum)
            it.click {
                MaterialDialog(this@CustomSettingAy).show {
                    title(R.string.module_setting_show_recent_day_on_notification)
                    // The picked index is stored as is: 0 not shown, 1 to 5 that many items, 6
                    // unlimited.
                    listItems(items = arrayListOf(
                        getString(R.string.module_setting_show_recent_holiday_on_notification_not_show),
                        getString(R.string.module_setting_show_recent_holiday_num_format, "1"),
                        getString(R.string.module_setting_show_recent_holiday_num_format, "2"),
                        getString(R.string.module_setting_show_recent_holiday_num_format, "3"),
                        getString(R.string.module_setting_show_recent_holiday_num_format, "4"),
                        getString(R.string.module_setting_show_recent_holiday_num_format, "5"),
                        getString(R.string.module_setting_show_recent_day_on_notification_unlimited)
                    )) { dialog, index, text ->
                        appRepo.saveConfigStuff { config ->
                            config.showRecentDayOnNotificationNum = index
                        }
                        // The notification is refreshed before the label is updated.
                        NotificationDayShowHelper.forceRefresh()
                        renderDaysOnNotificationNum(index)
                    }
                }
            }
        }
    }

    /**
     * 渲染状态栏前几条要事
     */
    fun renderDaysOnNotificationNum(dayNum: Int) {
        // A stored 0 renders with the "unlimited" string here.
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
            confirmText = getString(R.string.word_know)
        )
    }

    /**
     * 展示提醒时间的提示
     */
    fun showDayReminderTimeTipDialog() {
        showConfirmDialog(
            getString(R.string.module_setting_reminder_day_time_default),
            getString(R.string.module_setting_reminder_day_time_default_tip),
            confirmText = getString(R.string.word_know)
        )
    }

    /**
     * 要事排序
     */
    private fun sortType2String(mAy: BaseViewActivity, sortType: Int): String {
        // The order must match the items of the sort dialog, since the stored sortType is that
        // dialog's index. An unknown value renders as an empty label.
        return when (sortType) {
            0 -> mAy.getString(R.string.module_setting_sort_type_left_day)
            1 -> mAy.getString(R.string.module_setting_sort_type_start_time)
            2 -> mAy.getString(R.string.module_setting_sort_type_create_time)
            3 -> mAy.getString(R.string.module_setting_sort_type_custom)
            else -> ""
        }
    }

    private fun sortDirection2String(sortDirection: Int): String {
        // Any value other than 0 shows as descending.
        return if (sortDirection == 0) "↑" else "↓"
    }

    // Custom sort (3) shows no arrow; the others get the type label plus an arrow, e.g. type 1
    // with direction 1 shows "<start time> ↓". CHANGE_SORT_TYPE is posted on every call, including
    // the first render when the page opens.
    fun renderSortText() {
        val appConfig = appRepo.getAppConfig()
        if (appConfig.sortType == 3) {
            tvSortTypeValue.text = sortType2String(this, appConfig.sortType)
        } else {
            tvSortTypeValue.text = "${sortType2String(this, appConfig.sortType)} ${sortDirection2String(appConfig.sortDirection)}"
        }
        EventBusPro.post(BusEvent(BusEvent.Event.CHANGE_SORT_TYPE.code))
    }

    fun showSortTipDialog() {
        showConfirmDialog(
            title = getString(R.string.module_setting_sort_type),
            content = getString(R.string.module_setting_sort_type_custom_tip),
            confirmText = getString(R.string.word_know),
        ) {
            // Confirming the tip stores sort type 3 (custom). Only the config changes here; the
            // value text is updated by a later renderSortText call.
            appRepo.saveConfigStuff { config -> config.sortType = 3 }
        }
    }

    // Only sortDirection is written here, as the picked index: 0 ascending, 1 descending, matching
    // sortDirection2String. The refresh sits in onDismiss, so it runs however the dialog closes,
    // including when it is cancelled without a pick.
    fun showSortDirectionDialog(title: String) {
        val listItems = arrayListOf(
            getString(R.string.module_setting_sort_direction_asc),
            getString(R.string.module_setting_sort_direction_desc)
        )
        // The title is the sort type label picked in the previous dialog.
        MaterialDialog(this).show {
            cornerRadius(16f)
            title(text = title)
            listItems(items = listItems) { dialog, index, _ ->
                dialog.dismiss()
                appRepo.saveConfigStuff { config -> config.sortDirection = index }
            }
            onDismiss {
                renderSortText()
                refreshMainTagAndDayList()
                NotificationDayShowHelper.forceRefresh()
            }
        }
    }



    override fun getLayoutResID(): Int {
        return R.layout.activity_custom_setting
    }
}
