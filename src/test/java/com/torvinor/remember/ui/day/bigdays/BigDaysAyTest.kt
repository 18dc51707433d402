/*
 * Opens the big-days screen for a stored day with a fixed UTC target and checks its list of yearly
 * repeats. It then taps one anniversary, confirms, and expects the edit screen to receive a copy
 * of the day moved to that year. The day is read back through the repository first, so the screen
 * is given the same DayVO the store returns.
 */
package com.torvinor.remember.ui.day.bigdays

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.dayRepo
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.texts
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.ktx.utcString2Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

/** Big days (from a day's preview): the same date in the coming years; one can be added as a day of its own. */
@RunWith(AppTestRunner::class)
class BigDaysAyTest {

    @Test
    fun theDateRepeatsYearlyAndAnAnniversaryIsAddedAsADay() {
        storeDay("bd-a", "Wedding") { target_time = "2020-06-01T00:00:00.000Z" }
        val day = runBlocking { dayRepo.getOne("bd-a").result!! }
        val screen = open(BigDaysAy::class.java, Intent().putExtra("day", day))
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle()
        val titles = list.texts(R.id.tvTitle)
        assertEquals(91, titles.size)
        // Parses a stored UTC date string into a Calendar and returns its year; the copy's target
        // is checked with it below.
        val year = { s: String -> Calendar.getInstance().apply { time = s.utcString2Date()!! }[Calendar.YEAR] }
        assertEquals("10 anniversary", titles[10])

        list.row(R.id.tvTitle, "10 anniversary").performClick(); settle()
        confirm()
        val modify = nextStarted()!!
        assertEquals(DayModifyAy::class.java.name, modify.component!!.className)
        val copy = (modify.getSerializableExtra("day") as DayVO).entity
        assertEquals("Wedding(10 anniversary)", copy.title)
        // The 2020 target plus the 10th anniversary gives 2030. An id other than bd-a shows that
        // the copy is a new day, not an edit of the original.
        assertEquals(2030, year(copy.target_time))
        assertNotEquals("bd-a", copy.id)
    }
}
