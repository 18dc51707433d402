package com.torvinor.remember.ui.day

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.haibin.calendarview.CalendarView
import com.torvinor.lib_core.withoutTime
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.app
import com.torvinor.ui.ktx.date2UtcString
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Starts the screens of the day area the way the app does (a Metro route) and waits for their coroutines. */
object DayTestKit {
    /** Sends [path] with [extras] through the router and brings the activity it starts to the resumed state. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(path: String, vararg extras: Pair<String, Any?>): T {
        Metro.with(app).path(path).apply { extras.forEach { put(it.first, it.second) } }.go()
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
    }

    /** Lets time pass on the main looper (and IO coroutines run) until [done] holds. */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Lets [ms] pass on the main looper, as a user does between taps (the screens ignore taps within 600 ms). */
    fun pause(ms: Long = 700) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps item [index] of the list dialog on top (MaterialDialog single-choice lists of the ui library). */
    fun chooseInList(index: Int) {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
        list.scrollToPosition(index)
        waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        pause()
    }

    /** On the solar date picker sheet on top: moves to [date], taps it and confirms. */
    fun pickOnDateSheet(date: Calendar) {
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.calendarView) != null } == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CalendarView>(R.id.calendarView)
            .scrollToCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH))
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        waitUntil { !dialog.isShowing }
    }

    /** Whole days from today's midnight to [date]'s. */
    fun daysTo(date: Calendar): Long = TimeUnit.MILLISECONDS.toDays(date.timeInMillis - today().timeInMillis)

    /** Today's midnight moved by [years], then by [days]. */
    fun today(days: Int = 0, years: Int = 0): Calendar = Calendar.getInstance().withoutTime().apply {
        add(Calendar.YEAR, years); add(Calendar.DAY_OF_MONTH, days)
    }

    fun Calendar.utc(): String = time.date2UtcString()
}
