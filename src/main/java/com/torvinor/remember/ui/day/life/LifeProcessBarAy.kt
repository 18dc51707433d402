/*
 * Shows a live preview of a time-progress widget with bars for today, this week, this month, this
 * year and, when a birthday is set, a whole lifetime, and lets the user edit its settings. Each
 * settings row opens a picker; the picker's callback saves the value through
 * localAppRepo.saveLifeProcessBarConfig and then calls renderProcessBarMetaData, which restyles
 * the preview from mVM.lifeProcessBarConfig. renderProcessBar recomputes the percentages, first
 * after a 200 ms delay and then on every COUNT_DOWN_SECOND bus event until onDestroy unregisters.
 * When opened with isFromApp, the toolbar icon toggles edit mode. Otherwise every row stays
 * visible, and the back press returns the widget id to the host.
 */
package com.torvinor.remember.ui.day.life

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar

import by.kirich1409.viewbindingdelegate.viewBinding

import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.enums.INPUT_TYPE
import com.torvinor.center.enums.translateInputType
import kotlin.jvm.internal.Ref
import com.torvinor.center.event.BusEvent
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityLifeProcessBarBinding
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.getLunarDateWithoutWeekStr
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.ktx.refreshWidget4DayLifeProgress
import com.torvinor.remember.ktx.showDatePickerDialog
import com.torvinor.remember.widgets.life.LifeProcessBarWidget
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.date2String
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getDrawablePro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.inVisibleAllViews
import com.torvinor.ui.ktx.invisible
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.utcString2Date
import com.torvinor.ui.ktx.visible

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LifeProcessBarAy : BaseViewActivityV2(R.layout.activity_life_process_bar) {
    /**
     * Binds to the view with id container, and all the lazy view fields below read from this
     * binding, so none of them may be touched before the layout is attached.
     */
    private val mVB by viewBinding(ActivityLifeProcessBarBinding::bind, R.id.container)
    private val mScrollview by lazy { mVB.mScrollview }
    private val cardLifeProgressBar by lazy { mVB.cardLifeProgressBar }
    private val viewBg by lazy { mVB.viewBg }
    private val ivBg by lazy { mVB.ivBg }
    private val mToolBar by lazy { mVB.mToolBar }
    private val skvMotto by lazy { mVB.skvMotto }
    private val skvMottoTextSize by lazy { mVB.skvMottoTextSize }
    private val tvWidgetBgValue by lazy { mVB.tvWidgetBgValue }
    private val skvBirthDay by lazy { mVB.skvBirthDay }
    private val skvLifetime by lazy { mVB.skvLifetime }
    private val skvCornerRadius by lazy { mVB.skvCornerRadius }
    private val sbWidgetBg by lazy { mVB.sbWidgetBg }
    private val skvColorTemplate by lazy { mVB.skvColorTemplate }
    private val ivWidgetBg by lazy { mVB.ivWidgetBg }
    private val tvMottoLeft by lazy { mVB.tvMottoLeft }
    private val tvMotto by lazy { mVB.tvMotto }
    private val tvMottoRight by lazy { mVB.tvMottoRight }
    private val tvToday by lazy { mVB.tvToday }
    private val tvWeek by lazy { mVB.tvWeek }
    private val tvMonthInList by lazy { mVB.tvMonthInList }
    private val tvYear by lazy { mVB.tvYear }
    private val tvLife by lazy { mVB.tvLife }
    private val tvTodayValue by lazy { mVB.tvTodayValue }
    private val tvTodayCenterValue by lazy { mVB.tvTodayCenterValue }
    private val tvWeekValue by lazy { mVB.tvWeekValue }
    private val tvWeekCenterValue by lazy { mVB.tvWeekCenterValue }
    private val tvMonthValue by lazy { mVB.tvMonthValue }
    private val tvMonthCenterValue by lazy { mVB.tvMonthCenterValue }
    private val tvYearValue by lazy { mVB.tvYearValue }
    private val tvYearCenterValue by lazy { mVB.tvYearCenterValue }
    private val tvLifeValue by lazy { mVB.tvLifeValue }
    private val tvLifeCenterValue by lazy { mVB.tvLifeCenterValue }
    private val linWidgetBg by lazy { mVB.linWidgetBg }
    private val clMotto by lazy { mVB.clMotto }
    private val pbToday by lazy { mVB.pbToday }
    private val pbWeek by lazy { mVB.pbWeek }
    private val pbMonth by lazy { mVB.pbMonth }
    private val pbYear by lazy { mVB.pbYear }
    private val linLife by lazy { mVB.linLife }
    private val pbLife by lazy { mVB.pbLife }
    private val linShowDetail by lazy { mVB.linShowDetail }
    private val switchShowDetail by lazy { mVB.switchShowDetail }
    private val skvBgImgLocal by lazy { mVB.skvBgImgLocal }
    private val tvSectionData by lazy { mVB.tvSectionData }
    private val tvSectionDisplay by lazy { mVB.tvSectionDisplay }

    internal val mVM by lazy { getViewModel(LifeProcessBarVM::class.java) }
    internal val localAppRepo by lazy(LocalAppRepoInit)
    // One guard shared by the settings rows' click handlers.
    private val isSingleClick = Ref.BooleanRef()
    /**
     * Stays -1 when the launching intent carries no extras; onBackPressed treats both -1 and
     * INVALID_APPWIDGET_ID as not configuring a widget.
     */
    private var mAppWidgetId = -1

    /**
     * Reads the launch flags before any view exists: isFromApp defaults to false and edit mode
     * defaults to true.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        mVM.isFromApp = intent.getBooleanExtra("isFromApp", false)
        mVM.isEditMode.value = intent.getBooleanExtra("isEditMode", true)
        // With extras present but no widget id, this becomes INVALID_APPWIDGET_ID; with no extras
        // at all, the elvis return keeps the -1 default.
        mAppWidgetId = intent.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: return
    }

    /**
     * The order matters: rendering and observers are set up before interaction, and the final
     * re-post runs after initInteraction has built the toolbar.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        // Re-posting the current value makes the observer run again after initInteraction, so in
        // app mode the toolbar icon bound by the observer replaces the one set there.
        mVM.isEditMode.postValue(mVM.isEditMode.value)
    }


    override fun initRender() {
        // Bottom padding equal to the navigation bar height keeps the last settings rows from
        // sitting under the bar.
        mScrollview.setPadding(0, 0, 0, getNavigationBarHeight())
        renderProcessBarMetaData()
        // The first bar computation and the bus registration wait 200 ms, so the per-second
        // refresh events only start to arrive after the first render.
        Handler(Looper.getMainLooper()).postDelayed({
            renderProcessBar()
            EventBusPro.register(this@LifeProcessBarAy)
        }, 200)
        checkWallPaper4Widget(viewBg, ivBg)
    }

    override fun initInteraction() {
        StatusNavigationBar.change2DarkStatusBar(window)
        mToolBar.initWithBack(this@LifeProcessBarAy, getString(R.string.module_time_processbar))
            .apply {
                navigationIcon {
                    LifeProcessBarAyInitInteraction1Lambda1(this)
                    setOnClickListener(LifeProcessBarAyInitInteraction1Click2(isSingleClick, this, 600L, this@LifeProcessBarAy))
                }
                centerTitle(LifeProcessBarAyInitInteraction1Lambda2)
                // Opened from the app, the toolbar shows a settings icon; in any other launch it
                // shows a save button instead.
                if (mVM.isFromApp) {
                    menuIcon1 {
                        setImageResource(R.drawable.ic_settings_outline_white)
                        setOnClickListener(LifeProcessBarAyInitInteraction1Click1(isSingleClick, this, 600L, this@LifeProcessBarAy))
                    }
                } else {
                    menuText1 {
                        textSize = 14f
                        text = getString(R.string.module_day_modify_save)
                        setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
                        setTextColor(Color.WHITE)
                        setBackgroundResource(R.drawable.btn_bg_accent)
                        click(600) {
                            // Back returns the widget id to the host when configuring a widget.
                            onBackPressed()
                        }
                    }
                }
            }


        // Every row listener gets the same shared guard and a 600 ms interval, so one tap cannot
        // open two pickers at once.
        skvMotto.setOnClickListener(MottoClickListener(isSingleClick, skvMotto, 600L, this))
        skvBirthDay.setOnClickListener(BirthdayClickListener(isSingleClick, skvBirthDay, 600L, this))
        skvLifetime.setOnClickListener(LifetimeClickListener(isSingleClick, skvLifetime, 600L, this))
        skvMottoTextSize.setOnClickListener(MottoTextSizeClickListener(isSingleClick, skvMottoTextSize, 600L, this))
        skvCornerRadius.setOnClickListener(CornerRadiusClickListener(isSingleClick, skvCornerRadius, 600L, this))
        // Toggling detail display persists the flag first and then re-renders, which shows or
        // hides the centre value labels.
        switchShowDetail.setOnCheckedChangeListener { _, isChecked ->
            localAppRepo.saveLifeProcessBarConfig {
                showDetailData = isChecked
            }
            renderProcessBarMetaData()
        }

        //透明度调节
        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Uses the seek bar's own progress and falls back to 100 only when the callback
                // passes a null bar; fromUser is not checked, so progress set from code also
                // reaches this save.
                val sbProgress = seekBar?.progress ?: 100
                // The image alpha follows from the transparency (LifeProcessBarDTO.getBgImageAlpha).
                localAppRepo.saveLifeProcessBarConfig(LifeProcessBarAyInitInteraction8Lambda(sbProgress))
                renderWidgetBg()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        //color color template
        skvColorTemplate.setOnClickListener(ProgressBarColorTemplateClickListener(isSingleClick, skvColorTemplate, 600L, this))
        skvBgImgLocal.setOnClickListener(LocalBgImageClickListener(isSingleClick, skvBgImgLocal, 600L, this))
    }

    /**
     * Passes the three option labels to the callback object, which receives the chosen text
     * together with these labels.
     */
    internal fun showModifyBgImageDialog() {
        val custom = getString(R.string.custom)
        val modify = getString(R.string.modify)
        val delete = getString(R.string.delete)
        val title = getString(R.string.module_time_progressbar_bg_img)
        showListPicker(
            title,
            arrayListOf(custom, modify, delete),
            callback = ModifyBgImageDialogAction(custom, this, modify, delete, title)
        )
    }

    /**
     * Opens the gallery with cropping; the picked image comes back through onActivityResult under
     * ImagePicker.REQUEST_CODE.
     */
    internal fun pickImage() {
        ImagePicker.with(this)
            .galleryOnly()
            .crop()
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            ImagePicker.REQUEST_CODE -> {
                // MainScope runs on the main dispatcher; the coroutine stops when the result
                // carries no image URI, otherwise the intent goes to saveCompressedImage.
                MainScope().launch {
                    data?.data ?: return@launch
                    saveCompressedImage(data)
                }
            }
        }

    }

    internal fun showProgressBarColorTemplate() {
        val title = getString(R.string.module_time_progressbar_color_template)
        // Builds three labels numbered from 1, while the stored value is the picker position 0 to
        // 2; for example, the third entry stores 2, which renderProcessBarMetaData maps to the _2
        // drawables.
        val data = arrayListOf(0, 1, 2).map {
            getString(R.string.module_time_progressbar_color_template_idx, (it + 1).toString())
        }
        showListPicker(title, data, callback = { _, position, _ ->
            localAppRepo.saveLifeProcessBarConfig(ProgressBarColorTemplateSaveAction(position))
            renderProcessBarMetaData()
        })
    }

    /**
     * The offered radii are dp values; the chosen text is parsed back to a Float, so "12" is saved
     * as 12f and later converted with dip2px.
     */
    internal fun showCornerRadiusDialog() {
        showListPicker(
            getString(R.string.module_setting_widget_corner_radius),
            arrayListOf(
                "0",
                "8",
                "10",
                "12",
                "14",
                "16",
                "18",
                "20",
                "22",
                "24",
            ),
            callback = { _, _, text ->
                val cornerRadius = text.toString().toFloat()
                localAppRepo.saveLifeProcessBarConfig(CornerRadiusUpdater(cornerRadius))
                renderProcessBarMetaData()
            }
        )
    }

    /**
     * The chosen size text is passed unparsed to MottoTextSizeSaveAction; renderProcessBarMetaData
     * reads it back as mottoTextSize with 14f as its default.
     */
    internal fun showMottoTextSizeDialog() {
        showListPicker(
            getString(R.string.module_setting_widget_text_size),
            arrayListOf(
                "10",
                "12",
                "14",
                "16",
                "18",
                "20",
                "22",
                "24",
            ),
            callback = { _, _, text ->
                localAppRepo.saveLifeProcessBarConfig(MottoTextSizeSaveAction(text))
                renderProcessBarMetaData()
            }
        )
    }

    /**
     * 刷新背景
     */
    private fun renderWidgetBg() {
        val config = mVM.lifeProcessBarConfig
        // A missing transparency counts as 100; the label then reads "100%".
        val transparency = config.widgetTransparency ?: 100

        tvWidgetBgValue.text = "$transparency%"

        ivWidgetBg.imageAlpha = config.bgImageAlpha

        //到此为止 已经完成了背景透明度动态设置 接下来是极端情况下的文字颜色处理
        val colorPrimaryText = getColorPro(R.color.colorPrimaryText)
        val colorSecondaryText = getColorPro(R.color.colorSecondaryText)

        // Picks the text colours: dark mode, or light mode with transparency below 60, keeps the
        // theme colours, for example 40 in light mode; light mode at 60 or above, for example 80,
        // turns all text white.
        if (isDarkMode() || !isDarkMode() && transparency < 60) {
            //黑暗模式下 或者 日间模式下透明度小于60
            setAllTxtNormal(colorPrimaryText, colorSecondaryText)
        } else {
            //透明度不低于60的情况下 以及 日间模式下 一律白色文字
            setAllTxtWhite()
        }

        //当存在图片背景时 颜色问题又进入新的环节
        if (config.haveImage()) {
            ivWidgetBg.loadWithSetting(config.imgLocal, config.getImageLocalSettingWithFix())
            //有背景图片时 一律白色文字
            setAllTxtWhite()
        } else {
            //没有图片背景
            ivWidgetBg.setImageDrawable(resolveDrawable(R.attr.colorBg))
            if (isDarkMode() || !isDarkMode() && transparency < 60) {
                setAllTxtNormal(colorPrimaryText, colorSecondaryText)
            } else {
                setAllTxtWhite()
            }
        }
    }

    /**
     * Labels and motto get the primary colour, while the percentage and centre value texts get the
     * secondary colour.
     */
    private fun setAllTxtNormal(colorPrimaryText: Int, colorSecondaryText: Int) {
        arrayOf(
            tvMottoLeft, tvMotto, tvMottoRight,
            tvToday, tvWeek, tvMonthInList, tvYear, tvLife
        ).forEach {
            it.setTextColor(colorPrimaryText)
        }
        arrayOf(
            tvTodayValue, tvTodayCenterValue,
            tvWeekValue, tvWeekCenterValue,
            tvMonthValue, tvMonthCenterValue,
            tvYearValue, tvYearCenterValue,
            tvLifeValue, tvLifeCenterValue,
        ).forEach {
            it.setTextColor(colorSecondaryText)
        }
    }

    /**
     * Covers the same eighteen text views as setAllTxtNormal, all in one colour.
     */
    private fun setAllTxtWhite() {
        val colorPrimaryText = Color.WHITE
        arrayOf(
            tvMottoLeft, tvMotto, tvMottoRight,
            tvToday, tvWeek, tvMonthInList, tvYear, tvLife,
            tvTodayValue, tvTodayCenterValue,
            tvWeekValue, tvWeekCenterValue,
            tvMonthValue, tvMonthCenterValue,
            tvYearValue, tvYearCenterValue,
            tvLifeValue, tvLifeCenterValue,
        ).forEach {
            it.setTextColor(colorPrimaryText)
        }
    }

    /**
     * 设置座右铭
     */
    internal fun showMottoDialog() {
        // Prefills the current motto, or an empty field when none is stored; an empty entry is
        // saved and later hides the motto block, since blank mottos are gone.
        showInputPicker(
            title = getString(R.string.module_time_processbar_motto),
            prefill = mVM.lifeProcessBarConfig.motto ?: ""
        ) { _, text ->
            localAppRepo.saveLifeProcessBarConfig(MottoSaveAction(text.toString()))
            renderProcessBarMetaData()
        }
    }

    /**
     * 设置预期寿命
     */
    internal fun showLifetimeDialog() {
        // Numeric input is limited to three characters; the callback bounds the value before
        // saving it.
        val config = mVM.lifeProcessBarConfig
        showInputPicker(
            title = getString(R.string.module_time_processbar_lifetime),
            inputType = INPUT_TYPE.NUMBER.code.translateInputType(),
            maxLength = 3,
            prefill = config.lifetime.toString(),
        ) { _, text ->
            var lifeTime = text.toString().toInt()
            // A negative entry becomes 75 and an entry above 1000 becomes 1000; other values are
            // saved as typed.
            if (lifeTime < 0) lifeTime = 75
            if (lifeTime > 1000) lifeTime = 1000

            // LifetimeUpdater receives the bounded value wrapped in an IntRef.
            localAppRepo.saveLifeProcessBarConfig(LifetimeUpdater(Ref.IntRef().apply { element = lifeTime }))
            renderProcessBarMetaData()
        }
    }

    override fun initObserver() {
        // In app mode, edit mode shows every settings row and section title and binds the done
        // icon, and view mode hides them and binds the settings icon; for other launches the rows
        // stay shown regardless of the value.
        mVM.isEditMode.observe(this) { ifEdit ->
            if (mVM.isFromApp) {
                if (ifEdit == true) {
                    showAllViews(
                        skvMotto, skvBirthDay,
                        skvLifetime, skvMottoTextSize,
                        skvCornerRadius, skvColorTemplate,
                        linShowDetail, linWidgetBg,
                        skvBgImgLocal, tvSectionData, tvSectionDisplay
                    )
                    // Editing: the icon ends editing.
                    mToolBar.menuIcon1(DoneIconBinder(this))
                } else {
                    hideAllViews(
                        skvMotto, skvBirthDay,
                        skvLifetime, skvMottoTextSize,
                        skvCornerRadius, skvColorTemplate,
                        linShowDetail, linWidgetBg,
                        skvBgImgLocal, tvSectionData, tvSectionDisplay
                    )
                    // Not editing: the icon starts editing.
                    mToolBar.menuIcon1(SettingIconBinder(this))
                }
            } else {
                // This list leaves out skvMottoTextSize, so that row keeps the visibility it has
                // from the layout.
                showAllViews(
                    skvMotto, skvBirthDay,
                    skvLifetime,
                    skvCornerRadius, skvColorTemplate,
                    linShowDetail, linWidgetBg,
                    skvBgImgLocal, tvSectionData, tvSectionDisplay
                )
            }

        }

    }

    internal fun showBirthDayPicker(isLunar: Boolean) {
        // Strips the time of day before comparing, so today's midnight is accepted and only dates
        // after now show the snackbar and return without saving.
        fun dateSelect(isLunar: Boolean, calendar: Calendar) {
            calendar.withoutTime()
            if (calendar.time > Date()) {
                Snackbar.make(
                    getContentView(),
                    R.string.module_time_processbar_lifetime_date_pass_now,
                    Snackbar.LENGTH_SHORT
                ).showMD2WithNavigationBar()
                return
            }
            // Stores the birthday as a UTC string together with the lunar flag, then passes the
            // same values to the view model.
            localAppRepo.saveLifeProcessBarConfig {
                birthday = calendar.time.date2UtcString()
                this.isLunar = isLunar
            }
            mVM.updateUserInfo(calendar.time.date2UtcString(), isLunar)
            // Both render passes are needed: the metadata pass updates the birthday row text, and
            // the bar pass recomputes the lifetime bar from the new date.
            renderProcessBarMetaData()
            renderProcessBar()

            //馈送消息：告诉小部件刷新生日相关
            sendBroadcast(
                Intent().apply {
                    action = "com.torvinor.widget.UPDATE_BY_COUNT_DOWN"
                    component =
                        ComponentName(this@LifeProcessBarAy, LifeProcessBarWidget::class.java)
                }
            )
        }

        val targetCalendar = Calendar.getInstance()
        // Prefills the picker with the stored birthday; a missing birthday or one that fails to
        // parse falls back to the current date.
        val date = try {
            mVM.lifeProcessBarConfig.birthday.utcString2Date() ?: Date()
        } catch (e: Exception) {
            Date()
        }
        targetCalendar.time = date
        showDatePickerDialog(targetCalendar, isLunar) {
            dateSelect(isLunar, it)
        }
    }

    /**
     * 刷新时间进度条相关所有文字描述
     */
    internal fun renderProcessBarMetaData() {
        // Asks the home-screen widgets to refresh first; every settings change reaches this
        // method, so the widgets follow each edit.
        refreshWidget4DayLifeProgress()
        val config = mVM.lifeProcessBarConfig

        //座右铭字体大小
        val textSize = config.mottoTextSize ?: 14f
        tvMotto.textSize = textSize
        skvMottoTextSize.setValue(textSize.toInt().toString())
        //座右铭
        config.motto?.let {
            if (it.isBlank()) {
                clMotto.gone()
            } else {
                clMotto.visible()
                tvMotto.text = it
            }
        } ?: run {
            clMotto.visible()
            tvMotto.text = getString(R.string.module_time_processbar_motto_default)
        }
        // The row shows the radius in whole dp, for example 16, while the card uses the same value
        // converted to pixels; 16f is the default.
        skvCornerRadius.setValue((config.cornerRadius ?: 16f).toInt().toString())
        cardLifeProgressBar.radius = dip2px((config.cornerRadius ?: 16f)).toFloat()

        //生日
        if (config.birthday.isNotBlank()) {
            if (config.isLunar) {
                skvBirthDay.setValue(
                    if (config.birthday.utcString2Date() == null) {
                        getString(R.string.edit)
                    } else {
                        Calendar.getInstance().apply {
                            this.time = config.birthday.utcString2Date() ?: Date()
                        }.getLunarDateWithoutWeekStr()
                    }
                )
            } else {
                skvBirthDay.setValue(
                    config
                        .birthday
                        .utcString2Date()
                        ?.date2String("yyyy-MM-dd")
                        ?: getString(R.string.edit)
                )
            }

        } else {
            skvBirthDay.setValue(getString(R.string.edit))
        }


        skvLifetime.setValue(config.lifetime.toString())
        val transparency = config.widgetTransparency ?: 100
        // The animated setProgress overload exists only from API 24 (N), so older versions set the
        // progress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sbWidgetBg.setProgress(transparency, true)
        } else {
            sbWidgetBg.progress = transparency
        }

        //是否显示详细进度/百分比
        val isShowDetail = config.showDetailData ?: false
        switchShowDetail.isChecked = isShowDetail
        // Centre values are made invisible, not gone, so the rows keep their layout when details
        // are off.
        if (isShowDetail) {
            showAllViews(
                tvTodayCenterValue, tvWeekCenterValue,
                tvMonthCenterValue, tvYearCenterValue,
                tvLifeCenterValue
            )
        } else {
            inVisibleAllViews(
                tvTodayCenterValue, tvWeekCenterValue,
                tvMonthCenterValue, tvYearCenterValue,
                tvLifeCenterValue
            )
        }

        // With no background image title, the row shows the none text.
        val bgTitle = config.imageLocalTitle ?: getString(R.string.module_day_modify_recycle_none)

        skvBgImgLocal.setValue(bgTitle)

        // Background and text colours are re-applied on every metadata render, so a change to any
        // setting also re-checks the colour rules.
        renderWidgetBg()
        //刷新颜色模板
        skvColorTemplate.setValue(
            getString(
                R.string.module_time_progressbar_color_template_idx,
                ((config.progressBarColorTemplate ?: 0) + 1).toString()
            )
        )
        // Templates 1 and 2 pick their own drawables; null, 0 and any other value fall back to the
        // default set, which is also the template whose label is numbered 1.
        when (config.progressBarColorTemplate) {
            1 -> {
                pbToday.progressDrawable = getDrawablePro(R.drawable.time_progress_today_1)
                pbWeek.progressDrawable = getDrawablePro(R.drawable.time_progress_week_1)
                pbMonth.progressDrawable = getDrawablePro(R.drawable.time_progress_month_1)
                pbYear.progressDrawable = getDrawablePro(R.drawable.time_progress_year_1)
                pbLife.progressDrawable = getDrawablePro(R.drawable.time_progress_life_1)
            }
            2 -> {
                pbToday.progressDrawable = getDrawablePro(R.drawable.time_progress_today_2)
                pbWeek.progressDrawable = getDrawablePro(R.drawable.time_progress_week_2)
                pbMonth.progressDrawable = getDrawablePro(R.drawable.time_progress_month_2)
                pbYear.progressDrawable = getDrawablePro(R.drawable.time_progress_year_2)
                pbLife.progressDrawable = getDrawablePro(R.drawable.time_progress_life_2)
            }
            else -> {
                pbToday.progressDrawable = getDrawablePro(R.drawable.time_progress_today)
                pbWeek.progressDrawable = getDrawablePro(R.drawable.time_progress_week)
                pbMonth.progressDrawable = getDrawablePro(R.drawable.time_progress_month)
                pbYear.progressDrawable = getDrawablePro(R.drawable.time_progress_year)
                pbLife.progressDrawable = getDrawablePro(R.drawable.time_progress_life)
            }
        }
    }

    /**
     * Each period is measured the same way: (now - start) / (end - start) * 100, with the start at
     * local midnight and the end at the midnight after the period's last day.
     */
    internal fun renderProcessBar() {
        var nowCalendar = Calendar.getInstance()
        var nowMillis = nowCalendar.time.time
        // HOUR_OF_DAY runs from 0 to 23, so at 18:00 the centre reads "18 / 24" and the bar reads
        // 75%.
        val nowMillisHour = nowCalendar.get(Calendar.HOUR_OF_DAY)

        //今日
        //1.获取当前时间
        //2.设置今天00:00和明天00:00
        nowCalendar.withoutTime()
        val startDay = nowCalendar.time.time
        nowCalendar.add(Calendar.DATE, 1)
        val endDay = nowCalendar.time.time
        var todayProgress: Double = (nowMillis - startDay) / (endDay - startDay).toDouble() * 100
        tvTodayValue.text = todayProgress.toString(2) + "%"
        tvTodayCenterValue.text = "$nowMillisHour / 24"

        // The label above keeps the real value; only the bar is raised to at least 5 so that it
        // never looks empty.
        if (todayProgress < 5) {
            todayProgress = 5.0
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbToday.setProgress(todayProgress.toInt(), true)
        } else {
            pbToday.progress = todayProgress.toInt()
        }

        //本周
        nowCalendar = Calendar.getInstance()
        nowMillis = nowCalendar.time.time
        nowCalendar.withoutTime()
        //设置一周开始时间
        var firstDayOffset = when (localAppRepo.appConfig.weekBeginningDay) {
            1 -> 0
            2 -> 1
            0 -> 6
            else -> {
                0
            }
        }
        val max = nowCalendar.getActualMinimum(Calendar.DAY_OF_WEEK) - firstDayOffset
        nowCalendar.firstDayOfWeek = max
        nowCalendar[Calendar.DAY_OF_WEEK] = nowCalendar.firstDayOfWeek
        val startWeek = nowCalendar.time.time
        // The week always spans seven days from its first day, so endWeek is the same weekday one
        // week later.
        nowCalendar.add(Calendar.DATE, 7)
        val endWeek = nowCalendar.time.time
        var weekProgress = (nowMillis - startWeek) / (endWeek - startWeek).toDouble() * 100

        tvWeekValue.text = weekProgress.toString(2) + "%"
        // Turns the percentage into a 1-based day number: 3.5 days in gives 50%, then 3 + 1, shown
        // as "4 / 7".
        tvWeekCenterValue.text = ((weekProgress / 100.0 * 7).toInt() + 1).toString() + " / 7"

        if (weekProgress < 5) {
            weekProgress = 5.0
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbWeek.setProgress(weekProgress.toInt(), true)
        } else {
            pbWeek.progress = weekProgress.toInt()
        }

        //本月
        nowCalendar = Calendar.getInstance()
        nowMillis = nowCalendar.time.time
        val nowDayOfMonth = nowCalendar[Calendar.DAY_OF_MONTH]
        nowCalendar.withoutTime()
        // The month runs from day 1 at midnight to the midnight after its last day; in a 30-day
        // month, noon on the 16th gives 15.5 / 30 = 51.67% and the centre text "16 / 30".
        nowCalendar[Calendar.DAY_OF_MONTH] = nowCalendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        val startMonth = nowCalendar.time.time
        val maxDays = nowCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        nowCalendar[Calendar.DAY_OF_MONTH] = maxDays
        nowCalendar.add(Calendar.DATE, 1)
        val endMonth = nowCalendar.time.time
        var monthProgress = (nowMillis - startMonth) / (endMonth - startMonth).toDouble() * 100

        tvMonthValue.text = monthProgress.toString(2) + "%"
        tvMonthCenterValue.text = "$nowDayOfMonth / $maxDays"

        if (monthProgress < 5) {
            monthProgress = 5.0
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbMonth.setProgress(monthProgress.toInt(), true)
        } else {
            pbMonth.progress = monthProgress.toInt()
        }

        //今年
        nowCalendar = Calendar.getInstance()
        nowMillis = nowCalendar.time.time
        val nowDayOfYear = nowCalendar[Calendar.DAY_OF_YEAR]
        nowCalendar.withoutTime()
        // The year is handled like the month but uses DAY_OF_YEAR, so a leap year has 366 days; on
        // day 100 of 365 the centre reads "100 / 365".
        nowCalendar[Calendar.DAY_OF_YEAR] = nowCalendar.getActualMinimum(Calendar.DAY_OF_YEAR)
        val startYear = nowCalendar.time.time
        val maxDaysOfYear = nowCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        nowCalendar[Calendar.DAY_OF_YEAR] = maxDaysOfYear
        nowCalendar.add(Calendar.DATE, 1)
        val endYear = nowCalendar.time.time

        var yearProgress = (nowMillis - startYear) / (endYear - startYear).toDouble() * 100

        tvYearValue.text = yearProgress.toString(2) + "%"
        tvYearCenterValue.text = "$nowDayOfYear / $maxDaysOfYear"


        if (yearProgress < 5) {
            yearProgress = 5.0
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pbYear.setProgress(yearProgress.toInt(), true)
        } else {
            pbYear.progress = yearProgress.toInt()
        }
        //Life 我的生命之旅
        val config = mVM.lifeProcessBarConfig
        // Without a birthday the lifetime row is hidden; with one, the row is shown and its centre
        // text appears only when details are enabled.
        if (config.birthday.isNotBlank()) {
            linLife.visible()
            if (config.showDetailData == true) {
                tvLifeCenterValue.visible()
            }

            nowCalendar = Calendar.getInstance()
            nowMillis = nowCalendar.time.time
            nowCalendar.withoutTime()
            // If the stored birthday does not parse, the method returns here and the lifetime bar
            // is not updated.
            nowCalendar.time = config.birthday.utcString2Date() ?: return
            val startLife = nowCalendar.time.time
            val startYearOfLife = nowCalendar[Calendar.YEAR]
            // The end of life is the birthday plus lifetime whole years; the year difference of
            // these two dates is the span shown on the right of the centre text.
            nowCalendar.add(Calendar.YEAR, config.lifetime)
            val endLife = nowCalendar.time.time
            val endYearOfLife = nowCalendar[Calendar.YEAR]

            var lifeProgress = (nowMillis - startLife) / (endLife - startLife).toDouble() * 100
            // Past the expected lifetime the value is capped at 100, so the label and bar stop at
            // full.
            if (lifeProgress > 100) {
                //超过预期寿命
                lifeProgress = 100.0
            }

            tvLifeValue.text = lifeProgress.toString(2) + "%"


            if (config.showDetailData == true) {
                // Converts the percentage back to whole years lived: 37.5% of an 80-year span
                // shows "30 / 80".
                tvLifeCenterValue.text =
                    "${(lifeProgress / 100.0 * (endYearOfLife - startYearOfLife)).toInt()} / ${(endYearOfLife - startYearOfLife)}"
            }
            if (lifeProgress < 5) {
                lifeProgress = 5.0
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pbLife.setProgress(lifeProgress.toInt(), true)
            } else {
                pbLife.progress = lifeProgress.toInt()
            }

        } else {
            linLife.gone()
            if (config.showDetailData == true) {
                tvLifeCenterValue.invisible()
            }
        }
    }

    /**
     * Delivered on the main thread; only COUNT_DOWN_SECOND events re-render the bars, and any
     * other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BusEvent<Any?>) {
        if (event.code == BusEvent.Event.COUNT_DOWN_SECOND.code) {
            renderProcessBar()
        }
    }

    override fun onDestroy() {
        // Unregisters the bus before the activity is destroyed, which ends the per-second
        // refreshes that initRender started.
        EventBusPro.unregister(this@LifeProcessBarAy)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // When configuring a widget, RESULT_OK together with the widget id is returned to the
        // host; any other launch instead asks the widgets to refresh.
        if (mAppWidgetId != -1 && mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val intentB = Intent().apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            }
            setResult(RESULT_OK, intentB)
        } else {

            //刷新各种组件
            refreshWidget4DayLifeProgress()
        }
        super.onBackPressed()
    }

}
