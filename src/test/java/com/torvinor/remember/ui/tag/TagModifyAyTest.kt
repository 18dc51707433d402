/*
 * Exercises TagModifyAy, opened with isCreate set to true, against the local repositories. One day
 * and one tag linked to it are stored first, and then the screen's rows are edited through their
 * inputs. Typing into the first shown row and pressing its suffix icon adds a tag, and repeating
 * the same name must not add a second one. Editing an existing row renames the stored tag. The
 * prefix icon followed by a confirm deletes the tag together with its day relations. Leaving the
 * screen returns RESULT_OK.
 */
package com.torvinor.remember.ui.tag

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.shownRows
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storeTag
import com.torvinor.remember.ui.storedTag
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Adding, renaming and deleting tags (the drawer's "add label" opens this screen with isCreate). */
@RunWith(AppTestRunner::class)
class TagModifyAyTest {
    private val tags = RepositoryFactory.local().tagRepository()
    /**
     * Reads the day-tag relations for a day straight from the local repository, blocking the test
     * thread. A null list becomes an empty one.
     */
    private fun relationsOf(day: String) = runBlocking { RepositoryFactory.local().relationDayTagRepository().getListByDay("", day) }.orEmpty()

    /** Types [text] into the row's input and presses its done icon. */
    private fun View.edit(text: String) {
        val input = findViewById<EditText>(R.id.etInput)
        // The input is focused first, as a tap would do, and then its text is replaced.
        input.requestFocus(); input.setText(text)
        findViewById<View>(R.id.ivSuffix).performClick(); settle()
    }

    /**
     * Returns the shown row whose input currently holds name, or null. Only rows the RecyclerView
     * has laid out are searched.
     */
    private fun RecyclerView.rowOf(name: String) =
        shownRows().firstOrNull { it.findViewById<EditText>(R.id.etInput).text.toString() == name }

    @Test
    fun tagsAreAddedRenamedAndDeleted() {
        storeDay("tm-a", "Trip")
        storeTag("tm-old", "Old", "tm-a")
        val screen = open(TagModifyAy::class.java, Intent().putExtra("isCreate", true))
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits until the stored tag Old appears in a row.
        settle { list.rowOf("Old") != null }

        list.shownRows().first().edit("Travel")
        settle { storedTag("Travel") != null }
        assertEquals("Travel", storedTag("Travel")!!.name)
        // The same name is added a second time, and the count below must stay at one.
        list.shownRows().first().edit("Travel")
        assertEquals(1, runBlocking { tags.getList("") }.count { it.name == "Travel" })

        list.rowOf("Old")!!.edit("Older")
        settle { storedTag("Older") != null }
        assertNull(storedTag("Old"))

        val row = list.rowOf("Older")!!
        row.findViewById<EditText>(R.id.etInput).requestFocus()
        // The row's input is focused first, and then its prefix icon is pressed to ask for
        // deletion.
        row.findViewById<View>(R.id.ivPrefix).performClick(); settle()
        confirm()
        // Both the tag and its link to day tm-a must be gone.
        settle { storedTag("Older") == null && relationsOf("tm-a").isEmpty() }
        assertNull(storedTag("Older"))
        assertEquals(0, relationsOf("tm-a").size)

        screen.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
