/*
 * Sets a birthday 30 years back and a 60-year lifetime through the screen's settings, fires one
 * second tick, and checks each progress bar against values computed here from the current time.
 * Each bar shows the elapsed fraction of its period, including the elapsed part of today, as a
 * percent; the life bar uses the birthday and lifetime instead. The settings are stored before the
 * tick, so the refresh it triggers already uses them.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import android.widget.TextView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.DayTestKit.chooseInList
import com.torvinor.remember.ui.day.DayTestKit.open
import com.torvinor.remember.ui.day.DayTestKit.pickOnDateSheet
import com.torvinor.remember.ui.day.DayTestKit.pause
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.waitUntil
import com.torvinor.ui.widget.ToolBarPro
import com.torvinor.center.event.BusEvent
import com.torvinor.ui.helper.EventBusPro
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The time-progress bars (route /widget/setting/day/lifeProcessBar, opened from the main screen). */
@RunWith(AppTestRunner::class)
class LifeProcessBarAyTest {
    /**
     * Turns a label such as "37.5%" into 37.5.
     */
    private fun percent(ay: LifeProcessBarAy, id: Int) = ay.findViewById<TextView>(id).text.toString().removeSuffix("%").toDouble()
    private fun text(ay: LifeProcessBarAy, id: Int) = ay.findViewById<TextView>(id).text.toString()

    @Test
    fun barsShowHowMuchOfTheDayWeekMonthYearAndLifeHasPassed() {
        val ay = open<LifeProcessBarAy>("/widget/setting/day/lifeProcessBar", "isFromApp" to true, "isEditMode" to false)
        // settings icon, then birthday -> solar date picker, 30 years ago
        ay.findViewById<ToolBarPro>(R.id.mToolBar).menuIcon1 { performClick() }
        pause()
        ay.findViewById<View>(R.id.skvBirthDay).performClick()
        chooseInList(0)
        pickOnDateSheet(today(years = -30))
        pause()
        // lifetime 60 instead of the default 75
        ay.findViewById<View>(R.id.skvLifetime).performClick()
        // The lifetime editor is a MaterialDialog with an input field; the wait makes sure it is
        // the dialog on top before typing.
        waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply {
            getInputField().setText("60")
            getActionButton(WhichButton.POSITIVE).performClick()
        }
        pause()
        EventBusPro.post(BusEvent<Any>(BusEvent.Event.COUNT_DOWN_SECOND.code)) // the tick CountDownService sends every second
        pause()

        val now = Calendar.getInstance()
        // Fraction of the day since the start of today(); at 18:00 it is 0.75.
        val dayPart = (now.timeInMillis - today().timeInMillis) / 86_400_000.0
        // Calendar.SUNDAY is 1 and MONDAY is 2, so Monday maps to 0 and Sunday to 6.
        val weekDay = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 // the week starts on Monday by default
        assertEquals(dayPart * 100, percent(ay, R.id.tvTodayValue), 0.1)
        // On a Wednesday at noon this gives (2 + 0.5) / 7 ≈ 35.7%. The 0.1 tolerance absorbs the
        // time that passes between the tick and now.
        assertEquals((weekDay + dayPart) / 7 * 100, percent(ay, R.id.tvWeekValue), 0.1)
        // Day 15 of a 30-day month at noon gives (14 + 0.5) / 30 ≈ 48.3%.
        assertEquals((now.get(Calendar.DAY_OF_MONTH) - 1 + dayPart) / now.getActualMaximum(Calendar.DAY_OF_MONTH) * 100,
            percent(ay, R.id.tvMonthValue), 0.1)
        assertEquals("${now.get(Calendar.DAY_OF_YEAR)} / ${now.getActualMaximum(Calendar.DAY_OF_YEAR)}", text(ay, R.id.tvYearCenterValue))
        assertEquals((now.get(Calendar.DAY_OF_YEAR) - 1 + dayPart) / now.getActualMaximum(Calendar.DAY_OF_YEAR) * 100,
            percent(ay, R.id.tvYearValue), 0.1)
        // 30 of 60 years
        assertEquals(View.VISIBLE, ay.findViewById<View>(R.id.linLife).visibility)
        assertEquals(50.0, percent(ay, R.id.tvLifeValue), 0.05)
    }
}
