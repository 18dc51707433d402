/*
 * Tests the festival list and its hidden-festivals page through the list adapter's data and the
 * rows' long-press menu. list() waits for the adapter to fill and returns a snapshot. menuOfRow()
 * scrolls to a data row, long-presses it and picks a menu entry. hidden reads the stored set of
 * hidden festival titles afresh on each access. Hiding a festival on one page and restoring it on
 * the other must round-trip through that stored set.
 */
package com.torvinor.remember.ui.day.festival

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.day.DayTestKit.chooseInList
import com.torvinor.remember.ui.day.DayTestKit.daysTo
import com.torvinor.remember.ui.day.DayTestKit.open
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.waitUntil
import com.torvinor.remember.ui.day.festival.hide.FestivalDayHideAy
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.main.adapter.DayBaseAr
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Festivals and solar terms (route /day/festival) and the hidden ones (route /day/festival/hide). */
@RunWith(AppTestRunner::class)
class FestivalDayAyTest {
    private val hidden get() = RepositoryFactory.local().appRepository().hiddenFestivalSet

    private fun list(ay: Activity): List<DayVO> {
        val adapter = ay.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as DayBaseAr
        waitUntil { adapter.dataList.isNotEmpty() }
        // toList() copies the data, so later adapter updates do not change what the caller holds.
        return adapter.dataList.toList()
    }

    /** Long-presses row [index] (the rows' menu) and picks menu item [choice]. */
    private fun menuOfRow(ay: Activity, index: Int, choice: Int) {
        val rv = ay.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Adapter positions count the header views first, so data row index maps to index +
        // headViewSize; with one header, row 0 is position 1.
        val position = index + (rv.adapter as DayBaseAr).headViewSize
        rv.scrollToPosition(position)
        // scrollToPosition only requests the scroll; the view holder exists once layout has run,
        // hence the wait.
        waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performLongClick()
        chooseInList(choice)
    }

    @Test
    fun listsEveryFestivalAtItsNextDateNearestFirst() {
        val festivals = list(open<FestivalDayAy>("/day/festival"))
        assertTrue(festivals.size > 40)
        festivals.forEach { assertTrue(it.entity.title + " is past", it.calculator.differDays >= 0) }
        // Comparing a sorted copy with the list itself checks that the list is in ascending order
        // of days left.
        assertEquals(festivals.map { it.calculator.differDays }.sorted(), festivals.map { it.calculator.differDays })
        val christmas = festivals.single { it.entity.title.endsWith(app.getString(R.string.module_festival_christmas)) }
        val next = today().apply { set(Calendar.MONTH, Calendar.DECEMBER); set(Calendar.DAY_OF_MONTH, 25) }
        // If this year's 25 December has passed, the next one is next year's; a Christmas falling
        // today stays in this year.
        if (next.before(today())) next.add(Calendar.YEAR, 1)
        assertEquals(daysTo(next), christmas.calculator.differDays)
    }

    @Test
    fun hiddenFestivalLeavesTheListAndComesBackFromTheHiddenPage() {
        val ay = open<FestivalDayAy>("/day/festival")
        val first = list(ay).first().entity.title
        // Entry 1 of the festival page's menu hides the row. Entry 0 on the hidden page brings it
        // back, and entry 0 on the festival page adds it as a day.
        menuOfRow(ay, 0, 1)
        waitUntil { list(ay).none { it.entity.title == first } }
        assertEquals(setOf(first), hidden)

        val hideAy = open<FestivalDayHideAy>("/day/festival/hide")
        assertEquals(listOf(first), list(hideAy).map { it.entity.title })
        menuOfRow(hideAy, 0, 0)
        waitUntil { hidden.isEmpty() }
        // A fresh FestivalDayAy is opened so its list is built from the now empty hidden set.
        assertFalse(list(open<FestivalDayAy>("/day/festival")).none { it.entity.title == first })
    }

    @Test
    fun addingAFestivalOpensTheEditScreenWithANewDay() {
        val ay = open<FestivalDayAy>("/day/festival")
        val first = list(ay).first()
        menuOfRow(ay, 0, 0)
        waitUntil { shadowOf(ay).peekNextStartedActivity() != null }
        val intent = shadowOf(ay).nextStartedActivity
        assertEquals(DayModifyAy::class.java.name, intent.component!!.className)
        val day = (intent.getSerializableExtra("day") as DayVO).entity
        assertEquals(first.entity.title, day.title)
        assertEquals(first.entity.target_time, day.target_time)
        // The copy keeps the festival's title and target but has oid 0, the new day named in the
        // test.
        assertEquals(0L, day.oid)
    }
}
