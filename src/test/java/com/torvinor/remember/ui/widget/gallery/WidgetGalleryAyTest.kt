/*
 * Robolectric tests of the widget gallery, reached from the settings screen's widget row, and of
 * the widget settings screen that the gallery's toolbar opens. Each test starts from gallery(). It
 * then taps rows, icons and switches and checks which activity was started, read as a simple class
 * name through screen(), or what was stored in config. The first test also follows the pin flow:
 * the shadow AppWidgetManager is made to accept pin requests, a send icon is tapped, and the
 * broadcast PendingIntent made for WidgetGalleryBroadcastReceiver is fired with a widget id, which
 * should end in a toast. The second test ends with the battery-exemption request and its result
 * coming back to the screen.
 */
package com.torvinor.remember.ui.widget.gallery

import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingAy
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.widget.setting.WidgetSettingAy
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.ui.widget.ToolBarPro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The widget gallery (settings' widget row) and the widget settings it leads to. */
@RunWith(AppTestRunner::class)
class WidgetGalleryAyTest {
    /**
     * The Robolectric application, used for the AppWidgetManager shadow, the PendingIntent lookup
     * and the package name in the exemption URI.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The screen that [from] started last, by its class's simple name. */
    private fun screen(from: Activity) = started(from)!!.component!!.className.substringAfterLast('.')

    /**
     * Both tests begin here: open "/setting", tap its widget row, and take the screen that tap
     * started, typed as WidgetGalleryAy by the return type.
     */
    private fun gallery(): WidgetGalleryAy {
        val setting = route<SettingAy>("/setting")
        click(setting.findViewById(R.id.tvWidgetSetting))
        return follow(setting)
    }

    @Test
    fun galleryShowsThePreviewsOpensEachConfigAndPinsAWidget() {
        val ay = gallery()
        val list = ay.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Indexed by adapter position, so the order must follow the adapter. The first and last
        // entries both use the single-day preview drawable.
        val previews = listOf(R.drawable.widget_single_preview, R.drawable.widget_list_simple_preview,
            R.drawable.widget_life_process_bar, R.drawable.widget_list_medium_preview, R.drawable.widget_simple_calendar,
            R.drawable.widget_lunar_calendar, R.drawable.widget_day_365, R.drawable.widget_date_time,
            R.drawable.widget_recent_festival_preview, R.drawable.widget_single_preview)
        // Simple class names of the config screens in adapter order, compared with screen(), which
        // cuts "a.b.FooAy" down to "FooAy".
        val configs = listOf("SingleDaySelect4AppAy", "ListSimpleWidgetConfigAy", "LifeProcessBarAy", "ListMediumWidgetConfigAy",
            "MonthCalendarConfigAy", "LunarCalendarConfigAy", "Day365ConfigAy", "DateTimeConfigAy", "RecentFestivalConfigAy",
            "RecentDayConfigAy")
        // Ten rows, matching both lists above, so a new gallery entry needs an entry in each list.
        assertEquals(10, list.adapter!!.itemCount)
        // For each position, tap row i, expect configs[i] as the last start, then check the row's
        // preview by the resource id its drawable was created from. For example, position 4 should
        // open "MonthCalendarConfigAy" and show widget_simple_calendar.
        configs.forEachIndexed { i, config ->
            row(list, i)
            assertEquals(config, screen(ay))
            val preview = list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ImageView>(R.id.ivPreview)
            assertEquals(previews[i], shadowOf(preview.drawable).createdFromResId)
        }
        // the edit icon opens the same config screen
        click(list.findViewHolderForAdapterPosition(4)!!.itemView.findViewById(R.id.ivEdit))
        // Position 4 is the month calendar row, so its edit icon must lead to the same screen as
        // tapping the row did in the loop.
        assertEquals("MonthCalendarConfigAy", screen(ay))

        // the launcher accepts the pin request; it later calls back with the new widget's id
        shadowOf(app.getSystemService(AppWidgetManager::class.java)).setRequestPinAppWidgetSupported(true)
        // The send icon on row 0 asks to pin a widget. This is accepted only because pin support
        // was switched on in the shadow just above.
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivSend))
        // With FLAG_NO_CREATE, getBroadcast returns null unless a matching PendingIntent already
        // exists. The assertion therefore checks that the send tap created one for
        // WidgetGalleryBroadcastReceiver with request code 0.
        val callback = PendingIntent.getBroadcast(app, 0, Intent(app, WidgetGalleryBroadcastReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        assertNotNull(callback)
        // Fires the callback as the launcher would, with a fill-in intent that carries the new
        // widget's id (any id will do).
        callback.send(app, 0, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        // Idles the main looper so the broadcast is delivered and its toast is posted before the
        // toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Added", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun widgetSettingsStoreTheSwitchesOpenTheConfigsAndAskForBatteryExemption() {
        val gallery = gallery()
        gallery.findViewById<ToolBarPro>(R.id.mToolBar).menuIcon1 { performClick() }
        val ay = follow<WidgetSettingAy>(gallery)

        // Reads the stored value first. With `== true`, null counts as off, so after one click the
        // stored value must be the opposite: null or false becomes true.
        val portrait = config.widgetforcePortrait == true
        click(ay.findViewById<SwitchCompat>(R.id.switchForcePortrait))
        assertEquals(!portrait, config.widgetforcePortrait)
        // This switch is expected to start off, so a single click must store true.
        click(ay.findViewById<SwitchCompat>(R.id.switchRemoveFromTask))
        assertEquals(true, config.excludeFromRecentTask)

        // Each link view id is paired with the config screen it should start, and each pair is
        // checked with one click.
        mapOf(R.id.tvWidgetSingleDay to "SingleDaySelect4AppAy", R.id.tvWidgetSimpleList to "ListSimpleWidgetConfigAy",
            R.id.skvWidgetNormalList to "ListMediumWidgetConfigAy", R.id.tvWidgetLifeProgressBar to "LifeProcessBarAy",
            R.id.skvWidget365 to "Day365ConfigAy", R.id.skvWidgetDatetime to "DateTimeConfigAy",
            R.id.skvWidgetRecentFestival to "RecentFestivalConfigAy", R.id.skvWidgetRecentDay to "RecentDayConfigAy"
        ).forEach { (link, config) ->
            click(ay.findViewById(link))
            // screen() reads the most recent start from this screen, so each link is checked right
            // after its own click.
            assertEquals(config, screen(ay))
        }

        click(ay.findViewById(R.id.skvIgnoreBattery))
        // The exemption row starts an activity for a result, so it is read from the for-result
        // queue, not the plain started-activity queue.
        val ask = shadowOf(ay).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.intent.action)
        // The request names this app through a "package:" data URI.
        assertEquals("package:${app.packageName}", ask.intent.dataString)
        // Delivers RESULT_OK back to the settings screen as the system dialog would. The row's
        // value below should then read the "yes" string.
        shadowOf(ay).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertEquals(ay.getString(R.string.module_lab_ignore_battery_optimizations_yes), ay.findViewById<SettingKeyValueView>(R.id.skvIgnoreBattery).value)
    }
}
