/*
 * Configuration screen for a date-and-time home-screen widget: it shows a live preview of the
 * widget and lets the user change text size, corner radius, background type, colours, gradient
 * angle, transparency and background image. Every edit follows the same cycle: a picker or
 * listener saves one change through localAppRepo, then renderConfig, renderBgType or
 * renderDateTime reads the whole config back and redraws the preview, so the repository is the
 * only state the renderers use. The widget id read in beforeViewAttach is handed back as the
 * result when the screen closes. The colour dialog and its callback share selectColorType, so
 * showColorPicker must run before onColorSelected.
 */
package com.torvinor.remember.widgets.datetime.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.widget.SeekBar
import com.github.dhaval2404.imagepicker.ImagePicker
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.colorInt2colorHexStr
import com.torvinor.remember.ktx.getLunarDateStrV3
import com.torvinor.remember.ktx.loadWithSetting
import com.torvinor.repository.entity.po.BG_ANGLE_STR_LIST
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.showSingleChoicePicker
import com.torvinor.ui.ktx.visible
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_datetime_config.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

class DateTimeConfigAy : BaseViewActivity(), ColorPickerDialogListener {
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; onBackPressed uses
     * this to decide whether to return RESULT_OK.
     */
    private var mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID


    /**
     * Written by showColorPicker just before the dialog opens and read by onColorSelected to pick
     * which colour field the chosen value is saved to.
     */
    private var selectColorType: Int = 0//0:bgColor,1:bgStartColor,2:bgCenterColor,3:bgEndColor

    /**
     * Created on first access, which is the first render in initRender, and then reused by every
     * save and render.
     */
    internal val localAppRepo by lazy(DateTimeConfigLocalAppRepoProvider)

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // Without extras the id keeps its invalid default and no result is set on exit.
        val extras = intent.extras ?: return
        mAppWidgetId = extras.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // The renderers run before initInteraction attaches the seek bar listener, so setting the
        // bar's progress during the first render saves nothing.
        initRender()
        initObserver()
        initInteraction()
    }

    override fun initRender() {
        StatusNavigationBar.change2DarkStatusBar(window)
        mToolBar.initWithBack(this, getString(R.string.module_setting_widget_datetime))
            .navigationIcon(NavigationIconRenderer)
            .centerTitle(CenterTitleColorizer)
            .menuText1 {
                textSize = 14f
                text = getString(R.string.module_day_modify_save)
                setPadding(dip2px(context, 12f), 0, dip2px(context, 12f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                // Tapping the toolbar's save text goes through this listener; actionSubmit is the
                // path that closes the screen with the result.
                setOnClickListener(DateTimeConfigClickListener(Ref.BooleanRef(), this, 600L, this@DateTimeConfigAy))
            }
        renderBgType()
        renderConfig()
        renderDateTime()
        // Runs after the preview has been rendered and receives the two background views.
        checkWallPaper4Widget(viewBg, ivBg)
    }

    /**
     * 设置界面样式
     */
    internal fun renderConfig() {
        val config = localAppRepo.getDateTimeConfig()
        // The radius is stored in dp (16 when unset) and converted to pixels below; for example,
        // 12 dp becomes 36 px on a screen with density 3.
        val cornerRadius = config.cornerRadius ?: 16f
        skvCornerRadius.setValue("${cornerRadius.toInt()}")
        val cornerRadiusPX = dip2px(this, cornerRadius).toFloat()
        cardDayDatetime.radius = cornerRadiusPX
        // Codes 0, 1 and 2 match the order of the lists in showBgTypeDialog and renderBgType; any
        // other code matches no branch and leaves the preview background and row visibility as
        // they were.
        when (config.bgType ?: 0) {
            0 -> {//渐变色
                skvBgColor.gone()
                showAllViews(skvBgStarColor, skvBgCenterColor, skvBgEndColor, skvBgAngle)

                hideAllViews(skvBgColor, skvBgImgLocal)

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each stored colour must be a valid colour string.
                val bgStartColor = Color.parseColor(config.bgStartColor)
                skvBgStarColor.color = config.bgStartColor
                val bgCenterColor = Color.parseColor(config.bgCenterColor)
                skvBgCenterColor.color = config.bgCenterColor
                val bgEndColor = Color.parseColor(config.bgEndColor)
                skvBgEndColor.color = config.bgEndColor
                // The stored angle is an index into BG_ANGLE_STR_LIST, with 3 used when unset.
                skvBgAngle.setValue(BG_ANGLE_STR_LIST[config.bgAngle ?: 3])

                val gradientDrawable = GradientDrawable(
                    config.getBgAngleValue(),
                    intArrayOf(
                        bgStartColor,
                        bgCenterColor,
                        bgEndColor
                    )
                )
                // GradientDrawable takes eight values, an x and y radius for each of the four
                // corners, so the same value in all eight gives even rounding.
                gradientDrawable.cornerRadii = floatArrayOf(
                    cornerRadiusPX, cornerRadiusPX, cornerRadiusPX, cornerRadiusPX,
                    cornerRadiusPX, cornerRadiusPX, cornerRadiusPX, cornerRadiusPX
                )
                ivWidgetBg.setImageDrawable(gradientDrawable)
            }
            1 -> {//纯色
                showAllViews(skvBgColor)
                hideAllViews(skvBgStarColor, skvBgCenterColor, skvBgEndColor, skvBgAngle, skvBgImgLocal)
                skvBgColor.color = config.bgColor
                val color = Color.parseColor(config.bgColor)
                // Three copies of one colour make the gradient a flat fill, so the orientation has
                // no visible effect.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BR_TL,
                    intArrayOf(
                        color,
                        color,
                        color
                    )
                )
                gradientDrawable.cornerRadii = floatArrayOf(
                    cornerRadiusPX, cornerRadiusPX, cornerRadiusPX, cornerRadiusPX,
                    cornerRadiusPX, cornerRadiusPX, cornerRadiusPX, cornerRadiusPX
                )
                ivWidgetBg.setImageDrawable(gradientDrawable)
            }
            2 -> {//本地图片
                showAllViews(skvBgImgLocal)
                hideAllViews(skvBgStarColor, skvBgCenterColor, skvBgEndColor, skvBgAngle, skvBgColor)
                // The row shows the stored image title, or the "none" text when no image has been
                // chosen.
                skvBgImgLocal.setValue(
                    config.imageLocalTitle ?: getString(R.string.module_day_modify_recycle_none)
                )
                ivWidgetBg.loadWithSetting(config.imgLocal, config.getImageLocalSettingWithFix())
            }
        }
        val widgetTransparency = config.widgetTransparency ?: 0
        // SeekBar.setProgress(int, boolean) exists only from API 24, so older devices set the
        // value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A programmatic change also fires the seek bar listener, which saves and calls this
            // method again; the second pass sets the same progress, which fires nothing, so the
            // loop stops.
            sbWidgetBg.setProgress(widgetTransparency, true)
        } else {
            sbWidgetBg.progress = (widgetTransparency)
        }
        tvWidgetBgValue.text = "$widgetTransparency%"
        // The image alpha comes from the config itself and is applied on top of the drawable set
        // above.
        ivWidgetBg.imageAlpha = config.bgImageAlpha
    }

    /**
     * 渲染日期时间
     */
    internal fun renderDateTime() {
        val textSizeRatio = localAppRepo.getDateTimeConfig().textSizeRatio
        skvTextSizeRatio.setValue(textSizeRatio.toString())
        tvDateDay.textSize = textSizeRatio * 3f
        tvDayOfWeek.textSize = textSizeRatio * 5f
        tvLunarDay.textSize = textSizeRatio * 1.6f
        tvDot.textSize = textSizeRatio * 10f
        tvHor.textSize = textSizeRatio * 18f
        tvMin.textSize = textSizeRatio * 18f

        // The values shown reflect the moment this method runs.
        val calendar = Calendar.getInstance()
        // Pads single digits to two characters, so 9 becomes "09" and 14 stays "14".
        val hour = calendar.get(Calendar.HOUR_OF_DAY).run {
            if (this < 10) {
                "0$this"
            } else {
                "$this"
            }
        }
        val min = calendar.get(Calendar.MINUTE).run {
            if (this < 10) {
                "0$this"
            } else {
                "$this"
            }
        }
        // Calendar numbers days from Sunday = 1 to Saturday = 7, so after subtracting 1 Sunday is
        // 0 and maps to week_7, Monday is 1 and falls to week_1, and Tuesday through Saturday map
        // to week_2 through week_6.
        val dayOfWeekStr = when (calendar.get(Calendar.DAY_OF_WEEK) - 1) {
            2 -> getString(R.string.module_setting_widget_datetime_week_2)
            3 -> getString(R.string.module_setting_widget_datetime_week_3)
            4 -> getString(R.string.module_setting_widget_datetime_week_4)
            5 -> getString(R.string.module_setting_widget_datetime_week_5)
            6 -> getString(R.string.module_setting_widget_datetime_week_6)
            0 -> getString(R.string.module_setting_widget_datetime_week_7)
            else -> getString(R.string.module_setting_widget_datetime_week_1)
        }.toUpperCase(Locale.ROOT)
        // Calendar.MONTH starts at 0, so adding 1 gives 1 to 12; January (1) is covered by the
        // else branch.
        val monthStr = when (calendar.get(Calendar.MONTH) + 1) {
            2 -> getString(R.string.module_setting_widget_datetime_month_2)
            3 -> getString(R.string.module_setting_widget_datetime_month_3)
            4 -> getString(R.string.module_setting_widget_datetime_month_4)
            5 -> getString(R.string.module_setting_widget_datetime_month_5)
            6 -> getString(R.string.module_setting_widget_datetime_month_6)
            7 -> getString(R.string.module_setting_widget_datetime_month_7)
            8 -> getString(R.string.module_setting_widget_datetime_month_8)
            9 -> getString(R.string.module_setting_widget_datetime_month_9)
            10 -> getString(R.string.module_setting_widget_datetime_month_10)
            11 -> getString(R.string.module_setting_widget_datetime_month_11)
            12 -> getString(R.string.module_setting_widget_datetime_month_12)
            else -> getString(R.string.module_setting_widget_datetime_month_1)
        }.toUpperCase(Locale.ROOT)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val monthDayText = getString(R.string.format_day_date)


        tvHor.text = hour
        tvMin.text = min
        tvDayOfWeek.text = dayOfWeekStr
        // For example, a month string followed by a space, the day such as 5, and then the
        // format_day_date text directly after it.
        tvDateDay.text = "$monthStr $dayOfMonth$monthDayText"
        // The lunar date is shown only when LanguageHelper reports Chinese, and is hidden
        // otherwise.
        if (LanguageHelper.isCn()) {
            tvLunarDay.visible()
            tvLunarDay.text = calendar.getLunarDateStrV3()
            // The top margin grows with the text-size ratio, so the lunar line keeps its distance
            // as the text scales.
            tvLunarDay.setMargins(0, textSizeRatio, 0, 0)
        } else {
            tvLunarDay.gone()
        }

    }

    internal fun actionSubmit() {
        // Saving has no step of its own: each edit is already stored when it is made, so
        // submitting only closes the screen through onBackPressed.
        onBackPressed()
    }

    override fun onBackPressed() {
        // RESULT_OK with the widget id goes back only when the screen was launched for a real
        // widget. It is set before super.onBackPressed() finishes the activity.
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_OK, resultValue)
        }
        super.onBackPressed()
    }

    override fun initInteraction() {
        // Each row gets its own listener and its own BooleanRef instance, so no two rows share
        // that object.
        skvTextSizeRatio.setOnClickListener(RatioClickListener(Ref.BooleanRef(), skvTextSizeRatio, 600L, this))
        skvCornerRadius.setOnClickListener(CornerRadiusClickListener(Ref.BooleanRef(), skvCornerRadius, 600L, this))

        skvBgType.setOnClickListener(BgTypeClickListener(Ref.BooleanRef(), skvBgType, 600L, this))
        skvBgColor.setOnClickListener(ColorPickerClick0Listener(Ref.BooleanRef(), skvBgColor, 600L, this))
        skvBgStarColor.setOnClickListener(ColorPickerClick1Listener(Ref.BooleanRef(), skvBgStarColor, 600L, this))
        skvBgCenterColor.setOnClickListener(ColorPickerClick2Listener(Ref.BooleanRef(), skvBgCenterColor, 600L, this))
        skvBgEndColor.setOnClickListener(ColorPickerClickListener(Ref.BooleanRef(), skvBgEndColor, 600L, this))
        skvBgAngle.setOnClickListener(BgAngleClickListener(Ref.BooleanRef(), skvBgAngle, 600L, this))

        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Reads the bar's current progress, falling back to 100 only when no SeekBar is
                // passed, and stores it right away, so even a drag saves every change it passes
                // through.
                val widgetTransparency = seekBar?.progress ?: 100
                localAppRepo.saveDateTimeConfig(WidgetTransparencySaver(widgetTransparency))
                renderConfig()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        skvBgImgLocal.setOnClickListener(BgImageClickListener(Ref.BooleanRef(), skvBgImgLocal, 600L, this))

    }

    /**
     * 背景类型选择
     */
    internal fun showBgTypeDialog() {
        val config = localAppRepo.getDateTimeConfig()
        val bgTypes = arrayListOf(
            getString(R.string.module_widget_datetime_bg_type_gradient_color),
            getString(R.string.module_widget_datetime_bg_type_pure_color),
            getString(R.string.module_widget_datetime_bg_type_img)
        )
        // The dialog opens with the stored type selected (0 when unset), and the chosen index is
        // saved directly as the new type code.
        showSingleChoicePicker(
            getString(R.string.module_widget_datetime_bg_type),
            bgTypes,
            config.bgType ?: 0,
            selectionFunc = { _, index, _ ->//type
                localAppRepo.saveDateTimeConfig(BgTypeUpdate(index))
                renderBgType()
                renderConfig()
            }
        )

    }

    /**
     * 渲染背景颜色文案
     */
    private fun renderBgType() {
        val config = localAppRepo.getDateTimeConfig()
        val bgTypes = arrayListOf(
            getString(R.string.module_widget_datetime_bg_type_gradient_color),
            getString(R.string.module_widget_datetime_bg_type_pure_color),
            getString(R.string.module_widget_datetime_bg_type_img)
        )
        // A stored type outside 0 to 2 would make this lookup throw IndexOutOfBoundsException.
        skvBgType.setValue(bgTypes[config.bgType ?: 0])
    }

    /**
     * 圆角半径选择
     */
    internal fun showCornerRadiusDialog() {
        // Each option is parsed as a float and saved as a dp radius; choosing "12" saves 12f,
        // which renderConfig turns into pixels.
        val titles = arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24")
        showListPicker(
            getString(R.string.module_setting_widget_text_size), titles,
            callback = { _, _, text ->
                val corner: Float = text.toString().toFloat()
                localAppRepo.saveDateTimeConfig(CornerRadiusUpdate(corner))
                renderConfig()
            }
        )
    }

    internal fun showColorPicker(type: Int) {//0:bgColor,1:bgStartColor,2:bgCenterColor,3:bgEndColor
        val config = localAppRepo.getDateTimeConfig()
        selectColorType = type
        var title = R.string.module_widget_datetime_bg_type_pure_color_value
        // The title starts as the solid-colour title and is replaced for the three gradient types;
        // a type outside 0 to 3 opens the dialog on white.
        val selectColor = when (type) {
            0 -> {
                // The `!!` throws NullPointerException if the chosen colour has never been stored.
                config.bgColor!!
            }
            1 -> {
                title = R.string.module_widget_datetime_bg_type_gradient_color_start
                config.bgStartColor!!
            }
            2 -> {
                title = R.string.module_widget_datetime_bg_type_gradient_color_center
                config.bgCenterColor!!
            }
            3 -> {
                title = R.string.module_widget_datetime_bg_type_gradient_color_end
                config.bgEndColor!!
            }
            else -> {
                "#FFFFFFFF"
            }
        }
        // The alpha slider is hidden, so every colour the dialog returns is fully opaque.
        ColorPickerDialog.newBuilder()
            .setColor(Color.parseColor(selectColor))
            .setShowAlphaSlider(false)
            .setColorShape(ColorShape.CIRCLE)
            .setDialogTitle(title)
            .show(this)

    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // The picker returns an ARGB int; it is turned into the hex string form that renderConfig
        // later reads back with Color.parseColor.
        val colorStr = color.colorInt2colorHexStr()
        // A type outside 0 to 3 saves nothing, but the preview is still redrawn.
        when (selectColorType) {
            1 -> {
                localAppRepo.saveDateTimeConfig(BgStartColorUpdate(colorStr))
            }
            2 -> {
                localAppRepo.saveDateTimeConfig(BgCenterColorUpdate(colorStr))
            }
            3 -> {
                localAppRepo.saveDateTimeConfig(BgEndColorUpdate(colorStr))
            }
            0 -> {
                localAppRepo.saveDateTimeConfig(BgColorUpdate(colorStr))
            }
        }
        renderConfig()
    }

    override fun onDialogDismissed(dialogId: Int) {
    }


    private fun renderWidgetBgValue(widgetTransparency: Int) {
    }

    internal fun showModifyBgImageDialog() {
        // These three labels are passed to the listener along with the list, so the option the
        // user picks can be matched against the same strings.
        val repoKeyLocal = getString(R.string.custom)
        val repoKeyRecycle = getString(R.string.modify)
        val repoKeyNone = getString(R.string.delete)
        val dialogTitle = getString(R.string.module_time_progressbar_bg_img)
        // The config is read once when the dialog opens and handed to the listener in that state.
        val config = localAppRepo.getDateTimeConfig()

        showListPicker(
            dialogTitle, arrayListOf(repoKeyLocal, repoKeyRecycle, repoKeyNone),
            callback = ModifyBgImageOptionListener(repoKeyLocal, this, repoKeyRecycle, repoKeyNone, dialogTitle, config)
        )
    }

    internal fun pickImage() {
        // The picker lets the user choose from the gallery only, crops the image, and returns the
        // result through onActivityResult with ImagePicker.REQUEST_CODE.
        ImagePicker.with(this)
            .galleryOnly().crop()
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and results from other requests are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImagePicker.REQUEST_CODE) {
                // The saver runs in a coroutine on the main dispatcher, receiving the result
                // intent and this activity.
                MainScope().launch {
                    CompressedImageSaver(data, this@DateTimeConfigAy).saveImage()
                }
            }
        }
    }

    override fun getLayoutResID(): Int {
        // The layout whose views are reached through the synthetic imports used throughout this
        // class.
        return R.layout.activity_datetime_config
    }
}
