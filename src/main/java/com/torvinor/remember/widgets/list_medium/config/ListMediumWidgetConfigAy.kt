/*
 * Configures a medium list home-screen widget and keeps a live preview in step with the settings.
 * The widget id comes from the launching intent, and the view model loads the stored config. The
 * preview is then redrawn in full each time the view model's widgetDTO LiveData emits. The
 * switches, the seek bar and the color callback change the current DTO in place and repost that
 * same object, so one observer stays the only place that renders. Saving calls vm.submit, returns
 * RESULT_OK with the widget id when one was supplied, and closes the screen. A picked image comes
 * back through onActivityResult and is applied inside a coroutine.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.snackbar.Snackbar
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.colorInt2colorHexStr
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.getSunWithLunarDateStr
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.repository.entity.po.widget.ListMediumWidgetConfigDTO
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.drawable
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.visible
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_widget_list_medium_config.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ListMediumWidgetConfigAy : BaseViewActivity(), ColorPickerDialogListener {

    /**
     * Lazy, so the view model is fetched on first use, once the activity can supply it.
     */
    internal val vm: ListMediumWidgetConfigVM by lazy {
        getViewModel(ListMediumWidgetConfigVM::class.java)
    }

    /**
     * If the intent has no extras, mAppWidgetId stays -1, and actionSubmit then sets no result.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        val bundle = intent.extras ?: return
        bundle.run {
            mAppWidgetId = getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
        }

    }

    /**
     * Observers are registered before getAppWidgetConfig, so the first DTO the view model emits is
     * rendered.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        vm.getAppWidgetConfig()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_widget_list_medium_config
    }

    /**
     * Fills the preview with static sample text and today's formatted date. renderWidgetConfig
     * later changes only the sizes and colors of these views, not the sample text.
     */
    override fun initRender() {
        StatusNavigationBar.change2DarkStatusBar(window)
        initWithBack(mToolBar, this, getString(R.string.module_setting_widget_normal_list))
            .navigationIcon(NavigationIconSetter)
            .centerTitle(CenterTitleColorSetter)
            .menuText1 {
                textSize = 14f
                text = getString(R.string.module_day_modify_save)
                setPadding(dip2px(context, 16f), 0, dip2px(context, 16f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                // The save button gets its own click handler, built with a fresh flag holder, the
                // button, 600 ms and this activity.
                setOnClickListener(DebouncedClickListener(Ref.BooleanRef(), this, 600L, this@ListMediumWidgetConfigAy))
            }
        mScrollview.init()
        // Bottom padding equal to the navigation bar height keeps the last settings rows out from
        // under the bar.
        mScrollview.setPadding(0, 0, 0, getNavigationBarHeight(this))
        tvLeftDays.text = "${getString(R.string.today)}${getString(R.string.module_num_format_day_singular)}"
        tvLeftDays1.text = "${getString(R.string.today)}${getString(R.string.module_num_format_day_singular)}"
        tvDate.text = Date().time.formatDate()
        tvDate1.text = Date().time.formatDate()
        checkWallPaper4Widget(viewBg,ivBg)
    }

    override fun initInteraction() {
        // Writes into the current DTO and reposts the same instance. If no DTO is loaded yet, the
        // write is skipped and null is posted, which the observer ignores. renderWidgetConfig sets
        // these switches again, but a CompoundButton only notifies when its state changes, so that
        // does not repost again.
        switchShowLunar.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.widgetDTO.value?.showLunar = isChecked
            vm.widgetDTO.postValue(vm.widgetDTO.value)
        }
        switchTitleTime.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.widgetDTO.value?.hideTitle = isChecked
            vm.widgetDTO.postValue(vm.widgetDTO.value)
        }
        switchShowDivider.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.widgetDTO.value?.showDivider = isChecked
            vm.widgetDTO.postValue(vm.widgetDTO.value)
        }
        linBgColor.setOnClickListener(BgColorClickListener(Ref.BooleanRef(), linBgColor, 600L, this))
        skvBgImgLocal.setOnClickListener(ImageClickListener(Ref.BooleanRef(), skvBgImgLocal, 600L, this))
        linTextColor.setOnClickListener(TextColorClickListener(Ref.BooleanRef(), linTextColor, 600L, this))
        // The corner radius handler's run is a suspend call, so each click starts it in
        // lifecycleScope, which is cancelled when the activity is destroyed.
        val cornerRadiusClick = CornerRadiusClickCoroutine(Ref.BooleanRef(), skvCornerRadius, 600L, this)
        skvCornerRadius.setOnClickListener { lifecycleScope.launch { cornerRadiusClick.run() } }
        skvLineSpacing.setOnClickListener(LineSpacingClickListener(Ref.BooleanRef(), skvLineSpacing, 600L, this))
        skvTextSize.setOnClickListener(TextSizeClickListener(Ref.BooleanRef(), skvTextSize, 600L, this))
        linTag.setOnClickListener(TagClickListener(Ref.BooleanRef(), linTag, 600L, this))
        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reads the bar's own progress, which matches the progress argument. It falls back
                // to 100 only when seekBar is null.
                val pro = seekBar?.progress ?: 100

                vm.widgetDTO.value?.widgetTransparency = pro

                vm.widgetDTO.postValue(vm.widgetDTO.value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        tvDefault.setOnClickListener(RestoreDefaultsClickListener(Ref.BooleanRef(), tvDefault, 600L, this))
        tvResetColor.setOnClickListener(ResetColorsClickListener(Ref.BooleanRef(), tvResetColor, 600L, this))
        // The row position equals the count, 0 to 10. 0 means no limit (see renderDaysNum).
        linDayNum.setOnClickListener(BgDayNumClickListener(Ref.BooleanRef(), linDayNum, 600L, this))
    }

    /**
     * Submits before closing. With no widget id, no result is set, so the caller gets the default
     * RESULT_CANCELED.
     */
    internal fun actionSubmit() {
        vm.submit()
        if (mAppWidgetId != -1) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(Activity.RESULT_OK, resultValue)
        }
        onBackPressed()
    }

    override fun initObserver() {
        vm.widgetDTO.observe(this, Observer {
            it?.let {
                renderWidgetConfig(it)
            }
        })
        // A null tag page means there are no user tags, so a snackbar is shown instead of the
        // picker. The callback gets the tag list so it can map a picked row back to its tag.
        vm.tagPageDTO.observe(this) {
            if (it == null) {
                Snackbar.make(contentView, R.string.empty_label, Snackbar.LENGTH_SHORT).showMD2WithNavigationBar()
            } else {
                showListPicker(getString(R.string.label), listOf(getString(R.string.all), getString(R.string.module_main_this_today), getString(R.string.module_main_this_week), getString(R.string.module_main_this_month), getString(R.string.module_main_this_year),
                    getString(R.string.reminder)
                    // Rows 0 to 5 are the fixed system entries, so user tags start at row 6.
                ) + it.map { tag -> tag.name }, SysLabelChoiceCallback(this, it))
            }
        }


    }

    /**
     * Redraws the whole preview from dto. Example: textSize 14 gives the title and day-count rows
     * 14sp and the date rows 12sp.
     */
    private fun renderWidgetConfig(dto: ListMediumWidgetConfigDTO) {
        // getDateStr reads showLunar from vm.widgetDTO.value, not from dto. These are the same
        // object when rendering comes from the observer.
        tvApp.text = getDateStr(Calendar.getInstance().withoutTime())

        if (dto.hideTitle == true) {
            relaHeader.gone()
        } else {
            relaHeader.visible()
        }
        tvTitle.textSize = dto.textSize
        tvDate.textSize = dto.textSize - 2f
        tvLeftDays.textSize = dto.textSize
        tvTitle1.textSize = dto.textSize
        tvDate1.textSize = dto.textSize - 2f
        tvLeftDays1.textSize = dto.textSize
        switchTitleTime.isChecked = dto.hideTitle ?: false
        // The lunar option row is hidden whenever the title is hidden.
        if (switchTitleTime.isChecked) {
            linShowLunar.gone()
        } else {
            linShowLunar.visible()
        }
        switchShowLunar.isChecked = dto.showLunar ?: false
        // Defaults to 16 and truncates, so 12.7 shows as "12".
        skvCornerRadius.value = (dto.cornerRadius ?: 16f).toInt().toString()
        switchShowDivider.isChecked = dto.showDivider ?: true
        if (switchShowDivider.isChecked) {
            viewDivider.visible()
            // With the divider on, it is white over a background image and colorDivider otherwise.
            if (dto.haveImage()) {
                viewDivider.setBackgroundColor(getColorPro(R.color.white))
            } else {
                viewDivider.setBackgroundColor(getColorPro(R.color.colorDivider))
            }
        } else {
            viewDivider.gone()
        }
        skvLineSpacing.value = (dto.lineSpacing ?: 8f).toInt().toString()
        skvTextSize.value = dto.textSize.toInt().toString()
        // A user tag's name wins over sysLabelType. The system label text is used only when there
        // is no tag.
        if (dto.tag != null) {
            tvTagValue.text = dto.tag?.name ?: ""
        } else {
            tvTagValue.text = getSysTagStr(dto)
        }

        val progress = dto.widgetTransparency ?: 100
        // The animated setProgress overload exists only from API 24 (N) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sbWidgetBg.setProgress(progress, true)
        } else {
            sbWidgetBg.progress = progress
        }

        // An empty or null string maps to 0, which shows the hint text instead of a swatch. A
        // color that parses to 0 (fully transparent black) is also shown as unset.
        val bgColor = if (dto.backgroundColor.isNullOrEmpty()) {
            0
        } else {
            Color.parseColor(dto.backgroundColor)
        }
        if (bgColor == 0) {
            tvBgColorTips.visible()
            flBgColor.gone()
        } else {
            tvBgColorTips.gone()
            flBgColor.visible()
            svBgColor.setBgColor(bgColor, bgColor, bgColor)
        }
        // Line spacing is in dp and becomes top and bottom padding in px on both preview rows. For
        // example, 8 dp at density 2 gives 16 px.
        val space = dip2px(this, dto.lineSpacing ?: 8f)
        linWrap.setPadding(0,space, 0, space)
        linWrap1.setPadding(0,space, 0, space)
        val textColor = if (dto.textColor.isNullOrEmpty()) {
            0
        } else {
            Color.parseColor(dto.textColor)
        }
        if (textColor == 0) {
            tvTextColorTips.visible()
            flTextColor.gone()
        } else {
            tvTextColorTips.gone()
            flTextColor.visible()
            svTextColor.setBgColor(textColor, textColor, textColor)
        }
        // The reset link shows when at least one of the two colors is set.
        if (textColor == 0 && bgColor == 0) {
            tvResetColor.gone()
        } else {
            tvResetColor.visible()
        }

        renderBgAndTextColor(dto)
        renderDaysNum(dto)
    }

    /**
     * Maps sysLabelType 1 to 5 to its label. Null and any other value show the "all" label.
     */
    private fun getSysTagStr(it: ListMediumWidgetConfigDTO): String {
        return when (it.sysLabelType) {
            1 -> {
                getString(R.string.reminder)
            }
            2 -> {
                getString(R.string.module_main_this_week)
            }
            3 -> {
                getString(R.string.module_main_this_month)
            }
            4 -> {
                getString(R.string.module_main_this_year)
            }
            5 -> {
                getString(R.string.module_main_this_today)
            }
            else -> {
                getString(R.string.all)
            }
        }
    }

    /**
     * Null or 0 shows the no-limit text. For example, 5 is formatted into the count string as "5".
     */
    private fun renderDaysNum(dto: ListMediumWidgetConfigDTO) {
        val value = dto.showDaysNum ?: 0
        val valueStr = if (value == 0) {
            getString(R.string.module_list_widget_day_num_no_limit)
        } else {
            getString(R.string.module_setting_show_recent_holiday_num_format, value.toString())
        }
        tvDayNumValue.text = valueStr
    }

    /**
     * Applies one color to every view in the array. Used for the six preview text views.
     */
    private fun Array<TextView>.setTextColor(color: Int) {
        for (view in this) {
            view.setTextColor(color)
        }
    }

    /**
     * Applies the corner radius (dp to px), the image name, the alpha values and the content
     * color. Background choice runs in this order: a background image, then an explicit color when
     * both text and background colors are set, otherwise the theme's colorBg attribute.
     */
    private fun renderBgAndTextColor(dto: ListMediumWidgetConfigDTO) {
        cardListWidget.radius = dip2px(this, dto.cornerRadius ?: 16f).toFloat()
        skvBgImgLocal.value = dto.imageLocalTitle ?: getString(R.string.module_day_modify_recycle_none)
        // Transparency defaults to 0 here for the color calculation, while the label on the next
        // lines shows 100% when the value is null.
        val progress = dto.widgetTransparency ?: 0
        val bgHaveImagePercent = dto.bgViewAlpha
        ivWidgetBg.imageAlpha = dto.bgImageAlpha
        viewDivider.alpha = bgHaveImagePercent
        tvWidgetBgValue.text = "${dto.widgetTransparency ?: 100}%"
        // WidgetHelper derives one content color from the image flag, the transparency and the
        // text color. The six text views and both tinted icons use it.
        val contentColor = WidgetHelper.getSurfaceColor(this, dto.haveImage(), progress, dto.textColor)
        arrayOf(tvTitle, tvTitle1, tvLeftDays, tvLeftDays1, tvDate, tvDate1).setTextColor(contentColor)
        ivAdd.setImageDrawable(drawable(this, R.drawable.ic_add_grey_24dp, contentColor))
        ivRefresh.setImageDrawable(drawable(this, R.drawable.ic_refresh_grey_24dp, contentColor))
        if (dto.haveImage()) {
            ivWidgetBg.loadWithSetting(dto.imgLocal, dto.imageLocalSettingWithFix)
        } else if (!dto.textColor.isNullOrEmpty() && !dto.backgroundColor.isNullOrEmpty()) {
            ivWidgetBg.setImageDrawable(ColorDrawable(Color.parseColor(dto.backgroundColor)))
        } else {
            ivWidgetBg.setImageDrawable(resolveDrawable(R.attr.colorBg))
        }

    }

    /**
     * -1 means no widget id was passed in.
     */
    private var mAppWidgetId = -1

    /**
     * selectColorType 0 edits the background color, and any other value edits the text color.
     * Whichever color was not picked is filled in from the theme when blank, so both end up set,
     * and renderBgAndTextColor then uses the solid color background. Example: picking red with no
     * text color stores red and the colorPrimaryText hex.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        if (vm.selectColorType == 0) {
            vm.widgetDTO.value?.backgroundColor = color.colorInt2colorHexStr()
            val textColor = if (vm.widgetDTO.value?.textColor.isNullOrBlank()) {
                getColorPro(R.color.colorPrimaryText)
            } else {
                Color.parseColor(vm.widgetDTO.value?.textColor)
            }
            vm.widgetDTO.value?.textColor = textColor.colorInt2colorHexStr()

        } else {
            vm.widgetDTO.value?.textColor = color.colorInt2colorHexStr()
            val bgColor = if (vm.widgetDTO.value?.backgroundColor.isNullOrBlank()) {
                getColorPro(R.color.colorBg)
            } else {
                Color.parseColor(vm.widgetDTO.value?.backgroundColor)
            }
            vm.widgetDTO.value?.backgroundColor = bgColor.colorInt2colorHexStr()
        }

        vm.widgetDTO.postValue(vm.widgetDTO.value)
    }

    override fun onDialogDismissed(dialogId: Int) {
    }

    /**
     * Does nothing until a DTO is loaded. The callback gets the three option strings and the
     * title, so it can tell which row was chosen.
     */
    internal fun showModifyBgImageDialog() {
        val customStr = getString(R.string.custom)
        val modifyStr = getString(R.string.modify)
        val deleteStr = getString(R.string.delete)
        val title = getString(R.string.module_time_progressbar_bg_img)
        val data = vm.widgetDTO.value
        data ?: return
        showListPicker(title, arrayListOf(customStr, modifyStr, deleteStr), ImageSourceChoiceCallback(customStr, this, modifyStr, deleteStr, data, title))
    }

    /**
     * Gallery only, with cropping. The result comes back through onActivityResult.
     */
    internal fun pickImage() {
        ImagePicker.with(this)
            .galleryOnly()
            .crop()
            .start()

    }

    /**
     * Only successful results are handled. Cancelled picks are ignored and leave the DTO
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // request code used by ImagePicker
                2404 -> {
                    // applyPickedImage is launched from a coroutine because it is a suspend
                    // call.
                    MainScope().launch {
                        // Receives the raw result intent, which may be null.
                        applyPickedImage(data)

                    }
                }
            }
        }
    }

    /**
     * Shows the solar date plus the lunar date when showLunar is true, and the solar date only
     * when it is false or no DTO is loaded.
     */
    private fun getDateStr(targetCalendar: Calendar): String {
        return if (vm.widgetDTO.value?.showLunar == true) {
            targetCalendar.getSunWithLunarDateStr()
        } else {
            targetCalendar.getSunDateStr()
        }
    }


}
