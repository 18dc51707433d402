/*
 * Sets up two days, with only Beta tagged Work. It then uses the simple list configuration screen
 * to hide the title, choose that tag and save. It checks the stored config and the activity
 * result, and that the widget hides its title bar and lists only the tagged day. The tag picker
 * and the save both complete later, so each is followed by a conditional settle before the next
 * step.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.list_simple.ListSimpleWidget
import com.torvinor.remember.widgets.list_simple.ListSimpleWidgetService
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class ListSimpleWidgetConfigAyTest {
    @Test
    fun choosingATagAndHidingTheTitleIsSavedAndTheWidgetFollows() {
        storeDay("a", "Alpha", 3)
        storeDay("b", "Beta", 5)
        runBlocking {
            // The tag, and the relation linking day b to it, are written straight to the local
            // repositories so the picker has exactly one tag to offer.
            RepositoryFactory.local().tagRepository().addOne(TagDTO(id = "t", name = "Work", uid = ""))
            RepositoryFactory.local().relationDayTagRepository().addOne("", "b", "t", false)
        }
        val wid = place(ListSimpleWidget::class.java, R.layout.widget_list_day)

        val screen = Robolectric.buildActivity(ListSimpleWidgetConfigAy::class.java,
            Intent(app, ListSimpleWidgetConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        settle()
        // The title switch is clicked once, and the stored hideTitle of true checked below depends
        // on that click.
        screen.findViewById<SwitchCompat>(R.id.switchTitleTime).performClick()
        screen.findViewById<View>(R.id.linTag).performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }   // the tags are read on IO before the picker shows
        pickInDialog("Work")
        screen.clickText("Save")
        settle { appRepo.getListSimpleWidgetConfig().tag != null }

        val stored = appRepo.getListSimpleWidgetConfig()
        assertEquals("t", stored.tag?.id)
        assertEquals(true, stored.hideTitle)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(wid, screen.resultWidgetId())
        // the save broadcast redrew the widget and its list
        assertEquals(View.GONE, shown(wid).findViewById<View>(R.id.ll_title).visibility)
        val titles = serviceRows(ListSimpleWidgetService::class.java, wid)
            .filter { it.findViewById<View>(R.id.tvTitle) != null }.map { it.text(R.id.tvTitle) }
        // Alpha carries no tag, so filtering by Work leaves only Beta.
        assertEquals(listOf("Beta"), titles)
    }
}
