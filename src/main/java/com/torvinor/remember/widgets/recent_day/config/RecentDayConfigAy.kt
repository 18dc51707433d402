/*
 * Screen for configuring a home-screen widget that shows one recent day, with a live preview of
 * the widget. The widget id is read from the launch extras before the view exists. Then the
 * preview, observers and controls are set up and the view model is asked to load the day. Each
 * control hands its choice to the view model, and every new widgetDTO value redraws the preview
 * through renderDayData and renderWidgetConfig. Saving ends in submitSuccess, which sets the
 * result and leaves through onBackPressed; onDestroy asks for the widget to be refreshed.
 */
package com.torvinor.remember.widgets.recent_day.config

import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.Observer
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.colorInt2colorHexStr
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.refreshWidget4RecentDay
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.repository.entity.po.widget.RecentDayConfigPO
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.visible
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.activity_recnent_day_config.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RecentDayConfigAy : BaseViewActivity(), ColorPickerDialogListener {
    private val TAG = "RecentDayConfigAy"
    internal val vm by lazy {
        getViewModel(RecentDayConfigVM::class.java)
    }
    /**
     * Stays -1 when the launch intent has no extras; onBackPressed treats both -1 and
     * INVALID_APPWIDGET_ID as having no widget to report.
     */
    private var mAppWidgetId: Int = -1

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        intent.extras?.run {
            mAppWidgetId = this.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
    }

    /**
     * Observers are registered before vm.initDay, so values the view model publishes on widgetDTO
     * after loading reach renderDayData and renderWidgetConfig.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        vm.initDay()
    }

    override fun getLayoutResID(): Int = R.layout.activity_recnent_day_config

    override fun initRender() {
        StatusNavigationBar.change2DarkStatusBar(window)
        mToolBar.initWithBack(this, getString(R.string.module_widget_recent_day))
                .navigationIcon { setImageResource(R.drawable.ic_nav_white) }
                .centerTitle {
                    setTextColor(Color.WHITE)
                }
                .menuText1 {
                    textSize = 14F
                    text = getString(R.string.module_day_modify_save)
                    setPadding(context.dip2px(16F), 0, context.dip2px(16F), 0)
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.btn_bg_accent)
                    // Tap guard: the first tap runs submit, sets the flag and clears it 600 ms
                    // later, and taps inside that window return early; MainScope runs on the main
                    // thread, so the flag is only touched there.
                    var isSingleClick = false
                    setOnClickListener {
                        MainScope().launch {
                            if (isSingleClick) return@launch
                            vm.submit()
                            isSingleClick = true
                            kotlinx.coroutines.delay(600)
                            isSingleClick = false
                        }
                    }
                }
        mScrollview.init()
        mScrollview.setPadding(0, 0, 0, this.getNavigationBarHeight())
        this.checkWallPaper4Widget(viewBg, ivBg)
        renderDayData()
    }

    @SuppressLint("SetTextI18n")
    private fun renderDayData() {
        // Returns early while no day is loaded yet; the widgetDTO observer calls this again on
        // each update.
        val day = vm.day ?: return
        tvTitle.text = day.entity.title
        val daysStr = StringBuilder(day.getLeftDayMixInWidget())

        // For periodic days the progress is appended after the left-day text, giving text of the
        // form "<left days> / <progress>%".
        if (day.isPeriod) {
            //追加周期百分比
            day.getLeftDayProcessInApp()?.run {
                daysStr.append(" / ${this@run.toString(2)}%")
            }
        }
        tvLeftDays.text = daysStr.toString()
        tvDate.text = day.getTargetDateStr()
    }

    /**
     * Turning the festival switch on or off also reloads the day through initDay, because the
     * choice can change which day the preview shows.
     */
    override fun initInteraction() {
        //是否包含近期纪念日
        sksIncludeFestival.onCheckedChangeListener = { buttonView, isChecked ->
            vm.includeRecentFestival(isChecked)
            vm.initDay()
        }
        //是否展示日期
        sksShowDate.onCheckedChangeListener = { buttonView, isChecked ->
            vm.doShowDate(isChecked)
        }
        //widget圆角
        var isSingleClick1 = false
        skvCornerRadius.setOnClickListener {
            MainScope().launch {
                if (isSingleClick1) return@launch
                // The picked text is parsed to a Float, so "12" becomes 12f; renderWidgetConfig
                // later converts this radius to pixels with dip2px.
                this@RecentDayConfigAy.showListPicker(getString(R.string.module_setting_widget_corner_radius),
                        arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24")) { _, _, text ->
                    vm.doWidgetCorner(text.toString().toFloat())
                }
                isSingleClick1 = true
                kotlinx.coroutines.delay(600)
                isSingleClick1 = false
            }
        }
        //文字大小
        var isSingleClick2 = false
        skvTvSize.setOnClickListener {
            MainScope().launch {
                if (isSingleClick2) return@launch
                // Sizes run from 6 to 40 in steps of 2, and the pick is parsed to a Float;
                // renderWidgetConfig derives the title, day-count and date sizes from this base
                // value.
                this@RecentDayConfigAy.showListPicker(getString(R.string.module_setting_widget_text_size),
                        arrayListOf("6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36", "38", "40")) { _, _, text ->
                    vm.doTextSize(text.toString().toFloat())
                }
                isSingleClick2 = true
                kotlinx.coroutines.delay(600)
                isSingleClick2 = false
            }
        }
        //背景透明度
        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Falls back to 100 if the SeekBar is null; the programmatic setProgress in
                // renderWidgetConfig also triggers this callback, not only user drags.
                val intValue = seekBar?.progress ?: 100
                vm.doTransparency(intValue)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        //文字颜色
        var isSingleClick3 = false
        linTextColor.setOnClickListener {
            MainScope().launch {
                if (isSingleClick3) return@launch
                val value = vm.widgetDTO.value
                // With no custom color yet, the picker opens at once; otherwise a list offers
                // modify (position 0) or reset (position 1).
                if (value?.textColor.isNullOrBlank()) {
                    showColorPickerDialog()
                } else {
                    val items = arrayListOf(getString(R.string.modify), getString(R.string.reset))
                    this@RecentDayConfigAy.showListPicker(getString(R.string.module_setting_widget_text_color), items) { view, position, text ->
                        if (position == 0) {
                            showColorPickerDialog()
                        } else if (position == 1) {
                            vm.resetTextColor()
                        }
                    }
                }
                isSingleClick3 = true
                kotlinx.coroutines.delay(600)
                isSingleClick3 = false
            }

        }
        //恢复默认
        var isSingleClick4 = false
        tvDefault.setOnClickListener {
            MainScope().launch {
                if (isSingleClick4) return@launch
                vm.reset()
                isSingleClick4 = true
                kotlinx.coroutines.delay(600)
                isSingleClick4 = false
            }
        }
    }

    internal fun showColorPickerDialog() {
        val value = vm.widgetDTO.value
        // Starts the picker at the theme's primary text color when no custom color is stored; a
        // stored value must be a string Color.parseColor accepts, or it throws.
        val currentTextColor = if (value?.textColor.isNullOrBlank()) {
            getColorPro(R.color.colorPrimaryText)
        } else {
            Color.parseColor(vm.widgetDTO.value?.textColor ?: null)
        }
        // Because this activity implements ColorPickerDialogListener, the chosen color arrives in
        // onColorSelected.
        ColorPickerDialog.newBuilder()
                .setColor(currentTextColor)
                .setShowAlphaSlider(true)
                .setColorShape(ColorShape.CIRCLE)
                .setDialogTitle(R.string.module_setting_widget_text_color)
                .show(this)
    }

    override fun initObserver() {
        vm.widgetDTO.observe(this, Observer {
            renderDayData()
            renderWidgetConfig(it)
        })
        // Null values are skipped; on success RESULT_OK is set, and onBackPressed then replaces it
        // with an intent carrying the widget id when that id is valid.
        vm.submitSuccess.observe(this, Observer {
            it ?: return@Observer
            setResult(Activity.RESULT_OK)
            onBackPressed()
        })
    }

    /**
     * @desc 设置widget布局属性
     */
    private fun renderWidgetConfig(config: RecentDayConfigPO) {
        val transparency = config.widgetTransparency
        val baseSize = config.textSize
        // Example with base size 14: the title is 14 when the date is shown and 18 when it is not,
        // the day count is always 18, and the date is 12.
        val dateSize = if (config.showDate) baseSize else baseSize + 4
        val daysSize = baseSize + 4
        val dateTipSize = baseSize - 2
        tvTitle.setTextSize(dateSize)
        tvLeftDays.setTextSize(daysSize)
        tvDate.setTextSize(dateTipSize)


        if (config.showDate) tvDate.visible() else tvDate.gone()

        skvCornerRadius.setValue(config.cornerRadius.toInt().toString())
        sksIncludeFestival.isChecked = config.includeRecentFestivalReal()
        sksShowDate.isChecked = config.showDate
        skvTvSize.setValue(config.textSize.toInt().toString())
        // Uses the animated overload only where the platform has it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 带动画的setProgress需要API 24
            sbWidgetBg.setProgress(transparency, true)
        } else {
            sbWidgetBg.progress = transparency
        }
        tvWidgetBgValue.setText("${transparency}%")

        // Transparency is a percentage turned into view alpha: 30 gives 0.7, 100 gives 0 and hides
        // the background fully.
        ivWidgetBg.alpha = (1 - transparency / 100f)
        flWidgetBg.alpha = ivWidgetBg.alpha
        val day = vm.day?.entity
        cardRecentFestival.setRadius(dip2px(config.cornerRadius).toFloat())
        //背景处理
        if (day != null && !day.haveCover()) {
            // Without a cover the frame is filled with a color. A custom hex color wins if set;
            // otherwise the theme attribute for the day's color type is used, with DEFAULT mapped
            // to colorCardDefault.
            ivWidgetBg.gone()
            flWidgetBg.bg(ViewBgOption().apply {
                val colorType = day.color_type.code2ColorType()
                val customColor = day.color_custom
                val color = if (customColor.isNullOrBlank()) {
                    resolveColor(if (colorType == COLORTYPE.DEFAULT) R.attr.colorCardDefault else colorType.attrValue)
                } else {
                    Color.parseColor(customColor)
                }
                this.color = color
            })
        } else {
            ivWidgetBg.visible()
            flWidgetBg.setBackgroundColor(Color.TRANSPARENT)
            // Posted so that the Glide request runs after layout, when ivWidgetBg has the real
            // width and height that CropTransformation needs.
            ivWidgetBg.post {
                renderCover(day, config)
            }
        }

        //上面的颜色处理
        var itemColor = getColorPro(R.color.colorPrimaryText)
        if (config.textColor.isNotEmpty()) {
            itemColor = Color.parseColor(config.textColor)
        } else {
            // The second clause reduces to light mode with transparency of at least 60. So text
            // turns white over a cover or, for example, in light mode at 70; in dark mode without
            // a cover it keeps the primary text color.
            if ((day?.haveCover() == true) || (!isDarkMode() && (isDarkMode() || transparency >= 60))) {
                itemColor = Color.WHITE
            }
        }


        // The hint is shown while no custom color exists; the color swatch is shown only once one
        // is stored.
        if (config.textColor.isEmpty()) {
            tvTextColorTips.visible()
            flTextColor.gone()
        } else {
            tvTextColorTips.gone()
            flTextColor.visible()
            svTextColor.setBgColor(itemColor, itemColor, itemColor)
        }

        tvTitle.setTextColor(itemColor)
        tvLeftDays.setTextColor(itemColor)
        tvDate.setTextColor(itemColor)
    }

    /**
     * @desc 渲染cover相关
     */
    private fun renderCover(day: DayDTO?, config: RecentDayConfigPO) {
        day ?: return
        day.cover_url ?: return

        // coverSetting holds "alpha,blur" as two comma-separated integers, and the destructuring
        // throws if there are fewer than two parts. For "40,10" the black overlay alpha is
        // 40/100*255 = 102 and the blur radius is 10.
        val (alphaInt, blur) = day.coverSetting.split(",")
        val alpha: Int = alphaInt.toInt()
        val blurRadius = blur.toInt()
        val options = arrayListOf<Transformation<Bitmap>>(
                CropTransformation(ivWidgetBg.width, ivWidgetBg.height),
                RoundedCornersTransformation(dip2px(config.cornerRadius), 0),
                ColorFilterTransformation(Color.argb((alpha / 100F * 255).toInt(), 0, 0, 0)))

        if (blurRadius != 0) {
            // Zero skips blurring and a negative radius is raised to 1; blur is applied after the
            // crop, the rounded corners and the color filter.
            options.add(BlurTransformation(if (blurRadius > 0) blurRadius else 1))
        }
        val multi = MultiTransformation(options)
        Glide.with(this)
                .load(day.cover_url)
                .apply(RequestOptions().transform(multi))
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .into(ivWidgetBg)
    }

    /**
     * Runs on every exit, saved or not, so the widget is redrawn from whatever configuration is
     * stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        //刷新小部件
        refreshWidget4RecentDay(this)
    }

    override fun onBackPressed() {
        // The widget id is passed back only when one was received, so the host can place the
        // configured widget.
        if (mAppWidgetId != -1 && mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(Activity.RESULT_OK, resultValue)
        }
        super.onBackPressed()
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

    /**
     * The color int is stored as a hex string; the widgetDTO observer then redraws the preview
     * with it.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        vm.doTextColor(color.colorInt2colorHexStr())
    }

}
