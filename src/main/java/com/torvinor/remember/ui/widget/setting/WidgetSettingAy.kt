/*
 * A settings screen for home-screen widgets. It fills its rows and switches from the stored app
 * config, then attaches handlers that open widget sub-screens through Metro paths, show info
 * dialogs, or save two toggles. On Android 6.0 and above it also asks the system to exempt the app
 * from battery optimization. The request code links `ignoreBatteryOptimization`, which starts the
 * system request, to `onActivityResult`, which updates the battery row when the user approves.
 */
package com.torvinor.remember.ui.widget.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.annotation.RequiresApi
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.ktx.excludeFromRecentPositive
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.lib_core.loge
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ktx.forceRefreshAllWidgets
import com.torvinor.remember.ktx.showSnackbar
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.visible
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_widget_setting.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WidgetSettingAy : BaseViewActivity() {

    /**
     * Lazily created repository: `initRender` reads the config from it and the two switch
     * listeners write to it.
     */
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    /**
     * Only touched inside API 23+ branches, because `isIgnoringBatteryOptimizations` needs Android
     * 6.0.
     */
    private val powerManager: PowerManager by lazy { getSystemService(Context.POWER_SERVICE) as PowerManager }
    /**
     * Request code passed to `startActivityForResult`; `onActivityResult` compares against it to
     * recognise the battery result.
     */
    private val REQUEST_TO_IGONRE_BATTERY_OPTIMIZATIONS = 1

    override fun getLayoutResID(): Int {
        return R.layout.activity_widget_setting
    }

    /**
     * `initRender` must run before `initInteraction`. That way the switches get their saved state
     * before their change listeners exist, and restoring them does not re-save config or refresh
     * widgets.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initInteraction()
    }

    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.module_setting_widget))
        // `getActualMaximum(DAY_OF_YEAR)` gives the length of the current year, 365 or 366. In a
        // leap year the key reads "366 Days" in English or "366天" otherwise.
        Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR).also {
            skvWidget365.setKey("$it${if (LanguageHelper.isEn()) " Days" else "天"}")
        }
        // 忽略电池优化
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {  //判断当前系统是否高于6.0
            skvIgnoreBattery.visible()
            // When the app is already exempt, the row shows the "yes" text and has no click
            // handler, so only the non-exempt branch can start the request.
            if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                skvIgnoreBattery.setOnClickListener(null)
                skvIgnoreBattery.setValue(getString(R.string.module_lab_ignore_battery_optimizations_yes))
            } else {
                // The flag is a local captured by the listener, so each row keeps its own debounce
                // state for the life of the view.
                var isIgnoreBatteryClick = false
                skvIgnoreBattery.setOnClickListener {
                    MainScope().launch {
                        // 防重复点击
                        if (isIgnoreBatteryClick) return@launch
                        ignoreBatteryOptimization()
                        isIgnoreBatteryClick = true
                        delay(600L)
                        isIgnoreBatteryClick = false
                    }
                }
                skvIgnoreBattery.setValue(getString(R.string.module_lab_ignore_battery_optimizations_no))
            }
        } else {
            skvIgnoreBattery.gone()
        }

        // Comparing with `true` treats a missing (null) setting as off.
        switchRemoveFromTask.isChecked = appRepo.appConfig.excludeFromRecentTask == true
        switchForcePortrait.isChecked = appRepo.appConfig.widgetforcePortrait == true
    }

    override fun initInteraction() {
        // Every row below uses the same debounce. The action runs, then the flag stays true for
        // 600 ms. For example, a tap at 0 ms navigates, a tap at 300 ms returns early, and a tap
        // at 700 ms navigates again. `MainScope` runs these coroutines on the main thread, so the
        // flag is read and written on one thread.
        var isSingleDayClick = false
        tvWidgetSingleDay.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isSingleDayClick) return@launch
                // Opens whatever screen the router has registered for this path; the other rows
                // differ only in the path string.
                Metro.with(this@WidgetSettingAy).path("/widget/setting/day/single").go()
                isSingleDayClick = true
                delay(600L)
                isSingleDayClick = false
            }
        }

        var isSimpleListClick = false
        tvWidgetSimpleList.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isSimpleListClick) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/setting/day/list/simple")
                    .go()
                isSimpleListClick = true
                delay(600L)
                isSimpleListClick = false
            }
        }

        var isNormalListClick = false
        skvWidgetNormalList.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isNormalListClick) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/setting/day/list/medium")
                    .go()
                isNormalListClick = true
                delay(600L)
                isNormalListClick = false
            }
        }

        var isLifeProgressBarClick = false
        tvWidgetLifeProgressBar.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isLifeProgressBarClick) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/setting/day/lifeProcessBar")
                    .go()
                isLifeProgressBarClick = true
                delay(600L)
                isLifeProgressBarClick = false
            }
        }

        var isWidget365Click = false
        skvWidget365.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isWidget365Click) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/setting/day/365").go()
                isWidget365Click = true
                delay(600L)
                isWidget365Click = false
            }
        }

        var isDatetimeClick = false
        skvWidgetDatetime.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isDatetimeClick) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/setting/datetime").go()
                isDatetimeClick = true
                delay(600L)
                isDatetimeClick = false
            }
        }

        var isRecentFestivalClick = false
        skvWidgetRecentFestival.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isRecentFestivalClick) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/festival/config").go()
                isRecentFestivalClick = true
                delay(600L)
                isRecentFestivalClick = false
            }
        }

        var isRecentDayClick = false
        skvWidgetRecentDay.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isRecentDayClick) return@launch
                Metro.with(this@WidgetSettingAy).path("/widget/recentDay/config").go()
                isRecentDayClick = true
                delay(600L)
                isRecentDayClick = false
            }
        }

        // The recent-tasks exclusion is applied to the running task at once and then stored, so
        // `initRender` shows the same state next time.
        switchRemoveFromTask.setOnCheckedChangeListener { _, isChecked ->
            excludeFromRecentPositive(isChecked)
            appRepo.saveConfigStuff {
                excludeFromRecentTask = isChecked
            }
        }

        // The setting is saved before `forceRefreshAllWidgets` runs, so anything the refresh reads
        // from stored config already holds the new value.
        switchForcePortrait.setOnCheckedChangeListener { _, isChecked ->
            appRepo.saveConfigStuff {
                widgetforcePortrait = isChecked
            }
            forceRefreshAllWidgets()
        }

        var isForcePortraitClick = false
        tvForcePortrait.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isForcePortraitClick) return@launch
                // Purely informational: the dialog gets only a positive button text and nothing is
                // saved.
                this@WidgetSettingAy.showConfirmDialog(
                    content = getString(R.string.module_setting_widget_force_portrait_tip),
                    negativeText = null, positiveText = getString(R.string.word_know)
                )
                isForcePortraitClick = true
                delay(600L)
                isForcePortraitClick = false
            }
        }

        var isAddWidgetClick = false
        btnAddWidget.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isAddWidgetClick) return@launch
                this@WidgetSettingAy.showConfirmDialog(
                    title = getString(R.string.module_setting_widget_tip_add_widget),
                    content = getString(R.string.module_setting_widget_tip_add_widget_desc),
                    negativeText = null, positiveText = getString(R.string.word_know)
                )
                isAddWidgetClick = true
                delay(600L)
                isAddWidgetClick = false
            }
        }
        // Like the two dialog buttons above, this one only explains and changes no setting.
        var isKeepWidgetAliveClick = false
        btnKeepWidgetAlive.setOnClickListener {
            MainScope().launch {
                // 防重复点击
                if (isKeepWidgetAliveClick) return@launch
                this@WidgetSettingAy.showConfirmDialog(
                    title = getString(R.string.module_setting_widget_tip_keep_alive),
                    content = getString(R.string.module_setting_widget_tip_keep_alive_desc),
                    negativeText = null, positiveText = getString(R.string.word_know)
                )
                isKeepWidgetAliveClick = true
                delay(600L)
                isKeepWidgetAliveClick = false
            }
        }
    }

    /**
     * 6.0以上手机忽略电池优化
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun ignoreBatteryOptimization() {
        // The try covers both the status check and the launch. If the launch throws, for example
        // `ActivityNotFoundException` when no settings screen handles the action, the user sees
        // the failure snackbar instead of a crash.
        try {
            // Checked again here rather than trusted from `initRender`, since the user may have
            // granted the exemption elsewhere while this screen stayed open.
            val hasIgnored = powerManager.isIgnoringBatteryOptimizations(packageName)
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                // The `package:` URI names this app, so the system prompt asks about it and no
                // other package.
                intent.data = Uri.parse("package:$packageName")
                startActivityForResult(intent, REQUEST_TO_IGONRE_BATTERY_OPTIMIZATIONS)
            } else {
                // Reached when the exemption was granted after `initRender` attached the listener.
                // It reports "already done" instead of opening the prompt again.
                getContentView().showSnackbar(
                    getString(
                        R.string.base_action_already,
                        getString(R.string.module_lab_ignore_battery_optimizations)
                    )
                )
            }
        } catch (e: Exception) {
            getContentView().showSnackbar(
                getString(
                    R.string.base_action_fail,
                    getString(R.string.module_lab_ignore_battery_optimizations)
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs both codes for every result, including ones this screen does not handle.
        loge("requestCode = $requestCode resultCode = $resultCode")
        // Only `RESULT_OK` counts as approval. Cancelling, or any other code, leaves the row and
        // its text as they were and shows no message.
        val isSuccess = resultCode == Activity.RESULT_OK
        if (requestCode == REQUEST_TO_IGONRE_BATTERY_OPTIMIZATIONS) {
            if (isSuccess) {
                Snackbar.make(
                    getContentView(), getString(
                        R.string.base_action_success,
                        getString(R.string.module_lab_ignore_battery_optimizations)
                    ), Snackbar.LENGTH_SHORT
                )
                    .showMD2WithNavigationBar()
                // Only the row text changes; the click listener from `initRender` stays. A later
                // tap reaches `ignoreBatteryOptimization`, finds the app exempt, and shows the
                // "already" snackbar.
                skvIgnoreBattery.setValue(getString(R.string.module_lab_ignore_battery_optimizations_yes))
            }
        }
    }

}
