/*
 * Exercises the local day repository with a fixed uid: days are added with target times out of
 * order, then archived, trashed, renamed, restored and searched, and every list's titles are
 * checked after each move. A second test links three of four days to a tag, then checks filtering
 * by tag id, paging, and the weights refreshAllDaysWeight gives from a reordered list. A third
 * checks that the simple string encryption hides text and restores it.
 */
package com.torvinor.repository

import com.torvinor.remember.AppTestRunner
import com.torvinor.repository.core.decryptBySimple
import com.torvinor.repository.core.encryptBySimple
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The local repositories on the real ObjectBox store that the Application opens. */
@RunWith(AppTestRunner::class)
class LocalDayRepositoryTest {
    private val uid = "user-1"
    private val days = RepositoryFactory.local().dayRepository()

    private fun day(id: String, title: String, target: String) =
        DayDTO(id = id, title = title, uid = uid, target_time = target)

    /**
     * A null result counts as an empty list, so a failed read fails the assertion rather than
     * throwing.
     */
    private fun titles(list: List<com.torvinor.repository.entity.vo.DayVO>?) = list.orEmpty().map { it.entity.title }

    @Test
    fun addUpdateArchiveTrashRestoreAndSearch() = runBlocking {
        days.addOne(day("a", "Alpha trip", "2027-01-02T00:00:00.000Z"))
        days.addOne(day("b", "Birthday", "2027-01-01T00:00:00.000Z"))
        days.addOne(day("c", "Concert", "2027-01-03T00:00:00.000Z"))
        // The days were added as a, b, c, but the expected titles follow target_time, earliest
        // first (01-01 Birthday, 01-02 Alpha trip, 01-03 Concert).
        assertEquals(listOf("Birthday", "Alpha trip", "Concert"), titles(days.getList(0, 10, uid).result))

        days.updateOne(days.getOne("c").result!!.entity.copy(title = "Concert night"))
        assertEquals("Concert night", days.getOne("c").result!!.entity.title)

        days.archiveOne("a")
        days.deleteOne("b")
        // Each move takes a day out of the main list and puts it in exactly one other list, so all
        // three lists are checked.
        assertEquals(listOf("Concert night"), titles(days.getList(0, 10, uid).result))
        assertEquals(listOf("Alpha trip"), titles(days.getArchivedList(0, 10, uid).result))
        assertEquals(listOf("Birthday"), titles(days.getTrashBinList(0, 10, uid).result))

        days.unDeleteOne("b")
        // The restored day goes back to its target-time place, ahead of c.
        assertEquals(listOf("Birthday", "Concert night"), titles(days.getList(0, 10, uid).result))
        // Only the renamed title contains "night", so this also shows the update was stored.
        assertEquals(listOf("Concert night"), titles(days.searchList(0, 10, "night", uid).result))
    }

    @Test
    fun listByTagAndCustomOrderIsKept() = runBlocking {
        days.addOne(day("a", "A", "2027-01-01T00:00:00.000Z"))
        days.addOne(day("b", "B", "2027-01-02T00:00:00.000Z"))
        days.addOne(day("c", "C", "2027-01-03T00:00:00.000Z"))
        days.addOne(day("d", "D", "2027-01-04T00:00:00.000Z"))
        val tag = RepositoryFactory.local().tagRepository().addOne(TagDTO(id = "t", name = "Work", uid = uid)).result!!
        listOf("b", "c", "d").forEach { RepositoryFactory.local().relationDayTagRepository().addOne(uid, it, tag.id, false) }
        // Day a has no link to the tag, so it is filtered out.
        assertEquals(listOf("B", "C", "D"), titles(days.getList(0, 10, uid, tid = "t").result))
        // the second page of two starts after the first page's rows
        assertEquals(listOf("D"), titles(days.getList(1, 2, uid, tid = "t").result))

        // Sorting by title descending gives D, C, B, A, and the assertion expects each day's
        // weight to be its position in that list: D 0 up to A 3.
        val dragged = days.getList4All(uid).result!!.sortedByDescending { it.title }
        days.refreshAllDaysWeight(dragged)
        assertEquals(listOf(0, 1, 2, 3), listOf("D", "C", "B", "A").map { t -> days.getList4All(uid).result!!.first { it.title == t }.weight })
    }

    @Test
    fun encryptionRoundTripsThroughTheStandInKey() {
        // The text mixes ASCII and CJK characters, so the round trip covers multi-byte UTF-8.
        val secret = "Our anniversary 纪念日".encryptBySimple()
        assertNotEquals("Our anniversary 纪念日", secret)
        assertFalse(secret.contains("anniversary"))
        assertEquals("Our anniversary 纪念日", secret.decryptBySimple())
    }
}
