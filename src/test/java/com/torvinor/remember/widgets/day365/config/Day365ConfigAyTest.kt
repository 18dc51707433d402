/*
 * Drives the Day365 configuration screen under Robolectric. A widget is placed, the screen is
 * opened with that widget's id, a text size ratio is picked from a dialog and saved, and then the
 * redrawn widget's text is measured. The repository is checked right after the pick and before
 * Save, so the test expects picking alone to store the ratio.
 */
package com.torvinor.remember.widgets.day365.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.day365.Day365Widget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class Day365ConfigAyTest {
    @Test
    fun textRatioIsSavedAndTheWidgetRedrawsWithIt() {
        val wid = place(Day365Widget::class.java, R.layout.day365_widget)
        val screen = Robolectric.buildActivity(Day365ConfigAy::class.java,
            Intent(app, Day365ConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        settle()
        // The title counts the days in the current calendar year, so it reads 365 or 366 depending
        // on the year the test runs in.
        assertEquals("${java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_YEAR)} Days", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        screen.findViewById<View>(R.id.skvTextSizeRatio).performClick()
        pickInDialog("20")
        assertEquals(20, appRepo.getDay365Config().textSizeRatio)
        screen.clickText("Save")

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(wid, screen.resultWidgetId())
        val sp = app.resources.displayMetrics.scaledDensity
        // TextView reports sizes in pixels. For ratio 20 the date is expected at 20 sp and the day
        // at 26 sp, each multiplied by scaledDensity.
        assertEquals(20 * sp, shown(wid).findViewById<TextView>(R.id.tvDate).textSize)
        assertEquals(26 * sp, shown(wid).findViewById<TextView>(R.id.tvDay).textSize)
    }
}
