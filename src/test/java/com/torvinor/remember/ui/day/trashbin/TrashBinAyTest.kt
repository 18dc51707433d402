/*
 * Checks the trash bin screen against days stored as deleted. Three deleted days and one kept day
 * are stored first, and only the deleted ones must be listed. One day is restored through the tap
 * menu, one is removed for good through the long-press menu with confirmation, and the toolbar
 * icon empties the rest. After each step the test waits for both the stored data and the list, and
 * at the end the kept day must remain untouched.
 */
package com.torvinor.remember.ui.day.trashbin

import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.texts
import com.torvinor.remember.ui.toolBarIcon
import com.torvinor.ui.widget.MultiplyStateView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The trash bin (drawer entry "trash bin"): deleted days come back, or go for good, one or all. */
@RunWith(AppTestRunner::class)
class TrashBinAyTest {

    @Test
    fun deletedDaysAreRestoredOrDeletedForGood() {
        // The block marks the day as deleted, so it belongs in the bin.
        storeDay("tb-a", "Gone A") { isdelete = true }
        storeDay("tb-b", "Gone B") { isdelete = true }
        storeDay("tb-c", "Gone C") { isdelete = true }
        storeDay("tb-d", "Kept")
        val screen = open(TrashBinAy::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.texts(R.id.tvTitle).containsAll(listOf("Gone A", "Gone B", "Gone C")) }
        assertFalse(list.texts(R.id.tvTitle).contains("Kept"))

        // A plain tap opens the menu that offers restoring.
        list.row(R.id.tvTitle, "Gone A").performClick(); settle()
        pickMenu(screen.getString(R.string.recycle))
        settle { !list.texts(R.id.tvTitle).contains("Gone A") }
        // Restoring clears the stored deleted flag rather than re-adding the day.
        assertFalse(storedDay("tb-a")!!.isdelete)

        // A long press opens the menu with permanent deletion, which needs a confirmation.
        list.row(R.id.tvTitle, "Gone B").performLongClick(); settle()
        pickMenu(screen.getString(R.string.delete_permanently))
        confirm()
        // Waits for both the row to be gone from storage and its title to leave the list, since
        // they update separately.
        settle { storedDay("tb-b") == null && !list.texts(R.id.tvTitle).contains("Gone B") }
        assertNull(storedDay("tb-b"))
        assertFalse(list.texts(R.id.tvTitle).contains("Gone B"))

        // The toolbar icon empties the whole bin after a confirmation.
        screen.toolBarIcon().performClick(); settle()
        confirm()
        val state = screen.findViewById<MultiplyStateView>(R.id.mMultiStateView)
        // The list switches to the empty state once the last deleted day is removed.
        settle { storedDay("tb-c") == null && state.viewState == MultiplyStateView.VIEW_STATE_EMPTY }
        assertNull(storedDay("tb-c"))
        assertEquals(MultiplyStateView.VIEW_STATE_EMPTY, state.viewState)
        // The day that was never deleted survives emptying the bin.
        assertEquals("Kept", storedDay("tb-d")!!.title)
    }
}
