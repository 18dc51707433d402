/*
 * Walks the full single day setup. The picker, opened with a widget id, lists the stored day. A
 * tap starts the config screen for a result, carrying the id as a Long under wid, and the config
 * screen saves the relation with the date shown. The test then checks the redraw after leaving the
 * screen and hands the config result back to the picker. The picker must return the widget id, and
 * when reopened it must jump straight to the bound day's style.
 */
package com.torvinor.remember.widgets.single.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.remember.widgets.single.select4widget.SingleDaySelectAy
import com.torvinor.repository.repository.RepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SingleDayConfigAyTest {
    private val relations = RepositoryFactory.local().relationDayWidgetRepo()

    @Test
    fun pickADayStyleItAndSaveBindsItToTheWidget() {
        storeDay("w1", "Wedding", 30)
        val wid = place(SingleDayWidget::class.java, R.layout.widget_single_day_empty)
        // the launcher opens the widget's picker with its id (the empty widget's tap does the same)
        val select = Robolectric.buildActivity(SingleDaySelectAy::class.java,
            Intent(app, SingleDaySelectAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The list fills later, so the test waits until the first row holder exists.
        settle { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); settle()
        // The picker starts the config screen for a result, so the intent is read from the
        // started-for-result queue.
        val toConfig = shadowOf(select).nextStartedActivityForResult.intent
        assertEquals(SingleDayConfigAy::class.java.name, toConfig.component!!.className)
        assertEquals(wid.toLong(), toConfig.getLongExtra("wid", -1))

        val screen = Robolectric.buildActivity(SingleDayConfigAy::class.java, toConfig).setup()
        settle()
        // Show date starts off here, so one click stores true.
        screen.get().findViewById<SwitchCompat>(R.id.switchShowDate).performClick()
        screen.get().clickText("Save")
        settle { screen.get().isFinishing }   // the result is set after the relation is stored
        val stored = relations.getInfoSync(wid.toLong())!!
        assertEquals("w1", stored.did)
        assertEquals(true, stored.showDate)
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).resultCode)
        assertTrue(screen.get().isFinishing)

        screen.pause().stop().destroy(); settle()   // leaving the screen refreshes the widget
        val v = shown(wid)
        assertEquals("Wedding", v.text(R.id.tvTitle))
        assertTrue(v.text(R.id.tvLeftDay).endsWith("30 days"))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvTargetDate).visibility)

        // the picker hands the configured id back to the launcher
        shadowOf(select).receiveResult(toConfig, Activity.RESULT_OK, null); settle()
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        assertEquals(wid, select.resultWidgetId())

        // opened again for the bound widget, the picker goes straight to that day's style
        val again = Robolectric.buildActivity(SingleDaySelectAy::class.java,
            Intent(app, SingleDaySelectAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        settle()
        // With a relation already stored for this id, the picker starts the config screen at once,
        // passing the bound day id and the widget id.
        val restyle = shadowOf(again).nextStartedActivityForResult.intent
        assertEquals("w1", restyle.getStringExtra("did"))
        assertEquals(wid.toLong(), restyle.getLongExtra("wid", -1))
    }
}
