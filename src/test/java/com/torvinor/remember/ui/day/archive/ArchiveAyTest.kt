/*
 * Drives the archive screen against stored days. It seeds two archived days and one live day,
 * checks that just the archived ones are listed, unarchives one through its long-press menu, and
 * then checks both the list and the stored flag. The list type is set to 0 before the screen
 * opens, so the toolbar toggle's result (type 1 and the grid adapter) is known.
 */
package com.torvinor.remember.ui.day.archive

import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.texts
import com.torvinor.remember.ui.main.adapter.DayGridAr
import com.torvinor.remember.ui.toolBarIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The archive (drawer entry "archive"): it lists archived days, and a day can be taken out again. */
@RunWith(AppTestRunner::class)
class ArchiveAyTest {

    @Test
    fun archivedDaysAreListedAndUnarchived() {
        appRepo.saveConfigStuff { dayListType = 0 }
        storeDay("ar-a", "Old job") { isarchived = true }
        storeDay("ar-b", "Old flat") { isarchived = true }
        storeDay("ar-c", "Current")
        val screen = open(ArchiveAy::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        // settle polls until both archived titles are rendered, because the list fills after the
        // screen opens; the absence check on the next line means little before that.
        settle { list.texts(R.id.tvTitle).containsAll(listOf("Old job", "Old flat")) }
        assertFalse(list.texts(R.id.tvTitle).contains("Current"))

        list.row(R.id.tvTitle, "Old job").performLongClick(); settle()
        pickMenu(screen.getString(R.string.cancel_archive))
        settle { !list.texts(R.id.tvTitle).contains("Old job") }
        // The startsWith filter keeps just the seeded titles, so other rows cannot affect the
        // check.
        assertEquals(listOf("Old flat"), list.texts(R.id.tvTitle).filter { it.startsWith("Old") })
        assertFalse(storedDay("ar-a")!!.isarchived)

        // the tool bar's icon switches the list to the grid, which the main screen then uses too
        screen.toolBarIcon().performClick(); later(100)
        assertEquals(1, appRepo.getAppConfig().dayListType)
        assertTrue(list.adapter is DayGridAr)
    }
}
