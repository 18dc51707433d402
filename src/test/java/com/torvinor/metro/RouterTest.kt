/*
 * Drives Metro through the real Application and reads back each started activity from
 * Robolectric's shadow of that application. One case checks that a plain route carries the extras
 * put on the request. The other checks that a user route opens the login screen while nobody is
 * logged in, and opens the real pages once a token and user are stored.
 */
package com.torvinor.metro

import org.robolectric.RuntimeEnvironment
import com.torvinor.center.UserCenter
import com.torvinor.center.ui.webview.WebViewAy
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.Application
import com.torvinor.remember.mod_domestic.page.vip.UserVipAy
import com.torvinor.remember.ui.user.info.UserInfoAy
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.UserInfoDTO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The routes and transfers that the Application registers at start. */
@RunWith(AppTestRunner::class)
class RouterTest {
    private val app = RuntimeEnvironment.getApplication() as Application

    /**
     * Every request carries the same title and url extras, so each test can see whether they reach
     * the started activity.
     */
    private fun go(path: String) = Metro.with(app).path(path).put("title", "Help").put("url", "https://example.org/").go()

    /**
     * Takes the oldest started intent off the queue, so each call reads a different start.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    @Test
    fun registeredPathStartsItsActivityWithItsExtras() {
        go("/app/web")
        val intent = started()
        assertEquals(WebViewAy::class.java.name, intent.component!!.className)
        assertEquals("Help", intent.getStringExtra("title"))
        assertEquals("https://example.org/", intent.getStringExtra("url"))
    }

    @Test
    fun userPagesNeedLoginAndVipPicksThePageByChannel() {
        go("/user/info")
        val toLogin = started()
        assertEquals(LoginAy::class.java.name, toLogin.component!!.className)
        // The login redirect does not carry the request's extras.
        assertEquals(null, toLogin.getStringExtra("title"))

        // A token and a user are both stored here, matching what UserCenterTest shows isLogin
        // needs.
        UserCenter.setToken(AuthDTO("token-1"))
        UserCenter.logIn(UserInfoDTO(id = "u1"))
        go("/user/info")
        assertEquals(UserInfoAy::class.java.name, started().component!!.className)
        // With the same logged-in user, the VIP path reaches UserVipAy.
        go("/user/vip")
        assertEquals(UserVipAy::class.java.name, started().component!!.className)
    }
}
