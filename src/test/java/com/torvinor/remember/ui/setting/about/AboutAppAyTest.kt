/*
 * Reaches the About screen the way users do: settings, the About row, then the started intent. It
 * taps each of About's rows in turn. Four rows must start the web view with their title and an
 * address prefix. The contact row copies the email to the clipboard, and the rate row starts this
 * app's store page.
 */
package com.torvinor.remember.ui.setting.about

import android.content.ClipboardManager
import com.torvinor.center.ui.webview.WebViewAy
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingAy
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class AboutAppAyTest {
    @Test
    fun rowsOpenTheirPagesCopyTheEmailAndLeadToRating() {
        // tapRow gives back the settings screen after its About row was tapped, and follow opens
        // the screen that tap started.
        val ay = follow<AboutAppAy>(tapRow<SettingAy>("/setting", R.id.tvAboutUs))

        val site = "https://www.app-maker.example/remember/"
        // Maps each row to its expected web view title and the prefix its URL must start with.
        mapOf(R.id.tvUpdateLog to (R.string.module_about_app_update_log to "${site}updateLog"),
            R.id.tvFeedBack to (R.string.module_setting_feedback to "https://support.qq.com/"),
            R.id.tvTermsOfUser to (R.string.module_terms_of_user to "${site}termOfUser"),
            R.id.tvPrivacyPolicy to (R.string.module_privacy_policy to "${site}privacyPolicy")
        ).forEach { (row, page) ->
            click(ay.findViewById(row))
            val web = started(ay)!!
            assertEquals(WebViewAy::class.java.name, web.component!!.className)
            assertEquals(ay.getString(page.first), web.getStringExtra("title"))
            // Checks only the prefix, because extra parameters may follow it. The failure message
            // shows the full URL.
            assertTrue(web.getStringExtra("url")!!, web.getStringExtra("url")!!.startsWith(page.second))
        }

        click(ay.findViewById(R.id.skvContractEmail))
        // The contact row copies the address as the first clipboard item.
        assertEquals("contact@app-maker.example", ay.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        click(ay.findViewById(R.id.tvRateUs))
        // Rating uses the running package's own id.
        assertEquals("market://details?id=${ay.packageName}", started(ay)!!.dataString)
    }
}
