/*
 * Stores a birthday 30 years and 10 days back, at midnight, with an 80-year lifetime. It checks
 * the widget's day, week, month, year and life figures against values computed from the current
 * calendar. Percent labels are parsed by dropping the % sign and compared within a tolerance,
 * because the widget and the test read the clock at slightly different moments.
 */
package com.torvinor.remember.widgets.life

import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.widgets.*
import com.torvinor.ui.ktx.date2UtcString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

@RunWith(AppTestRunner::class)
class LifeProcessBarWidgetTest {
    @Test
    fun showsHowMuchOfTheDayWeekMonthYearAndLifeHasPassed() {
        val birth = Calendar.getInstance().apply { add(Calendar.YEAR, -30); add(Calendar.DATE, -10); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        appRepo.saveLifeProcessBarConfig { birthday = birth.time.date2UtcString(); lifetime = 80; motto = "Carpe diem"; showDetailData = true }
        val wid = place(LifeProcessBarWidget::class.java, R.layout.widget_life_process_bar)
        val v = shown(wid)
        val now = Calendar.getInstance()
        fun percent(id: Int) = v.text(id).removeSuffix("%").toDouble()

        assertEquals("Carpe diem", v.text(R.id.tvTitle))
        assertEquals("${now.get(Calendar.DAY_OF_MONTH)} / ${now.getActualMaximum(Calendar.DAY_OF_MONTH)}", v.text(R.id.tvMonthCenterValue))
        assertEquals("${now.get(Calendar.DAY_OF_YEAR)} / ${now.getActualMaximum(Calendar.DAY_OF_YEAR)}", v.text(R.id.tvYearCenterValue))
        // Converts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7. Sunday (1) gives
        // (1+5)%7+1 = 7, and Monday (2) gives 1.
        val mondayBased = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1   // weeks start on Monday by default
        assertEquals("$mondayBased / 7", v.text(R.id.tvWeekCenterValue))
        // A day has 1440 minutes, so minutes since midnight divided by 14.4 is the percent of the
        // day passed; at 12:00 that is 720/14.4 = 50.
        val dayPart = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 14.4
        assertEquals(dayPart, percent(R.id.tvTodayValue), 0.1)
        // Each whole day already passed in the week counts 100, plus today's part, all over 7. On
        // Wednesday at noon that is (2*100+50)/7, about 35.7.
        assertEquals(((mondayBased - 1) * 100 + dayPart) / 7, percent(R.id.tvWeekValue), 0.1)
        val end = (birth.clone() as Calendar).apply { add(Calendar.YEAR, 80) }
        assertEquals((now.timeInMillis - birth.timeInMillis) * 100.0 / (end.timeInMillis - birth.timeInMillis), percent(R.id.tvLifeValue), 0.01)
        // Only whole years count, so 30 years and 10 days shows as 30.
        assertEquals("30 / 80", v.text(R.id.tvLifeCenterValue))
        assertEquals(MainAy::class.java.name, tap(v, R.id.mContainer)!!.component!!.className)
    }
}
