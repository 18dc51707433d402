/*
 * Opens the recent day configuration screen for a placed widget that starts with showDate off,
 * flips the Show date switch and saves. It checks the stored config and the activity result
 * straight away. Then it destroys the screen and waits until the widget's date view becomes
 * visible with the expected day.
 */
package com.torvinor.remember.widgets.recent_day.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.views.SettingKeySwitchView
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.recent_day.RecentDayWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RecentDayConfigAyTest {
    @Test
    fun showingTheDateIsSavedAndTheWidgetShowsItOnLeaving() {
        appRepo.saveRecentDayConfig { includeRecentFestival = false; showDate = false }
        storeDay("n", "Near", 4)
        val wid = place(RecentDayWidget::class.java, R.layout.widget_recent_day)
        // Waits for the first render, so the widget already has a title before the configuration
        // screen opens.
        settle { shown(wid).findViewById<View>(R.id.tv_title) != null }

        val screen = Robolectric.buildActivity(RecentDayConfigAy::class.java,
            Intent(app, RecentDayConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup()
        settle()
        // Confirms that the switch found by id is the Show date setting before flipping it.
        assertEquals("Show date", screen.get().findViewById<SettingKeySwitchView>(R.id.sksShowDate).key)
        flip(screen.get().findViewById(R.id.sksShowDate))
        screen.get().clickText("Save")
        assertEquals(true, appRepo.getRecentDayConfig().showDate)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        assertEquals(wid, screen.get().resultWidgetId())

        screen.pause().stop().destroy()
        // The redraw follows leaving the screen, so the check polls rather than reading the widget
        // once.
        settle { shown(wid).findViewById<View>(R.id.tv_target_date).visibility == View.VISIBLE }
        val v = shown(wid)
        assertEquals("Near", v.text(R.id.tv_title))
        assertEquals(true, v.text(R.id.tv_target_date).startsWith(shownDate(4)))
    }
}
