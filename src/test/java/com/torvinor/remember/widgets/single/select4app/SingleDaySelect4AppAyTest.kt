/*
 * Checks the in-app single day picker, reached through the Metro route, which lists only the days
 * bound to a placed widget. Trip and Exam are bound to two widgets, while a third day has none.
 * The list must hold exactly those two, and tapping Exam must start the config screen with Exam's
 * day id and its widget id.
 */
package com.torvinor.remember.widgets.single.select4app

import androidx.recyclerview.widget.RecyclerView
import com.torvinor.metro.Metro
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.remember.widgets.single.config.SingleDayConfigAy
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SingleDaySelect4AppAyTest {
    @Test
    fun listsTheDaysOnTheHomeScreenAndOpensTheStyleOfTheTappedOne() {
        storeDay("t", "Trip", 10)
        storeDay("e", "Exam", 20)
        storeDay("x", "Not on screen", 5)
        val tripWidget = place(SingleDayWidget::class.java, R.layout.widget_single_day_empty)
        val examWidget = place(SingleDayWidget::class.java, R.layout.widget_single_day_empty)
        runBlocking {
            RepositoryFactory.local().relationDayWidgetRepo().addOne(RelationDayWidgetDTO(did = "t", wid = tripWidget.toLong()))
            RepositoryFactory.local().relationDayWidgetRepo().addOne(RelationDayWidgetDTO(did = "e", wid = examWidget.toLong()))
        }
        Metro.with(app).path("/widget/setting/day/single").go()
        // The route only queues the start, so the queued intent is taken from the application's
        // shadow to build the activity.
        val screen = Robolectric.buildActivity(SingleDaySelect4AppAy::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waits until the adapter holds both bound days and the second row holder exists; the
        // unbound day would make the count 3.
        settle { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        // The order of the two rows is not fixed, so titles are compared as a set and Exam's
        // position is looked up.
        val titles = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.text(R.id.tvTitle) }
        assertEquals(setOf("Trip", "Exam"), titles.toSet())

        list.findViewHolderForAdapterPosition(titles.indexOf("Exam"))!!.itemView.performClick(); settle()
        val toConfig = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SingleDayConfigAy::class.java.name, toConfig.component!!.className)
        assertEquals(examWidget.toLong(), toConfig.getLongExtra("wid", -1))
        assertEquals("e", toConfig.getStringExtra("did"))
    }
}
