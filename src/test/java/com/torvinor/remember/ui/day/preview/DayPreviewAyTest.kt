package com.torvinor.remember.ui.day.preview

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.getLunarDateStr
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ui.day.DayTestKit.app
import com.torvinor.remember.ui.day.DayTestKit.open
import com.torvinor.remember.ui.day.DayTestKit.pause
import com.torvinor.remember.ui.day.DayTestKit.today
import com.torvinor.remember.ui.day.DayTestKit.utc
import com.torvinor.remember.ui.day.DayTestKit.waitUntil
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.widget.ToolBarPro
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The full-screen page of one day (route /day/preview, entity sent as JSON like the main list does). */
@RunWith(AppTestRunner::class)
class DayPreviewAyTest {
    private val days = RepositoryFactory.local().dayRepository()

    private fun storedDay(format: Int = LEFT_DAY_UNIT.DAY.code) = runBlocking {
        days.addOne(DayDTO(id = "d1", title = "Moving day", target_time = today(days = 45).utc(), left_day_format = format)).result!!
    }

    private fun preview(day: DayDTO, vararg extras: Pair<String, Any?>): DayPreviewAy {
        val vo = DayVO(day).also { DayCalculatorHelper.calculateAndSetRecord(it) }
        return open<DayPreviewAy>("/day/preview", "entity" to toJsonStr(vo), *extras).also { pause() }
    }

    private fun text(ay: DayPreviewAy, id: Int) = ay.findViewById<TextView>(id).text.toString()

    /** Opens the toolbar's more-menu and taps the item titled [title]. */
    private fun menu(ay: DayPreviewAy, title: Int) {
        ay.findViewById<ToolBarPro>(R.id.mToolBar).menuIcon2 { performClick() }
        waitUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        waitUntil { list.childCount > 0 }
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == app.getString(title) }
        list.performItemClick(list.getChildAt(index), index, list.adapter.getItemId(index))
        pause()
    }

    @Test
    fun showsTheTitleAndTheDaysLeft() {
        val ay = preview(storedDay())
        assertEquals(false, ay.isFinishing)
        assertEquals("Moving day", text(ay, R.id.tvTitle))
        assertTrue(text(ay, R.id.tvLeftDays), text(ay, R.id.tvLeftDays).contains("45"))
    }

    @Test
    fun tappingTheDaysLeftSwitchesItsFormatAndSwitchStoresIt() {
        val ay = preview(storedDay(LEFT_DAY_UNIT.YEAR_MONTH_DAY.code))
        val before = text(ay, R.id.tvLeftDays)
        ay.findViewById<View>(R.id.tvLeftDays).performClick()
        waitUntil { text(ay, R.id.tvLeftDays) != before }
        // year-month-day becomes year-month on screen; the snackbar action "switch" stores it
        val snackbar = ay.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        snackbar.performClick()
        waitUntil { runBlocking { days.getOne("d1").result!!.entity.left_day_format } == LEFT_DAY_UNIT.YEAR_MONTH.code }
        assertNotEquals(before, text(ay, R.id.tvLeftDays))
    }

    @Test
    fun moreMenuArchivesTheDayWhenOpenedOutsideAList() {
        val ay = preview(storedDay())
        menu(ay, R.string.archive)
        waitUntil { ay.isFinishing }
        assertEquals(true, runBlocking { days.getOne("d1").result!!.entity.isarchived })
    }

    @Test
    fun moreMenuHandsDeleteBackToTheListItCameFrom() {
        val ay = preview(storedDay(), "position" to 4)
        menu(ay, R.string.delete)
        waitUntil { ay.isFinishing }
        val result = shadowOf(ay).resultIntent
        assertEquals(DayPreviewAy.FINISH_TYPE.DELETE, result.getSerializableExtra("type"))
        assertEquals(4, result.getIntExtra("position", -1))
        assertEquals("d1", (result.getSerializableExtra("entity") as DayVO).entity.id)
    }

    @Test
    fun copyOpensTheEditScreenWithANewUnsavedDay() {
        val ay = preview(storedDay())
        menu(ay, R.string.copy)
        val intent = shadowOf(ay).nextStartedActivity
        assertEquals(DayModifyAy::class.java.name, intent.component!!.className)
        val copy = (intent.getSerializableExtra("day") as DayVO).entity
        assertEquals(0L, copy.oid)
        assertNotEquals("d1", copy.id)
        assertEquals(today(days = 45).utc(), copy.target_time)
    }

    @Test
    fun birthdayShowsAgeZodiacAndStarSignLabels() {
        // born 15 January 1990: before that lunar new year (27 January), so a Snake; a Capricorn
        val born = today().apply { set(1990, Calendar.JANUARY, 15) }
        val day = runBlocking { days.addOne(DayDTO(id = "b", title = "Mum's birthday", target_time = born.utc(), recycle = 1)).result!! }
        val ay = preview(day)
        val labels = ay.findViewById<ViewGroup>(R.id.flexboxLayout).children.map { (it as TextView).text.toString() }.toList()
        val age = today().get(Calendar.YEAR) - 1990 - if (today().get(Calendar.DAY_OF_YEAR) < 15) 1 else 0
        assertEquals(listOf("$age years old", "Snake", "Capricorn"), labels)
    }

    @Test
    fun tappingTheDateShowsItInTheLunarCalendar() {
        val ay = preview(storedDay())
        assertEquals(today(days = 45).getSunDateStr(), text(ay, R.id.tvTime))
        ay.findViewById<View>(R.id.tvTime).performClick()
        pause()
        assertEquals(today(days = 45).getLunarDateStr(), text(ay, R.id.tvTime))
    }
}
