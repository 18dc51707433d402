/*
 * Checks two effects of the real Application. Start-up creates three notification channels and
 * binds CountDownService. A day/night change re-applies the colour theme saved in the config. For
 * the service, the test builds it by hand from the bind intent, registers a counter on
 * EventBusPro, and advances the clock to count ticks while bound and after unbinding.
 */
package com.torvinor.remember

import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.util.TypedValue
import com.torvinor.center.event.BusEvent
import com.torvinor.remember.service.CountDownService
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.settle
import com.torvinor.ui.helper.EventBusPro
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the Application does at start-up and on a day/night change. */
@RunWith(AppTestRunner::class)
class ApplicationTest {

    /**
     * An event-bus subscriber that counts only COUNT_DOWN_SECOND events; other BusEvents pass
     * without effect.
     */
    class Seconds {
        var count = 0
        @Subscribe fun on(event: BusEvent<Any>) { if (event.code == BusEvent.Event.COUNT_DOWN_SECOND.code) count++ }
    }

    @Test
    fun startUpMakesTheChannelsAndBindsTheSecondsTicker() {
        val manager = app.getSystemService(NotificationManager::class.java)
        // Start-up work may land after the Application is created, so this waits on both
        // conditions before reading either.
        settle { manager.notificationChannels.size >= 3 && shadowOf(app).peekNextStartedService() != null }
        // Maps each channel id to its name and importance, so one equality checks all three
        // channels; an extra or missing channel fails it.
        val channels = manager.notificationChannels.associate { it.id to (it.name.toString() to it.importance) }
        assertEquals(mapOf(
            "Notification_Channel_ID_DAY_SHOW" to ("Days in the notification bar" to NotificationManager.IMPORTANCE_LOW),
            "Notification_Channel_Service" to ("Background service" to NotificationManager.IMPORTANCE_LOW),
            "Notification_Channel_Reminder" to ("Reminders" to NotificationManager.IMPORTANCE_HIGH)), channels)

        // bound at start: the service the system then creates posts a tick each second while bound
        val bound = shadowOf(app).nextStartedService
        assertEquals(CountDownService::class.java.name, bound.component!!.className)
        val service = Robolectric.buildService(CountDownService::class.java, bound).create().get()
        val seconds = Seconds().also { EventBusPro.register(it) }
        // The bind is driven by hand here, and onBind starts the ticks that the counter sees.
        service.onBind(bound)
        later(3000)
        // 3000 ms at one tick per second gives 3 events.
        assertEquals(3, seconds.count)
        service.onUnbind(bound)
        later(2000)
        // The count is still 3 after two more seconds, which shows that unbinding stopped the
        // ticks.
        assertEquals(3, seconds.count)
    }

    @Test
    fun aDayNightChangeAppliesTheChosenColourTheme() {
        fun primary(theme: android.content.res.Resources.Theme) =
            TypedValue().also { theme.resolveAttribute(R.attr.colorPrimary, it, true) }.data
        val green = app.resources.newTheme().apply { applyStyle(R.style.GreenAppTheme, true) }
        // The assertion below expects this saved value to yield GreenAppTheme's colours in light
        // mode.
        appRepo.saveConfigStuff { lightThemeType = 4 }
        // Copies the current configuration and forces light mode, so the light-theme choice is the
        // one applied.
        app.onConfigurationChanged(Configuration(app.resources.configuration).apply {
            uiMode = Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL
        })
        // Compares the resolved colorPrimary values, since two Theme objects cannot be compared
        // directly.
        assertEquals(primary(green), primary(app.theme))
    }
}
