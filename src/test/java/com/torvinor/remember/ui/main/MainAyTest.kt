/*
 * Drives the main screen in Robolectric and checks what users can see and what gets saved. Each
 * test stores its days and tags first. It then calls main(), which rewrites the app config, clears
 * the chosen tag and opens the screen once the list has rows. After that the test taps,
 * long-presses or drags views. It checks the list titles, the config and the stored entities, and
 * the next activity or service intent that was started. Reading an intent with nextStarted or
 * startedScreen uses it up, so each check reads the intent from the step just before it.
 */
package com.torvinor.remember.ui.main

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.event.BusEvent
import com.torvinor.center.ui.webview.WebViewAy
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.service.CountDownService
import com.torvinor.remember.service.SyncDataService
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.calendar.CalendarActivity
import com.torvinor.remember.ui.day.addtag.DayAddTagAy
import com.torvinor.remember.ui.day.archive.ArchiveAy
import com.torvinor.remember.ui.day.calculator.DayCalculatorAy
import com.torvinor.remember.ui.day.festival.FestivalDayAy
import com.torvinor.remember.ui.day.history.list.HistoryDayListAy
import com.torvinor.remember.ui.day.modify.DayModifyAy
import com.torvinor.remember.ui.day.nolabel.NoLabelDayAy
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.day.search.SearchAy
import com.torvinor.remember.ui.day.trashbin.TrashBinAy
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.main.adapter.DayGridAr
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.remember.ui.main.adapter.DayListSimpleAr
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.row
import com.torvinor.remember.ui.setting.SettingAy
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.shown
import com.torvinor.remember.ui.shownRows
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storeTag
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.storedTag
import com.torvinor.remember.ui.tag.TagModifyAy
import com.torvinor.remember.ui.text
import com.torvinor.remember.ui.texts
import com.torvinor.remember.ui.user.login.LoginAy
import com.afollestad.materialdialogs.MaterialDialog
import com.torvinor.repository.entity.enmus.LEFT_DAY_UNIT
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.ui.ktx.date2UtcString
import org.robolectric.shadows.ShadowDialog
import java.util.Date
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The main screen's jobs, started as a returning user who has agreed (each test stores its own days). */
@RunWith(AppTestRunner::class)
class MainAyTest {

    /**
     * Saves a config for a returning user who has agreed, with system label 0, list type 0, sort 0
     * and today as the first-use date. The config block runs last, so a test's own values win: for
     * example, main { sortType = 3 } ends with sortType 3. Calling it again opens a new screen
     * that reloads from storage.
     */
    private fun main(config: AppConfigPO.() -> Unit = {}): MainAy {
        appRepo.saveConfigStuff {
            isFirstTimeInApp = false; isAgreeAgreement = true; sysLabelType = 0; dayListType = 0; sortType = 0
            firstTimeInAppDate = Date().date2UtcString(); config()
        }
        // Clears any tag chosen by an earlier test or an earlier main() call, so the new screen
        // starts unfiltered.
        appRepo.selectTag = null
        // Waits until the list's adapter reports at least one item. The adapter!! throws if the
        // screen has not set one.
        return open(MainAy::class.java).also { ay -> settle { ay.list().adapter!!.itemCount > 0 } }
    }

    private fun MainAy.list() = findViewById<RecyclerView>(R.id.mRecyclerView)
    private fun MainAy.titles() = list().texts(R.id.tvTitle)

    /** Taps a view and lets the drawer close (the drawer's entries act 200 ms later). */
    private fun MainAy.tap(id: Int) {
        // 250 ms is past the drawer's 200 ms delay, so the delayed action has already run when the
        // caller checks it.
        findViewById<View>(id).performClick(); later(250)
    }

    /**
     * Reads the titles again on every pass until the condition holds.
     */
    private fun MainAy.waitForTitles(done: (List<String>) -> Boolean) = settle { done(titles()) }

    /**
     * Gives null when no activity was started. Otherwise it uses up that intent.
     */
    private fun startedScreen() = nextStarted()?.component?.className

    @Test
    fun anAgreedStartSyncsWithoutTheDialogAndDoubleBackExits() {
        val main = main()
        // An agreed start shows no permission tip fragment.
        assertNull((main as FragmentActivity).supportFragmentManager.findFragmentByTag("PermissionTipDialog"))
        // Takes started services until there are none left and keeps the last sync service. last
        // throws if no sync was started.
        val sync = generateSequence { shadowOf(app).nextStartedService }.last { it.component!!.className == SyncDataService::class.java.name }
        // The default is true, so this passes only if the extra was set to false.
        assertFalse(sync.getBooleanExtra("isOutApp", true))

        // The first back press only arms the exit. The second one finishes the screen.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed(); settle()
        assertTrue(main.isFinishing)
        // The service queue was emptied above, so this is the sync started on exit, and it has
        // isOutApp set to true.
        assertTrue(shadowOf(app).nextStartedService.getBooleanExtra("isOutApp", false))
    }

    @Test
    fun aTagInTheDrawerFiltersTheListAndIsRemembered() {
        storeDay("tag-a", "Tagged A"); storeDay("tag-b", "Untagged B"); storeDay("tag-c", "Tagged C")
        // Tag "Trips" holds days a and c, so "Untagged B" is the only day outside it.
        storeTag("tag-t", "Trips", "tag-a", "tag-c")
        val main = main()
        main.waitForTitles { it.containsAll(listOf("Tagged A", "Untagged B", "Tagged C")) }
        assertTrue(main.findViewById<View>(R.id.nivLabelOff).visibility == View.VISIBLE)

        // Taps the tag's row in the drawer list, then waits past the drawer's delay.
        main.findViewById<RecyclerView>(R.id.mRecyTag).row(R.id.tvLabel, "Trips").performClick(); later(250)
        main.waitForTitles { it.size == 2 }
        // Only the two days in the tag are left: A and C.
        assertEquals(setOf("Tagged A", "Tagged C"), main.titles().toSet())
        assertEquals("Trips", main.text(R.id.tvTag))
        // The choice is kept in the repository and is not only shown on screen.
        assertEquals("tag-t", appRepo.selectTag?.id)

        // a new day started from here is put under the tag
        main.findViewById<View>(R.id.fabAdd).performLongClick(); settle()
        // A long press on the add button opens the editor with the chosen tag's id passed as
        // tagIds.
        val modify = nextStarted()!!
        assertEquals(DayModifyAy::class.java.name, modify.component!!.className)
        assertEquals("tag-t", modify.getStringExtra("tagIds"))

        // "All" removes the filter, so B comes back and the header shows the "all" string.
        main.tap(R.id.nivAll)
        main.waitForTitles { it.contains("Untagged B") }
        assertEquals(main.getString(R.string.all), main.text(R.id.tvTag))
    }

    @Test
    fun theReminderLabelKeepsDaysWithAReminderAndTodayNeedsVip() {
        // Only "Dentist" has a reminder set.
        storeDay("rem-a", "Dentist") { isremind = true }
        storeDay("rem-b", "No reminder")
        val main = main()
        main.waitForTitles { it.contains("No reminder") }
        main.tap(R.id.nivReminder)
        main.waitForTitles { it == listOf("Dentist") }
        assertEquals(listOf("Dentist"), main.titles())
        assertEquals(main.getString(R.string.reminder), main.text(R.id.tvTag))
        // The reminder label is stored as system label type 1.
        assertEquals(1, appRepo.getAppConfig().sysLabelType)

        // Today is a VIP label: signed out, the tap leads to sign-in and the label stays
        main.tap(R.id.nivToday)
        assertEquals(LoginAy::class.java.name, startedScreen())
        // The refused tap leaves the stored label at 1.
        assertEquals(1, appRepo.getAppConfig().sysLabelType)
    }

    @Test
    fun theDayMenuArchivesPinsAndDeletes() {
        storeDay("menu-a", "To archive", 5); storeDay("menu-b", "To pin", 50); storeDay("menu-c", "To delete", 9)
        val main = main()
        main.waitForTitles { it.containsAll(listOf("To archive", "To pin", "To delete")) }

        // A long press opens the day menu, and pickMenu chooses an entry by its text.
        main.list().row(R.id.tvTitle, "To archive").performLongClick(); settle()
        pickMenu(main.getString(R.string.archive))
        // Waits for both conditions, so an emptied list in the middle of a reload does not count
        // as done.
        main.waitForTitles { !it.contains("To archive") && it.contains("To pin") }
        // Archiving sets the flag on the stored day.
        assertTrue(storedDay("menu-a")!!.isarchived)

        main.list().row(R.id.tvTitle, "To pin").performLongClick(); settle()
        pickMenu(main.getString(R.string.settop))
        // A pinned day moves to the top of the list.
        main.waitForTitles { it.first() == "To pin" }
        assertEquals(true, storedDay("menu-b")!!.istop)

        main.list().row(R.id.tvTitle, "To delete").performLongClick(); settle()
        pickMenu(main.getString(R.string.delete))
        main.waitForTitles { !it.contains("To delete") && it.contains("To pin") }
        // Deleting only sets a flag: the day can still be read from storage.
        assertTrue(storedDay("menu-c")!!.isdelete)

        main.list().row(R.id.tvTitle, "To pin").performLongClick(); settle()
        pickMenu(main.getString(R.string.label))
        val addTag = nextStarted()!!
        assertEquals(DayAddTagAy::class.java.name, addTag.component!!.className)
        // "To pin" is first after pinning, so the tag screen gets position 0.
        assertEquals(0, addTag.getIntExtra("position", -1))
    }

    @Test
    fun tappingADayOpensItsPreviewAndTheListTypeButtonCyclesTheLayouts() {
        storeDay("tap-a", "Concert")
        val main = main()
        main.waitForTitles { it.contains("Concert") }
        // Reads the row index before the tap, so it can be compared with the position the preview
        // receives.
        val position = main.titles().indexOf("Concert")
        main.list().row(R.id.tvTitle, "Concert").performClick(); settle()
        val preview = nextStarted()!!
        assertEquals(DayPreviewAy::class.java.name, preview.component!!.className)
        // The day is passed as a string extra that contains its title.
        assertTrue(preview.getStringExtra("entity")!!.contains("Concert"))
        assertEquals(position, preview.getIntExtra("position", -1))

        // the add button offers templates: the birthday one opens a new day of that template
        main.tap(R.id.fabAdd)
        pickMenu(main.getString(R.string.module_main_day_template_birthday))
        val template = nextStarted()!!
        assertEquals(DayModifyAy::class.java.name, template.component!!.className)
        // The birthday template is passed as templateType 0.
        assertEquals(0, template.getIntExtra("templateType", -1))

        main.tap(R.id.ivShape)
        // Each tap moves the layout one step: list (0), then grid (1), then simple list, then back
        // to list (0).
        assertEquals(1, appRepo.getAppConfig().dayListType)
        assertTrue(main.list().adapter is DayGridAr)
        main.waitForTitles { it.contains("Concert") }
        // Waits another 600 ms before each further tap.
        later(600)
        main.tap(R.id.ivShape)
        assertTrue(main.list().adapter is DayListSimpleAr)
        later(600)
        main.tap(R.id.ivShape)
        assertEquals(0, appRepo.getAppConfig().dayListType)
        assertTrue(main.list().adapter is DayListAr)
    }

    @Test
    fun aUserOfSomeWeeksIsAskedToRateTheApp() {
        // Thirty days of milliseconds (30 × 86,400,000) make the first use a month old. The
        // rate-us counters start at 0 recorded and 1 clicked.
        val main = main { firstTimeInAppDate = Date(System.currentTimeMillis() - 30L * 86_400_000).date2UtcString(); rateUsTimeRecordTimes = 0; clickRateUsTimes = 1 }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        // This start moved the recorded count from 0 to 2.
        assertEquals(2L, appRepo.getAppConfig().rateUsTimeRecordTimes)
        confirm()
        // Confirming moves the click count from 1 to 2 and opens the app's store page.
        assertEquals(2L, appRepo.getAppConfig().clickRateUsTimes)
        assertEquals("market://details?id=com.torvinor.remember", nextStarted()!!.dataString)
    }

    @Test
    fun anotherScreenRefreshesTheList() {
        val main = main()
        // Waits until the first load has moved the footer off Idle. The new day is stored after
        // that, so only the reload caused by the event can show it.
        settle { (main.list().adapter as BaseRecyclerWithFooterAdapter<*, *>).mFooterState != BaseRecyclerWithFooterAdapter.State.Idle }
        storeDay("bus-a", "Added elsewhere")
        // Posting this code on the event bus makes the screen reload its list.
        EventBusPro.post(BusEvent<Any>(BusEvent.Event.FRESH_HOME_PAGE_WITHOUT_SYNC.code))
        main.waitForTitles { it.contains("Added elsewhere") }
        assertTrue(main.titles().contains("Added elsewhere"))
    }

    @Test
    fun aDayCountedToTheSecondTicksWhileTheCountDownServiceIsBound() {
        // Shows the day's time left down to the second.
        storeDay("sec-a", "Launch", 2) { left_day_format = LEFT_DAY_UNIT.DAY_HOR_MIN_SEC.code }
        val main = main()
        main.waitForTitles { it.contains("Launch") }
        // Finds the view showing "Launch" among the list's current child views.
        val shown = (0 until main.list().childCount).map { main.list().getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Launch" }
        // Joins both left-days text views, so a change in either one counts.
        fun left() = shown.findViewById<TextView>(R.id.tvLeftDays).text.toString() + shown.findViewById<TextView>(R.id.tvLeftDays2).text
        val before = left()
        // Builds and binds the service by hand so its ticking starts during the test.
        val service = Robolectric.buildService(CountDownService::class.java).create().get()
        service.onBind(Intent(app, CountDownService::class.java))
        Thread.sleep(1100) // the day's count reads the real clock
        // Moves the main looper on by a second so a tick can update the row.
        later(1000)
        assertNotEquals(before, left())
        // Unbinds so the service stops driving the rows after the test.
        service.onUnbind(Intent(app, CountDownService::class.java))
    }

    @Test
    fun theDrawerAndShortcutsOpenTheirScreens() {
        storeDay("nav-a", "Without label")
        // Puts the shortcuts in the side menu instead of on the home screen.
        appRepo.saveConfigStuff { showSideMenuShortCut = true; showHomeShortCut = false }
        val main = main()
        // Maps each view to the screen its tap must start.
        val screens = mapOf(
            R.id.nivArchive to ArchiveAy::class.java, R.id.nivTrashBin to TrashBinAy::class.java,
            R.id.nivLabelOff to NoLabelDayAy::class.java, R.id.tvLabelModify to TagModifyAy::class.java,
            R.id.flSearch to SearchAy::class.java, R.id.tvCalendar to CalendarActivity::class.java,
            R.id.nivSetting to SettingAy::class.java, R.id.nivHelp to WebViewAy::class.java,
            R.id.nivFestival to FestivalDayAy::class.java, R.id.nivCalculator to DayCalculatorAy::class.java,
            R.id.nivHistoryDay to HistoryDayListAy::class.java, R.id.ivAvatar to LoginAy::class.java)
        screens.forEach { (view, screen) ->
            main.tap(view)
            // The failure message is the view's resource name, so a failing entry can be told
            // apart from the others.
            assertEquals(main.resources.getResourceEntryName(view), screen.name, startedScreen())
        }
        main.tap(R.id.nivAddLabel)
        // "Add label" starts with isCreate set to true.
        assertTrue(nextStarted()!!.getBooleanExtra("isCreate", false))
    }

    /** Long-presses the shown row whose view [id] reads [text], drags it down past the row below and lets go. */
    private fun RecyclerView.dragDown(id: Int, text: String) {
        // Picks the first shown row whose view text matches.
        val row = shownRows().first { it.findViewById<TextView>(id)?.text?.shown() == text }
        // Starts the gesture at the row's centre. Only y changes as the finger moves.
        val x = row.left + row.width / 2f
        var y = row.top + row.height / 2f
        // Every event of one gesture shares this down time, and each event carries the current
        // uptime.
        val down = SystemClock.uptimeMillis()
        // Each event is obtained, sent to this list and recycled after use.
        fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).run { dispatchTouchEvent(this); recycle() }
        // Holding for 700 ms lets the long press start the drag before the finger moves.
        send(MotionEvent.ACTION_DOWN); later(700)
        // Twelve steps of an eighth of a row each move the finger 1.5 rows: for a 200 px row, 12 ×
        // 25 = 300 px, past the centre of the row below.
        repeat(12) { y += row.height / 8f; send(MotionEvent.ACTION_MOVE); later(20) }
        // Releases the finger, then gives the drop 600 ms to finish.
        send(MotionEvent.ACTION_UP); later(600)
    }

    /**
     * The index is read before removeAt runs. With [A, B, C] and "A", that is add(1, A) on [B, C],
     * giving [B, A, C]. If the text is last or missing, this throws.
     */
    private fun List<String>.swappedAfter(text: String) = toMutableList().apply { add(indexOf(text) + 1, removeAt(indexOf(text))) }

    @Test
    fun draggingADayInCustomOrderOrATagKeepsTheOrderAfterReloading() {
        storeDay("drag-a", "Drag A", 1); storeDay("drag-b", "Drag B", 3); storeDay("drag-c", "Drag C", 4)
        storeTag("drag-t1", "Tag one"); storeTag("drag-t2", "Tag two")
        // Sort type 3 is the custom order, where the drag decides the order.
        val main = main { sortType = 3 }
        main.waitForTitles { it.containsAll(listOf("Drag A", "Drag B", "Drag C")) }
        // The expected order is the current titles with "Drag A" moved one place down.
        val days = main.titles().swappedAfter("Drag A")
        main.list().dragDown(R.id.tvTitle, "Drag A")
        assertEquals(days, main.titles())
        // the held day's title is in the edit panel, and the rows on screen keep theirs
        settle { main.findViewById<View>(R.id.linEditPanel).visibility == View.VISIBLE }
        assertEquals("Drag A", main.findViewById<View>(R.id.linEditPanel).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(days.sorted(), main.list().shownRows().mapNotNull { it.findViewById<TextView>(R.id.tvTitle)?.text?.shown() }.sorted())
        // Waits until "Drag A"'s stored weight equals its new index, since the save is not
        // immediate.
        settle { storedDay("drag-a")!!.weight == days.indexOf("Drag A") }
        assertEquals(days.indexOf("Drag A"), storedDay("drag-a")!!.weight)

        // Opens the drawer so the tag list can be dragged.
        main.tap(R.id.ivNavigation)
        val tagList = main.findViewById<RecyclerView>(R.id.mRecyTag)
        val tags = tagList.texts(R.id.tvLabel).let { it.swappedAfter(it.first()) }
        // After the swap, tags[1] is the tag that was first on screen, so that tag is the one
        // dragged down.
        tagList.dragDown(R.id.tvLabel, tags[1])
        assertEquals(tags, tagList.texts(R.id.tvLabel))
        later(500)
        // Every tag's stored weight must match its new position.
        settle { tags.withIndex().all { (i, name) -> storedTag(name)?.weight == i } }

        // A freshly opened screen must read both orders back from storage.
        val again = main { sortType = 3 }
        again.waitForTitles { it == days }
        assertEquals(days, again.titles())
        settle { again.findViewById<RecyclerView>(R.id.mRecyTag).texts(R.id.tvLabel) == tags }
        assertEquals(tags, again.findViewById<RecyclerView>(R.id.mRecyTag).texts(R.id.tvLabel))
    }
}
