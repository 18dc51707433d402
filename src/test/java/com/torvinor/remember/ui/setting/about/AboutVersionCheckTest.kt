/*
 * Checks About's version check against a test server. The server signs in, and the version record
 * on it decides the result. check() waits out the row's tap guard and clears the view model's last
 * message. It then taps the row and waits for a new message or an update dialog. A result of null
 * means the dialog was shown. A signed-out tap leads to sign-in, and an address where nothing
 * answers gives the network error message.
 */
package com.torvinor.remember.ui.setting.about

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.route
import com.torvinor.remember.ui.updateDialog
import com.torvinor.remember.ui.user.login.LoginAy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** About's "check version" against the stand-in server's version record (the app is version code 310). */
@RunWith(AppTestRunner::class)
class AboutVersionCheckTest {
    /**
     * The rule gives access to the server, its sign-in and its version record.
     */
    @get:Rule val server = ServerRule()

    /**
     * Signs in first, since a signed-out tap goes to sign-in instead of checking.
     */
    private fun about(): AboutAppAy {
        server.signIn()
        return route("/setting/about")
    }

    /** Taps "check version" (once the row's 600 ms guard has passed) and waits for the message it shows. */
    private fun AboutAppAy.check(): String? {
        // 700 ms is past the row's 600 ms guard, so this tap is not ignored.
        later(700)
        // Gets the screen's own view model, so its message can be read and reset.
        val vm = ViewModelProvider(this)[AboutAppVM::class.java]
        // Clears the message so one from an earlier check is not taken as this one.
        vm.snackBar.value = null
        click(findViewById<TextView>(R.id.tvCheckVersion))
        waitFor { vm.snackBar.value != null || updateDialog() != null }
        // Gives null when the update dialog appeared instead of a message.
        return vm.snackBar.value
    }

    @Test
    fun aNewerVersionShowsItsDialogAndTheSameVersionIsTheNewest() {
        val ay = about()
        // With no newer record, the check reports the app as up to date.
        assertEquals(ay.getString(R.string.module_about_app_is_new_version_already), ay.check())

        // Version code 311 is newer than the app's, so the next check must offer the update.
        server.server.version(311, "3.2.0", "Lists scroll faster.", "${server.server.baseUrl}files/remember-3.2.0.apk")
        assertEquals(null, ay.check())
        // The dialog shows its title, then "V", the version name, a line break and the notes.
        assertEquals(listOf(ay.getString(R.string.module_dialog_update_title), "V 3.2.0\nLists scroll faster."), updateDialog())
    }

    @Test
    fun aSignedOutUserIsSentToSignInAndAServerThatDoesNotAnswerIsReported() {
        UserCenter.logOut()   // the account store outlives a test in this JVM
        val ay = route<AboutAppAy>("/setting/about")
        // Signed out, the tap starts the login screen.
        click(ay.findViewById<TextView>(R.id.tvCheckVersion))
        assertEquals(LoginAy::class.java.name, started(ay)!!.component!!.className)

        server.signIn()
        System.setProperty(ServerRule.SETTING, "http://127.0.0.1:1/remember/api/")   // nothing listens there
        // With the address changed, the check reports the network connection error.
        assertEquals(ay.getString(R.string.error_handler_network_connection_exception), ay.check())
    }
}
