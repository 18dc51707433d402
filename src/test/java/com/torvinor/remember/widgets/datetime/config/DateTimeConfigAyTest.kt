/*
 * Opens the date-time config screen for a placed widget, picks text-size ratio "3" from its list
 * dialog, and saves. It then expects the ratio in the repository, an OK result carrying the widget
 * id, and larger clock texts after one tick of the countdown service.
 */
package com.torvinor.remember.widgets.datetime.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.datetime.DateTimeWidget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class DateTimeConfigAyTest {
    @Test
    fun textRatioIsSavedAndTheNextTickRedrawsTheClockWithIt() {
        val wid = place(DateTimeWidget::class.java, R.layout.date_time_widget)
        // Started with EXTRA_APPWIDGET_ID, as a launcher starts a widget's config screen.
        val screen = Robolectric.buildActivity(DateTimeConfigAy::class.java,
            Intent(app, DateTimeConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        settle()
        screen.findViewById<android.view.View>(R.id.skvTextSizeRatio).performClick()
        pickInDialog("3")
        // The ratio is checked as soon as it is picked, before Save is clicked.
        assertEquals(3, appRepo.getDateTimeConfig().textSizeRatio)
        screen.clickText("Save")
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(wid, screen.resultWidgetId())

        // The clock is drawn again only on a service tick, so the new sizes appear after tickOnce.
        tickOnce()
        val sp = app.resources.displayMetrics.scaledDensity
        // textSize is in pixels, so the expected sp values are scaled. Ratio 3 should give 54 sp
        // for the hour and 15 sp for the weekday.
        assertEquals(54 * sp, shown(wid).findViewById<TextView>(R.id.tvHor).textSize)
        assertEquals(15 * sp, shown(wid).findViewById<TextView>(R.id.tvDayOfWeek).textSize)
    }
}
