/*
 * Checks the screen that lists days carrying no label, driving it through Robolectric against the
 * local repository. The test stores two days, labels one of them, and opens the screen. A tap on
 * the unlabelled row must start the labelling screen for that day. The test then writes the label
 * and hands the screen a result, and the row must show the new label.
 */
package com.torvinor.remember.ui.day.nolabel

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.addtag.DayAddTagAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.rows
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storeTag
import com.torvinor.remember.ui.texts
import com.torvinor.repository.entity.po.DayDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Days without a label (drawer entry shown while there are such days): a tap leads to labelling the day. */
@RunWith(AppTestRunner::class)
class NoLabelDayAyTest {

    /**
     * Finds the row whose title is exactly title and reads the texts of the TextView children of
     * its flexbox. Any other child view is skipped by mapNotNull, and first throws if no row has
     * that title.
     */
    private fun labelsOf(list: RecyclerView, title: String): List<String> {
        val labels = list.rows().first { it.findViewById<TextView>(R.id.tvTitle).text.toString() == title }
            .findViewById<FlexboxLayout>(R.id.flexboxLayout)
        return (0 until labels.childCount).mapNotNull { (labels.getChildAt(it) as? TextView)?.text?.toString() }
    }

    @Test
    fun daysWithoutALabelAreListedAndALabelledOneShowsItsLabel() {
        // Only nl-b is tagged below, so nl-a is the one day that stays without a label.
        storeDay("nl-a", "Loose"); storeDay("nl-b", "Filed")
        storeTag("nl-t", "Home", "nl-b")
        val screen = open(NoLabelDayAy::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits for the list to load before anything is asserted, since the rows arrive
        // asynchronously.
        settle { list.texts(R.id.tvTitle).contains("Loose") }
        assertFalse(list.texts(R.id.tvTitle).contains("Filed"))

        list.row(R.id.tvTitle, "Loose").performClick(); settle()
        // The intent the tap started. The non-null assertion fails the test if the tap started
        // nothing.
        val toLabel = nextStarted()!!
        assertEquals(DayAddTagAy::class.java.name, toLabel.component!!.className)
        assertEquals("nl-a", (toLabel.getSerializableExtra("day") as DayDTO).id)

        // the user ticks "Home" there and comes back: the row shows its new label
        com.torvinor.repository.repository.RepositoryFactory.local().relationDayTagRepository().let {
            // Writes the day-to-tag relation directly into the local repository, as the labelling
            // screen would after the user ticks Home, so that the list's reload finds it.
            kotlinx.coroutines.runBlocking { it.addOne("", "nl-a", "nl-t", false) }
        }
        // Echoes back the row position the list sent out. The -1 default only applies if the extra
        // is absent.
        val position = toLabel.getIntExtra("position", -1)
        // Delivers the result to the list screen as if the labelling screen had finished with
        // RESULT_OK, naming the row and the chosen tag id.
        shadowOf(screen).receiveResult(toLabel, Activity.RESULT_OK, Intent().putExtra("position", position).putExtra("tagIds", "nl-t"))
        settle { labelsOf(list, "Loose").contains("Home") }
        assertEquals(listOf("Home"), labelsOf(list, "Loose"))
    }
}
