/*
 * Follows a single day widget from placement to removal. While unbound, a tap opens the day picker
 * with the widget id. Once a day is bound through the relation repository and widgets are
 * refreshed, it shows that day's title, countdown, date and remark. A delete broadcast then
 * removes the binding. The relation, keyed by the widget id as a Long, is the state that links
 * these steps.
 */
package com.torvinor.remember.widgets.single

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.single.select4widget.SingleDaySelectAy
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SingleDayWidgetTest {
    /**
     * Relations store widget ids as Long, hence the toLong conversions throughout.
     */
    private val relations = RepositoryFactory.local().relationDayWidgetRepo()

    @Test
    fun boundDayShowsItsCountdownAndDeletingTheWidgetUnbindsIt() {
        val wid = place(SingleDayWidget::class.java, R.layout.widget_single_day_empty)
        // no day bound yet: a tap opens the day picker for this widget id
        val pick = tap(shown(wid), R.id.rootView)!!
        assertEquals(SingleDaySelectAy::class.java.name, pick.component!!.className)
        assertEquals(wid, pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))

        storeDay("d1", "Trip", 10) { remark = "Bring passport" }
        // showDate and showRemark are set so the date and remark views are filled. Storing the
        // binding does not redraw by itself, so the refresh follows.
        runBlocking { relations.addOne(RelationDayWidgetDTO(did = "d1", wid = wid.toLong(), showDate = true, showRemark = true)) }
        app.refreshWidget4SingleDay(); settle()

        val v = shown(wid)
        assertEquals("Trip", v.text(R.id.tvTitle))
        assertTrue(v.text(R.id.tvLeftDay), v.text(R.id.tvLeftDay).endsWith("10 days"))
        assertTrue(v.text(R.id.tvTargetDate), v.text(R.id.tvTargetDate).startsWith(shownDate(10)))
        assertEquals("Bring passport", v.text(R.id.tvRemark))
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.tvRemark).visibility)
        val open = tap(v, R.id.rootView)!!
        assertEquals(DayPreviewAy::class.java.name, open.component!!.className)
        // The preview receives the day as a string extra that contains its title, together with a
        // flag marking that it was opened from a widget.
        assertTrue(open.getStringExtra("entity")!!.contains("Trip"))
        assertTrue(open.getBooleanExtra("isFromWidget", false))

        // the launcher removes the widget: its day binding goes
        host.getAppWidgetProviderFor(wid).onReceive(app,
            Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid))
        // Unbinding completes later, so the test polls until the relation is gone.
        settle { relations.getInfoSync(wid.toLong()) == null }
        assertNull(relations.getInfoSync(wid.toLong()))
    }
}
