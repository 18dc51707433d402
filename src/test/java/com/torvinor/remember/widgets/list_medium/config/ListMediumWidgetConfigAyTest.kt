/*
 * Runs the medium list configuration screen for a placed widget with four stored days. It picks 2
 * as the day count, turns the divider off and saves. It then checks the stored config, the
 * activity result and the rows the widget service builds. The save is awaited by polling the
 * stored divider flag, since the test does not assume it lands at once.
 */
package com.torvinor.remember.widgets.list_medium.config

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.widgets.*
import com.torvinor.remember.widgets.list_medium.ListMediumWidget
import com.torvinor.remember.widgets.list_medium.ListMediumWidgetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ListMediumWidgetConfigAyTest {
    @Test
    fun dayCountAndDividerAreSavedAndTheWidgetFollows() {
        (1..4).forEach { storeDay("d$it", "Day $it", it) }
        val wid = place(ListMediumWidget::class.java, R.layout.widget_list_day_medium)

        val screen = Robolectric.buildActivity(ListMediumWidgetConfigAy::class.java,
            Intent(app, ListMediumWidgetConfigAy::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
        settle()
        screen.findViewById<View>(R.id.linDayNum).performClick()
        pickInDialog("2")
        // A single click here must leave showDivider false, which is the condition the settle
        // below waits for.
        screen.findViewById<SwitchCompat>(R.id.switchShowDivider).performClick()
        screen.clickText("Save")
        settle { appRepo.getListMediumWidgetConfig().showDivider == false }

        val stored = appRepo.getListMediumWidgetConfig()
        assertEquals(2, stored.showDaysNum)
        assertEquals(false, stored.showDivider)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(wid, screen.resultWidgetId())
        val rows = serviceRows(ListMediumWidgetService::class.java, wid).dropLast(1)   // less the loading row
        // The days are 1 to 4 days ahead, so with two rows only the two nearest remain, in that
        // order.
        assertEquals(listOf("Day 1", "Day 2"), rows.map { it.text(R.id.tvTitle) })
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.ivDivider).visibility)
    }
}
