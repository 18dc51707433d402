/*
 * Checks the main screen's calls to the test server. The main helper marks first-run steps as done
 * before opening the screen, so a test reaches it directly. One test checks that the start-up
 * version check shows no dialog when the server's version matches the app's, and shows one after
 * the server gets a newer record. The other opens the drawer's group dialog and follows the intent
 * its first entry starts.
 */
package com.torvinor.remember.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.later
import com.torvinor.remember.ui.nextStarted
import com.torvinor.remember.ui.open
import com.torvinor.remember.ui.pickMenu
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.texts
import com.torvinor.remember.ui.updateDialog
import com.torvinor.ui.ktx.date2UtcString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** What the main screen asks the stand-in server: the version check at start and the drawer's QQ groups. */
@RunWith(AppTestRunner::class)
class MainAyServerTest {
    @get:Rule val server = ServerRule()

    /**
     * Marks the first run as done and the agreement as accepted, with today as the first-use date,
     * before opening.
     */
    private fun main(): MainAy {
        appRepo.saveConfigStuff {
            isFirstTimeInApp = false; isAgreeAgreement = true; firstTimeInAppDate = Date().date2UtcString()
        }
        return open(MainAy::class.java)
    }

    @Test
    fun theStartCheckShowsANewerVersionsDialogAndNothingForTheSameVersion() {
        main()
        // The condition never holds, so this only waits, giving the start-up check time to answer.
        settle(2000) { false }   // the record is the app's own version (code 310)
        assertNull(updateDialog())

        server.server.version(311, "3.2.0", "Lists scroll faster.", "${server.server.baseUrl}files/remember-3.2.0.apk")
        val ay = main()
        waitFor { updateDialog() != null }
        // The dialog's text is the title resource followed by "V ", the version name, a newline
        // and the notes.
        assertEquals(listOf(ay.getString(R.string.module_dialog_update_title), "V 3.2.0\nLists scroll faster."), updateDialog())
    }

    @Test
    fun theDrawersGroupRowListsTheServersGroups() {
        val ay = main()
        // Waits briefly after the tap before the dialog is looked up.
        ay.findViewById<View>(R.id.nivQQGroup).performClick(); later(250)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's views belong to the center module, hence its R class.
        val groups = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(com.torvinor.center.R.id.mRecyclerView)
        assertEquals(listOf("Users' group 1", "Users' group 2"), groups.texts(com.torvinor.center.R.id.mTvMenu))
        pickMenu("Users' group 1")
        // The intent's data ends with the group's key in URL-encoded form (%3D is "=").
        assertTrue(nextStarted()!!.dataString!!.endsWith("k%3Dgroup-key-1"))
    }
}
