/*
 * Checks the screen that puts one day under tags. Two stored tags show as rows, ticked or not by
 * whether they already link the day, and tapping a row flips its link in storage. Typing an
 * unknown name offers a create row that stores the tag. Going back returns the ticked tag ids
 * together with the position passed in.
 */
package com.torvinor.remember.ui.day.addtag

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.shownRows
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storeTag
import com.torvinor.remember.ui.storedTag
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Putting a day under tags (the day menu's "label" opens this screen with the day and its position). */
@RunWith(AppTestRunner::class)
class DayAddTagAyTest {
    /**
     * Reads the signed-out user's relations (uid "") for the day as a set of tag ids, so order is
     * ignored; a null list becomes an empty set.
     */
    private fun tagsOf(day: String) =
        runBlocking { RepositoryFactory.local().relationDayTagRepository().getListByDay("", day) }.orEmpty().map { it.tid }.toSet()

    /**
     * Looks only at rows the list has attached, so a tag not yet laid out gives null; the callers
     * settle until it appears.
     */
    private fun RecyclerView.rowOf(name: String) =
        shownRows().firstOrNull { it.findViewById<TextView>(R.id.tvLabel).text.toString() == name }

    @Test
    fun tickingTagsLinksTheDayAndANewTagCanBeCreated() {
        val day = storeDay("at-a", "Gym")
        storeTag("at-health", "Health", "at-a")
        storeTag("at-work", "Work")
        val screen = open(DayAddTagAy::class.java, Intent().putExtra("day", day).putExtra("position", 3))
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.rowOf("Work") != null && list.rowOf("Health") != null }
        // An activated suffix marks a ticked row; Health starts ticked because storeTag linked
        // at-a to it.
        assertTrue(list.rowOf("Health")!!.findViewById<View>(R.id.sivSuffix).isActivated)
        assertFalse(list.rowOf("Work")!!.findViewById<View>(R.id.sivSuffix).isActivated)

        // Tapping Work adds a link and tapping Health removes one, so the day's tags go from
        // {at-health} to {at-work}.
        list.rowOf("Work")!!.performClick()
        list.rowOf("Health")!!.performClick()
        settle { tagsOf("at-a") == setOf("at-work") }
        assertEquals(setOf("at-work"), tagsOf("at-a"))

        screen.findViewById<EditText>(R.id.etSearch).setText("Sport")
        settle()
        val create = screen.findViewById<TextView>(R.id.tvAddTag)
        assertEquals(View.VISIBLE, create.visibility)
        // The create row reads the create string followed by the typed name in quotes, here create
        // + "\"Sport\"".
        assertEquals(screen.getString(R.string.create) + "\"Sport\"", create.text.toString())
        create.performClick(); later(100)
        settle { storedTag("Sport") != null }
        settle { list.rowOf("Sport") != null }
        // The newly created tag is expected as the first laid-out row.
        assertEquals("Sport", list.shownRows().first().findViewById<TextView>(R.id.tvLabel).text.toString())

        screen.onBackPressed()
        val result = shadowOf(screen).resultIntent
        // With one tag ticked the tagIds string is just that id, and the position 3 passed in
        // comes back unchanged.
        assertEquals("at-work", result.getStringExtra("tagIds"))
        assertEquals(3, result.getIntExtra("position", -1))
    }
}
