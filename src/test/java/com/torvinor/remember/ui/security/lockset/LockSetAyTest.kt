package com.torvinor.remember.ui.security.lockset

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.andrognito.patternlockview.PatternLockView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.splash.SplashAy
import com.torvinor.remember.ui.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The gesture lock: set it by drawing twice, then a due lock stops the start until the right pattern is drawn. */
@RunWith(AppTestRunner::class)
class LockSetAyTest {

    /** Draws through the dots [dots] (0 top left .. 8 bottom right) with one finger, as a user does. */
    private fun Activity.draw(vararg dots: Int) {
        val view = findViewById<PatternLockView>(R.id.lockView)
        val cell = minOf(view.width, view.height) / 3f
        fun x(d: Int) = (view.width - 3 * cell) / 2 + (d % 3 + .5f) * cell
        fun y(d: Int) = (view.height - 3 * cell) / 2 + (d / 3 + .5f) * cell
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, d: Int) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x(d), y(d), 0))
        send(MotionEvent.ACTION_DOWN, dots.first())
        dots.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, dots.last())
        settle()
    }

    @Test
    fun aGestureSetByDrawingTwiceGuardsTheStart() {
        appRepo.saveConfigStuff { gestureLock = ""; lockDelayMinute = 0 }
        val controller = Robolectric.buildActivity(LockSetAy::class.java, Intent(app, LockSetAy::class.java).putExtra("mode", LockSetAy.MODE_LOCK_SETUP)).setup()
        controller.pause().resume() // leaving and coming back must not make a drawing count twice
        val setUp = controller.get()
        settle()
        setUp.draw(0, 1, 2)
        assertEquals(setUp.getString(R.string.module_security_gesture_lock_set_line_4), setUp.text(R.id.tvTip))
        setUp.draw(0, 1, 2, 5, 8)
        assertEquals(setUp.getString(R.string.module_security_gesture_lock_set_confirm), setUp.text(R.id.tvTip))
        assertEquals("", appRepo.getAppConfig().gestureLock)
        setUp.draw(0, 1, 2, 5, 8)
        assertEquals("01258", appRepo.getAppConfig().gestureLock)
        assertEquals(Activity.RESULT_OK, shadowOf(setUp).resultCode)
        assertTrue(setUp.isFinishing)

        // the lock is due: the start goes to the lock screen, not to the main screen
        open(SplashAy::class.java)
        val toLock = nextStarted()!!
        assertEquals(LockSetAy::class.java.name, toLock.component!!.className)
        val check = follow(toLock)
        check.findViewById<View>(R.id.tvRememberStudio).performLongClick() // no way round the pattern
        assertEquals("01258", appRepo.getAppConfig().gestureLock)
        assertFalse(check.isFinishing)
        check.draw(6, 7, 8, 5)
        assertEquals(check.getString(R.string.module_security_gesture_lock_set_draw_2_wrong), check.text(R.id.tvTip))
        assertNull(nextStarted())
        check.draw(0, 1, 2, 5, 8)
        assertEquals(MainAy::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(appRepo.getAppConfig().lockTime!! > 0)
    }
}
