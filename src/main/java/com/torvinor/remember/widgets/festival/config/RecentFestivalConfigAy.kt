/*
 * Lets the user configure a recent-festival home-screen widget through a live preview card. The
 * widget id is read from the launching intent, and the day's title, remaining time and date are
 * drawn once. After that, the view model's widgetDTO is observed, so each setting change
 * re-renders the preview's text sizes, date visibility, corner radius, transparency, cover and
 * text color. User actions go to the view model's do* methods and the save menu calls submit. A
 * non-null submitSuccess then leaves through onBackPressed, which attaches the widget id to the
 * result, and widgets are refreshed when the activity is destroyed.
 */
package com.torvinor.remember.widgets.festival.config

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.card.MaterialCardView
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import com.jaredrummler.android.colorpicker.ColorShape
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.remember.enums.code2ColorType
import com.torvinor.remember.ktx.checkWallPaper4Widget
import com.torvinor.remember.ktx.getLeftDayMixInWidget
import com.torvinor.remember.ktx.getLeftDayProcessInApp
import com.torvinor.remember.ktx.getTargetDateStr
import com.torvinor.remember.ktx.colorInt2colorHexStr
import com.torvinor.remember.ktx.refreshWidget4Festival
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.haveCover
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.isDarkMode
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

/**
 * @desc : 最近节日小部件配置
 *
 */
class RecentFestivalConfigAy : BaseViewActivity(), ColorPickerDialogListener {

    override fun getLayoutResID() = R.layout.activity_recnent_festival_config

    /**
     * The view model is created on first access, so the first call in afterViewAttach creates it
     * rather than the field initializer.
     */
    private val vm by lazy {
        getViewModel(this, RecentFestivalConfigVM::class.java)
    }

    /**
     * Stays -1 when the intent has no extras, and becomes INVALID_APPWIDGET_ID when extras exist
     * without an id; onBackPressed rejects both values.
     */
    private var mAppWidgetId = -1

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // Without extras there is no widget to bind, so the id keeps its -1 default.
        val bundle = intent.extras ?: return
        mAppWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // The order matters: the static preview is drawn first, then the observers are registered,
        // and only then does renderWidgetConfig publish the config, so the first widgetDTO value
        // already finds an observer.
        initRender()

        initObserver()

        initInteraction()

        //渲染
        vm.renderWidgetConfig()
    }

    override fun initRender() {
        StatusNavigationBar.change2DarkStatusBar(window)
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_widget_recent_festival))
            .navigationIcon {
                setImageResource(R.drawable.ic_nav_white)
            }
            .centerTitle {
                setTextColor(Color.WHITE)
            }
            .menuText1 {
                textSize = 14f
                text = getString(R.string.module_day_modify_save)
                setPadding(context.dip2px(16f), 0, context.dip2px(16f), 0)
                setTextColor(Color.WHITE)
                setBackgroundResource(R.drawable.btn_bg_accent)
                click {
                    //保存设置
                    vm.submit()
                }
            }

        // The bottom padding equal to the navigation bar height keeps the last settings rows above
        // the system navigation bar.
        findViewById<NestedScrollView>(R.id.mScrollview).init()
        findViewById<NestedScrollView>(R.id.mScrollview).setPadding(0, 0, 0, getNavigationBarHeight())

        //标题
        findViewById<TextView>(R.id.tvTitle).text = vm.day.entity.title

        //剩余时间
        val leftDaysLabel = StringBuilder().apply {
            // For a period day the label gets a percentage suffix, for example a mixed text
            // followed by " / 42.50%", with the value formatted to two decimals.
            val daysInfo = getLeftDayMixInWidget(vm.day)
            append(daysInfo)

            if (vm.day.isPeriod) {
                //插入进度值
                val process = getLeftDayProcessInApp(vm.day)
                if (process != null) {
                    append(" / ${process.toString(2)}%")
                }
            }

        }

        findViewById<TextView>(R.id.tvLeftDays).text = leftDaysLabel.toString()

        //日期
        findViewById<TextView>(R.id.tvDate).text = vm.day.getTargetDateStr()

        //壁纸
        checkWallPaper4Widget(findViewById(R.id.viewBg), findViewById(R.id.ivBg))
    }

    override fun initInteraction() {
        //展示日期
        findViewById<SwitchCompat>(R.id.switchShowDate).setOnCheckedChangeListener { _, isChecked ->
            vm.doShowDate(isChecked)
        }

        //圆角
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).click {
            // The picked text is parsed to Float. Every entry is numeric, so "12" becomes 12f,
            // which is passed to doWidgetCorner.
            showListPicker(getString(R.string.module_setting_widget_corner_radius),
                    arrayListOf("0", "8", "10", "12", "14", "16", "18", "20", "22", "24"),
                    callback = { _, _, text ->
                        vm.doWidgetCorner(text.toString().toFloat())
                    })
        }

        //字体大小
        findViewById<SettingKeyValueView>(R.id.skvTvSize).click {
            // Text sizes work the same way as the corner radius: the chosen entry such as "18" is
            // sent to doTextSize as 18f.
            showListPicker(getString(R.string.module_setting_widget_text_size),
                    arrayListOf("6", "8", "10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30", "32", "34", "36", "38", "40"),
                    callback = { _, _, text ->
                        vm.doTextSize(text.toString().toFloat())
                    })
        }

        //透明度
        findViewById<SeekBar>(R.id.sbWidgetBg).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The listener does not check fromUser, so it also fires when renderWidgetConfig
                // sets the progress in code. It reads the bar's progress and falls back to 100
                // only when seekBar is null.
                vm.doTransparency(seekBar?.progress ?: 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        //字体颜色
        findViewById<LinearLayout>(R.id.linTextColor).click {
            // With no custom color stored, the picker opens directly. Otherwise a two-item list
            // offers modify (position 0) or reset (position 1).
            if (vm.widgetDTO.value?.holidayTextColor.isNullOrBlank()) {
                //未设置——选择颜色
                showColorPickerDialog()
            } else {
                //存在重置颜色选项
                val items = arrayListOf(getString(R.string.modify), getString(R.string.reset))
                showListPicker(getString(R.string.module_setting_widget_text_color), items,
                        callback = { _, position, _ ->
                            when (position) {
                                0 -> {
                                    showColorPickerDialog()
                                }
                                1 -> {
                                    //重置颜色
                                    vm.resetTextColor()
                                }
                            }
                        })
            }
        }


        //重置
        findViewById<TextView>(R.id.tvDefault).click {
            vm.reset()
        }
    }

    private fun showColorPickerDialog() {
        // The picker starts from the stored custom color, or from the theme's primary text color
        // when none is set. Color.parseColor throws IllegalArgumentException on a malformed
        // string.
        val color = if (vm.widgetDTO.value?.holidayTextColor.isNullOrBlank()) {
            getColorPro(R.color.colorPrimaryText)
        } else {
            Color.parseColor(vm.widgetDTO.value?.holidayTextColor)
        }
        ColorPickerDialog.newBuilder().apply {
            setColor(color)
            // The alpha slider is enabled, so the color delivered to onColorSelected may carry
            // transparency.
            setShowAlphaSlider(true)
            setColorShape(ColorShape.CIRCLE)
            setDialogTitle(R.string.module_setting_widget_text_color)
        }.show(this)
    }

    override fun initObserver() {
        // Every emitted config triggers a full re-render of the preview from that value.
        vm.widgetDTO.observe(this) { init ->
            renderWidgetConfig(init)
        }

        vm.submitSuccess.observe(this) {
            if (it != null) {
                // This plain RESULT_OK is replaced in onBackPressed by a result carrying the
                // widget id whenever a valid id exists.
                setResult(RESULT_OK)
                onBackPressed()
            }
        }
    }

    /**
     * 根据配置更新界面
     */
    private fun renderWidgetConfig(widgetConfig: AppConfigPO) {
        // Missing values fall back to defaults used throughout this method: transparency 100, text
        // size 14, corner radius 16.
        val widgetAlpha = widgetConfig.holidayWidgetTransparency ?: 100

        //字体大小
        var extraSize = 0
        // Hiding the date enlarges the title. With base 14 and no date, the title and left-days
        // text are both 18 and the hidden date would be 12; with the date shown, the title is 14.
        if (widgetConfig.showHolidayDate != true) {
            extraSize += 4
        }
        val baseTextSize = widgetConfig.holidayTextSize ?: 14f
        findViewById<TextView>(R.id.tvTitle).textSize = baseTextSize + extraSize
        findViewById<TextView>(R.id.tvLeftDays).textSize = baseTextSize + 4
        findViewById<TextView>(R.id.tvDate).textSize = baseTextSize - 2


        //展示日期
        if (widgetConfig.showHolidayDate == true) {
            findViewById<TextView>(R.id.tvDate).visible()
        } else {
            findViewById<TextView>(R.id.tvDate).gone()
        }

        //圆角
        findViewById<SettingKeyValueView>(R.id.skvCornerRadius).setValue((widgetConfig.holidayCornerRadius
                ?: 16f).toInt().toString())

        //展示日期
        findViewById<SwitchCompat>(R.id.switchShowDate).isChecked = widgetConfig.showHolidayDate ?: false

        //字体大小
        findViewById<SettingKeyValueView>(R.id.skvTvSize).setValue((widgetConfig.holidayTextSize
                ?: 14f).toInt().toString())

        //透明度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            findViewById<SeekBar>(R.id.sbWidgetBg).setProgress(widgetAlpha, true)
        } else {
            findViewById<SeekBar>(R.id.sbWidgetBg).progress = widgetAlpha
        }
        findViewById<TextView>(R.id.tvWidgetBgValue).text = "${widgetAlpha}%"

        // The transparency is inverted into view alpha. For example, 30% gives alpha 0.7, and 100%
        // makes the background fully invisible. The same value is applied to the cover image and
        // the color layer.
        findViewById<ImageView>(R.id.ivWidgetBg).alpha = 1f - (widgetAlpha / 100f)
        findViewById<FrameLayout>(R.id.flWidgetBg).alpha = 1f - (widgetAlpha / 100f)

        //获取倒数日数据
        val entity = vm.day.entity
        findViewById<MaterialCardView>(R.id.cardRecentFestival).radius = dip2px(widgetConfig.holidayCornerRadius
                ?: 16f).toFloat()
        // Without a cover, the image is hidden and the frame is filled with the day's custom hex
        // color, or with the theme color resolved from its color_type code. With a cover, the
        // frame is made transparent so only the image shows.
        if (entity.cover_url.isNullOrBlank()) {
            findViewById<ImageView>(R.id.ivWidgetBg).gone()
            //美化背景图
            findViewById<FrameLayout>(R.id.flWidgetBg).bg {
                color = if (entity.color_custom.isNullOrBlank()) {
                    resolveColor(code2ColorType(entity.color_type).attrValue)
                } else {
                    Color.parseColor(entity.color_custom)
                }

            }
        } else {
            findViewById<ImageView>(R.id.ivWidgetBg).visible()
            findViewById<FrameLayout>(R.id.flWidgetBg).setBackgroundColor(Color.TRANSPARENT)
            // The cover is rendered after layout so that ivWidgetBg has a measured width and
            // height for CropTransformation.
            findViewById<ImageView>(R.id.ivWidgetBg).post {
                renderCover(entity, widgetConfig)
            }
        }
        //计算文字颜色
        var textColor = getColorPro(R.color.colorPrimaryText)
        // A stored custom color always wins. Otherwise the text becomes white when the day has a
        // cover, or in light mode when transparency is at least 60, e.g. 80% in light mode gives
        // white; in every other case it keeps the primary text color.
        if (widgetConfig.holidayTextColor.isNotEmpty()) {
            textColor = Color.parseColor(widgetConfig.holidayTextColor)
        } else {
            if (vm.day?.entity?.haveCover() == true || (!isDarkMode() && (isDarkMode() || widgetAlpha >= 60))) {
                textColor = Color.WHITE
            }
        }
        // Without a custom color, a hint replaces the color swatch; with one, the swatch is
        // painted in the chosen color.
        if (widgetConfig.holidayTextColor.isEmpty()) {
            //提示用户还可以设置文字颜色
            findViewById<TextView>(R.id.tvTextColorTips).visible()
            findViewById<FrameLayout>(R.id.flTextColor).gone()
        } else {
            //显示自定义颜色
            findViewById<TextView>(R.id.tvTextColorTips).gone()
            findViewById<FrameLayout>(R.id.flTextColor).visible()
            findViewById<SimpleView>(R.id.svTextColor).setBgColor(textColor, textColor, textColor)
        }
        findViewById<TextView>(R.id.tvTitle).setTextColor(textColor)
        findViewById<TextView>(R.id.tvLeftDays).setTextColor(textColor)
        findViewById<TextView>(R.id.tvDate).setTextColor(textColor)
    }

    private fun renderCover(day: DayDTO, widgetConfig: AppConfigPO) {
        if (day.cover_url == null) {
            return
        }

        // coverSetting is split on commas. The first number is the darkening percentage and the
        // second is passed to the blur, so "40,5" puts a black layer of alpha 102 (0.4 × 255) over
        // the image and blurs it with 5.
        val coverSetting = day.coverSetting.split(",")
        val alpha = coverSetting[0].toInt()
        val blue = coverSetting[1].toInt()

        val transformations = arrayListOf<Transformation<Bitmap>>(
            CropTransformation(findViewById<ImageView>(R.id.ivWidgetBg).width,
                findViewById<ImageView>(R.id.ivWidgetBg).height),
            RoundedCornersTransformation(dip2px(widgetConfig.holidayCornerRadius ?: 16f), 0),
            ColorFilterTransformation(Color.argb((alpha / 100f * 255).toInt(), 0, 0, 0)),
        )

        // Zero means no blur. Any negative value is clamped to a blur of 1, and positive values
        // are used as given.
        if (blue != 0) {
            transformations.add(
                BlurTransformation(if (blue > 0) {
                    blue
                } else {
                    1
                })
            )
        }

        // The transformations apply in list order: crop to the view size, round the corners with
        // the widget radius, darken, and then blur if one was added.
        val multi = MultiTransformation(transformations)

        Glide.with(this)
            .load(day.cover_url)
            .apply(RequestOptions().transform(multi))
            .transition(GenericTransitionOptions.with(R.anim.fade_in))
            .into(findViewById(R.id.ivWidgetBg))
    }

    override fun onDestroy() {
        // Widgets are refreshed on every destroy, whether or not the settings were saved.
        super.onDestroy()
        //刷新
        refreshWidget4Festival()
    }

    override fun onBackPressed() {
        // When a valid widget id exists, returning it with RESULT_OK tells the launcher that
        // configuration succeeded. Without that result the launcher may discard the new widget.
        if (mAppWidgetId != -1 && mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            //绑定小组件
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_OK, resultValue)
        }

        super.onBackPressed()
    }

    override fun onDialogDismissed(dialogId: Int) {

    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // The picked color int is stored in the view model as a hex string, the same form that
        // parseColor reads back during rendering.
        vm.doTextColor(color.colorInt2colorHexStr())
    }


}
