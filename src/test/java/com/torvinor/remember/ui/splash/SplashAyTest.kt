/*
 * Follows a first start from SplashAy to MainAy. The splash starts MainAy and is finishing within
 * 200 ms, and the main list shows the five demo titles. The test then checks the agreement dialog
 * that MainAy shows on first start. While the dialog is up, the agreement flag is false, Bugly's
 * CrashReport has no context, Umeng is not initialised and no start of SyncDataService is queued.
 * Pressing cancel finishes MainAy and leaves the flag false.
 */
package com.torvinor.remember.ui.splash

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.service.SyncDataService
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.texts
import com.torvinor.remember.views.PermissionTipDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The launcher: SplashAy goes on to the main screen, which shows the demo days of the first
 * start under the agreement dialog. */
@RunWith(AppTestRunner::class)
class SplashAyTest {

    @Test
    fun firstStartShowsTheDemoDaysOnTheMainScreen() {
        val splash = open(SplashAy::class.java)
        val intent = nextStarted()!!
        assertEquals(MainAy::class.java.name, intent.component!!.className)
        // 200 ms of time are moved on so the splash can finish itself after starting MainAy.
        later(200)
        assertEquals(true, splash.isFinishing)

        val main = follow(intent)
        val list = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Rows are bound later than the screen opens, so the test waits until at least five exist
        // before reading titles.
        settle { list.adapter!!.itemCount >= 5 }
        // One demo title is next year's number, hence YEAR + 1. The titles are compared as a set,
        // so row order is not checked.
        val year = Calendar.getInstance()[Calendar.YEAR] + 1
        assertEquals(
            setOf("$year", "My birthday", "Our anniversary", "Days since I started", "Holiday trip"),
            list.texts(R.id.tvTitle).toSet())

        // first start: the agreement dialog asks for consent; until it is given, no third-party SDK starts and no sync runs
        val tip = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("PermissionTipDialog") as PermissionTipDialog
        assertTrue(tip.dialog!!.isShowing)
        assertFalse(appRepo.getAppConfig().isAgreeAgreement)
        assertNull(CrashReport.getContext())
        assertFalse(UMConfigure.getInitStatus())
        // nextStartedService removes one queued intent per call and returns null when the queue is
        // empty, which ends the sequence. Any queued start of SyncDataService would fail the
        // check.
        assertFalse(generateSequence { shadowOf(app).nextStartedService }.any { it.component!!.className == SyncDataService::class.java.name })
        // declining closes the app
        tip.requireView().findViewById<View>(R.id.tvCancel).performClick()
        settle()
        assertTrue(main.isFinishing)
        assertFalse(appRepo.getAppConfig().isAgreeAgreement)
    }
}
