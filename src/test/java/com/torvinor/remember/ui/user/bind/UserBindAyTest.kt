/*
 * Tests UserBindAy against the account held by ServerRule's server. The screen is reached either
 * from the user page's bind row or by routing to /user/bind. Each binding row shows bound or
 * unbound in its hint. Tapping a bound row opens a list dialog whose entry 0 unbinds, and the
 * matching field on the server becomes an empty string. Binding an e-mail starts LoginAy in BIND
 * mode for a result, and the bind screen turns bound once that result is delivered. Deleting the
 * account takes two confirmations and the exact text DELETE. Any other text, no network or a
 * refused token leave the account, its local days and the server record in place.
 */
package com.torvinor.remember.ui.user.bind

import android.app.Activity
import android.net.ConnectivityManager
import android.widget.EditText
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.user.account
import com.torvinor.remember.ui.user.enter
import com.torvinor.remember.ui.user.hint
import com.torvinor.remember.ui.user.pickItem
import com.torvinor.remember.ui.user.route
import com.torvinor.remember.ui.user.snack
import com.torvinor.remember.ui.user.tap
import com.torvinor.remember.ui.user.info.UserInfoAy
import com.torvinor.remember.ui.user.login.LoginAy
import com.torvinor.remember.ui.user.login.LoginVm
import com.torvinor.repository.entity.po.AuthDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Binding the account (/user/bind) to e-mail, QQ and WeChat, and deleting it, against the stand-in server. */
@RunWith(AppTestRunner::class)
class UserBindAyTest {
    @get:Rule val server = ServerRule()
    private val email = "ann@example.com"
    private val bound get() = app.getString(R.string.module_userinfo_binded)
    private val unbound get() = app.getString(R.string.module_userinfo_unbind)

    /**
     * Goes through the user page's bind row rather than the router, so the test also checks that
     * this row starts UserBindAy.
     */
    private fun openFromTheUserPage(): UserBindAy {
        val page = route<UserInfoAy>("/user/info")
        page.tap(R.id.uivUserBind)
        return follow(nextStarted()!!) as UserBindAy
    }

    @Test
    fun theEmailIsUnboundAndBoundAgainThroughTheLoginScreen() {
        // The account id is kept so it can be compared with the server record after the e-mail is
        // bound again.
        val account = server.account(email).id
        val bind = openFromTheUserPage()
        assertEquals(bound, bind.hint(R.id.uivEmail))

        bind.tap(R.id.uivEmail)
        pickItem(0)                                                // unbind
        settle { bind.hint(R.id.uivEmail) == unbound }
        assertEquals(unbound, bind.hint(R.id.uivEmail))
        // A missing field and an empty one both count as unbound here, through the ?: fallback.
        assertEquals("", server.server.user(email)?.info?.get("email")?.asString ?: "")

        later(700)
        bind.tap(R.id.uivEmail)                                    // bind: the login screen in bind mode, for a result
        // The tap starts LoginAy for a result, so the request is read from that queue and not from
        // nextStarted.
        val asked = shadowOf(bind).nextStartedActivityForResult
        assertEquals(LoginVm.TYPE.BIND, asked.intent.getSerializableExtra("type"))
        val login = follow(asked.intent) as LoginAy
        val other = "bob@example.com"
        login.findViewById<EditText>(R.id.et_mail).setText(other)
        login.tap(R.id.btn_sms)
        // The server records the code sent to each address, and the test reads it back from there.
        settle { server.server.codeFor(other) != null }
        login.findViewById<EditText>(R.id.et_code).setText(server.server.codeFor(other)!!)
        login.tap(R.id.btn_login)
        settle { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // The result is handed to the bind screen by hand, matched by the request's intent. The
        // data is null, and the row must still turn bound.
        shadowOf(bind).receiveResult(asked.intent, Activity.RESULT_OK, null)
        settle { bind.hint(R.id.uivEmail) == bound }
        assertEquals(bound, bind.hint(R.id.uivEmail))
        later(400)                                                 // the earlier message gives way
        assertEquals(bind.getString(R.string.module_userinfo_bind_success), bind.snack())
        assertEquals(other, UserCenter.getUserInfo()!!.email)
        // The new address carries the same account id, so binding replaced the e-mail and made no
        // second account.
        assertEquals(account, server.server.user(other)!!.info["id"].asString)
    }

    @Test
    fun qqAndWechatEndInTheirSdksAnswersAndUnbind() {
        server.account(email)
        val bind = route<UserBindAy>("/user/bind")
        assertEquals(unbound, bind.hint(R.id.uivBindQQ))
        bind.tap(R.id.uivBindQQ)                                   // the QQ SDK answers with an error: nothing happens
        assertEquals(unbound, bind.hint(R.id.uivBindQQ))
        assertNull(bind.snack())
        later(700)
        bind.tap(R.id.uivBindWechat)                               // the WeChat SDK finds no WeChat app
        assertEquals("未安装微信", bind.snack())

        // bound earlier (on another device): both can be unbound here
        server.server.user(email)!!.info.apply { addProperty("qquid", "q1"); addProperty("qquid2", "q2"); addProperty("wechatuid", "w1") }
        // The server record now holds a QQ uid and a WeChat uid. A newly routed screen reads them
        // and shows both rows as bound.
        val again = route<UserBindAy>("/user/bind")
        settle { again.hint(R.id.uivBindQQ) == bound && again.hint(R.id.uivBindWechat) == bound }
        again.tap(R.id.uivBindQQ)
        pickItem(0)
        settle { again.hint(R.id.uivBindQQ) == unbound }
        // qquid is cleared to an empty string; qquid2 is not checked.
        assertEquals("", server.server.user(email)!!.info["qquid"].asString)
        later(700)
        again.tap(R.id.uivBindWechat)
        // Entry 1 on a bound WeChat row rebinds, which goes back to the SDK and ends in the same
        // message.
        pickItem(1); later(400)                                    // rebind: the SDK again
        assertEquals("未安装微信", again.snack())
        later(700)
        again.tap(R.id.uivBindWechat)
        pickItem(0)
        settle { again.hint(R.id.uivBindWechat) == unbound }
        assertEquals("", server.server.user(email)!!.info["wechatuid"].asString)
    }

    @Test
    fun typingDeleteRemovesTheAccountAndItsLocalData() {
        val account = server.account(email).id
        // Only this day carries the account's uid. The other has none, so deleting the account
        // must remove just this one.
        storeDay("mine", "Mine") { uid = account }
        storeDay("signed-out", "Not mine")
        val bind = route<UserBindAy>("/user/bind")

        bind.tap(R.id.uivAccountCancellation)
        // Two confirmation dialogs come before the input dialog.
        confirm(); confirm()
        enter("DELETE")
        // Waits for both the local day to be removed and the success snackbar to show.
        settle { storedDay("mine") == null && bind.snack() == bind.getString(R.string.operation_success) }
        later(600)                                                 // the success message shows first, then sign-out
        assertFalse(UserCenter.isLogin())
        assertNull(storedDay("mine"))
        assertNotNull(storedDay("signed-out"))
        assertNull(server.server.user(email))
    }

    @Test
    fun otherTextNoNetworkOrARefusingServerKeepTheAccount() {
        val account = server.account(email).id
        storeDay("kept", "Kept") { uid = account }
        val bind = route<UserBindAy>("/user/bind")
        // Repeats the whole dialog chain for one attempt. settle is given a condition that never
        // holds, so it only lets up to 1000 ms pass for any request to come back, and later(600)
        // then moves time on.
        fun delete(typed: String) {
            later(700)
            bind.tap(R.id.uivAccountCancellation)
            confirm(); confirm()
            enter(typed)
            settle(1000) { false }
            later(600)
        }

        // Lower-case delete is not accepted, and only the tip snackbar appears.
        delete("delete")
        assertEquals(bind.getString(R.string.module_userinfo_cancellation_tip_3), bind.snack())

        val net = shadowOf(bind.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so it can be put back after the offline attempt.
        val online = bind.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        net.setActiveNetworkInfo(null)
        delete("DELETE")                                           // offline: nothing is asked
        net.setActiveNetworkInfo(online)
        assertTrue(UserCenter.isLogin())

        UserCenter.setToken(AuthDTO("expired"))                   // the server refuses the token: 401
        delete("DELETE")
        assertTrue(UserCenter.isLogin())
        assertNotNull(storedDay("kept"))
        // After all three attempts the session, the day and the server record are all still there.
        assertNotNull(server.server.user(email))
    }
}
