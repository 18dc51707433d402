/*
 * Drives the local backups screen end to end under Robolectric. Each test seeds days in the local
 * day repository and opens the screen from the backups settings hub. It makes one backup with the
 * add button, then restores, shares, deletes or imports it. The helpers must run in order:
 * screenWithABackup grants media access before routing and returns the single file it made.
 * restored returns only once the screen's reboot flag is set and the main screen was started with
 * a refresh request. Titles are read back through the repository, so the checks see the database,
 * not the views.
 */
package com.torvinor.remember.ui.setting.backups.local

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.grant
import com.torvinor.remember.ui.setting.SettingTestKit.idle
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.backups.BackupsSettingAy
import com.torvinor.remember.ui.setting.route
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Local backups (/backups/local, from the backups settings): make, list, restore, share, delete, import. */
@RunWith(AppTestRunner::class)
class LocalBackupsAyTest {
    private val days = RepositoryFactory.local().dayRepository()
    /**
     * Sorted so comparisons ignore the repository's order; a null result counts as no days.
     */
    private fun titles() = runBlocking { days.getList4All("").result.orEmpty().map { it.title }.sorted() }
    /**
     * Seeded days differ only in id and title, and the titles are what every test compares after a
     * restore.
     */
    private fun add(id: String, title: String) = runBlocking { days.addOne(DayDTO(id = id, title = title, target_time = "2027-01-01T00:00:00.000Z")) }

    /** FileProvider keeps the roots it first read for the whole JVM, but each test has its own folders. */
    @Before
    fun forgetFileProviderRoots() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()

    /**
     * Counts the adapter's data list rather than the RecyclerView's children, so the result does
     * not depend on what has been laid out.
     */
    private fun LocalBackupsAy.rows() =
        (findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseRecyclerWithFooterAdapter<*, *>).dataList.size

    /** Opens the screen from the backups settings and makes a backup with the add button. */
    private fun screenWithABackup(): Pair<LocalBackupsAy, File> {
        // Granted before the screen opens, so the backup can start without a permission prompt.
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        val hub = route<BackupsSettingAy>("/setting/backups")
        click(hub.findViewById(R.id.tvLocal))
        val ay = follow<LocalBackupsAy>(hub)
        click(ay.findViewById(R.id.fabAdd))
        // The backup runs off the main thread, so the test waits for its row before looking in the
        // folder.
        waitFor { ay.rows() == 1 }
        // single() fails if the backup folder holds no file or several, so this relies on each
        // test having a fresh folder.
        return ay to ay.getExternalFilesDir("backup")!!.listFiles()!!.single()
    }

    /** Waits for the restore to finish and for the main screen to be asked to refresh. */
    private fun restored(ay: LocalBackupsAy) {
        // (under JDK 17 the restore's content-URI read needs --add-opens=java.base/java.io=ALL-UNNAMED for Robolectric)
        waitFor(what = { "for the restore; message: ${ay.vm.snackBar.value}" }) { ay.vm.rebootVO.value == true }
        // started(ay) is the last activity the backups screen launched; a restore must lead back
        // to the main screen.
        val main = started(ay)!!
        assertEquals("com.torvinor.remember.ui.main.MainAy", main.component!!.className)
        assertTrue(main.getBooleanExtra("needRefreshList", false))
    }

    @Test
    fun backupWritesAFileAndRestoreBringsTheDaysBack() {
        add("a", "Trip")
        val (ay, backup) = screenWithABackup()
        // The name must be the app name, then a four-digit year, two-digit month and day, and six
        // digits of time, with the .mdb extension.
        assertTrue(backup.name, backup.name.matches(Regex("${ay.getString(R.string.app_name)}_\\d{4}_\\d\\d_\\d\\d_\\d{6}\\.mdb")))
        assertTrue(backup.length() > 0)

        // Added after the backup, so a restore that merged instead of replacing would keep this
        // title.
        add("b", "Added after the backup")
        assertEquals(listOf("Added after the backup", "Trip"), titles())
        row(ay.findViewById(R.id.mRecyclerView), 0)
        pick(0) // restore
        confirm()
        restored(ay)
        // Only the day present at backup time remains, so the restore replaced the whole database.
        assertEquals(listOf("Trip"), titles())
    }

    @Test
    fun aBackupIsSharedAndDeleted() {
        val (ay, backup) = screenWithABackup()
        row(ay.findViewById(R.id.mRecyclerView), 0)
        pick(2) // share
        // The started intent wraps the ACTION_SEND in EXTRA_INTENT, as a chooser does.
        val send = started(ay)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // Equal byte counts show that the shared content URI serves the backup file itself.
        assertEquals(backup.readBytes().size, ay.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.use { it.readBytes().size })

        row(ay.findViewById(R.id.mRecyclerView), 0)
        pick(1) // delete
        // Deleting is asynchronous; both the row and the file on disk must be gone afterwards.
        waitFor { ay.rows() == 0 }
        assertFalse(backup.exists())
    }

    @Test
    fun importingAPickedMdbRestoresItsDaysAndOtherFilesAreRefused() {
        add("a", "Trip")
        val (ay, backup) = screenWithABackup()
        // the user's files elsewhere: a backup made earlier and a text file
        val picked = backup.copyTo(File(ay.cacheDir, "from-old-phone.mdb"))
        val text = File(ay.cacheDir, "notes.txt").apply { writeText("not a backup") }
        add("b", "Added later")
        // Imports one file the way the system picker would: tap the toolbar text, take the started
        // document request, and feed back a FileProvider URI as its result.
        fun import(file: File) {
            ay.findViewById<ToolBarPro>(R.id.mToolBar).menuText1 { performClick() }
            val ask = shadowOf(ay).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, ask.intent.action)
            shadowOf(ay).receiveResult(ask.intent, Activity.RESULT_OK,
                Intent().setData(FileProvider.getUriForFile(ay, "${ay.packageName}.fileprovider", file)))
            // Lets the result handler and any work it posts run before the caller asserts.
            idle()
        }

        import(text)
        // The snackbar's text view sits in the window's decor view, not in the screen's own
        // layout.
        val hint = ay.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // A file that is not .mdb is refused with this hint and no confirm dialog.
        assertEquals(ay.getString(R.string.module_import_export_select_mdb), hint.text.toString())

        import(picked)
        // The .mdb is accepted only after the confirm dialog, and the restore then drops "Added
        // later".
        confirm()
        restored(ay)
        assertEquals(listOf("Trip"), titles())
    }
}
