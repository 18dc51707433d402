/*
 * Configuration screen for a single-day home-screen widget: it takes the day, a widget id and a
 * did from the launching intent, shows a preview card of that day, and lets the user change corner
 * radius, date and remark visibility, background and text colours, and text size. Every control
 * edits the view model's widgetDTO value in place and reposts it, and the widgetDTO observer
 * redraws the whole preview from that one object, so widgetDTO is the shared state.
 * beforeViewAttach must fill vm.day before initRender reads it, and getAppWidgetConfig is called
 * only after observers and listeners are registered. Saving goes through vm.submit; a non-null
 * submitSuccess closes the page with RESULT_OK, and onDestroy refreshes the widget.
 */
package com.torvinor.remember.widgets.single.config

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toString
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.SimpleView
import com.torvinor.ui.widget.ToolBarPro
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.internal.toHexString

/**
 * description 单日桌面小部件配置页
 */
class SingleDayConfigAy : BaseViewActivity(), ColorPickerDialogListener {
    //<editor-fold desc="基础生命周期方法重写">
    private val vm: SingleDayConfigVM by lazy { getViewModel(SingleDayConfigVM::class.java) }

    override fun getLayoutResID(): Int = R.layout.activity_single_day_config

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // The "day" extra is required: the non-null cast throws if it is absent or not a DayVO,
        // while a missing "wid" becomes -1 and a missing "did" becomes an empty string.
        intent?.apply {
            vm.did = getStringExtra("did").orEmpty()
            vm.day = getSerializableExtra("day") as DayVO
            vm.wid = getLongExtra("wid", -1L)
        }
    }

    /**
     * Render first so the preview text exists, then observers, then listeners; the config load
     * runs last so its result reaches an observer that is already registered.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        vm.getAppWidgetConfig()
    }
    //</editor-fold>

    //<editor-fold desc="主题的继承及方法重载">
    @SuppressLint("SetTextI18n")
    override fun initRender() {
        // Dark status bar paired with the white navigation icon, title and save text set on the
        // toolbar below.
        StatusNavigationBar.change2DarkStatusBar(window)

        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(
            this,
            getString(R.string.module_setting_widget_single_day)
        )
            .navigationIcon { setImageResource(R.drawable.ic_nav_white) }
            .centerTitle { setTextColor(Color.WHITE) }
            .menuText1 {
                setTextSize(14f)
                text = getString(R.string.module_day_modify_save)
                setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                // Debounce flag kept per button: a tap is ignored while the flag is set, and it
                // clears 600 ms after a handled tap, so a double tap cannot submit twice.
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (!isSingleClick) {
                            vm.submit()
                            isSingleClick = true
                            delay(600)
                            isSingleClick = false
                        }
                    }
                }
            }

        findViewById<NestedScrollView>(R.id.mScrollview)
            .init()
        //底部滚动区域设置margin,确保可以滚到最下面
        findViewById<NestedScrollView>(R.id.mScrollview).apply {
            // Bottom padding equal to the navigation bar height lets the last settings row scroll
            // clear of the system navigation bar.
            setPadding(0, 0, 0, this@SingleDayConfigAy.getNavigationBarHeight())
        }
        //默认内容
        val target = vm.day
        findViewById<TextView>(R.id.tvTitle).text = target.entity.title
        // The left-days text gets a " / <process>%" suffix only when the day is a period and
        // getLeftDayProcessInApp returns non-null; otherwise it is the widget mix text alone.
        val leftStr = StringBuilder()
        leftStr.append(target.getLeftDayMixInWidget())
        if (target.isPeriod) {
            val process = target.getLeftDayProcessInApp()
            if (process != null) {
                leftStr.append(" / ${process.toString(2)}%")
            }
        }
        findViewById<TextView>(R.id.tvLeftDays).text = leftStr.toString()
        findViewById<TextView>(R.id.tvDate).text = vm.day.getTargetDateStr()
        findViewById<TextView>(R.id.tvRemark).text = vm.day.entity.remark
        checkWallPaper4Widget(findViewById<View>(R.id.viewBg), findViewById<ImageView>(R.id.ivBg))
    }

    override fun initInteraction() {
        // The picker offers radius values as strings and the callback parses the chosen one to
        // Float; if widgetDTO has no value yet the assignment is skipped and null is reposted,
        // which the observer ignores.
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius)
            .apply {
                var cornerClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (!cornerClick) {
                            this@SingleDayConfigAy.showListPicker(
                                getString(R.string.module_setting_widget_corner_radius),
                                arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24"),
                                callback = { _, _, text ->
                                    //设置
                                    val cornerRadius = text.toString().toFloat()
                                    vm.widgetDTO.value?.cornerRadius = cornerRadius
                                    vm.widgetDTO.postValue(vm.widgetDTO.value)
                                }
                            )
                            // The flag is set after showListPicker returns, and the callback fires
                            // later when the user picks, so the 600 ms guard only blocks opening a
                            // second picker.
                            cornerClick = true
                            delay(600)
                            cornerClick = false
                        }
                    }
                }
            }
        // renderWidgetConfig sets isChecked to the stored value, and a CompoundButton only calls
        // this listener on an actual change, so redraws do not repost in a loop.
        findViewById<SwitchCompat>(R.id.switchShowDate).setOnCheckedChangeListener { _, isChecked ->
            vm.widgetDTO.value?.showDate = isChecked
            vm.widgetDTO.postValue(vm.widgetDTO.value)
        }
        findViewById<SwitchCompat>(R.id.switchShowRemark).setOnCheckedChangeListener { _, isChecked ->
            vm.widgetDTO.value?.showRemark = isChecked
            vm.widgetDTO.postValue(vm.widgetDTO.value)
        }
        //背景颜色
        findViewById<LinearLayout>(R.id.linBgColor)
            .apply {
                var bgColorClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (!bgColorClick) {
                            // selectColorType records which field the shared onColorSelected
                            // callback writes: 0 means background colour here, 1 means text
                            // colour.
                            vm.selectColorType = 0
                            val backgroundColor = vm.widgetDTO.value?.backgroundColor
                                ?: "#8D1A73E8"
                            // With no stored colour the dialog opens on the fallback "#8D1A73E8";
                            // parseColor reads it as #AARRGGBB, so alpha 0x8D is about 55% opaque.
                            val intColor = Color.parseColor(backgroundColor)
                            ColorPickerDialog.newBuilder()
                                .setColor(intColor)
                                .setShowAlphaSlider(true)
                                .setColorShape(ColorShape.CIRCLE)
                                .setDialogTitle(R.string.module_setting_widget_bg_color)
                                .show(this@SingleDayConfigAy)
                            bgColorClick = true
                            delay(600)
                            bgColorClick = false
                        }
                    }
                }
            }
        findViewById<LinearLayout>(R.id.linTextColor).apply {
            var textColorClick = false
            setOnClickListener {
                MainScope().launch {
                    if (!textColorClick) {
                        // Same dialog as the background picker, but type 1 routes the result to
                        // textColor, and the fallback is opaque white.
                        vm.selectColorType = 1
                        val textColor = vm.widgetDTO.value?.textColor ?: "#FFFFFFFF"
                        val intColor = Color.parseColor(textColor)
                        ColorPickerDialog.newBuilder()
                            .setColor(intColor)
                            .setShowAlphaSlider(true)
                            .setColorShape(ColorShape.CIRCLE)
                            .setDialogTitle(R.string.module_setting_widget_text_color)
                            .show(this@SingleDayConfigAy)
                        textColorClick = true
                        delay(600)
                        textColorClick = false
                    }
                }
            }
        }
        //textSize
        findViewById<LinearLayout>(R.id.linTvSize)
            .apply {
                var textSizeClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (!textSizeClick) {
                            // Text sizes run from 6 to 40 in steps of 2; the chosen value becomes
                            // the base size that renderWidgetConfig scales for each line.
                            this@SingleDayConfigAy.showListPicker(
                                getString(R.string.module_setting_widget_text_size),
                                arrayListOf(
                                    "6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26",
                                    "28", "30", "32", "34", "36", "38", "40"
                                ),
                                callback = { _, _, text ->
                                    //设置
                                    val textSize = text.toString().toFloat()
                                    vm.widgetDTO.value?.textSize = textSize
                                    vm.widgetDTO.postValue(vm.widgetDTO.value)
                                }
                            )
                            textSizeClick = true
                            delay(600)
                            textSizeClick = false
                        }
                    }
                }
            }
        findViewById<TextView>(R.id.tvDefault)
            .apply {
                var defaultClick = false
                setOnClickListener {
                    MainScope().launch {
                        if (!defaultClick) {
                            // Reset is left to the view model; any new widgetDTO value it posts
                            // redraws the preview through the observer.
                            vm.reset()
                            defaultClick = true
                            delay(600)
                            defaultClick = false
                        }
                    }
                }
            }
    }

    override fun initObserver() {
        // Null emissions are skipped, so only a loaded config redraws the preview.
        vm.widgetDTO.observe(this) {
            it?.apply {
                renderWidgetConfig(this)
            }
        }
        // Any non-null result counts as success; the result code is set before leaving so the
        // launcher sees RESULT_OK.
        vm.submitSuccess.observe(this) {
            if (it != null) {
                //先返回成功
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every exit, saved or cancelled, so the widget is redrawn from whatever config is
        // stored by then.
        refreshWidget4SingleDay()
    }

    override fun onDialogDismissed(dialogId: Int) {
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // Builds an #AARRGGBB string that parseColor can read back, padding each channel to two
        // hex digits; for example 0x8D1A73E8 gives "#8d1a73e8", and a red of 5 gives "05" instead
        // of "5".
        var alpha = Color.alpha(color).toHexString()
        if (alpha.length == 1) {
            alpha = "0$alpha"
        }
        var red = Color.red(color).toHexString()
        if (red.length == 1) {
            red = "0$red"
        }
        var green = Color.green(color).toHexString()
        if (green.length == 1) {
            green = "0$green"
        }
        var blue = Color.blue(color).toHexString()
        if (blue.length == 1) {
            blue = "0$blue"
        }
        val finalColor = "#$alpha$red$green$blue"
        if (vm.selectColorType == 0) {
            vm.widgetDTO.value?.backgroundColor = finalColor
        } else {
            vm.widgetDTO.value?.textColor = finalColor
        }
        // Reposting the same mutated object is what makes the observer call renderWidgetConfig
        // with the new colour.
        vm.widgetDTO.postValue(vm.widgetDTO.value)
    }
    //</editor-fold>

    //<editor-fold desc="业务方法">
    @SuppressLint("SetTextI18n")
    private fun renderWidgetConfig(config: RelationDayWidgetDTO) {
        // textColor must be a colour string parseColor accepts, since it is parsed for all four
        // lines and the swatch with no fallback.
        findViewById<TextView>(R.id.tvTitle)
            .setTextColor(Color.parseColor(config.textColor))
        findViewById<TextView>(R.id.tvLeftDays)
            .setTextColor(Color.parseColor(config.textColor))
        findViewById<TextView>(R.id.tvDate)
            .setTextColor(Color.parseColor(config.textColor))
        findViewById<TextView>(R.id.tvRemark)
            .setTextColor(Color.parseColor(config.textColor))
        //设置字体大小
        val textSize = config.textSize ?: 18f
        // Per-line sizes derived from the base: with base 18 and the date hidden, title 22, left
        // days 22, date 16, remark 12; with the date shown the title drops back to 18, because the
        // title only gains 4 when showDate is not true.
        val arrayFontSize = arrayOf(
            textSize + (if (config.showDate != true) 4 else 0),
            textSize + 4,
            textSize - 2,
            textSize - 6
        )
        findViewById<TextView>(R.id.tvTitle)
            .setTextSize(arrayFontSize[0])
        findViewById<TextView>(R.id.tvLeftDays)
            .setTextSize(arrayFontSize[1])
        findViewById<TextView>(R.id.tvDate)
            .setTextSize(arrayFontSize[2])
        findViewById<TextView>(R.id.tvRemark)
            .setTextSize(arrayFontSize[3])
        // A null showDate or showRemark counts as false, so those lines stay hidden until
        // explicitly enabled.
        if (config.showDate == true) {
            findViewById<TextView>(R.id.tvDate).visible()
        } else {
            findViewById<TextView>(R.id.tvDate).gone()
        }
        if (config.showRemark == true) {
            findViewById<TextView>(R.id.tvRemark).visible()
        } else {
            findViewById<TextView>(R.id.tvRemark).gone()
        }
        //圆角
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).setValue(
            (config.cornerRadius ?: 16f).toInt().toString()
        )
        //switch
        findViewById<SwitchCompat>(R.id.switchShowDate).isChecked = config.showDate == true
        findViewById<SwitchCompat>(R.id.switchShowRemark).isChecked =
            config.showRemark == true
        //背景颜色
        val svBgColor = Color.parseColor(config.backgroundColor)
        // The background swatch is given the same colour three times, so it draws flat.
        findViewById<SimpleView>(R.id.svBgColor)
            .setBgColor(svBgColor, svBgColor, svBgColor)
        //字体颜色
        val tvColor = Color.parseColor(config.textColor)
        findViewById<SimpleView>(R.id.svTextColor)
            .setBgColor(tvColor)
        //字号
        findViewById<TextView>(R.id.TvSizeValue).setText(
            (config.textSize ?: 18f).toInt().toString()
        )
        //card 圆角
        val cardRadius = this.dip2px(
            config.cornerRadius ?: 16f
        )
        // The stored radius is in dp, with 16 as the default, and is converted to pixels so the
        // preview card matches the chosen value.
        findViewById<MaterialCardView>(R.id.cardSingleWidget).setRadius(
            cardRadius.toFloat()
        )
        //背景
        val item = vm.day.entity
        //判断是否有封面
        if (!item.cover_url.isNullOrBlank()) {
            if (item.cover_url.isNullOrBlank()) {
                findViewById<ImageView>(R.id.ivWidgetBg).gone()
                val colorType = code2ColorType(item.color_type)
                val colorCustom = item.color_custom
                findViewById<LinearLayout>(R.id.linCard).bg(ViewBgOption().apply {
                    color = if (colorCustom.isNullOrBlank()) {
                        resolveColor(colorType.attrValue)
                    } else {
                        Color.parseColor(colorCustom)
                    }
                })
            } else {
                // Cover branch: the card's own colour is cleared so only the processed cover image
                // shows through the rounded card.
                findViewById<ImageView>(R.id.ivWidgetBg).visible()
                //清空背景色
                findViewById<LinearLayout>(R.id.linCard).setBackgroundColor(Color.TRANSPARENT)
                //因为ivWidgetBg还未测量，需要等测量完成后再渲染
                findViewById<ImageView>(R.id.ivWidgetBg).post {
                    renderCover(item, config)
                }
            }
        } else {
            // Without a cover, the card shows config.backgroundColor directly, and the image view
            // is removed from the layout.
            findViewById<ImageView>(R.id.ivWidgetBg).gone()
            //设置背景色
            findViewById<LinearLayout>(R.id.linCard).bg(ViewBgOption().apply {
                color = Color.parseColor(config.backgroundColor)
            })
        }
    }

    private fun renderCover(day: DayDTO, config: RelationDayWidgetDTO) {
        // coverSetting is read as "brightness,blur": both parts must parse as Int or this throws.
        // For example "40,10" gives a black overlay with alpha (0.4×255) = 102 and a blur radius
        // of 10.
        val url = day.cover_url ?: return
        val preSettingArray = day.coverSetting.split(",")
        val bgBright = preSettingArray[0].toInt()
        val bgBlur = preSettingArray[1].toInt()
        //先生成一个transform
        val trans = MultiTransformation(
            arrayListOf<Transformation<Bitmap>>().apply {
                //RoundedCornersTransformation,CropTransformation,ColorFilterTransformation,BlurTransformation
                //先加入一个CropTransformation
                add(
                    CropTransformation(
                        findViewById<ImageView>(R.id.ivWidgetBg).width,
                        findViewById<ImageView>(R.id.ivWidgetBg).height
                    )
                )
                //圆角
                val radius = this@SingleDayConfigAy.dip2px(
                    config.cornerRadius ?: 16f
                )
                // Same dp-to-pixel radius as the card, with no margin, so the image corners line
                // up with the card corners.
                add(
                    RoundedCornersTransformation(radius, 0)
                )
                //调整亮度
                val light = bgBright / 100f
                // Higher brightness values give a more opaque black overlay, so the image gets
                // darker as brightness rises: 0 adds nothing, 100 is fully black.
                add(
                    ColorFilterTransformation(Color.argb((light * 255).toInt(), 0, 0, 0))
                )
                //调整模糊度
                if (bgBlur != 0) {
                    // A blur of 0 adds no blur step, and a negative value is clamped to radius 1.
                    add(
                        BlurTransformation(if (bgBlur > 0) bgBlur else 1)
                    )
                }
            })
        // Glide.with(this) ties the load to this activity's lifecycle; the transforms run in list
        // order: crop to the measured view size, round corners, darken, then blur.
        Glide.with(this)
            .load(url)
            .apply(RequestOptions().transform(trans))
            .transition(GenericTransitionOptions.with(R.anim.fade_in))
            .into(findViewById<ImageView>(R.id.ivWidgetBg))
    }
    //</editor-fold>

}
