package com.torvinor.remember.widgets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.list.getRecyclerView
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.Application
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.date2UtcString
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** What the widget tests share: the app, the host side of AppWidgetManager, waiting, and stored days. */
internal val app get() = RuntimeEnvironment.getApplication() as Application
internal val host get() = shadowOf(AppWidgetManager.getInstance(app))
internal val appRepo get() = RepositoryFactory.local().appRepository()

/** Places a widget as the launcher does: binds an id, then the provider gets APPWIDGET_UPDATE for it. */
internal fun place(provider: Class<out AppWidgetProvider>, initialLayout: Int): Int =
    host.createWidget(provider, initialLayout).also { settle() }

/** The view the host built from the RemoteViews the widget last gave the AppWidgetManager. */
internal fun shown(widgetId: Int): View = host.getViewFor(widgetId)

internal fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Runs the main looper until idle, giving IO coroutines [ms] to finish, until [done] holds. */
internal fun settle(ms: Long = 3000, done: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + ms
    do {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

/** Today + [days] at 00:00 in the stored UTC form. */
internal fun dayAt(days: Int): String =
    Calendar.getInstance().withoutTime().apply { add(Calendar.DATE, days) }.time.date2UtcString()

/** Today + [days] as the widgets print a solar date ("yyyy/MM/dd ..."). */
internal fun shownDate(days: Int): String =
    java.text.SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().apply { add(Calendar.DATE, days) }.time)

/** Stores a day of the signed-out user (uid ""), counted in days. */
internal fun storeDay(id: String, title: String, inDays: Int, block: DayDTO.() -> Unit = {}) = runBlocking {
    RepositoryFactory.local().dayRepository()
        .addOne(DayDTO(id = id, title = title, uid = "", target_time = dayAt(inDays), left_day_format = 3).apply(block))
}

/** The activity a tap on [viewId] of a widget started. */
internal fun tap(root: View, viewId: Int): Intent? {
    root.findViewById<View>(viewId).performClick(); settle()
    return shadowOf(app).nextStartedActivity
}

internal fun Activity.resultWidgetId() =
    shadowOf(this).resultIntent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

/** Taps the view showing [text] (a toolbar menu text such as "Save"). */
internal fun Activity.clickText(text: String) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(window.decorView)!!.performClick(); settle()
}

/** Taps the row showing [text] in the list dialog (material-dialogs) open on screen. */
internal fun pickInDialog(text: String) {
    settle()
    val list = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.afollestad.materialdialogs.MaterialDialog).getRecyclerView()
    for (i in 0 until list.adapter!!.itemCount) {
        list.scrollToPosition(i); settle()
        val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
        val shown = ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
        if (shown.any { (it as TextView).text.toString() == text }) { row.performClick(); settle(); return }
    }
    throw AssertionError("no row '$text' in the dialog")
}

/** The rows a collection widget's RemoteViewsService gives the host, built as the host builds them. */
internal fun serviceRows(service: Class<out android.widget.RemoteViewsService>, widgetId: Int): List<View> {
    val intent = Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    val factory = org.robolectric.Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent)
    factory.onCreate()
    return (0 until factory.count).map { factory.getViewAt(it)!!.apply(app, android.widget.FrameLayout(app)) }
}

/** A countdown in days as the widgets print it with left_day_format DAY ("... 10 days", "... 1 day", "Today"). */
internal fun assertCountdown(days: Int, text: String) = org.junit.Assert.assertTrue("'$text' is not $days days",
    if (days == 0) text.contains("Today") else text.endsWith(" $days " + if (days > 1) "days" else "day"))

/** The launcher resizes a widget: new size options (dp) reach the provider. */
internal fun resize(widgetId: Int, widthDp: Int, heightDp: Int) {
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(widgetId, android.os.Bundle().apply {
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widthDp)
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightDp); putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, heightDp)
    })
    settle()
}

/** The week rows of a calendar widget (header row left out), each as the texts [cellText] reads from its cells. */
internal fun weekRows(root: View, cellText: (View) -> String): List<List<String>> =
    root.findViewById<android.view.ViewGroup>(com.torvinor.remember.R.id.calendar).let { c ->
        (1 until c.childCount).map { r -> (c.getChildAt(r) as android.view.ViewGroup).let { row -> (0 until row.childCount).map { cellText(row.getChildAt(it)) } } }
    }

/** Where the 1st of the month [monthsAhead] from now sits in a week starting on [firstDay] (Calendar.MONDAY...). */
internal fun firstOfMonthColumn(monthsAhead: Int, firstDay: Int): Int =
    Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, monthsAhead) }
        .get(Calendar.DAY_OF_WEEK).let { (it - firstDay + 7) % 7 }

internal fun monthTitle(pattern: String, monthsAhead: Int): String = android.text.format.DateFormat.format(pattern,
    Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, monthsAhead) }).toString()

/** Taps the switch inside a settings row (SwitchCompat or a SettingKeySwitchView). */
internal fun flip(row: View) {
    fun find(v: View): View? = if (v is android.widget.CompoundButton) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    find(row)!!.performClick(); settle()
}

/** One second of the app's CountDownService (bound at start by AppData), which drives the widgets' ticks. */
internal fun tickOnce() {
    val service = org.robolectric.Robolectric.buildService(com.torvinor.remember.service.CountDownService::class.java).create().get()
    service.onBind(Intent()); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); service.onUnbind(Intent())
    settle()
}

/** A calendar widget placed at 250 x [heightDp] dp. */
internal fun placeCalendar(provider: Class<out AppWidgetProvider>, layout: Int, heightDp: Int = 180): Int =
    place(provider, layout).also { resize(it, 250, heightDp) }

/** A calendar widget's config screen [configAy]: transparency 80 is saved ([saved] reads it back), the screen answers OK
 *  with the widget's id, and the widget's [titleId] text turns white. */
internal fun assertTransparencySaved(provider: Class<out AppWidgetProvider>, layout: Int, titleId: Int,
                                     configAy: Class<out Activity>, saved: () -> Int?) {
    val wid = placeCalendar(provider, layout)
    org.junit.Assert.assertNotEquals(android.graphics.Color.WHITE, shown(wid).findViewById<TextView>(titleId).currentTextColor)

    val screen = org.robolectric.Robolectric.buildActivity(configAy,
        Intent(app, configAy).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wid)).setup().get()
    settle()
    screen.findViewById<android.widget.SeekBar>(com.torvinor.remember.R.id.sb_widget_bg).progress = 80
    screen.clickText("Save")
    org.junit.Assert.assertEquals(80, saved())
    org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    org.junit.Assert.assertEquals(wid, screen.resultWidgetId())
    org.junit.Assert.assertEquals(android.graphics.Color.WHITE, shown(wid).findViewById<TextView>(titleId).currentTextColor)
}

/** For each week-start setting, over fourteen months (every weekday begins some month), the 1st of the month sits in
 *  the first week row under its weekday; a tap on [resetId] first brings the calendar back to this month. */
internal fun assertFirstWeekRowFollowsWeekStart(wid: Int, resetId: Int, rows: (Int) -> List<List<String>>) {
    mapOf(0 to Calendar.MONDAY, 1 to Calendar.SUNDAY, 2 to Calendar.SATURDAY).forEach { (setting, firstDay) ->
        appRepo.saveConfigStuff { weekBeginningDay = setting }
        tap(shown(wid), resetId)
        for (ahead in 0..13) {
            org.junit.Assert.assertEquals("week start $setting, month +$ahead", "1", rows(wid)[0][firstOfMonthColumn(ahead, firstDay)])
            tap(shown(wid), com.torvinor.remember.R.id.next_month_button)
        }
    }
}
