/*
 * Opens the settings screen through the router and checks what its rows do. The language picker
 * stores the chosen code and shows its name. Each navigation row starts the screen it names. Clear
 * cache deletes files from the app's cache directory and resets the size shown. The diary card
 * starts its store page.
 */
package com.torvinor.remember.ui.setting

import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.repository.entity.po.AppConfigPO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The settings menu: its language picker and the rows that open each settings screen. */
@RunWith(AppTestRunner::class)
class SettingAyTest {
    @Test
    fun pickingALanguageStoresItAndShowsIt() {
        // Opens settings, then taps the language row so the picker dialog appears.
        val ay = tapRow<SettingAy>("/setting", R.id.linLanguage)
        // Taps row 3 of the latest dialog's list.
        pick(3)
        // The config stores the code mapped from display code 3, and getLanguageShowCode maps it
        // back to 3.
        assertEquals(AppConfigPO.languageTypeShow2OriginCode(3), config.languageType)
        assertEquals(3, config.getLanguageShowCode())
        assertEquals(ay.getString(R.string.module_setting_language_english), ay.findViewById<TextView>(R.id.tvLanguageValue).text)
    }

    @Test
    fun eachRowOpensItsScreen() {
        val ay = route<SettingAy>("/setting")
        // Names without a "com." prefix are relative to the settings package.
        val rows = mapOf(
            R.id.tvThemeSetting to "theme.ThemeAy", R.id.tvFestival to "festival.FestivalSettingAy",
            R.id.tvWidgetCustom to "custom.CustomSettingAy", R.id.tvBackups to "backups.BackupsSettingAy",
            R.id.tvDataImport to "lab.data_import.DataImportAy", R.id.tvSecurity to "security.SecurityAy",
            R.id.tvNotification to "reminder.ReminderSettingAy", R.id.tvLab to "lab.LabAy",
            R.id.tvAboutUs to "about.AboutAppAy", R.id.tvWidgetSetting to "com.torvinor.remember.ui.widget.gallery.WidgetGalleryAy")
        for ((id, screen) in rows) {
            click(ay.findViewById(id))
            val name = if (screen.startsWith("com.")) screen else "com.torvinor.remember.ui.setting.$screen"
            // Each click must start the named activity. started reads that intent and uses it up.
            assertEquals(name, started(ay)!!.component!!.className)
        }
    }

    @Test
    fun clearCacheEmptiesTheCacheAndAnAppCardOpensItsStorePage() {
        // Writes 4,096 bytes into the cache directory so the shown size cannot start at "0K".
        val junk = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, "junk").apply { writeBytes(ByteArray(4096)) }
        val ay = route<SettingAy>("/setting")
        val size = ay.findViewById<TextView>(R.id.tvClearCacheValue)
        // The failure message shows the size that was actually displayed.
        assertTrue(size.text.toString(), size.text != "0K")
        click(ay.findViewById(R.id.linClearCache))
        assertFalse(junk.exists())
        // After clearing, the file is gone and the row shows "0K".
        assertEquals("0K", size.text)

        // Tapping the diary card opens that app's store page.
        click(ay.findViewById(R.id.ravDiary))
        val store = started(ay)!!
        assertEquals("market://details?id=com.example.duriandiary", store.dataString)
    }
}
