/*
 * Checks the main screen before and after signing in. It starts the activity signed out with no
 * VIP badge, then sets a token and a VIP user and stores two days for that user. Resuming the
 * screen must show the badge, and the drawer's Today entry must list only the day due today. The
 * selection is also written back to the app config.
 */
package com.torvinor.remember.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.texts
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.po.UserInfoDTO.VipDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The main screen around signing in (own class: the signed-in user outlives a test). */
@RunWith(AppTestRunner::class)
class MainAySignedInTest {

    @Test
    fun afterSigningInTheMainScreenShowsTheVipBadgeAndTodayWorksForVip() {
        // Starts from label type 0 and list type 0, so the later value of 5 can only come from the
        // Today tap.
        appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true; sysLabelType = 0; dayListType = 0 }
        // setup drives the activity through create, start and resume.
        val screen = Robolectric.buildActivity(MainAy::class.java).setup()
        val main = screen.get()
        settle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ivVip).visibility)

        // signing in happens on another screen; coming back resumes the main screen
        UserCenter.setToken(AuthDTO("token-1"))
        UserCenter.logIn(UserInfoDTO(id = "u-vip", vip = VipDTO(valid = true)))
        // Both days belong to the signed-in user's uid; only the first is expected under Today.
        storeDay("vip-today", "Today's day", 0) { uid = "u-vip" }
        storeDay("vip-later", "Later day", 40) { uid = "u-vip" }
        // The pause and resume make the screen re-read the sign-in as it does on returning.
        screen.pause().resume()
        settle { main.findViewById<View>(R.id.ivVip).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivVip).visibility)

        main.findViewById<View>(R.id.nivToday).performClick(); later(250)
        val list = main.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.texts(R.id.tvTitle) == listOf("Today's day") }
        assertEquals(listOf("Today's day"), list.texts(R.id.tvTitle))
        // Selecting Today stores label type 5 in the app config.
        assertEquals(5, appRepo.getAppConfig().sysLabelType)
    }
}
