/*
 * Runs the shared transparency check on the lunar calendar: its config screen must store 80 in the
 * lunar calendar config and whiten tvSolar.
 */
package com.torvinor.remember.widgets.calendar_lunar

import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class LunarCalendarConfigAyTest {
    @Test
    fun transparencyIsSavedAndTheWidgetTurnsItsTextWhite() =
        assertTransparencySaved(LunarCalendarWidget::class.java, R.layout.view_calendar_lunar_widget, R.id.tvSolar,
            LunarCalendarConfigAy::class.java) { appRepo.getLunarCalendarConfig().widgetTransparency }
}
