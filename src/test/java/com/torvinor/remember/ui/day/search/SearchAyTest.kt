/*
 * Checks the day search screen with an intent carrying either a hint or a tag to scope by. The
 * search helper opens the screen, types a keyword and waits for results. The test compares an
 * unscoped search with one scoped to a tag, then archives a day through the row's long-press menu
 * and checks both the list and the stored day.
 */
package com.torvinor.remember.ui.day.search

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storeTag
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Searching days by title (the main screen's search box opens this screen, scoped to the selected tag). */
@RunWith(AppTestRunner::class)
class SearchAyTest {

    /**
     * Opens a search screen with the given intent, types the keyword and waits until at least one
     * title is listed. It returns the screen and its list so callers can keep acting on them.
     */
    private fun search(intent: Intent, keyword: String): Pair<SearchAy, RecyclerView> {
        val screen = open(SearchAy::class.java, intent)
        screen.findViewById<EditText>(R.id.etSearch).setText(keyword)
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.texts(R.id.tvTitle).isNotEmpty() }
        return screen to list
    }

    @Test
    fun typingFindsTheMatchingDaysWithinTheTagAndTheMenuArchives() {
        storeDay("s-a", "Paris trip"); storeDay("s-b", "Rome trip"); storeDay("s-c", "Dentist")
        // Tags only s-a, and the returned tag is passed as the "tag" extra to scope a search.
        val travel = storeTag("s-t", "Travel", "s-a")

        val (all, allList) = search(Intent().putExtra("searchHint", "Search in All"), "trip")
        assertEquals("Search in All", all.findViewById<EditText>(R.id.etSearch).hint.toString())
        // Compared as a set, so the order of results does not matter; Dentist does not match
        // "trip".
        assertEquals(setOf("Paris trip", "Rome trip"), allList.texts(R.id.tvTitle).toSet())

        val (_, tagList) = search(Intent().putExtra("tag", travel), "trip")
        // Scoped to Travel, only the tagged Paris trip remains.
        assertEquals(listOf("Paris trip"), tagList.texts(R.id.tvTitle))

        // A long press opens the row's menu on the unscoped screen, which is still live.
        allList.row(R.id.tvTitle, "Rome trip").performLongClick(); settle()
        pickMenu(all.getString(R.string.archive))
        // The archived day leaves the result list; the stored flag is checked after that.
        settle { allList.texts(R.id.tvTitle) == listOf("Paris trip") }
        assertEquals(listOf("Paris trip"), allList.texts(R.id.tvTitle))
        assertTrue(storedDay("s-b")!!.isarchived)
    }
}
