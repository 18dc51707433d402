/*
 * Opens the recent festival configuration screen for a placed widget, flips the show-date switch
 * and saves. It then checks both the stored app config and the widget. The widget is checked only
 * after the activity controller is paused, stopped and destroyed, because the redraw is expected
 * on leaving the screen.
 */
package com.torvinor.remember.widgets.festival.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.festival.RecentFestivalWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RecentFestivalConfigAyTest {
    @Test
    fun showingTheDateIsSavedAndTheWidgetShowsItOnLeaving() {
        appRepo.saveConfigStuff { showFestivalCover = false; showHolidayDate = false }
        val wid = place(RecentFestivalWidget::class.java, R.layout.widget_recent_festival)
        // With showHolidayDate off beforehand, the date view starts gone, so the later VISIBLE
        // check shows that the saved switch took effect.
        assertEquals(View.GONE, shown(wid).findViewById<View>(R.id.tvTargetDate).visibility)

        val screen = Robolectric.buildActivity(RecentFestivalConfigAy::class.java,
            Intent(app, RecentFestivalConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup()
        settle()
        flip(screen.get().findViewById(R.id.switchShowDate))
        screen.get().clickText("Save")
        assertEquals(true, appRepo.getAppConfig().showHolidayDate)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        assertEquals(wid, screen.get().resultWidgetId())

        screen.pause().stop().destroy(); settle()
        val v = shown(wid)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvTargetDate).visibility)
        // The date must begin with a four-digit year, a two-digit month and a two-digit day
        // separated by slashes; any text may follow.
        assertEquals(true, v.text(R.id.tvTargetDate).matches(Regex("\\d{4}/\\d{2}/\\d{2}.*")))
    }
}
