package com.torvinor.remember.ui.setting.about

import android.content.ClipboardManager
import com.torvinor.center.ui.webview.WebViewAy
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingAy
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.user.login.LoginAy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AboutAppAyTest {
    @Test
    fun rowsOpenTheirPagesAndCopyTheEmail() {
        val setting = route<SettingAy>("/setting")
        click(setting.findViewById(R.id.tvAboutUs))
        val ay = follow<AboutAppAy>(setting)

        click(ay.findViewById(R.id.tvPrivacyPolicy))
        val web = started(ay)!!
        assertEquals(WebViewAy::class.java.name, web.component!!.className)
        assertEquals(ay.getString(R.string.module_privacy_policy), web.getStringExtra("title"))
        assertEquals("https://www.app-maker.example/remember/privacyPolicy", web.getStringExtra("url"))

        click(ay.findViewById(R.id.skvContractEmail))
        assertEquals("contact@app-maker.example", ay.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        // the version check asks the server, so a logged-out user is sent to sign in first
        click(ay.findViewById(R.id.tvCheckVersion))
        assertEquals(LoginAy::class.java.name, started(ay)!!.component!!.className)
    }
}
