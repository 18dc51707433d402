package com.torvinor.center

import androidx.startup.InitializationProvider
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.security.lockset.LockSetAy
import com.torvinor.remember.ui.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** With a gesture lock set, leaving the app arms the lock, and coming back shows the lock screen (own class: the process lifecycle is one per JVM). */
@RunWith(AppTestRunner::class)
class AppDataLockTest {

    @Test
    fun leavingTheAppLocksItOnReturn() {
        // a device creates the manifest's androidx.startup provider at process start (Robolectric makes providers on use)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.torvinor.remember.androidx-startup")
        appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true; gestureLock = "01258"; lockDelayMinute = 0; lockTime = 0 }
        val main = Robolectric.buildActivity(MainAy::class.java).setup()
        settle()
        assertNull(generateSequence { nextStarted() }.firstOrNull { it.component?.className == LockSetAy::class.java.name })
        assertFalse(AppData.shouldLock)

        main.pause().stop(); later(1000)
        assertTrue(AppData.shouldLock)
        main.restart().start().resume(); settle()
        assertEquals(LockSetAy::class.java.name, nextStarted()!!.component!!.className)
    }
}
