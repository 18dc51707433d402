/*
 * Edits a single day entry held by the view model. The rows are filled from that entity, and
 * pickers, switches and dialogs write their choices straight back into the same object. Render
 * helpers then redraw the rows that changed. The view model is loaded from the intent in
 * beforeViewAttach, so rendering, observers and interactions all see an existing entity. Title,
 * remark and most switches reach the entity only when saving or leaving. Saving runs doSubmit,
 * then an optional calendar permission request, then doSubmitInner, and the view model's success
 * flags close the screen with a result.
 */
package com.torvinor.remember.ui.day.modify

import android.app.TimePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexboxLayout
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestCalendarPermissions
import com.torvinor.center.ktx.requestNotificationPermissions
import com.torvinor.center.views.MDInputView
import com.torvinor.center.views.MDTextView
import com.torvinor.lib_core.loge
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.dialog.DayBgSelectorDialog
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.DayRepeat
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.enums.code2Repeat
import com.torvinor.remember.ktx.colorInt2colorHexStr
import com.torvinor.remember.ktx.getDayPreviewStyleStrList
import com.torvinor.remember.ktx.getDayUnitStrList
import com.torvinor.remember.ktx.getDiffDaysStr
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.showDatePickerDialog
import com.torvinor.remember.ktx.showGuide4CloseEndDate
import com.torvinor.remember.ktx.showGuide4OpenEndDate
import com.torvinor.remember.views.EditKeySwitchView
import com.torvinor.remember.views.EditKeyValueView
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.po.getTargetCalendar
import com.torvinor.repository.entity.po.haveBackground
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.hideKeyBoard
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.showSingleChoicePicker
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.utc2Local
import com.torvinor.ui.ktx.utcString2Date
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.Divider
import com.torvinor.ui.widget.SimpleView
import com.torvinor.ui.widget.ToolBarPro
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * Also acts as the color picker listener, so a custom color chosen in the dialog arrives in
 * onColorSelected.
 */
class DayModifyAy : BaseViewActivity(), ColorPickerDialogListener {
    /**
     * Created on first access, which is vm.initData in beforeViewAttach, and shared by every
     * method and helper that reads ay.vm.
     */
    val vm by lazy { getViewModel(DayModifyVm::class.java) }
    /**
     * Request code checked in onActivityResult to take back the chosen tag ids.
     */
    val REQUEST_CODE_TO_LABEL = 1
    // One guard shared by the rows' click handlers: a tap is ignored while another's delay runs.
    private val isSingleClick = Ref.BooleanRef()

    override fun getLayoutResID(): Int = R.layout.activity_day_modify
    /**
     * Runs before the layout is attached, so the entity that initRender reads is already built
     * from the intent.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        vm.initData(intent)
    }

    /**
     * Rendering comes first so the views exist before any LiveData delivers. resolveTags runs
     * last, after the tagDTO observer that redraws tags is registered.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        super.afterViewAttach(savedInstanceState)
        loge("DayModifyAy afterViewAttach", "daylog")
        initRender()
        initObserver()
        initInteraction()
        resolveTags()
    }

    /**
     * With no tags on the view object, tags are fetched by their ids through the view model.
     * Otherwise the view model's tag ids are set to an empty string.
     */
    private fun resolveTags() {
        if (vm.getDayVO().tags.isEmpty()) {
            vm.getTagListByIds()
        } else {
            vm.setTagIds("")
        }
    }

    /**
     * Copies the entity into the rows and attaches a listener to each editable row. Row listeners
     * share isSingleClick and a 600 ms delay, and most receive the entity itself so their pickers
     * can write into it.
     */
    override fun initRender() {

        // The toolbar gets a close icon and a save button drawn as an accent-colored text menu
        // item.
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, "")
            .navigationIcon {
                setImageDrawable(resolveDrawable(R.attr.drawableNavClose))
            }
            .menuText1 {
                // View.foreground exists only from API 23, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    foreground = null
                }
                textSize = 14f
                text = getString(R.string.module_day_modify_save)
                setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                // The save tap goes through the same shared click guard as the rows.
                setOnClickListener(DebouncedClickListener(isSingleClick, this, 600L, this@DayModifyAy))
            }
        findViewById<NestedScrollView>(R.id.mScrollview).init()
        // Bottom padding equal to the navigation bar height keeps the last rows scrollable above
        // it.
        findViewById<NestedScrollView>(R.id.mScrollview).setPadding(
            0,
            0,
            0,
            getNavigationBarHeight()
        )

        val day = vm.getDayVO().entity
        findViewById<MDInputView>(R.id.itemTitle).text = day.title
        // The end-date option is offered only when recycle is 0. For any other code
        // showEndDate(false) hides the end-date views and clears end_time.
        showEndDate(day.recycle == 0)
        renderDateStr()
        // The lunar switch handler gets the entity and this activity so it can change the entity
        // and redraw.
        findViewById<EditKeySwitchView>(R.id.eksLunar).onCheckedChangeListener = LunarSwitchChanged(day, this)

        val dayUnitStrList = getDayUnitStrList()
        // showCode indexes dayUnitStrList and is handed to the picker listener as the current
        // selection.
        val showCode = getShowCode(day, this)
        findViewById<TextView>(R.id.tvLeftTimeFormat).text = dayUnitStrList[showCode]
        findViewById<LinearLayout>(R.id.linLeftTimeFormat).let {
            it.setOnClickListener(LeftTimeClickListener(isSingleClick, it, 600L, this, dayUnitStrList, showCode, day))
        }

        // renderColor also writes color_type and color_custom back into the entity, so an invalid
        // stored pair would be rewritten as it stands.
        renderColor(day.color_type.code2ColorType(), day.color_custom)
        renderCover(day)
        findViewById<LinearLayout>(R.id.linCover).let {
            it.setOnClickListener(CoverClickListener(isSingleClick, it, 600L, day, this))
        }
        renderBg(day)
        findViewById<ConstraintLayout>(R.id.linBg).let {
            it.setOnClickListener(BackgroundClickListener(isSingleClick, it, 600L, day, this))
        }
        findViewById<ConstraintLayout>(R.id.clColor).let {
            it.setOnClickListener(ColorClickListener(isSingleClick, it, 600L, this))
        }

        findViewById<MDInputView>(R.id.itemRemark).text = day.remark
        // The repeat label comes from the string resource of the DayRepeat matched by the recycle
        // code.
        findViewById<TextView>(R.id.tvRecycleValue).text =
            getString(day.recycle.code2Repeat().stringRes)
        findViewById<LinearLayout>(R.id.linRecycle).let {
            it.setOnClickListener(RecycleTypeClickListener(isSingleClick, it, 600L, this, day))
        }
        // Shows or hides the repeat count and end rows based on end_time and recycle.
        renderRecySection(day)
        findViewById<LinearLayout>(R.id.linRecycleNum).let {
            it.setOnClickListener(RecycleNumClickListener(isSingleClick, it, 600L, this, day))
        }
        findViewById<LinearLayout>(R.id.linRecycleEnd).let {
            it.setOnClickListener(DayModifyAyRecycleEndClick(isSingleClick, it, 600L, this, day))
        }
        renderTags(vm.getDayVO().tags)

        //label
        findViewById<ConstraintLayout>(R.id.clLabel).let {
            it.setOnClickListener(DayModifyAyTagClick(isSingleClick, it, 600L, this, day))
        }

        //Notification
        findViewById<SwitchCompat>(R.id.switchNotificationShow).isChecked =
            day.show_notification
        findViewById<SwitchCompat>(R.id.switchNotificationShow)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                notificationChecked(
                    buttonView,
                    isChecked
                )
            }
        // The key text has two lines, the title and then a smaller tip in the secondary color.
        findViewById<TextView>(R.id.tvNotificationShow).setSpannableString(
            SpannableParam(getString(R.string.module_day_modify_notification_show)),
            SpannableParam("\n"),
            SpannableParam(getString(R.string.module_day_modify_notification_show_tip)).apply {
                setTextSize(12, true)
                setTextColor(getColorPro(R.color.colorSecondaryText))
            }
        )
        //HideDayOnDesktop
        findViewById<SwitchCompat>(R.id.switchHideDayOnDesktop).isChecked =
            day.hide_desktop == true
        findViewById<TextView>(R.id.tvHideDayOnDesktop)
            .setSpannableString(
                SpannableParam(getString(R.string.module_day_modify_hide_day_on_desktop)),
                SpannableParam("\n"),
                SpannableParam(getString(R.string.module_day_modify_hide_day_on_desktop_tip))
                    .apply {
                        setTextSize(12, true)
                        setTextColor(getColorPro(R.color.colorSecondaryText))
                    }
            )
        //Reminder
        isShowReminderSubOptions(day.isremind)
        findViewById<SwitchCompat>(R.id.switchReminder).isChecked = day.isremind == true
        findViewById<SwitchCompat>(R.id.switchReminder)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                reminderChecked(
                    day,
                    buttonView,
                    isChecked
                )
            }

        findViewById<TextView>(R.id.tvReminder)
            .setSpannableString(
                SpannableParam(getString(R.string.module_day_modify_reminder)),
                SpannableParam("\n"),
                SpannableParam(getString(R.string.module_day_modify_reminder_tip))
                    .apply {
                        setTextSize(12, true)
                        setTextColor(getColorPro(R.color.colorSecondaryText))
                    }
            )

        //day in advance
        findViewById<TextView>(R.id.tvDayInAdvanceKey).setSpannableString(
            SpannableParam(
                getString(R.string.module_setting_reminder_day_in_advance)
            )
        )
        // A null or 0 stored value shows the "today" label.
        renderRemindDays(day.advanced_days)
        findViewById<ConstraintLayout>(R.id.linDayInAdvance).let {
            it.setOnClickListener(ShowDayInAdvanceClickListener(isSingleClick, it, 600L, this, day))
        }

        //remind mode
        renderReminderMode(day.reminder_mode)
        findViewById<ConstraintLayout>(R.id.linRemindMode).let {
            it.setOnClickListener(ReminderModeClickListener(isSingleClick, it, 600L, this, day))
        }

        //remind time
        findViewById<TextView>(R.id.tvRemindTimeValue).text = day.getReminderTimeNoNull()
        findViewById<ConstraintLayout>(R.id.linRemindTime).let {
            it.setOnClickListener(DayModifyAyReminderClick(isSingleClick, it, 600L, day, this))
        }

        //remind end time
        findViewById<TextView>(R.id.tvRemindEndTimeValue).text = if (
            day.reminder_end_time.isNullOrBlank()
        ) getString(R.string.module_setting_reminder_day_end_time_default_value) else day.reminder_end_time

        findViewById<TextView>(R.id.tvRemindEndTimeKey).setSpannableString(
                SpannableParam(getString(R.string.module_setting_reminder_day_end_time)),
                SpannableParam("\n"),
                SpannableParam(getString(R.string.module_setting_reminder_day_end_time_tips))
                    .apply {
                        setTextSize(12, true)
                        setTextColor(getColorPro(R.color.colorSecondaryText))
                    }
            )
        findViewById<ConstraintLayout>(R.id.linRemindEndTime).let {
            it.setOnClickListener(DayModifyAyReminderEndClick(isSingleClick, it, 600L, day, this))
            //long click reset reminder end time
            it.setOnLongClickListener(DayModifyAyReminderEndLongClick(it, this, day))
        }

        //remind special
        renderReminderSpecial(day.reminder_special)
        findViewById<ConstraintLayout>(R.id.linRemindSpecial).let {
            it.setOnClickListener(SpecialReminderClickListener(isSingleClick, it, 600L, day, this))
        }

        checkGuide()

        // preview_style is used directly as an index into the style list, so it must lie within
        // that list's range.
        findViewById<EditKeyValueView>(R.id.ekvPreviewStyle).setValue(
            getDayPreviewStyleStrList()[day.preview_style]
        )
    }

    /**
     * 左上天数显示的格式
     */
    private fun getShowCode(dto: DayDTO, ay: DayModifyAy): Int {
        // The day's own left_day_format wins. When it is null the app-wide format is used, and
        // DayDTO maps the value to a picker index.
        return DayDTO.dayUnitOrigin2ShowCode(
            dto.left_day_format ?: ay.vm.appShare.leftDayFormat
        )
    }

    /**
     * Only switching on asks for permission. On denial the switch is set back to false, which
     * calls this handler again with false and so does nothing more.
     */
    private fun notificationChecked(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            requestNotificationPermissions(
                NoOpNotificationShowGrantedCallback,
                {
                    buttonView.isChecked = false
                }
            )
        }
    }

    /**
     * Permission is requested only when switching on while UserCenter.isVV() is true and the app
     * reminder setting is on. The denial callback receives this activity.
     */
    private fun reminderChecked(day: DayDTO, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked && UserCenter.isVV() && vm.appShare.openAppReminder == true) {
            requestNotificationPermissions(NoOpReminderGrantedCallback, ReminderSwitchResetCallback(this))
        }
        // The entity follows the switch at once, because isShowReminderSubOptions and the sub-rows
        // read it before saving.
        day.isremind = isChecked
        if (!isChecked) {
            // Switching off resets reminder_time to the app default, so a later switch-on starts
            // from that time.
            day.reminder_time = vm.appShare.dayReminderTimeNoNull
            findViewById<TextView>(R.id.tvRemindTimeValue).text =
                day.getReminderTimeNoNull()
        }
        isShowReminderSubOptions(isChecked)
    }

    /**
     * Both public entry points delegate to the same private overload with this activity.
     */
    fun resetReminderEndTime(day: DayDTO) = resetReminderEndTime(this, day)

    fun initRenderResetReminderEndTime(day: DayDTO) = resetReminderEndTime(this, day)

    /** Time picker for the reminder rows; [callback] gets hour and minute. */
    fun showTimePicker(hour: Int, minute: Int, callback: (Int, Int) -> Unit) {
        // The fifth argument true selects the 24-hour format, matching the "HH:mm" style of the
        // "08:00" fallback used in doSubmit.
        TimePickerDialog(this, { _, hourOfDay, min -> callback(hourOfDay, min) }, hour, minute, true).show()
    }

    /**
     * Clears reminder_end_time to an empty string and shows the same default label that initRender
     * uses for a blank value.
     */
    private fun resetReminderEndTime(ay: DayModifyAy, day: DayDTO) {
        ay.findViewById<TextView>(R.id.tvRemindEndTimeValue).text =
            getString(R.string.module_setting_reminder_day_end_time_default_value)
        day.reminder_end_time = ""
    }

    /**
     * A blank value shows the "none" label. Otherwise, for example "3" becomes "3 " followed by
     * the singular day unit string.
     */
    fun renderReminderSpecial(special: String?) {
        if (special.isNullOrBlank()) {
            findViewById<TextView>(R.id.tvRemindSpecialValue).text = getString(R.string.module_setting_reminder_day_special_none)
        } else {
            val des = special + " " + getString(R.string.module_num_format_day_singular)
            findViewById<TextView>(R.id.tvRemindSpecialValue).text = des
        }
    }

    fun showDayModifyCloseEndDate() {
        showGuide4CloseEndDate(findViewById<SimpleView>(R.id.svCloseEndDate), CloseEndDateAction(this))
    }

    /**
     * The guide shows at most once per app share flag. It appears only for a new day (empty id)
     * opened with a non-zero templateType and with no end date yet.
     */
    private fun checkGuide() {

        if (vm.appShare.everShowDayModifyGuildOne == true) {
            return
        }
        //编辑页面或者未携带templateType的都不用去显示提示
        if (vm.getDayVO().entity.id != "" || vm.templateType == 0) {
            return
        }
        if (!vm.getDayVO().entity.end_time.isNullOrBlank()) {
            return
        }
        // Tapping the open-end-date guide expands the end date, records the guide as shown, and
        // then chains the close-end-date guide.
        showGuide4OpenEndDate(findViewById<SimpleView>(R.id.svOpenEndDate)) {
            // The guide callback starts a main-thread coroutine and invokes the action object as a
            // function.
            MainScope().launch {
                CheckGuideAction(this@DayModifyAy)()
            }
        }
    }

    /**
     * Repeat rows apply only to single-date days. With end_time set, all four are hidden. Without
     * it, the count and end rows also need a repeat other than NONE, and their texts are
     * refreshed.
     */
    private fun renderRecySection(dayDto: DayDTO) {
        if (dayDto.end_time.isNullOrBlank()) {
            findViewById<Divider>(R.id.dividerRecy).visible()
            findViewById<LinearLayout>(R.id.linRecycle).visible()
            if (dayDto.recycle != DayRepeat.NONE.code) {
                findViewById<LinearLayout>(R.id.linRecycleNum).visible()
                findViewById<LinearLayout>(R.id.linRecycleEnd).visible()
                findViewById<TextView>(R.id.tvRecycleNumValue).text = getRecycleNumStr(dayDto)
                renderEndRecycleText(dayDto)
            } else {
                findViewById<LinearLayout>(R.id.linRecycleNum).gone()
                findViewById<LinearLayout>(R.id.linRecycleEnd).gone()
            }
        } else {
            findViewById<Divider>(R.id.dividerRecy).gone()
            findViewById<LinearLayout>(R.id.linRecycle).gone()
            findViewById<LinearLayout>(R.id.linRecycleNum).gone()
            findViewById<LinearLayout>(R.id.linRecycleEnd).gone()
        }
    }

    /**
     * Nothing happens when cover_url is null. When haveCover is false the thumbnail is hidden and
     * no image is loaded.
     */
    fun renderCover(day: DayDTO?) {
        if (day?.cover_url == null) {
            return
        }
        if (day.haveCover()) {
            findViewById<ImageView>(R.id.ivCoverValue).visible()
        } else {
            findViewById<ImageView>(R.id.ivCoverValue).gone()
            return
        }
        // coverSetting must hold at least two comma-separated integers, tint then blur, or the
        // parsing below throws.
        val settingList = day.coverSetting.split(",")
        val tint = settingList[0].toInt()
        val blur = settingList[1].toInt()
        val list = arrayListOf<Transformation<Bitmap>>()
        // The transforms run in list order: crop to a 56 dp square, round the corners by 8 dp,
        // darken, then optionally blur.
        list.add(CropTransformation(dip2px(56f), dip2px(56f)))
        list.add(RoundedCornersTransformation(dip2px(8f), 0))
        // Tint is a percentage turned into the alpha of a black overlay. For example, 50 gives
        // (0.5 × 255).toInt() = 127.
        list.add(ColorFilterTransformation(Color.argb(((tint / 100f) * 255).toInt(), 0, 0, 0)))
        if (blur != 0) {
            // A blur of 0 adds no blur. A negative value is raised to radius 1, and a positive
            // value such as 5 is used as given.
            list.add(BlurTransformation(if (blur <= 0) 1 else blur))
        }
        val multiTransformation = MultiTransformation(list)
        Glide.with(this)
            .load(day.cover_url)
            .apply(RequestOptions().transform(multiTransformation))
            .into(findViewById(R.id.ivCoverValue))
    }

    /**
     * Same thumbnail pipeline as renderCover, but it reads background_url, bgSetting and the
     * background image view.
     */
    fun renderBg(day: DayDTO?) {
        if (day?.background_url == null) {
            return
        }
        if (day.haveBackground()) {
            findViewById<ImageView>(R.id.ivBgValue).visible()
        } else {
            findViewById<ImageView>(R.id.ivBgValue).gone()
            return
        }
        val settingList = day.bgSetting.split(",")
        val tint = settingList[0].toInt()
        val blur = settingList[1].toInt()
        val list = arrayListOf<Transformation<Bitmap>>()
        list.add(CropTransformation(dip2px(56f), dip2px(56f)))
        list.add(RoundedCornersTransformation(dip2px(8f), 0))
        list.add(ColorFilterTransformation(Color.argb(((tint / 100f) * 255).toInt(), 0, 0, 0)))
        if (blur != 0) {
            list.add(BlurTransformation(if (blur <= 0) 1 else blur))
        }
        val multiTransformation = MultiTransformation(list)
        Glide.with(this)
            .load(day.background_url)
            .apply(RequestOptions().transform(multiTransformation))
            .into(findViewById(R.id.ivBgValue))
    }

    /**
     * The list has 366 entries for 0..365, so the index equals the number of days in advance.
     * Index 0 shows the "today" text.
     */
    fun showDayInAdvanceDialog(day: DayDTO) {
        val todayTxt = getString(R.string.module_setting_reminder_day_in_advance_today)
        val title = getString(R.string.module_setting_reminder_day_in_advance)
        val list = arrayListOf<String>()
        (0..365).forEach {
            if (it == 0) {
                list.add(todayTxt)
            } else {
                list.add(it.toString())
            }
        }
        showSingleChoicePicker(
            title = title,
            selectionArray = list,
            currentIndex = day.advanced_days ?: 0,
            selectionFunc = DayModifyAyRemindDaysSelectedListener(todayTxt, day, this)
        )
    }

    /**
     * The option index is the stored reminder_mode, 0 to 2, and null preselects 0.
     */
    fun showReminderModeDialog(day: DayDTO) {
        val title = getString(R.string.module_setting_reminder_day_mode)
        val list = arrayListOf(
            getString(R.string.module_setting_reminder_day_mode_tip_1),
            getString(R.string.module_setting_reminder_day_mode_tip_2),
            getString(R.string.module_setting_reminder_day_mode_tip_3),
        )
        showSingleChoicePicker(
            title = title,
            selectionArray = list,
            currentIndex = day.reminder_mode ?: 0,
            selectionFunc = DayModifyAyReminderModeSelectedListener(day, this)
        )
    }

    fun renderRemindDays(remindDay: Int?) {
        if (remindDay == null || remindDay == 0) {
            findViewById<TextView>(R.id.tvDayInAdvanceValue).text =
                getString(R.string.module_setting_reminder_day_in_advance_today)
        } else {
            findViewById<TextView>(R.id.tvDayInAdvanceValue).text =
                getString(R.string.module_setting_reminder_day_in_advance_format, remindDay.toString())
        }
    }

    /**
     * Modes 0 and 1 set the key as plain text, which replaces the two-line key that mode 2 leaves
     * behind. A value outside 0..2 leaves both texts unchanged.
     */
    fun renderReminderMode(mode: Int?) {
        if (mode == null || mode == 0) {
            findViewById<TextView>(R.id.tvRemindModeKey).text =
                getString(R.string.module_setting_reminder_day_mode)
            findViewById<TextView>(R.id.tvRemindModeValue).text =
                getString(R.string.module_setting_reminder_day_mode_tip_1)
        } else if (mode == 1) {
            findViewById<TextView>(R.id.tvRemindModeKey).text =
                getString(R.string.module_setting_reminder_day_mode)
            findViewById<TextView>(R.id.tvRemindModeValue).text =
                getString(R.string.module_setting_reminder_day_mode_tip_2)
        } else if (mode == 2) {
            findViewById<TextView>(R.id.tvRemindModeKey)
                .setSpannableString(
                    SpannableParam(getString(R.string.module_setting_reminder_day_mode)),
                    SpannableParam("\n"),
                    SpannableParam(
                        getString(R.string.module_setting_reminder_day_mode_tip_3_desc),
                    ).apply {
                        setTextSize(12, true)
                        setTextColor(getColorPro(R.color.colorSecondaryText))
                    }
                )
            findViewById<TextView>(R.id.tvRemindModeValue).text =
                getString(R.string.module_setting_reminder_day_mode_tip_3)
        }
    }

    /**
     * The mode is read from the view model's entity, not passed in. The day-in-advance row stays
     * hidden in mode 2 even with reminders on, while switching off hides all four rows.
     */
    private fun isShowReminderSubOptions(isRemind: Boolean?) {
        if (isRemind == true) {
            val subViews = arrayListOf<View>(
                findViewById<ConstraintLayout>(R.id.linRemindMode),
                findViewById<ConstraintLayout>(R.id.linRemindTime),
                findViewById<ConstraintLayout>(R.id.linRemindSpecial)
            )
            if (vm.getDayVO().entity.reminder_mode != 2) {
                subViews.add(findViewById<ConstraintLayout>(R.id.linDayInAdvance))
            }
            showAllViews(*subViews.toTypedArray())
        } else {
            hideAllViews(
                findViewById<ConstraintLayout>(R.id.linDayInAdvance),
                findViewById<ConstraintLayout>(R.id.linRemindMode),
                findViewById<ConstraintLayout>(R.id.linRemindTime),
                findViewById<ConstraintLayout>(R.id.linRemindSpecial)
            )
        }
    }

    private fun getMultiplySuffix(dto: DayDTO): String {
        // The elvis binds tighter than the comparison, so a null count is treated as 0. For
        // example, English with recycle_num 2 gives "s", and 1 or null gives "".
        return if (LanguageHelper.isEn() && (dto.recycle_num ?: 0 > 1)) "s" else ""
    }

    /**
     * A null count is shown as "1". Each repeat type fills its own format, and any other repeat
     * returns only the suffix, which is "" or "s".
     */
    fun getRecycleNumStr(day: DayDTO): String {
        return when (day.recycle.code2Repeat()) {
            DayRepeat.WEEK -> getString(
                R.string.module_day_modify_recycle_week_format,
                day.recycle_num?.toString() ?: "1"
            ) + getMultiplySuffix(day)
            DayRepeat.DAY -> getString(
                R.string.module_day_modify_recycle_day_format,
                day.recycle_num?.toString() ?: "1"
            ) + getMultiplySuffix(day)
            DayRepeat.MONTH -> getString(
                R.string.module_day_modify_recycle_month_format,
                day.recycle_num?.toString() ?: "1"
            ) + getMultiplySuffix(day)
            DayRepeat.YEAR -> getString(
                R.string.module_day_modify_recycle_year_format,
                day.recycle_num?.toString() ?: "1"
            ) + getMultiplySuffix(day)

            else -> getMultiplySuffix(day)
        }
    }

    /**
     * The picker opens on the stored start or end date. It falls back to now when the value is
     * null or does not parse, and it uses the entity's lunar flag.
     */
    fun showDatePickerDialog4Date(dateType: DayModifyVm.DATE_TYPE) {
        val dto = vm.getDayVO().entity
        val isLunar = dto.islunar
        val calendar = Calendar.getInstance()
        calendar.time = if (dateType == DayModifyVm.DATE_TYPE.START) {
            vm.getDayVO().entity.target_time?.utcString2Date() ?: Date()
        } else {
            vm.getDayVO().entity.end_time?.utcString2Date() ?: Date()
        }
        showDatePickerDialog(calendar, isLunar, DayModifyAyDateSelectedListener(dateType, dto, this))
    }

    /**
     * 开始日期不能晚于结束日期，结束日期不能早于开始日期。
     */
    fun dateSelect(type: DayModifyVm.DATE_TYPE, dto: DayDTO, ay: DayModifyAy, calendar: Calendar) {
        // Time of day is dropped before comparing, so only dates count. Equal start and end dates
        // are accepted in both branches.
        calendar.withoutTime()
        when (type) {
            DayModifyVm.DATE_TYPE.START -> {
                if (!dto.end_time.isNullOrBlank()) {
                    val c = Calendar.getInstance()
                    c.time = dto.end_time?.utcString2Date() ?: Date()
                    if (calendar > c) {
                        // On rejection the entity keeps its old value and the date text is not
                        // redrawn.
                        ay.vm.snackBar.postValue(ay.getString(R.string.module_day_modify_start_more_end_date))
                        return
                    }
                }
                dto.target_time = calendar.time.date2UtcString()
            }
            DayModifyVm.DATE_TYPE.END -> {
                if (dto.getTargetCalendar() > calendar) {
                    ay.vm.snackBar.postValue(ay.getString(R.string.module_day_modify_end_less_start_date))
                    return
                }
                dto.end_time = calendar.time.date2UtcString()
            }
        }
        // Redraws the date rows after either date changes, including the day-difference texts.
        ay.renderDateStr()
    }

    /**
     * Opens on the stored end-of-repeat date when one exists, otherwise on today.
     */
    fun showDatePickerDialog4EndRecycleDate(day: DayDTO) {
        val calendar = Calendar.getInstance()
        if (day.recycle_end_date?.isNotBlank() == true) {
            calendar.time = this.vm.getDayVO().entity.recycle_end_date!!.utcString2Date() ?: Date()
        }
        showDatePickerDialog(calendar, onDatePickCallback = DayModifyAyEndRecycleDateSelectedListener(day, this))
    }

    /**
     * A date before the target date posts a message and reopens the picker after 500 ms. Any other
     * date becomes the repeat end.
     */
    private fun dateSelect(dto: DayDTO, ay: DayModifyAy, calendar: Calendar) {
        if (calendar.before(dto.getTargetCalendar())) {
            ay.vm.snackBar.postValue(ay.getString(R.string.module_day_modify_end_date_later_target_date))
            Handler().postDelayed({ ay.showDatePickerDialog4EndRecycleDate(dto) }, 500L)
        } else {
            // A date and a count exclude each other, and renderEndRecycleText reads the count
            // first. The count is therefore reset to 0 so the date shows.
            dto.recycle_end_num = 0
            dto.recycle_end_date = calendar.withoutTime().time.date2UtcString()
            ay.renderEndRecycleText(dto)
        }
    }

    /**
     * Shows up to three tag chips plus a "+n" chip for the rest. For example, five tags give three
     * chips and "+2". The border color is resolved at most once, on the first chip.
     */
    private fun renderTags(tags: List<TagDTO>) {
        val borderColor = lazy {
            resolveColor(R.attr.colorTagBorder)
        }

        val view = findViewById<FlexboxLayout>(R.id.flexboxLayout)
        // Old chips are cleared first, because the tagDTO observer calls this again on each
        // update.
        view.removeAllViews()
        if (tags.isEmpty()) {
            return
        }
        if (tags.size > 3) {
            tags.subList(0, 3).run {
                var count = 0
                this.forEach {
                    view.addView2FlexLayout(borderColor, it.name)
                    count++
                }
                view.addView2FlexLayout(borderColor, "+${tags.size - count}")
            }
        } else {
            tags.forEach {
                view.addView2FlexLayout(borderColor, it.name)
            }
        }
    }

    /**
     * Builds one non-interactive rounded chip with a 1 dp border in the shared border color and
     * appends it to this layout.
     */
    private fun FlexboxLayout.addView2FlexLayout(lazy: Lazy<Int>, s: String) {
        val tv = SimpleView(context).apply {
            setPadding(context.dip2px(8f), context.dip2px(4f), context.dip2px(8f), context.dip2px(4f))
            setTextSize(12f)
            setBorderWidth(context.dip2px(1f))
            setBorderColor(lazy.value, lazy.value, lazy.value)
            setCorner(90f)
            text = s
            setTextColor(context.getColorPro(R.color.colorPrimaryText))
            isEnabled = false
        }
        addView(tv)
        tv.setMargins(null, context.dip2px(0f), context.dip2px(8f))
    }

    /**
     * A non-zero count wins over a date, for example 3 repeats. Otherwise a non-blank date is
     * shown as local yyyy/MM/dd, and with neither the "never" text appears.
     */
    fun renderEndRecycleText(day: DayDTO) {
        if (day.recycle_end_num != null && day.recycle_end_num != 0) {
            val num = day.recycle_end_num ?: 1
            findViewById<TextView>(R.id.tvRecycleEndValue).text =
                getString(R.string.module_day_modify_recycle_end_num_format, num.toString())
            return
        }
        if (!day.recycle_end_date.isNullOrBlank()) {
            val date = day.recycle_end_date?.utc2Local("yyyy/MM/dd")
            findViewById<TextView>(R.id.tvRecycleEndValue).text =
                getString(R.string.module_day_modify_recycle_end_date_format, date.toString())
            return
        }
        findViewById<TextView>(R.id.tvRecycleEndValue).text =
            getString(R.string.module_day_modify_recycle_end_never)
    }

    /**
     * Also syncs the lunar switch with the entity. The start row is labelled "target time" when
     * there is no end date and "start time" when there is, with the day difference from today at
     * midnight.
     */
    fun renderDateStr() {
        val day = vm.getDayVO().entity
        val calendar = day.getTargetCalendar()
        findViewById<EditKeySwitchView>(R.id.eksLunar).isChecked = day.islunar
        val startTxt = if (day.end_time.isNullOrBlank()) {
            R.string.module_day_modify_target_time
        } else {
            R.string.module_day_modify_start_time
        }
        findViewById<MDTextView>(R.id.itemStartDate).tvValue?.setSpannableString(
            SpannableParam(day.getTargetDateStr(calendar)),
            SpannableParam("\n").smallTextStyle(),
            SpannableParam("${getString(startTxt)}：").smallTextStyle(),
            SpannableParam(calendar.getDiffDaysStr(Calendar.getInstance().withoutTime())).smallTextStyle()
        )
        // The end row is drawn only when the view object reports a period.
        if (vm.getDayVO().isPeriod()) {
            val endCalendar = Calendar.getInstance()
            endCalendar.time = day.end_time?.utcString2Date() ?: Date()
            findViewById<MDTextView>(R.id.itemEndDate).tvValue?.setSpannableString(
                SpannableParam(day.getTargetDateStr(endCalendar)),
                SpannableParam("\n").smallTextStyle(),
                SpannableParam("${getString(R.string.module_day_modify_end_time)}：")
                    .smallTextStyle(),
                SpannableParam(
                    endCalendar.getDiffDaysStr(
                        Calendar.getInstance().withoutTime()
                    )
                ).smallTextStyle()
            )
        }
    }

    /**
     * Shrinks the part to size 11 in the secondary color and returns the same instance, so it can
     * be used inline as an argument.
     */
    private fun SpannableParam.smallTextStyle(): SpannableParam {
        this.setTextSize(11, true)
        this.setTextColor(this@DayModifyAy.getColorPro(R.color.colorSecondaryText))
        return this
    }

    /**
     * Writes both values into the entity, so what is shown is what gets saved. A non-blank custom
     * string overrides the type's theme color and must be a format Color.parseColor accepts, such
     * as "#FF8800".
     */
    fun renderColor(colorType: COLORTYPE, colorCustom: String? = null) {
        val day = vm.getDayVO().entity
        day.color_type = colorType.code
        day.color_custom = colorCustom
        findViewById<TextView>(R.id.tvColor).text =
            getString(colorType.nameRes)
        val color = when {
            colorCustom.isNullOrBlank() -> {
                resolveColor(colorType.attrValue)
            }
            else -> Color.parseColor(colorCustom)
        }
        findViewById<SimpleView>(R.id.svColor).setBgColor(color, color, color)
        // The DEFAULT type gets a separate border color. Other types use the fill color as their
        // border.
        val borderColor = if (colorType == COLORTYPE.DEFAULT) {
            getColorPro(R.color.colorIconLight)
        } else {
            color
        }
        findViewById<SimpleView>(R.id.svColor).setBorderColor(borderColor, borderColor, borderColor)
    }

    /**
     * currentIndex is the recycle code itself, so this list's order must match the DayRepeat
     * codes.
     */
    fun showRecycleTypeDialog(day: DayDTO) {
        val list = arrayListOf(
            getString(R.string.module_day_modify_recycle_none),
            getString(R.string.module_day_modify_recycle_year),
            getString(R.string.module_day_modify_recycle_month),
            getString(R.string.module_day_modify_recycle_week),
            getString(R.string.module_day_modify_recycle_day)
        )
        this.showSingleChoicePicker(
            title = getString(R.string.module_day_modify_recycle),
            selectionArray = list,
            currentIndex = day.recycle,
            selectionFunc = DayModifyAyRecycleTypeSelectedListener(day, this)
        )
    }

    /**
     * The success flags act only on true. Cover and background redraw from the entity on any
     * non-null upload result, and refreshDayShow is observed with an empty body.
     */
    override fun initObserver() {
        vm.run {
            isSubmitSuccess.observe(this@DayModifyAy, Observer {
                if (it) {
                    submitSuccess()
                }
            })
            isUpdateSuccess.observe(this@DayModifyAy, Observer {
                if (it) {
                    updateSuccess()
                }
            })
            tagDTO.observe(this@DayModifyAy, Observer {
                renderTags(it)
            })
            refreshDayShow.observe(this@DayModifyAy, Observer {
            })
            coverUploadSuccess.observe(this@DayModifyAy, Observer {
                if (it != null) {
                    renderCover(vm.getDayVO().entity)
                }
            })
            bgUploadSuccess.observe(this@DayModifyAy, Observer {
                if (it != null) {
                    renderBg(vm.getDayVO().entity)
                }
            })
        }
    }

    /**
     * Opening copies target_time into an empty end_time, so the period starts as a single-day
     * range, while closing clears end_time. showMsg false suppresses the snackbar, as showEndDate
     * does at load.
     */
    fun expandEndDate(isExpand: Boolean, showMsg: Boolean = true) {
        val day = vm.getDayVO().entity
        if (isExpand) {
            if (day.end_time.isNullOrBlank()) {
                day.end_time = day.target_time
            }
            renderDateStr()
            findViewById<Divider>(R.id.dividerEndDate).visible()
            findViewById<ConstraintLayout>(R.id.linEndDate).visible()
            findViewById<SimpleView>(R.id.svOpenEndDate).gone()
            findViewById<SimpleView>(R.id.svCloseEndDate).visible()
            if (showMsg) {
                vm.snackBar.postValue(getString(R.string.module_day_modify_switch_2_period_type))
            }
        } else {
            day.end_time = ""
            renderDateStr()
            findViewById<SimpleView>(R.id.svOpenEndDate).visible()
            findViewById<SimpleView>(R.id.svCloseEndDate).gone()
            findViewById<Divider>(R.id.dividerEndDate).gone()
            findViewById<ConstraintLayout>(R.id.linEndDate).gone()
            if (showMsg) {
                vm.snackBar.postValue(getString(R.string.module_day_modify_switch_2_single_type))
            }
        }
        // The repeat rows depend on end_time, so they are re-evaluated after either change.
        renderRecySection(day)
    }

    /**
     * On load with an existing end date, the expanded state is drawn without a message. Hiding
     * also clears end_time, so a repeating day cannot keep a period.
     */
    fun showEndDate(isShow: Boolean) {
        val dto = vm.getDayVO().entity
        if (isShow) {
            if (dto.end_time.isNullOrBlank()) {
                findViewById<SimpleView>(R.id.svOpenEndDate).visible()
            } else {
                expandEndDate(true, false)
            }
        } else {
            findViewById<SimpleView>(R.id.svOpenEndDate).gone()
            dto.end_time = ""
            findViewById<SimpleView>(R.id.svCloseEndDate).gone()
            findViewById<Divider>(R.id.dividerEndDate).gone()
            findViewById<ConstraintLayout>(R.id.linEndDate).gone()
        }
    }

    /**
     * The picked style is applied through the VIP gate, and the action receives the chosen index
     * and list.
     */
    fun showPreviewStyle() {
        val day = vm.getDayVO().entity
        val list = getDayPreviewStyleStrList()
        this.showSingleChoicePicker(
            title = getString(R.string.module_day_modify_preview_style),
            selectionArray = list,
            currentIndex = day.preview_style,
            selectionFunc = { _, index, _ ->
                UserCenter.invokeAfterVipOrJump2Vip(this, DayModifyAyPreviewStyleAction(day, index, this, list))
            }
        )
    }

    override fun initInteraction() {

        findViewById<ConstraintLayout>(R.id.linStartDate).let {
            it.setOnClickListener(StartDateClickListener(isSingleClick, it, 600L, this))
        }

        findViewById<ConstraintLayout>(R.id.linEndDate).let {
            it.setOnClickListener(EndDateClickListener(isSingleClick, it, 600L, this))
        }

        findViewById<ImageView>(R.id.ivColorRandom).setOnClickListener {
            // Math.random() * 12 truncated gives a code from 0 to 11. The custom color defaults to
            // null, so a random pick clears any custom color.
            renderColor((Math.random() * 12).toInt().code2ColorType())
        }

        findViewById<SimpleView>(R.id.svOpenEndDate).let {
            it.setOnClickListener(ExpandEndDateClickListener(isSingleClick, it, 600L, this))
        }

        findViewById<SimpleView>(R.id.svCloseEndDate).let {
            it.setOnClickListener(CloseEndDateClickListener(isSingleClick, it, 600L, this))
        }

        findViewById<EditKeyValueView>(R.id.ekvPreviewStyle).let {
            it.setOnClickListener(PreviewStyleClickListener(isSingleClick, it, 600L, this))
        }
    }

    /**
     * Moves the view state into the entity, then fills defaults for unset values: recycle_num 1,
     * advanced_days 0 and reminder_time "08:00".
     */
    fun doSubmit() {
        val day = vm.getDayVO().entity
        day.title = findViewById<MDInputView>(R.id.itemTitle).text.toString().trim()
        day.uid = UserCenter.uid
        day.remark = findViewById<MDInputView>(R.id.itemRemark).text.toString().trim()
        day.islunar = findViewById<EditKeySwitchView>(R.id.eksLunar).isChecked
        day.show_notification = findViewById<SwitchCompat>(R.id.switchNotificationShow).isChecked
        day.hide_desktop = findViewById<SwitchCompat>(R.id.switchHideDayOnDesktop).isChecked
        day.recycle_num = day.recycle_num ?: 1
        day.isremind = findViewById<SwitchCompat>(R.id.switchReminder).isChecked
        day.advanced_days = day.advanced_days ?: 0
        if (day.reminder_time.isNullOrBlank()) {
            day.reminder_time = "08:00"
        }
        // A null end time becomes an empty string, so a blank end time is always stored as "".
        if (day.reminder_end_time.isNullOrBlank()) {
            day.reminder_end_time = ""
        }
        // The calendar permission is requested only when reminding with calendar reminders on.
        // Submission then happens inside the permission callback, granted or not.
        if (day.isremind == true && vm.localAppRepo.appConfig.openCalendarReminder == true) {
            // The same action is passed for both permission results, so the submit runs whether or
            // not permission is granted.
            requestCalendarPermissions(DoSubmitAction(day, this), DoSubmitAction(day, this))
        } else {
            doSubmitInner(day, this)
        }
    }

    /**
     * Single-argument overload used where the activity is implied.
     */
    fun doSubmitInner(dto: DayDTO) = doSubmitInner(dto, this)

    fun doSubmitInner(dto: DayDTO, ay: DayModifyAy) {
        // A day not yet stored (oid 0, even with a preset id) is new. It is submitted as a copy
        // that carries a freshly generated id, so the entity held by the view model keeps its id.
        if (dto.oid == 0L) {
            ay.vm.submit(dto.copy().also {
                it.id = UUID.randomUUID().toStringV2()
            })
        } else {
            ay.vm.update(dto)
        }
        // The keyboard is hidden once the save has been handed to the view model. Closing the
        // screen waits for the success observers.
        ay.hideKeyBoard()
    }

    /**
     * The result is set before finish so the caller receives it, and the page then slides out
     * toward the bottom.
     */
    private fun submitSuccess() {
        checkData4Success()
        finish()
        overridePendingTransition(-1, R.anim.slide_out_from_bottom)
    }


    /**
     * Identical to submitSuccess, but reached through isUpdateSuccess for days that already exist.
     */
    private fun updateSuccess() {
        checkData4Success()
        finish()
        overridePendingTransition(-1, R.anim.slide_out_from_bottom)
    }

    /**
     * Returns RESULT_OK with the view model's list position under "position", after the view
     * model's own success handling.
     */
    private fun checkData4Success() {
        vm.checkData4Success()
        val intent = Intent()
        intent.putExtra("position", vm.position)
        setResult(RESULT_OK, intent)
    }

    /**
     * Goes through superOnBackPressed, because calling onBackPressed here would re-enter the
     * confirmation check.
     */
    private fun backWithAnim(ay: DayModifyAy) {
        ay.superOnBackPressed()
        ay.overridePendingTransition(-1, R.anim.slide_out_from_bottom)
    }

    override fun onBackPressed() {
        // Unsaved changes need confirmation before leaving. Title and remark reach the entity only
        // on save, so the typed ones are taken first.
        vm.getDayVO().entity.run { title = findViewById<MDInputView>(R.id.itemTitle).text.trim(); remark = findViewById<MDInputView>(R.id.itemRemark).text.trim() }
        if (vm.isDayModified()) {
            this.showConfirmDialog(
                content = getString(R.string.module_day_modify_edit_out_tip),
                onPositive = {
                    backWithAnim(this)
                }
            )
        } else {
            backWithAnim(this)
        }
    }

    /**
     * Lets callers reach the default back handling without the override's confirmation.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Non-OK results are ignored. A tag result without data or without "tagIds" changes nothing,
     * while a valid one stores the ids and reloads the tags.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_TO_LABEL) {
            if (data == null) {
                return
            }
            vm.setTagIds(data.getStringExtra("tagIds") ?: return)
            vm.getTagListByIds()
        } else if (requestCode == 2404) {
            // Results for request code 2404 are handed to onActivityResultImage inside a
            // main-thread coroutine.
            MainScope().launch {
                onActivityResultImage(data)
            }
        }
    }

    /**
     * The picked color int is stored as a hex string with the CUSTOM type and then drawn through
     * renderColor.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        val colorStr = color.colorInt2colorHexStr()
        val day = vm.getDayVO().entity
        day.color_type = COLORTYPE.CUSTOM.code
        day.color_custom = colorStr
        renderColor(COLORTYPE.CUSTOM, colorStr)
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

    /** Cover image: VIP only, then the gallery picker (cover upload type). */
    fun selectImg() {
        UserCenter.invokeAfterVipOrJump2Vip(this, SelectImageAction(this))
    }

    /**
     * Static helpers that take the activity explicitly, for callers holding only a reference to
     * it.
     */
    companion object {
        /** Background: preset or own image, both VIP only (DayBgSelectorDialog). */
        fun selectImg(activity: DayModifyAy) {
            // The background dialog's two paths are the preset menu and picking an own image, and
            // each callback receives this activity.
            val dialog = DayBgSelectorDialog(activity)
            dialog.onMenuClick = DayModifyAyVipImageCallback(activity)
            dialog.onSelectBySelfClick = DayModifyAyVipGalleryAction(activity)
            dialog.show()
        }

        /**
         * A null date type is treated as START.
         */
        fun showDatePickerDialog4DateDateSelect(type: DayModifyVm.DATE_TYPE?, dto: DayDTO, ay: DayModifyAy, calendar: Calendar) =
            ay.dateSelect(type ?: DayModifyVm.DATE_TYPE.START, dto, ay, calendar)

        /**
         * Routes a picked end-of-repeat date to the private check, which either stores it or
         * reopens the picker.
         */
        fun showDatePickerDialog4EndRecycleDateDateSelect(dto: DayDTO, ay: DayModifyAy, calendar: Calendar) =
            ay.dateSelect(dto, ay, calendar)
    }
}
