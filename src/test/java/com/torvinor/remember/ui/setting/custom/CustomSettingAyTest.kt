/*
 * Checks that picks in the custom settings dialogs and a switch toggle reach the stored config and
 * are shown again. The sort test relies on an order: choosing the sort type opens a second dialog
 * for the direction. The shown value then joins the type's label with an arrow. The second test
 * opens the screen afresh, so what it checks is read back from config, not kept in the views.
 */
package com.torvinor.remember.ui.setting.custom

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.setting.tapRow
import com.torvinor.remember.views.SettingKeyValueView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class CustomSettingAyTest {
    @Test
    fun sortTypeThenDirectionAreStoredAndShown() {
        val ay = tapRow<CustomSettingAy>("/setting/custom", R.id.linSortType)
        pick(1) // start time
        // This pick answers the second dialog, which opens only after the sort type was chosen.
        pick(1) // then, in the direction dialog, descending
        assertEquals(1, config.sortType)
        assertEquals(1, config.sortDirection)
        // Direction 1 shows as a down arrow after the start-time label.
        assertEquals("${ay.getString(R.string.module_setting_sort_type_start_time)} ↓", ay.findViewById<TextView>(R.id.tvSortTypeValue).text)
    }

    @Test
    fun switchesAndWeekStartAreStoredAndReadBack() {
        var ay = route<CustomSettingAy>("/setting/custom")
        // Reads the current value first, so the test holds whatever the default is.
        val vibrate = config.openVibrator
        click(ay.findViewById<SwitchCompat>(R.id.switchVibrate))
        assertEquals(!vibrate, config.openVibrator)
        click(ay.findViewById(R.id.skvWeekBeginningDay))
        pick(1)
        assertEquals(1, config.weekBeginningDay)

        // A new screen instance proves the values are read back from config.
        ay = route("/setting/custom")
        assertEquals(!vibrate, ay.findViewById<SwitchCompat>(R.id.switchVibrate).isChecked)
        // Worked example: day position 1 was stored as 1 and is shown with the Sunday label.
        assertEquals(ay.getString(R.string.module_setting_week_beginning_day_sunday), ay.findViewById<SettingKeyValueView>(R.id.skvWeekBeginningDay).value)
    }
}
