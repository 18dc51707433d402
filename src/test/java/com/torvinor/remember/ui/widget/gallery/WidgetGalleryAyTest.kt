package com.torvinor.remember.ui.widget.gallery

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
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
import com.torvinor.remember.widgets.single.select4app.SingleDaySelect4AppAy
import android.app.Activity
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class WidgetGalleryAyTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun galleryOpensConfigsAndPinsAWidget() {
        val setting = route<SettingAy>("/setting")
        click(setting.findViewById(R.id.tvWidgetSetting))
        val ay = follow<WidgetGalleryAy>(setting)
        val list = ay.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(10, list.adapter!!.itemCount)

        row(list, 0)
        assertEquals(SingleDaySelect4AppAy::class.java.name, started(ay)!!.component!!.className)

        // the launcher accepts the pin request; it later calls back with the new widget's id
        shadowOf(app.getSystemService(AppWidgetManager::class.java)).setRequestPinAppWidgetSupported(true)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.ivSend))
        val callback = PendingIntent.getBroadcast(app, 0, Intent(app, WidgetGalleryBroadcastReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
        assertNotNull(callback)
        callback.send(app, 0, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.module_festival_add_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun widgetSettingsAreStoredAndBatteryExemptionIsAsked() {
        val ay = route<WidgetSettingAy>("/widget/setting")
        val portrait = config.widgetforcePortrait == true
        click(ay.findViewById<SwitchCompat>(R.id.switchForcePortrait))
        assertEquals(!portrait, config.widgetforcePortrait)
        click(ay.findViewById<SwitchCompat>(R.id.switchRemoveFromTask))
        assertEquals(true, config.excludeFromRecentTask)

        click(ay.findViewById(R.id.skvIgnoreBattery))
        val ask = shadowOf(ay).nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.intent.action)
        assertEquals("package:${app.packageName}", ask.intent.dataString)
        shadowOf(ay).receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertEquals(ay.getString(R.string.module_lab_ignore_battery_optimizations_yes), ay.findViewById<SettingKeyValueView>(R.id.skvIgnoreBattery).value)
    }
}
