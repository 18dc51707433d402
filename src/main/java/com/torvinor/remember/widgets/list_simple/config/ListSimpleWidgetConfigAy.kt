/*
 * Lets the user configure a simple list home-screen widget, showing a live preview inside the same
 * screen. The widget id comes from the launching intent in beforeViewAttach. afterViewAttach then
 * sets up the views, the observers and the listeners, and only after that asks the view model to
 * load the config. Every edit follows one pattern: change a field on the single
 * ListSimpleWidgetConfigDTO held in vm.widgetDTO, then post that same object again. The observer
 * then redraws the whole preview and all controls through renderWidgetConfig. Saving hands the
 * config to vm.submit and, when a real widget id was supplied, returns RESULT_OK with that id.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.getSunWithLunarDateStr
import com.torvinor.remember.ktx.colorInt2colorHexStr
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.remember.widgets.WidgetHelper
import com.torvinor.repository.entity.po.widget.ListSimpleWidgetConfigDTO
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.drawable
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.SimpleView
import com.torvinor.ui.widget.ToolBarPro
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Configuration screen for the list widget, and also the listener for the colour picker dialog:
 * its callbacks onColorSelected and onDialogDismissed are implemented below.
 */
class ListSimpleWidgetConfigAy : BaseViewActivity(), ColorPickerDialogListener {
    /**
     * The view model is created lazily on first access. It is internal, so code elsewhere in the
     * module, such as the click listener classes given this activity, can read and update the same
     * widgetDTO.
     */
    internal val vm by lazy { getViewModel(ListSimpleWidgetConfigVM::class.java) }
    /**
     * Stays -1 when the activity was started without extras. actionSubmit treats both -1 and
     * INVALID_APPWIDGET_ID as "no widget to report back to".
     */
    private var mAppWidgetId = -1
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // Without extras the method returns early, and mAppWidgetId keeps its -1 default.
        val extras = intent.extras ?: return
        mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        // This load runs last, so the widgetDTO observer is already registered when the first
        // config value arrives and is rendered.
        vm.getAppWidgetConfig()
    }

    override fun initRender() {
        StatusNavigationBar.change2DarkStatusBar(window)
        //设置标题
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_setting_widget_simple_list)).navigationIcon(NavigationIconSetter).centerTitle(CenterTitleColorSetter).menuText1 {
            textSize = 14f
            text = getString(R.string.module_day_modify_save)
            setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
            setTextColor(Color.WHITE)
            setBackgroundResource(R.drawable.btn_bg_accent)
            // The save button's click handler receives a fresh Ref.BooleanRef, 600L and this
            // activity, the same arguments every other row listener below gets.
            setOnClickListener(SingleClickListener(Ref.BooleanRef(), this, 600L, this@ListSimpleWidgetConfigAy))
        }
        findViewById<NestedScrollView>(R.id.mScrollview).init()
        //处理navigation bar
        findViewById<NestedScrollView>(R.id.mScrollview).setPadding(0, 0, 0, getNavigationBarHeight())

        findViewById<TextView>(R.id.tvLeftDays).text = getString(R.string.today) + getString(R.string.module_num_format_day_singular)
        // The preview background views are handed to checkWallPaper4Widget before any config is
        // loaded.
        checkWallPaper4Widget(findViewById(R.id.viewBg), findViewById(R.id.ivBg))
    }

    override fun initInteraction() {
        // The switch listeners ignore the CompoundButton. renderWidgetConfig sets isChecked on
        // these switches, so a render that changes a switch state also lands here, posts again and
        // causes one further render.
        findViewById<SwitchCompat>(R.id.switchShowLunar).setOnCheckedChangeListener { compoundButton, b ->
            onShowLunarChanged(b)
        }
        findViewById<SwitchCompat>(R.id.switchTitleTime).setOnCheckedChangeListener { compoundButton, b ->
            onHideTitleChanged(b)
        }
        findViewById<SwitchCompat>(R.id.switchShowDivider).setOnCheckedChangeListener { compoundButton, b ->
            onShowDividerChanged(b)
        }
        // selectColorType is set by the colour listeners before the dialog opens, because
        // onColorSelected uses it to choose the field: 0 is background, anything else is text.
        findViewById<LinearLayout>(R.id.linBgColor).let { it.setOnClickListener(BackgroundColorClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<SettingKeyValueView>(R.id.skvBgImgLocal).let { it.setOnClickListener(BackgroundImageClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<LinearLayout>(R.id.linTextColor).let { it.setOnClickListener(TextColorClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).let { it.setOnClickListener(CornerRadiusClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<SettingKeyValueView>(R.id.skvLineSpacing).let { it.setOnClickListener(LineSpacingClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<SettingKeyValueView>(R.id.skvTextSize).let { it.setOnClickListener(TextSizeRowClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<LinearLayout>(R.id.linTag).let { it.setOnClickListener(TagClickListener(Ref.BooleanRef(), it, 600L, this)) }
        // fromUser is not checked, so the setProgress call in renderWidgetConfig also reaches
        // onProgressChanged. A null SeekBar falls back to 100.
        findViewById<SeekBar>(R.id.sbWidgetBg).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val value = seekBar?.progress ?: 100
                // The DTO is changed in place and the same instance is posted again to wake the
                // observer. If no config has loaded yet, the safe call skips the write and null is
                // posted, which the observer ignores.
                vm.widgetDTO.value?.widgetTransparency = value
                vm.widgetDTO.postValue(vm.widgetDTO.value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        // "Default" posts a fresh default config; "Reset colour" clears only the two colours.
        findViewById<TextView>(R.id.tvDefault).let { it.setOnClickListener(RestoreDefaultsClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<TextView>(R.id.tvResetColor).let { it.setOnClickListener(ResetColorsClickListener(Ref.BooleanRef(), it, 600L, this)) }
        findViewById<ConstraintLayout>(R.id.linDayNum).let { it.setOnClickListener(DayNumClickListener(Ref.BooleanRef(), it, 600L, this)) }
    }

    /**
     * Same pattern as the seek bar: write one flag into the current DTO, then post it so the
     * preview redraws.
     */
    private fun onShowLunarChanged(b: Boolean) {
        vm.widgetDTO.value?.showLunar = b
        vm.widgetDTO.postValue(vm.widgetDTO.value)
    }

    private fun onHideTitleChanged(b: Boolean) {
        vm.widgetDTO.value?.hideTitle = b
        vm.widgetDTO.postValue(vm.widgetDTO.value)
    }

    private fun onShowDividerChanged(b: Boolean) {
        vm.widgetDTO.value?.showDivider = b
        vm.widgetDTO.postValue(vm.widgetDTO.value)
    }

    /**
     * The config is submitted before the result is set. onBackPressed then closes the screen, so
     * the result is delivered whether or not an id was present.
     */
    fun actionSubmit() {
        vm.submit()
        // -1 means the intent had no extras at all. INVALID_APPWIDGET_ID means the extras did not
        // carry a widget id.
        if (mAppWidgetId != -1 && mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val intent = Intent()
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            // The result intent carries the widget id back in EXTRA_APPWIDGET_ID, following the
            // AppWidgetManager convention for configuration activities.
            setResult(RESULT_OK, intent)
        }
        onBackPressed()
    }

    override fun initObserver() {
        // Each post, including posts of the unchanged instance, redraws everything. Null values
        // are skipped.
        vm.widgetDTO.observe(this) {
            if (it != null) {
                renderWidgetConfig(it)
            }
        }
        // A non-null tag page opens the label picker. A null one is treated as "no labels" and
        // only shows a snackbar.
        vm.tagPageDTO.observe(this) { tagPage ->
            if (tagPage != null) {
                // The picker always begins with six fixed system entries, followed by one entry
                // per tag in tagPage order. For example, with tags "A" and "B" the list has 8
                // entries and "A" sits at index 6.
                showListPicker(
                    "${getString(R.string.label)}",
                    arrayListOf<String>().apply {
                        add(getString(R.string.all))
                        add(getString(R.string.module_main_this_today))
                        add(getString(R.string.module_main_this_week))
                        add(getString(R.string.module_main_this_month))
                        add(getString(R.string.module_main_this_year))
                        add(getString(R.string.reminder))
                        addAll(tagPage.map {
                            return@map it.name
                        })
                    },
                    // The picker order does not match the stored sysLabelType codes (see
                    // SysLabelSelection and getSysTagStr); tag names follow the six fixed entries.
                    callback = SysLabelSelection(this, tagPage)
                )
            } else {
                Snackbar.make(contentView, R.string.empty_label, Snackbar.LENGTH_SHORT).showMD2WithNavigationBar()
            }
        }
    }

    /**
     * Pushes every field of the DTO into both the preview and the setting controls. Missing values
     * fall back to defaults: hideTitle false, showLunar false, cornerRadius 16, showDivider true,
     * lineSpacing 8, transparency 100.
     */
    private fun renderWidgetConfig(it: ListSimpleWidgetConfigDTO) {
        // The header date is today with the time cleared. getDateStr reads showLunar from
        // vm.widgetDTO, which holds this same object.
        findViewById<TextView>(R.id.tvApp).text = getDateStr(Calendar.getInstance().withoutTime())
        if (it.hideTitle == true) {
            findViewById<RelativeLayout>(R.id.relaHeader).gone()
        } else {
            findViewById<RelativeLayout>(R.id.relaHeader).visible()
        }
        findViewById<TextView>(R.id.tvApp).textSize = it.textSize
        findViewById<TextView>(R.id.tvTitle).textSize = it.textSize
        findViewById<TextView>(R.id.tvTitle2).textSize = it.textSize
        // The day-count texts are drawn 2 units smaller than the titles, so textSize 16 gives 14.
        findViewById<TextView>(R.id.tvLeftDays).textSize = it.textSize - 2
        findViewById<TextView>(R.id.tvLeftDays2).textSize = it.textSize - 2
        findViewById<SwitchCompat>(R.id.switchTitleTime).isChecked = it.hideTitle ?: false
        // The lunar switch row is hidden whenever the title is hidden, because the lunar setting
        // only changes the title date.
        if (findViewById<SwitchCompat>(R.id.switchTitleTime).isChecked) {
            findViewById<LinearLayout>(R.id.linShowLunar).gone()
        } else {
            findViewById<LinearLayout>(R.id.linShowLunar).visible()
        }
        findViewById<SwitchCompat>(R.id.switchShowLunar).isChecked = it.showLunar ?: false
        // The radius is shown as a truncated integer, so 12.7 displays as "12".
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).setValue(
            "${
                (it.cornerRadius ?: 16f).toInt()
            }"
        )
        findViewById<SwitchCompat>(R.id.switchShowDivider).isChecked = it.showDivider ?: true
        if (findViewById<SwitchCompat>(R.id.switchShowDivider).isChecked) {
            findViewById<View>(R.id.viewDivider).visible()
            // Over a background image the divider is white. Otherwise it uses the theme divider
            // colour.
            if (it.haveImage()) {
                findViewById<View>(R.id.viewDivider).setBackgroundColor(getColorPro(R.color.white))
            } else {
                findViewById<View>(R.id.viewDivider).setBackgroundColor(getColorPro(R.color.colorDivider))
            }
        } else {
            findViewById<View>(R.id.viewDivider).gone()
        }
        findViewById<SettingKeyValueView>(R.id.skvLineSpacing).setValue(
            "${
                (it.lineSpacing ?: 8f).toInt()
            }"
        )
        findViewById<SettingKeyValueView>(R.id.skvTextSize).setValue(
            it.textSize.toInt().toString()
        )
        // A chosen custom tag takes precedence. The system label text is used only when no tag is
        // set.
        if (it.tag != null) {
            findViewById<TextView>(R.id.tvTagValue).text = "${
                it.tag?.name ?: ""
            }"
        } else {
            findViewById<TextView>(R.id.tvTagValue).text = getSysTagStr(it)
        }
        val widgetTransparency = it.widgetTransparency ?: 100
        // The animated setProgress overload exists only from API 24, so older versions set
        // progress directly.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<SeekBar>(R.id.sbWidgetBg).setProgress(widgetTransparency, true)
        } else {
            findViewById<SeekBar>(R.id.sbWidgetBg).progress = widgetTransparency
        }
        // An empty string means no colour was chosen and maps to 0. Any non-empty value must be
        // parseable by Color.parseColor, which throws IllegalArgumentException otherwise. A stored
        // colour that parses to 0, such as #00000000, is shown as unset.
        val bgColor = if (it.backgroundColor.isEmpty()) {
            0
        } else {
            Color.parseColor(it.backgroundColor)
        }
        if (bgColor == 0) {
            findViewById<TextView>(R.id.tvBgColorTips).visible()
            findViewById<FrameLayout>(R.id.flBgColor).gone()
        } else {
            findViewById<TextView>(R.id.tvBgColorTips).gone()
            findViewById<FrameLayout>(R.id.flBgColor).visible()
            findViewById<SimpleView>(R.id.svBgColor).setBgColor(bgColor, bgColor, bgColor)
        }

        //设置列表padding
        val lineSpacing = dip2px(it.lineSpacing ?: 8f)
        findViewById<LinearLayout>(R.id.mContainer)
            .setPadding(
                0,
                lineSpacing,
                0,
                lineSpacing
            )
        findViewById<LinearLayout>(R.id.mContainer2)
            .setPadding(
                0,
                lineSpacing,
                0,
                lineSpacing
            )
        val textColor = if (it.textColor.isEmpty()) {
            0
        } else {
            Color.parseColor(it.textColor)
        }
        if (textColor == 0) {
            findViewById<TextView>(R.id.tvTextColorTips).visible()
            findViewById<FrameLayout>(R.id.flTextColor).gone()
        } else {
            findViewById<TextView>(R.id.tvTextColorTips).gone()
            findViewById<FrameLayout>(R.id.flTextColor).visible()

            findViewById<SimpleView>(R.id.svTextColor).setBgColor(textColor, textColor, textColor)
        }
        // The reset-colour action is offered only when at least one of the two colours is set.
        if (bgColor == 0 && textColor == 0) {
            findViewById<TextView>(R.id.tvResetColor).gone()
        } else {
            findViewById<TextView>(R.id.tvResetColor).visible()
        }
        // Colours, background and day count are rendered after the controls, so they see the same
        // DTO fields.
        renderBgAndTextColor(it)
        renderDaysNum(it)
    }

    /**
     * Maps sysLabelType to its display text: 5 today, 2 week, 3 month, 4 year, 1 reminder. Any
     * other value, including null, shows "all".
     */
    private fun getSysTagStr(it: ListSimpleWidgetConfigDTO): String {
        return when (it.sysLabelType) {
            5 -> {
                getString(R.string.module_main_this_today)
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
            1 -> {
                getString(R.string.reminder)
            }
            else -> {
                getString(R.string.all)
            }
        }
    }

    /**
     * A showDaysNum of null or 0 means no limit. Any other value is formatted into the
     * recent-count text, so 5 is passed in as "5".
     */
    private fun renderDaysNum(it: ListSimpleWidgetConfigDTO) {
        var show = it.showDaysNum ?: 0
        val str =
            if (show == 0) {
                getString(R.string.module_list_widget_day_num_no_limit)
            } else {
                getString(R.string.module_setting_show_recent_holiday_num_format, show.toString())
            }
        findViewById<TextView>(R.id.tvDayNumValue).text = str
    }

    private fun setTextColor(texts: Array<TextView>, color: Int) {
        texts.forEach {
            it.setTextColor(color)
        }
    }

    /**
     * Draws the preview card: the image title (or "none"), the image and view alpha, the corner
     * radius in px, and one text colour. That colour comes from WidgetHelper.getSurfaceColor and
     * is applied to the five preview texts and used to tint the two icons.
     */
    private fun renderBgAndTextColor(it: ListSimpleWidgetConfigDTO) {
        findViewById<SettingKeyValueView>(R.id.skvBgImgLocal).setValue(
            it.imageLocalTitle ?: getString(R.string.module_day_modify_recycle_none)
        )


        val bgAlpha = it.bgViewAlpha
        //设置背景图透明度
        findViewById<ImageView>(R.id.ivWidgetBg).imageAlpha = it.bgImageAlpha
        //设置背景透明度
        findViewById<View>(R.id.viewDivider).alpha = bgAlpha
        findViewById<TextView>(R.id.tvWidgetBgValue).text = "${it.widgetTransparency ?: 100}%"
        findViewById<MaterialCardView>(R.id.cardListWidget).radius = dip2px(it.cornerRadius ?: 16f).toFloat()
        // Here a missing widgetTransparency is passed as 0. The label just above shows 100% for
        // the same missing value.
        val textColor = WidgetHelper.getSurfaceColor(
            this,
            it.haveImage(),
            widgetTransparency = it.widgetTransparency ?: 0,
            surfaceColor = it.textColor
        )
        setTextColor(
            listOf(
                findViewById(R.id.tvApp),
                findViewById<TextView>(R.id.tvTitle),
                findViewById<TextView>(R.id.tvTitle2),
                findViewById<TextView>(R.id.tvLeftDays),
                findViewById<TextView>(R.id.tvLeftDays2),
            ).toTypedArray(),
            textColor
        )
        findViewById<ImageView>(R.id.ivAdd).setImageDrawable(drawable(R.drawable.ic_add_grey_24dp, textColor))
        findViewById<ImageView>(R.id.ivRefresh).setImageDrawable(drawable(R.drawable.ic_refresh_grey_24dp, textColor))
        // A background image wins over colours. Without one, a solid colour background is used
        // only when both colours are set. Otherwise the theme's colorBg attribute is used.
        if (it.haveImage()) {
            findViewById<ImageView>(R.id.ivWidgetBg).loadWithSetting(it.imgLocal, it.imageLocalSettingWithFix)
        } else {
            // onColorSelected always fills in both colours, so after any colour pick this branch
            // uses the chosen background colour.
            if (it.textColor.isNotEmpty() && it.backgroundColor.isNotEmpty()) {
                findViewById<ImageView>(R.id.ivWidgetBg).setImageDrawable(ColorDrawable(Color.parseColor(it.backgroundColor)))
            } else {
                //未设置颜色
                findViewById<ImageView>(R.id.ivWidgetBg).setImageDrawable(resolveDrawable(R.attr.colorBg))
            }
        }
    }

    /**
     * Returns today's date, with the lunar date added when showLunar is true in the current DTO. A
     * null DTO gives the plain date.
     */
    private fun getDateStr(targetCalendar: Calendar): String {
        return if (vm.widgetDTO.value?.showLunar == true) {
            targetCalendar.getSunWithLunarDateStr()
        } else {
            targetCalendar.getSunDateStr()
        }
    }

    /**
     * vm.selectColorType decides which field the picked colour goes to. The other colour is filled
     * in too: from the theme when blank, otherwise reparsed and reformatted. For example, picking
     * a background while the text colour is blank also stores the hex of colorPrimaryText as the
     * text colour.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        if (vm.selectColorType == 0) {
            //背景色
            vm.widgetDTO.value?.backgroundColor = color.colorInt2colorHexStr()
            vm.widgetDTO.value?.textColor =
                if (vm.widgetDTO.value?.textColor.isNullOrBlank()) getColorPro(R.color.colorPrimaryText).colorInt2colorHexStr()
                else Color.parseColor(vm.widgetDTO.value?.textColor).colorInt2colorHexStr()
        } else {
            //文字颜色
            vm.widgetDTO.value?.textColor = color.colorInt2colorHexStr()
            vm.widgetDTO.value?.backgroundColor =
                if (vm.widgetDTO.value?.backgroundColor.isNullOrBlank()) getColorPro(R.color.colorBg).colorInt2colorHexStr()
                else Color.parseColor(vm.widgetDTO.value?.backgroundColor).colorInt2colorHexStr()
        }
        // Posting the changed instance redraws the preview, which now has both colours set and
        // shows the reset action.
        vm.widgetDTO.postValue(vm.widgetDTO.value)
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

    override fun getLayoutResID() = R.layout.activity_widget_list_simple_config
    /**
     * Does nothing until a config has loaded. It offers three actions and passes their label
     * strings, the title and the DTO to BgImageDialogAction, which handles the choice.
     */
    fun showModifyBgImageDialog() {
        val custom = getString(R.string.custom)
        val modify = getString(R.string.modify)
        val delete = getString(R.string.delete)
        val title = getString(R.string.module_time_progressbar_bg_img)
        val widgetDTO = vm.widgetDTO.value ?: return
        showListPicker(
            title,
            arrayListOf(custom, modify, delete),
            callback = BgImageDialogAction(custom, this, modify, delete, widgetDTO, title))
    }

    /**
     * Opens the gallery with cropping. The result comes back through onActivityResult under
     * ImagePicker.REQUEST_CODE.
     */
    fun pickImage() {
        ImagePicker.with(this)
            .galleryOnly()
            .crop()
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != RESULT_OK) return
        if (requestCode == ImagePicker.REQUEST_CODE) {
            // The handling runs in a coroutine using MainScope's context. A result without a Uri
            // only shows a failure snackbar.
            CoroutineScope(MainScope().coroutineContext).launch {
                if (data?.data == null) {
                    Snackbar.make(contentView, R.string.module_setting_image_fail, Snackbar.LENGTH_SHORT).showMD2WithNavigationBar()
                    return@launch
                }
                // The picked image is compressed and its path stored in the config.
                applyPickedImage(data)
            }
        }
    }
}
