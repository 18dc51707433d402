/*
 * The screen lists the widget setting entries and opens each entry's page through Metro routing.
 * It also shows two saved switches and a row for battery optimization. afterViewAttach fills the
 * views from the system calendar, PowerManager and the setting repository, then calls
 * initInteraction to attach the listeners. Each entry's click handler uses its own local flag to
 * block repeat clicks for 600 ms. onActivityResult reacts only to addWidgetRequestCode with
 * RESULT_OK: it shows a snackbar and changes the battery row's label.
 */
package com.torvinor.remember.ui.setting.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.metro.Metro
import com.torvinor.metro.annotatoin.Station
import com.torvinor.remember.R
import com.torvinor.ui.widget.ToolBarPro
import g4.CheckedChangeListener
import g4.DebouncedClickListener
import k2.Kotlin
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import m2.LanguageUtil
import n2.SnackbarUtil
import n2.ToolbarUtil
import n5.DialogUtil
import n5.ViewUtil
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * ## 描述
 *  桌面小部件设置活动
 */
@Station(path = "/setting/widget")
class SettingWidgetAy: BaseViewActivity() {

    /**懒加载数据仓库*/
    private val repositoryLazy by lazy { c5.DataCenter.dataSource.getSettingRepository() }

    /**获取数据仓库*/
    val repository get() = repositoryLazy

    //电池管理
    private val powerManager by lazy { this.getSystemService(Context.POWER_SERVICE) as PowerManager }
    //添加小部件的请求码
    private val addWidgetRequestCode = 0X01

    override fun getLayoutResID(): Int = R.layout.setting_widget_ay

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        val toolBar = findViewById<ToolBarPro>(R.id.mToolBar)
        ToolbarUtil.setup(toolBar, this, getString(R.string.module_setting_widget))
        //一年的天数
        val calender = Calendar.getInstance()
        // getActualMaximum on DAY_OF_YEAR gives 366 in a leap year and 365 otherwise, so the label
        // reads, for example, "366 Days" when the language is English and "366天" in other
        // languages.
        val maxDays = calender.getActualMaximum(Calendar.DAY_OF_YEAR)
        findViewById<TextView>(R.id.tvWidgetDay365).text = "$maxDays${if(LanguageUtil.isEnglish()) " Days" else "天"}"

        // isIgnoringBatteryOptimizations exists only from API 23 (M), so on older systems the row
        // is hidden and PowerManager is never used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //高版本才有电池管理
            ViewUtil.visible(findViewById<LinearLayout>(R.id.linIgnoreBattery))
            // If the app is already exempt, the click listener is removed, so tapping the row does
            // nothing and it shows the option text instead of the operate text.
            if(powerManager.isIgnoringBatteryOptimizations(packageName)){
                findViewById<LinearLayout>(R.id.linIgnoreBattery).setOnClickListener(null)
                findViewById<TextView>(R.id.tvIgnoreBatteryValue).text = getString(R.string.option)
            }else{
                val ignoreLayout = findViewById<LinearLayout>(R.id.linIgnoreBattery)
                // This BooleanRef is a mutable flag handed to DebouncedClickListener together with
                // the row, a 600 ms window and this activity.
                val clickDelegate = Ref.BooleanRef()
                ignoreLayout.setOnClickListener(DebouncedClickListener(clickDelegate, ignoreLayout, 600L, this))
                findViewById<TextView>(R.id.tvIgnoreBatteryValue).text = getString(R.string.operate)
            }
        }else{
            ViewUtil.gone(findViewById<LinearLayout>(R.id.linIgnoreBattery))
        }
        //把应用不到最近任务栏中的开关状态
        findViewById<SwitchCompat>(R.id.switchRemoveFromTask).isChecked = repository.getSettingConfig().excludeFromRecentTask==true
        // Both switches compare with ==true, so a null config field leaves the switch off. The
        // states are set here, before initInteraction attaches the CheckedChangeListener, so this
        // first setting does not reach the listener.
        findViewById<SwitchCompat>(R.id.switchForcePortrait).isChecked = repository.getSettingConfig().widgetforcePortrait==true

        initInteraction()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Kotlin.log(this, "requestCode = $requestCode resultCode = $resultCode")
        //结果是否返回成功
       //Activity.RESULT_OK 值为-1, 表示确认， RESULT_CANCELED 值为0, 表示取消
        val isSuccess = resultCode == Activity.RESULT_OK
        // Both conditions must hold. A cancelled result (RESULT_CANCELED, 0) or any other request
        // code is only logged.
        if(requestCode == addWidgetRequestCode && isSuccess){
            //如果是忽略电池优化返回的, 显示消息
            val msg = getString(R.string.tip_please_manually_allow_the_application_to_set_to_unrestricted_mode, getString(R.string.ignore_battery_optimizations))
            SnackbarUtil.show(Snackbar.make(contentView, msg, Snackbar.LENGTH_SHORT))
            // The label now matches the already-exempt case in afterViewAttach, but the row's
            // click listener stays attached until the screen is built again.
            findViewById<TextView>(R.id.tvIgnoreBatteryValue).text = getString(R.string.option)
        }
    }

    /** 交互相关 */
    fun initInteraction() {

        // Each run block owns a separate bg flag, so one entry's lock does not block the others.
        // Trace: the first tap finds bg false, navigates, sets bg true and suspends for 600 ms. A
        // second tap within that time launches a coroutine that sees bg true and returns. After
        // the delay, bg becomes false again. MainScope runs these coroutines on the main thread,
        // so the flag is only read and written there.
        run {
            //设置短点击擦哦,一定时间之内不能连续点击
            var bg = false
            findViewById<TextView>(R.id.tvWidgetSingleDay).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    Metro.with(this@SettingWidgetAy).path("/setting/widget/day/single").go()
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        //简洁列表
        run {
            //设置短点击擦哦,一定时间之内不能连续点击
            var bg = false
            findViewById<TextView>(R.id.tvWidgetSimpleList).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    Metro.with(this@SettingWidgetAy).path("/setting/widget/day/list/simple").go()
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        //填充进度条
        run {
            //设置短点击擦哦,一定时间之内不能连续点击
            var bg = false
            findViewById<TextView>(R.id.tvWidgetLifeProgressBar).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    Metro.with(this@SettingWidgetAy).path("/setting/widget/day/lifeProcessBar").go()
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        //365纪念日
        run {
            //设置短点击擦哦,一定时间之内不能连续点击
            var bg = false
            findViewById<ConstraintLayout>(R.id.linWidgetDay365).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    Metro.with(this@SettingWidgetAy).path("/setting/widget/day/365").go()
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        //时间和日期
        run {
            //设置短点击擦哦,一定时间之内不能连续点击
            var bg = false
            findViewById<ConstraintLayout>(R.id.linWidgetDayDatetime).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    Metro.with(this@SettingWidgetAy).path("/setting/widget/datetime").go()
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        //节日小部件配置
        run {
            //设置短点击擦哦,一定时间之内不能连续点击
            var bg = false
            findViewById<ConstraintLayout>(R.id.linWidgetFestival).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    Metro.with(this@SettingWidgetAy).path("/widget/festival/config").go()
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        // Both switches report to this activity through CheckedChangeListener and are told apart
        // by code: DEFAULT_CODE (0) for removing from recent tasks and DEFAULT_CODE+1 (1) for
        // forcing portrait.
        findViewById<SwitchCompat>(R.id.switchRemoveFromTask).setOnCheckedChangeListener(CheckedChangeListener(this, DEFAULT_CODE))
        findViewById<SwitchCompat>(R.id.switchForcePortrait).setOnCheckedChangeListener(CheckedChangeListener(this, DEFAULT_CODE+ 0x01))

        //提示
        run {
            var bg = false
            findViewById<TextView>(R.id.tvForcePortrait).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    // The same 600 ms lock stops quick repeated taps from calling showDialog more
                    // than once in that window.
                    DialogUtil.showDialog(this@SettingWidgetAy, message = getString(R.string.module_setting_widget_force_portrait_tip), cancelText = null)
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }

        //添加小部件
        run {
            var bg = false
            // This button does not launch anything. It only shows a dialog with the two add-widget
            // tip strings, guarded by its own bg flag.
            findViewById<MaterialButton>(R.id.btnAddWidget).setOnClickListener {
                MainScope().launch {
                    if (bg) return@launch
                    DialogUtil.showDialog(this@SettingWidgetAy, getString(R.string.module_setting_widget_tip_add_widget),
                    getString(R.string.module_setting_widget_tip_add_widget_v2), cancelText = null)
                    bg = true
                    delay(600)
                    bg = false
                }
            }
        }
    }
    
    companion object{
        /**
         * Base value for the switch listener codes in initInteraction. A new switch would need a
         * code that differs from 0 and 1 so the two existing switches can still be told apart.
         */
        private const val DEFAULT_CODE = 0X00
    }
}
