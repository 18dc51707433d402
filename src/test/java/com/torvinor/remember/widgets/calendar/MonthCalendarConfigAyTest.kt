package com.torvinor.remember.widgets.calendar

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.widget.SeekBar
import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MonthCalendarConfigAyTest {
    @Test
    fun transparencyIsSavedAndTheWidgetTurnsItsTextWhite() {
        val wid = place(MonthCalendarWidget::class.java, R.layout.view_calendar_widget)
        resize(wid, 250, 180)
        assertNotEquals(Color.WHITE, shown(wid).findViewById<TextView>(R.id.month_label).currentTextColor)

        val screen = Robolectric.buildActivity(MonthCalendarConfigAy::class.java,
            Intent(app, MonthCalendarConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        settle()
        screen.findViewById<SeekBar>(R.id.sb_widget_bg).progress = 80
        screen.clickText("Save")
        assertEquals(80, appRepo.getMonthCalendarConfig().widgetTransparency)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(wid, screen.resultWidgetId())
        assertEquals(Color.WHITE, shown(wid).findViewById<TextView>(R.id.month_label).currentTextColor)
    }
}
