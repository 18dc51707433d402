/*
 * Drives the theme settings screen and checks two things for each choice: that it is written to
 * config, and that a newly opened SettingAy is drawn with it. The first test reaches ThemeAy by
 * tapping the theme row on /setting and following the started intent. The second test routes to
 * /setting/theme directly. In both, click on a row opens a list, pick(index) chooses an entry, and
 * config is read right after. The user is logged out after each test, because the second test
 * signs in a VIP.
 */
package com.torvinor.remember.ui.setting.theme

import android.content.res.Configuration
import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingAy
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.logIn
import com.torvinor.remember.ui.setting.SettingTestKit.open
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.setting.tapRow
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.resolveColor
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class ThemeAyTest {
    /**
     * Runs after every test, pass or fail, so a VIP signed in by logIn is not still signed in for
     * the next test.
     */
    @After
    fun logOut() = com.torvinor.center.UserCenter.logOut()

    @Test
    fun darkModeIsStoredAndTheNextScreenIsDark() {
        val theme = follow<ThemeAy>(tapRow<SettingAy>("/setting", R.id.tvThemeSetting))
        click(theme.findViewById(R.id.linDarkMode))
        pick(2)
        // Entry 2 of the dark-mode list is stored as themeType 2. The row's value text must show
        // the dark label without the screen being reopened.
        assertEquals(2, config.themeType)
        assertEquals(theme.getString(R.string.module_setting_theme_dark), theme.findViewById<TextView>(R.id.tvDarkModeValue).text)
        val next = open<SettingAy>()
        // uiMode holds other bits as well, so only the night bits are masked out before comparing.
        // The check runs on a screen opened after the choice.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun themeColourIsVipOnlyAndColoursTheNextScreen() {
        var theme = route<ThemeAy>("/setting/theme")
        click(theme.findViewById(R.id.linLightTheme))
        pick(1)
        // not VIP (here not even logged in): the VIP page's login gate opens, nothing is stored
        assertEquals(LoginAy::class.java.name, started(theme)!!.component!!.className)
        assertEquals(0, config.lightThemeType)

        // With a VIP signed in, the same pick now goes through.
        logIn(vip = true)
        // Routed again so the screen is opened with the VIP signed in.
        theme = route("/setting/theme")
        click(theme.findViewById(R.id.linLightTheme))
        pick(1)
        assertEquals(1, config.lightThemeType)
        val next = open<SettingAy>()
        // Light theme 1 is expected to be colorThemeRed. The next screen's resolved colorPrimary
        // attribute must equal that colour resource.
        assertEquals(next.getColorPro(R.color.colorThemeRed), next.resolveColor(R.attr.colorPrimary))
    }
}
