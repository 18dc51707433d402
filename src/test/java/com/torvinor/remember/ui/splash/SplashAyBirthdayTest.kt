/*
 * Checks the launcher's birthday branch. A user is signed in whose stored birthday has today's
 * month and day. SplashAy must show a greeting with that user's nickname and start nothing at
 * first. MainAy is started only after time has been moved on.
 */
package com.torvinor.remember.ui.splash

import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.text
import com.torvinor.remember.ui.texts
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.ui.ktx.date2UtcString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar

/** On the user's birthday the launcher shows the birthday page first (own class: the signed-in user outlives a test). */
@RunWith(AppTestRunner::class)
class SplashAyBirthdayTest {

    @Test
    fun onTheUsersBirthdayTheBirthdayPageGreetsThenGoesOn() {
        val today = Calendar.getInstance()
        // Only MONTH and DAY_OF_MONTH are copied from today, and the year is 1990. The greeting is
        // still expected, so month and day alone decide it.
        val birthday = Calendar.getInstance().apply { set(1990, today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]) }
        // A token plus user info make the session signed in. The birthday is stored in the UTC
        // string form that date2UtcString produces.
        UserCenter.setToken(AuthDTO("token-1"))
        UserCenter.logIn(UserInfoDTO(id = "u1", nickname = "Mia", birthday = birthday.time.date2UtcString()))

        val splash = open(SplashAy::class.java)
        assertEquals("Happy birthday, Mia!", splash.text(R.id.tvBirthday))
        // While the greeting shows, no activity has been started yet.
        assertNull(nextStarted())
        // Once 2000 ms of time have passed, the splash goes on to MainAy.
        later(2000)
        assertEquals(MainAy::class.java.name, nextStarted()!!.component!!.className)
    }
}
