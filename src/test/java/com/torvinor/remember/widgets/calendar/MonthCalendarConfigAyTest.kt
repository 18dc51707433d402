/*
 * Runs the shared transparency check on the month calendar: its config screen must store 80 in the
 * month calendar config and whiten month_label.
 */
package com.torvinor.remember.widgets.calendar

import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MonthCalendarConfigAyTest {
    @Test
    fun transparencyIsSavedAndTheWidgetTurnsItsTextWhite() =
        assertTransparencySaved(MonthCalendarWidget::class.java, R.layout.view_calendar_widget, R.id.month_label,
            MonthCalendarConfigAy::class.java) { appRepo.getMonthCalendarConfig().widgetTransparency }
}
