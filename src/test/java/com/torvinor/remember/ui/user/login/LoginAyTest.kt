/*
 * Tests LoginAy with the e-mail code flow against ServerRule's server. Before each test the
 * agreement is marked accepted and the QQ and WeChat SDKs are started. The main path begins signed
 * out on MainAy, whose avatar leads to login. Sending a code, reading it back from the server and
 * signing in brings up a dialog offering to move the days made signed out. The intent back to the
 * main screen asks it to refresh the user status. Other tests check the message for each refusal,
 * and that a port with nothing listening gives the network error without a sign-in.
 */
package com.torvinor.remember.ui.user.login

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputLayout
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.follow
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.texts
import com.torvinor.remember.ui.user.info.UserInfoAy
import com.torvinor.remember.ui.user.startSdksAsAgreed
import com.torvinor.remember.ui.user.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/** Signing in on the login screen against the stand-in server, which each test starts (ServerRule). */
@RunWith(AppTestRunner::class)
class LoginAyTest {
    @get:Rule val server = ServerRule()
    private val email = "ann@example.com"

    @Before
    fun agreed() {
        // The list settings are fixed to 0 along with the agreement flags, so each test starts
        // from the same config.
        appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true; sysLabelType = 0; dayListType = 0 }
        startSdksAsAgreed()
    }

    private fun LoginAy.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Looks for the snackbar text anywhere in the window and returns null when none is shown.
     */
    private fun LoginAy.snack() = window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
    /**
     * Types the address and then taps the send-code button.
     */
    private fun LoginAy.sendCode(to: String) { type(R.id.et_mail, to); tap(R.id.btn_sms) }

    @Test
    fun theEmailCodeSignsInFromTheMainScreensAvatarAndTheSignedOutDaysMove() {
        storeDay("made-signed-out", "Made signed out")
        val main = open(MainAy::class.java)
        main.findViewById<View>(R.id.ivAvatar).performClick(); settle()
        val login = follow(nextStarted()!!) as LoginAy      // /user/info, turned to /account/login by the login gate

        // The protocol box must be ticked, or login stops at the agreement tip, as the next test
        // shows.
        login.findViewById<CheckBox>(R.id.cbProtocol).isChecked = true
        login.sendCode(email)
        settle { server.server.codeFor(email) != null }
        login.type(R.id.et_code, server.server.codeFor(email)!!)
        login.tap(R.id.btn_login)
        // Sign-in ends in a dialog, and the test waits for it to show.
        settle { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        confirm()                                           // "move the days made signed out to the account?"
        var back: Intent? = null
        // Captures the first intent that appears, which is the return to the main screen.
        settle { nextStarted().also { back = it } != null }
        assertTrue(back!!.getBooleanExtra("refreshUserStatus", false))

        val account = server.server.user(email)!!.info["id"].asString
        assertEquals(account, UserCenter.getUid())
        assertEquals(email, UserCenter.getUserInfo()!!.email)
        // A new account is not VIP.
        assertFalse(UserCenter.isVV())
        // The day made signed out now carries the account's uid.
        assertEquals(account, storedDay("made-signed-out")!!.uid)
        // the main screen now lists the account's days, and its avatar opens the user's page
        val home = follow(back!!) as MainAy
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.texts(R.id.tvTitle).isNotEmpty() }
        assertEquals(listOf("Made signed out"), list.texts(R.id.tvTitle))
        home.findViewById<View>(R.id.ivAvatar).performClick(); settle()
        assertEquals(UserInfoAy::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun refusalsEndInTheCodesMessages() {
        val login = open(LoginAy::class.java)
        login.type(R.id.et_mail, email); login.type(R.id.et_code, "123456")
        login.tap(R.id.btn_login)
        // With the protocol box unticked, login only shows the agreement tip.
        assertEquals(login.getString(R.string.module_login_privacy_agreement_tips), login.snack())
        login.findViewById<CheckBox>(R.id.cbProtocol).isChecked = true

        login.sendCode("ann@example")
        // The address "ann@example" is rejected on the field itself, and no code is sent.
        assertEquals(login.getString(R.string.module_login_input_correct_email), login.findViewById<TextInputLayout>(R.id.tilEmail).error)
        assertNull(server.server.codeFor("ann@example"))

        login.sendCode(email)
        settle { server.server.codeFor(email) != null }
        // Picks a code sure to differ from the real one: 000000, or 000001 if the server sent
        // 000000.
        val wrong = if (server.server.codeFor(email) == "000000") "000001" else "000000"
        login.type(R.id.et_code, wrong)
        login.tap(R.id.btn_login)
        settle { login.snack() == "Wrong verification code" }
        assertEquals("Wrong verification code", login.snack())
        assertFalse(UserCenter.isLogin())

        login.tap(R.id.ivWechat)                            // the WeChat SDK finds no WeChat app here
        settle { login.snack() == "未安装微信" }
        assertEquals("未安装微信", login.snack())
        login.tap(R.id.ivQQ)                                // the QQ stand-in answers with an error: nothing is asked
        assertFalse(UserCenter.isLogin())
    }

    @Test
    fun aServerThatDoesNotAnswerLeavesTheUserSignedOut() {
        // Opening a ServerSocket on port 0 gives a free local port. After the socket is closed
        // nothing listens there, so requests to it fail to connect.
        val closed = ServerSocket(0).use { it.localPort }
        // The API address is overridden through the system property named by ServerRule.SETTING.
        System.setProperty(ServerRule.SETTING, "http://127.0.0.1:$closed/remember/api/")
        val login = open(LoginAy::class.java)
        login.findViewById<CheckBox>(R.id.cbProtocol).isChecked = true
        login.sendCode(email)
        val tip = login.getString(com.torvinor.repository.R.string.error_handler_network_connection_exception)
        // The snackbar must show the repository module's network-connection error string.
        settle { login.snack() == tip }
        assertEquals(tip, login.snack())
        assertFalse(UserCenter.isLogin())
    }
}
