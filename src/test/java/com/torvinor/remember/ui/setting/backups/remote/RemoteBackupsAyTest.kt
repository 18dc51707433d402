/*
 * Runs the cloud backups screen against a TinyWebDav server on loopback. The first test enters
 * server credentials through the account screen and uploads a backup. It then checks the server's
 * folder, auth header and stored bytes, and restores from the server. The second test stores the
 * auto-backup frequency. use closes the server when the test body returns, and the user is logged
 * out after each test, so neither leaks into later tests. Config values are read straight after
 * each step to show what the screens persisted.
 */
package com.torvinor.remember.ui.setting.backups.remote

import android.Manifest
import android.app.Activity
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.UserCenter
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.config
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.grant
import com.torvinor.remember.ui.setting.SettingTestKit.open
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.backups.BackupsSettingAy
import com.torvinor.remember.ui.setting.backups.remote.set.RemoteBackupsSetAy
import com.torvinor.remember.ui.setting.backups.remote.setting.WebdavSettingAy
import com.torvinor.remember.ui.setting.tapRow
import com.torvinor.remember.ui.setting.vipOnlyRow
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Cloud backups against a small WebDAV server that the test runs on loopback. */
@RunWith(AppTestRunner::class)
class RemoteBackupsAyTest {
    private val days = RepositoryFactory.local().dayRepository()
    private fun titles() = runBlocking { days.getList4All("").result.orEmpty().map { it.title }.sorted() }
    private fun add(id: String, title: String) = runBlocking { days.addOne(DayDTO(id = id, title = title, target_time = "2027-01-01T00:00:00.000Z")) }
    /**
     * Counts data items, not laid-out views, so the count matches the number of backups listed.
     */
    private fun rows(list: RecyclerView) = (list.adapter as BaseRecyclerWithFooterAdapter<*, *>).dataList.size

    @After
    fun logOut() = UserCenter.logOut()

    @Test
    fun connectThenUploadThenRestoreFromTheServer() = TinyWebDav().use { dav ->
        add("a", "Trip")
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        // Enters the cloud screen from the backups settings hub, as a user would.
        val ay = follow<RemoteBackupsAy>(tapRow<BackupsSettingAy>("/setting/backups", R.id.tvCloud))
        val list = ay.findViewById<RecyclerView>(R.id.mRecyclerView)

        // no account yet: uploading leads to the account screen
        click(ay.findViewById(R.id.fabAdd))
        // With no account stored, the add button starts the account screen for a result instead of
        // uploading.
        val toSet = shadowOf(ay).nextStartedActivityForResult
        // The account screen is built from that very intent, so the result can be routed back to
        // the list screen.
        val set = open<RemoteBackupsSetAy>(toSet.intent)
        set.findViewById<EditText>(R.id.etUrl).setText(dav.url)
        set.findViewById<EditText>(R.id.etAct).setText("me")
        set.findViewById<EditText>(R.id.etPwd).setText("secret")
        click(set.findViewById(R.id.btnConnect))
        // Connecting runs in the background; the account screen finishes only when the server
        // accepted it.
        waitFor { set.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(set).resultCode)
        assertEquals(listOf(dav.url, "me", "secret"), listOf(config.webDavUrl, config.webDavAct, config.webDavPwd))
        // The account screen creates the backup folder on the server with MKCOL, and the path here
        // is what the server saw.
        assertTrue(dav.dirs.contains("/dav/Remember/Backups/"))
        // lastAuthorization holds only the latest request's header, so this checks the credentials
        // sent on the last call.
        assertEquals(Credentials.basic("me", "secret"), dav.lastAuthorization)

        // Hands the OK result back so the list screen goes on with an account, and the second tap
        // uploads.
        shadowOf(ay).receiveResult(toSet.intent, Activity.RESULT_OK, null)
        click(ay.findViewById(R.id.fabAdd))
        waitFor { rows(list) == 1 }
        // single() fails unless exactly one file sits under the backup folder.
        val name = dav.backups().single()
        assertTrue(name, name.matches(Regex("${ay.getString(R.string.app_name)}_\\d{4}_\\d\\d_\\d\\d_\\d{6}\\.mdb")))
        // The uploaded bytes must equal the app's live ObjectBox data file byte for byte.
        assertArrayEquals(File(ay.filesDir, "objectbox/objectbox/data.mdb").readBytes(), dav.files["/dav/Remember/Backups/$name"])

        // restore downloads the file (the local copy kept by the upload is dropped first) and brings the days back
        File(ay.getExternalFilesDir("backup_remote"), name).delete()
        add("b", "Added after the backup")
        row(list, 0)
        pick(0)
        confirm()
        // The reboot flag is set once the downloaded file has been restored.
        waitFor { ay.vm.rebootVO.value == true }
        assertEquals(listOf("Trip"), titles())
        // The download rewrites the local copy that was deleted above.
        assertTrue(File(ay.getExternalFilesDir("backup_remote"), name).exists())
        // (the screen then restarts the process after a second; the test ends before that)
    }

    @Test
    fun autoBackupFrequencyIsVipOnly() {
        // vipOnlyRow is given the config getter for the frequency row; pick(2) then chooses the
        // third option.
        val ay = vipOnlyRow<WebdavSettingAy>("/backups/remote/setting", R.id.skvWebDavFrequency) { config.webDavBackupFrequency }
        pick(2)
        // Worked example: option position 2 stores a frequency of 3, so the options do not start
        // at 0.
        assertEquals(3, config.webDavBackupFrequency)
        // The shown value begins with the stored number followed by a space.
        assertTrue(ay.findViewById<SettingKeyValueView>(R.id.skvWebDavFrequency).value.startsWith("3 "))
    }
}
