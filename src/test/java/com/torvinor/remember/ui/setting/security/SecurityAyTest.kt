/*
 * Checks the security settings: the lock-delay picker stores minutes and the gesture switch opens
 * the lock setup screen. With a gesture lock saved, the fingerprint switch stays disabled and its
 * row leads to login instead. Config is read after each action to show what was stored, and a
 * fresh screen is routed after seeding config so it reads the seeded value.
 */
package com.torvinor.remember.ui.setting.security

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.security.lockset.LockSetAy
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.setting.tapRow
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.repository.repository.RepositoryFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class SecurityAyTest {
    @Test
    fun lockDelayIsStoredAndGestureSwitchOpensLockSetup() {
        val ay = tapRow<SecurityAy>("/setting/security", R.id.linLockTime)
        pick(2) // "5"
        assertEquals(5, config.lockDelayMinute)
        // The minutes are shown with the unit string after a space, in the view named
        // tvHolidayValue.
        assertEquals("5 ${ay.getString(R.string.module_setting_security_lock_time_unite)}", ay.findViewById<TextView>(R.id.tvHolidayValue).text)

        // Turning the gesture switch on starts lock setup rather than storing a lock directly.
        click(ay.findViewById<SwitchCompat>(R.id.switchGestureLock))
        val lock = started(ay)!!
        assertEquals(LockSetAy::class.java.name, lock.component!!.className)
        // A default of -1 makes a missing mode extra fail the check.
        assertEquals(LockSetAy.MODE_LOCK_SETUP, lock.getIntExtra("mode", -1))
    }

    @Test
    fun withAGestureLockFingerprintIsVipOnly() {
        // A saved gesture lock makes the gesture switch show as on when the screen opens.
        RepositoryFactory.local().appRepository().saveConfigStuff { gestureLock = "0,1,2,5,8" }
        val ay = route<SecurityAy>("/setting/security")
        assertTrue(ay.findViewById<SwitchCompat>(R.id.switchGestureLock).isChecked)
        // Without a VIP log-in, the fingerprint switch is disabled even with a gesture lock set.
        assertFalse(ay.findViewById<SwitchCompat>(R.id.switchFingerprintLock).isEnabled)
        click(ay.findViewById(R.id.linFingerprintLock))
        assertEquals(LoginAy::class.java.name, started(ay)!!.component!!.className)
        // The flag may be null; comparing with true treats null as off, so the login redirect must
        // not have turned fingerprint lock on.
        assertFalse(config.fingerLock == true)
    }
}
