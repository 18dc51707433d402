/*
 * Shows a settings screen where the user edits how a list widget looks, and keeps the edited
 * settings in the view model's observable config. beforeViewAttach reads the widget id from the
 * launching intent. afterViewAttach sets up the window, the toolbar and the scroll view, registers
 * observers and click listeners, and then asks the view model to load the config. Most controls
 * change fields of config.value in place and then post that same object again, so that observers
 * are told about the change. Color picks pass through colorTarget, which a click sets and
 * onColorSelected reads.
 */
package com.torvinor.remember.widgets.list.config

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.metro.annotatoin.Station
import com.torvinor.remember.R
import com.torvinor.repository.entity.dto.AppWidgetConfigDTO
import kotlinx.android.synthetic.main.activity_widget_day_simple_configuration.*
import picker.ColorSelectListener
import support.BackgroundUtil
import support.ColorUtil
import support.WidgetUtil
import toolbar.ToolbarUtil
import util.ContextUtil
import util.DialogUtil
import util.ViewUtil

/**
 * desc   : 小部件设置
 */

@Station(path = "/setting/widget/day/list/simple")
class ListWidgetConfigAy : BaseViewActivity(), ColorSelectListener {
    /**
     * Created lazily on first access; in the shown flow that first access is initObserver, which
     * runs inside afterViewAttach.
     */
    private val viewModel by lazy {
        getViewModel(ListWidgetConfigVM::class.java)
    }
    /**
     * Stays -1 when the intent has no extras; becomes 0 when extras exist but have no
     * "appWidgetId" key.
     */
    private var appWidgetId = -1

    override fun beforeViewAttach(savedState: Bundle?) {
        val i = intent.extras
        if (i == null) return
        appWidgetId = i.getInt("appWidgetId", 0)
    }

    override fun getLayoutResID(): Int = R.layout.activity_widget_day_simple_configuration

    /**
     * colorTarget 0 sends the picked color to backgroundColor, and any other value sends it to
     * textColor. The other field is rewritten as a hex string, taken from a theme attribute when
     * blank and parsed otherwise. After a pick, both fields therefore hold hex strings.
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse.
     */
    override fun onColorSelected(dialogId: Int, color: Int) {
        if (viewModel.colorTarget == 0) {
            viewModel.config.value?.backgroundColor = ColorUtil.toHexString(color)
            val textColor = if (viewModel.config.value?.textColor.isNullOrBlank()) {
                ContextUtil.getAttrColor(this@ListWidgetConfigAy, R.attr.basePrimaryDarkTextColor)
            } else {
                Color.parseColor(viewModel.config.value?.textColor)
            }
            viewModel.config.value?.textColor = ColorUtil.toHexString(textColor)
        } else {
            viewModel.config.value?.textColor = ColorUtil.toHexString(color)
            val backgroundColor = if (viewModel.config.value?.backgroundColor.isNullOrBlank()) {
                ContextUtil.getAttrColor(this@ListWidgetConfigAy, R.attr.basePrimaryBgColor)
            } else {
                Color.parseColor(viewModel.config.value?.backgroundColor)
            }
            viewModel.config.value?.backgroundColor = ColorUtil.toHexString(backgroundColor)
        }
        // The object was changed in place, so posting it again is what notifies observers; if
        // config.value is null, every ?. assignment is skipped and null is posted.
        viewModel.config.postValue(viewModel.config.value)
    }

    override fun onDialogDismissed(dialogId: Int) {
        // 空实现即可
    }


    override fun afterViewAttach(savedState: Bundle?) {
        val yw = window
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23. Masking with inv() clears only that
        // bit and keeps the other visibility flags.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            yw?.decorView?.apply {
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        //初始化:ToolBar
        mToolBar.apply {
            ToolbarUtil.init(this, this@ListWidgetConfigAy, getString(R.string.module_setting_widget_simple_list))
            navigationConfig { }
            menuConfig { }
            menuClick { }
        }
        mScrollview.apply {
            ViewUtil.initScroll(this)
            // Bottom padding equals the height ContextUtil reports for the navigation bar.
            setPadding(0, 0, 0, ContextUtil.getNavigationBarHeight(this@ListWidgetConfigAy))
        }

        // 设置左侧天数标题
        tvLeftDays.text = getString(R.string.surplus_) + getString(R.string.day)

        // 设置背景
        BackgroundUtil.setupBackground(this, viewBg, ivBg)
        // Observers and listeners are set up before loadConfig is called.
        initObserver()
        initInteraction()
        viewModel.loadConfig()
    }

    fun initInteraction() {
        switchShowLunar.setOnCheckedChangeListener { _, isChecked ->

        }
        switchTitleTime.setOnCheckedChangeListener { _, isChecked ->

        }
        switchShowCorner.setOnCheckedChangeListener { _, isChecked ->

        }
        linBgColor.click {
            // Marks the background as the target, so onColorSelected knows which field to write
            // once the dialog returns a color.
            viewModel.colorTarget = 0
            // Starts the picker at the stored color, or at the theme's background color when none
            // is stored.
            val backgroundColor =
                if (viewModel.config.value
                        ?.backgroundColor.isNullOrBlank()
                ) {
                    ContextUtil.getAttrColor(this@ListWidgetConfigAy, R.attr.basePrimaryBgColor)
                } else {
                    Color.parseColor(viewModel.config.value?.backgroundColor)
                }

            ColorPickerDialog
                .j_2()
                .apply {
                    g = backgroundColor
                    h = false
                    l = 1
                    a = R.string.background_color
                }.b(this@ListWidgetConfigAy)
        }
        linTextColor.click {
            // Marks the text color as the target for onColorSelected.
            viewModel.colorTarget = 1
            val textColor =
                if (viewModel.config.value
                        ?.textColor.isNullOrBlank()
                ) {
                    ContextUtil.getAttrColor(this@ListWidgetConfigAy, R.attr.basePrimaryDarkTextColor)
                } else {
                    Color.parseColor(viewModel.config.value?.textColor)
                }
            ColorPickerDialog
                .j_2()
                .apply {
                    g = textColor
                    h = true
                    l = 1
                    a = R.string.hint_mine
                }.b(this@ListWidgetConfigAy)
        }
        // Each option is a numeric string parsed with toFloat, so picking "12" stores 12f as
        // cornerRadius.
        skvCornerRadius.click {
            DialogUtil.showListDialog(
                this@ListWidgetConfigAy,
                getString(R.string.setting),
                listOf("8", "10", "12", "14", "16", "18", "20", "22", "24"),
                onItemClick = { _, _, text ->
                    viewModel.config.value?.cornerRadius =
                        text.toString().toFloat()
                    viewModel.config.postValue(viewModel.config.value)
                })
        }
        // Same pattern as the corner radius; picking "6" stores 6f as lineSpacing.
        skvLineSpacing.click {
            DialogUtil.showListDialog(
                this@ListWidgetConfigAy,
                getString(R.string.linespaceing),
                listOf("2", "4", "6", "8", "10", "12", "14", "16", "18", "20"),
                onItemClick = { _, _, text ->
                    viewModel.config.value?.lineSpacing =
                        text.toString().toFloat()
                    viewModel.config.postValue(viewModel.config.value)
                })
        }
        // Same pattern; picking "14" stores 14f as textSize.
        skvTextSize.click {
            DialogUtil.showListDialog(
                this@ListWidgetConfigAy,
                getString(R.string.setting),
                listOf("10", "12", "14", "16", "18", "20", "22", "24", "26", "28", "30"),
                onItemClick = { _, _, text ->
                    viewModel.config.value?.textSize =
                        text.toString().toFloat()
                    viewModel.config.postValue(viewModel.config.value)
                })
        }
        linTag.click { viewModel.loadTags() }
        sbWidgetBg.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Reads the value from the SeekBar itself rather than from the callback parameter,
                // and uses 100 when seekBar is null.
                val progress = seekBar?.progress ?: 100
                viewModel.config.value?.widgetTransparency =
                    progress
                viewModel.config.postValue(viewModel.config.value)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        // Replaces config with a new default AppWidgetConfigDTO instead of editing the current
        // object.
        tvDefault.click {
            viewModel.config.postValue(AppWidgetConfigDTO())
        }
        // Blank strings make the color click handlers and onColorSelected fall back to theme
        // attribute colors.
        tvResetColor.click {
            viewModel.config.value?.textColor = ""
            viewModel.config.value?.backgroundColor = ""
            viewModel.config.postValue(viewModel.config.value)
        }
        linDayNum.click {
            val title = getString(R.string.module_widget_day_num_no_limit)
            val days = getString(R.string.module_widget_day_num)
            // Index 0 adds the no-limit title and skips the number, then "1" to "10" follow. That
            // gives 11 entries, so a list position equals its day count. For example, picking "3"
            // gives i = 3, and position 0 means no limit.
            val items = arrayListOf<String>().apply {
                (0..10).forEach { index ->
                    if (index == 0) add(title).also { return@forEach }
                    add(index.toString())
                }
            }
            // The chosen position is written both to config and to configStore, and then every
            // widget is refreshed through WidgetUtil.
            DialogUtil.showListDialog(this@ListWidgetConfigAy, days, items, onItemClick = { _, i, _ ->
                viewModel.config.value?.showDaysNum =
                    i
                viewModel.configStore.update { it.showDaysNum = i }
                viewModel.config.postValue(viewModel.config.value)
                WidgetUtil.refreshAll(viewModel.getContext())
            })
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle.
     */
    fun initObserver() {
        viewModel.config.observe(this) { }
        viewModel.tagList.observe(this) { }
    }

}
