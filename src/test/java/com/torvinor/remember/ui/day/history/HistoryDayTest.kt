/*
 * Tests the today-in-history list and one entry's page against a local server provided by
 * ServerRule. Entries for today's month and day are added to the server. The list is reached by
 * tapping the main screen's shortcut and following the intent it starts. Paging is checked by
 * scrolling to the end, and the entry page by the HTML loaded into its WebView. The second test
 * stops the server and expects both screens to reach their error state.
 */
package com.torvinor.remember.ui.day.history

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.day.history.detail.HistoryDayAy
import com.torvinor.remember.ui.day.history.list.HistoryDayListAy
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.texts
import com.torvinor.ui.widget.MultiplyStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Today in history: the list (route /day/history/list) from the main screen's shortcut, and one entry's page. */
@RunWith(AppTestRunner::class)
class HistoryDayTest {
    @get:Rule
    val server = ServerRule()

    /** Taps the main screen's "Today in history" shortcut and opens the screen it starts. */
    private fun openList(): HistoryDayListAy {
        // These flags get past the first-run and agreement steps and make the shortcut row that is
        // tapped next visible.
        appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true; showHomeShortCut = true }
        open(MainAy::class.java).findViewById<View>(R.id.linHistoryDay).performClick(); settle()
        // follow turns the started intent into the running screen so its views can be read.
        return follow(nextStarted()!!) as HistoryDayListAy
    }

    /**
     * Waits up to 10,000 for the wanted state, then returns whatever state is current, so on a
     * timeout the assertion message shows the actual state.
     */
    private fun MultiplyStateView.settled(state: Int) = settle(10_000) { viewState == state }.let { viewState }

    @Test
    fun todaysEntriesPageByPageAndOneEntrysPage() {
        val today = Calendar.getInstance()
        (1901..1913).forEach { year ->
            server.server.addHistory(JsonObject().apply {
                addProperty("id", "e-$year"); addProperty("year", year); addProperty("title", "Entry of $year")
                // Calendar months start at 0, so + 1 gives the 1–12 month stored with the entry.
                addProperty("month", today[Calendar.MONTH] + 1); addProperty("day", today[Calendar.DAY_OF_MONTH])
            })
        }
        val ay = openList()
        val list = ay.findViewById<RecyclerView>(R.id.mRecyclerView)
        // the data file's entries of every date, its entry of 1 January on that date only, then the added ones:
        // a first page of 15, then the rest
        val newYear = today[Calendar.MONTH] == Calendar.JANUARY && today[Calendar.DAY_OF_MONTH] == 1
        val all = listOf("First message over a packet-switched network", "An electric lamp burns for many hours",
            "A powered aircraft flies") + listOf("A new millennium's first day (by common count)").filter { newYear } +
            (1901..1913).map { "Entry of $it" }
        // The first page arrives from the server asynchronously, hence the longer wait.
        settle(10_000) { list.texts(R.id.tvTitle).isNotEmpty() }
        assertEquals(all.take(15), list.texts(R.id.tvTitle))
        val date = "%02d/%02d".format(today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH])
        // The first row's time is its year, today's month and day padded to two digits each, and
        // the number of years since 1969.
        assertEquals("1969/$date (${today[Calendar.YEAR] - 1969} anniversary)", list.texts(R.id.tvTime)[0])
        // later(100) lets the first page lay out; scrolling far past the end then reaches the last
        // row, which loads the next page.
        later(100); list.scrollBy(0, 100_000)
        settle(10_000) { list.texts(R.id.tvTitle).size == all.size }
        assertEquals(all, list.texts(R.id.tvTitle))

        list.row(R.id.tvTitle, "A powered aircraft flies").performClick(); settle()
        val page = follow(nextStarted()!!) as HistoryDayAy
        val web = shadowOf(page.mWebView)
        // The page loads its HTML with a base URL once the server answers, and the shadow keeps
        // the last such call.
        settle(10_000) { web.lastLoadDataWithBaseURL != null }
        assertEquals(MultiplyStateView.VIEW_STATE_CONTENT, page.multiStateView.viewState)
        val html = web.lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("A powered, controlled aircraft made its first short flights."))
        assertTrue(html, html.contains("<title>A powered aircraft flies</title>"))
    }

    @Test
    fun withTheServerNotAnsweringTheListAndThePageShowTheirErrorState() {
        server.server.stop()
        val ay = openList()
        assertEquals(MultiplyStateView.VIEW_STATE_ERROR,
            ay.findViewById<MultiplyStateView>(R.id.mMultiStateView).settled(MultiplyStateView.VIEW_STATE_ERROR))
        // Opened directly with the id and title the list would pass, because with the server
        // stopped the list has no rows to tap.
        val page = open(HistoryDayAy::class.java, Intent().putExtra("id", "h-3").putExtra("title", "A powered aircraft flies"))
        assertEquals(MultiplyStateView.VIEW_STATE_ERROR, page.multiStateView.settled(MultiplyStateView.VIEW_STATE_ERROR))
    }
}
