/*
 * Settings screen for the dark-mode behaviour, the light theme colour and the dark theme variant.
 * Each option row opens a picker, and the choice is saved into the repository's appConfig. After
 * saving, the application theme is set again from getCustomTheme() and every activity is
 * recreated, so the new theme shows everywhere. The colour and dark-variant choices need
 * UserCenter.isVV; without it they open the "/user/vip" route with REQUES_VIP, and
 * onActivityResult then calls initRender again. Row labels are found by using the stored config
 * values as list indexes.
 */
package com.torvinor.remember.ui.setting.theme

import android.content.Intent
import android.os.Bundle
import com.torvinor.center.ActivityCenter
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getCustomTheme
import com.torvinor.center.ktx.initWithBack
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.enums.COLORTYPE_THEME
import com.torvinor.remember.enums.code2ThemeColorType
import com.torvinor.remember.views.ColorPicker4ThemeDialog
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlinx.android.synthetic.main.activity_theme.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThemeAy : BaseViewActivity() {


    /**
     * Created on first use; appConfig is read from it each time, so labels show the latest saved
     * values.
     */
    internal val appRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }


    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
    }

    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.module_setting_theme))

        // Tap guard kept by the listener's closure: a tap opens the picker and blocks more taps
        // for 600 ms. A second tap at 300 ms is ignored, and one at 700 ms opens it again.
        var isSingleClick = false

        val darkModeValues = arrayListOf(
                getString(R.string.module_setting_theme_system),
                getString(R.string.module_setting_theme_light),
                getString(R.string.module_setting_theme_dark)
        )
        linDarkMode.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) {
                    return@launch
                }
                showThemePicker(darkModeValues)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
        // themeType indexes the three-entry list (0 system, 1 light, 2 dark), so the stored value
        // must be within 0..2.
        tvDarkModeValue.text = darkModeValues[appRepo.appConfig.themeType]

        // 根据设置，渲染主题色
        this.renderColor(appRepo.appConfig.lightThemeType.code2ThemeColorType())

        var isLightThemeSingleClick = false
        linLightTheme.setOnClickListener {
            MainScope().launch {
                if (isLightThemeSingleClick) {
                    return@launch
                }

                ColorPicker4ThemeDialog(this@ThemeAy).apply {
                    // Unlike the dark-variant picker, VIP status is checked again on every colour
                    // tap, and only the type's code is saved.
                    onColorClick = { type, _ ->
                        if (!UserCenter.isVV) {
                            Metro.with(this@ThemeAy).path("/user/vip").go(REQUES_VIP)
                        } else {
                            appRepo.saveConfigStuff {
                                lightThemeType = type.code
                            }
                            application.setTheme(this@ThemeAy.getCustomTheme())
                            ActivityCenter.recreateActivities()
                        }
                    }
                }.show()

                isLightThemeSingleClick = true
                delay(600)
                isLightThemeSingleClick = false
            }
        }

        val darkThemeValues = arrayListOf(
                getString(R.string.module_setting_theme_default),
                getString(R.string.module_setting_theme_deep_dark)
        )

        var isDarkThemeSingleClick = false
        linDarkTheme.setOnClickListener {
            MainScope().launch {
                if (isDarkThemeSingleClick) {
                    return@launch
                }
                showDarkThemePicker(darkThemeValues)
                isDarkThemeSingleClick = true
                delay(600)
                isDarkThemeSingleClick = false
            }
        }
        // darkThemeType must be 0 or 1 to index this two-entry list.
        tvDarkThemeValue.text = darkThemeValues[appRepo.appConfig.darkThemeType]

    }

    private fun renderColor(colorType: COLORTYPE_THEME) {
        tvColor.text = getString(colorType.nameRes)
        // The colour comes from the theme attribute, so it follows whichever theme this activity
        // was created with.
        val color = resolveColor(colorType.attrValue)
        svColor.setBgColor(color, color, color)

        // 主题白色的时候，标识图标设置成呵灰色边框
        val borderColor = if (colorType == COLORTYPE_THEME.DEFAULT) {
            getColorPro(R.color.colorIconLight)
        } else {
            resolveColor(colorType.attrValue)
        }

        svColor.setBorderColor(borderColor, borderColor, borderColor)
    }


    internal fun showDarkThemePicker(darkThemeList: ArrayList<String>) {
        // VIP state is read once, when the picker opens
        val isVip = UserCenter.isVV
        // The current darkThemeType preselects its entry; choosing any entry, even the current
        // one, saves and recreates when the user is VIP.
        this.showSingleChoicePicker(getString(R.string.module_setting_theme_dark),
                darkThemeList, appRepo.appConfig.darkThemeType, selectionFunc = { _, position, _ ->
            if (!isVip) {
                Metro.with(this@ThemeAy).path("/user/vip").go(REQUES_VIP)
            } else {
                appRepo.saveConfigStuff {
                    darkThemeType = position
                }
                // Reads the label back from the saved config rather than from position, so it
                // shows what was stored.
                tvDarkThemeValue.text = darkThemeList[appRepo.appConfig.darkThemeType]
                application.setTheme(this@ThemeAy.getCustomTheme())
                ActivityCenter.recreateActivities()
            }
        })
    }

    internal fun showThemePicker(themeList: ArrayList<String>) {
        this.showSingleChoicePicker(getString(R.string.module_setting_theme),
                themeList, appRepo.appConfig.themeType, selectionFunc = { _, position, _ ->
            if (position != appRepo.appConfig.themeType) {
                appRepo.appConfig.themeType
                appRepo.saveConfigStuff {
                    themeType = position
                }
                tvDarkModeValue.text = themeList[appRepo.appConfig.themeType]
                application.setTheme(this@ThemeAy.getCustomTheme())
                ActivityCenter.recreateActivities()
            }
        })
    }


    /**
     * Request code for the VIP page; onActivityResult compares against it.
     */
    internal var REQUES_VIP = 0


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any return from the VIP page re-renders. initRender sets
        // the labels and tap listeners again and builds fresh guard flags.
        if (requestCode == REQUES_VIP) {
            initRender()
        }
    }

    override fun getLayoutResID() = R.layout.activity_theme

}
