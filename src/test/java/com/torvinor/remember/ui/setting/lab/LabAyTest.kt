/*
 * Checks that the custom image URL switch in the lab screen flips the stored flag and that a new
 * screen shows it checked the same way.
 */
package com.torvinor.remember.ui.setting.lab

import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.route
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LabAyTest {
    @Test
    fun customImageUrlSwitchIsStoredAndReadBack() {
        // Reading the value first keeps the test valid whatever the default is.
        val before = config.useCustomImageUrl
        click(route<LabAy>("/setting/lab").findViewById<SwitchCompat>(R.id.switchCustomImageUrl))
        assertEquals(!before, config.useCustomImageUrl)
        // A second route builds a new screen, so the switch state must come from config.
        assertEquals(!before, route<LabAy>("/setting/lab").findViewById<SwitchCompat>(R.id.switchCustomImageUrl).isChecked)
    }
}
