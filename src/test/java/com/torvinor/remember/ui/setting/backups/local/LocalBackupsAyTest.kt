package com.torvinor.remember.ui.setting.backups.local

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ui.setting.SettingTestKit.click
import com.torvinor.remember.ui.setting.SettingTestKit.confirm
import com.torvinor.remember.ui.setting.SettingTestKit.follow
import com.torvinor.remember.ui.setting.SettingTestKit.grant
import com.torvinor.remember.ui.setting.SettingTestKit.pick
import com.torvinor.remember.ui.setting.SettingTestKit.row
import com.torvinor.remember.ui.setting.SettingTestKit.started
import com.torvinor.remember.ui.setting.SettingTestKit.waitFor
import com.torvinor.remember.ui.setting.backups.BackupsSettingAy
import com.torvinor.remember.ui.setting.route
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

@RunWith(AppTestRunner::class)
class LocalBackupsAyTest {
    private val days = RepositoryFactory.local().dayRepository()
    private fun titles() = runBlocking { days.getList4All("").result.orEmpty().map { it.title }.sorted() }
    private fun add(id: String, title: String) = runBlocking { days.addOne(DayDTO(id = id, title = title, target_time = "2027-01-01T00:00:00.000Z")) }

    private fun rows(list: RecyclerView) = (list.adapter as BaseRecyclerWithFooterAdapter<*, *>).dataList.size

    @Test
    fun backupWritesAFileAndRestoreBringsTheDaysBack() {
        add("a", "Trip")
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        val hub = route<BackupsSettingAy>("/setting/backups")
        click(hub.findViewById(R.id.tvLocal))
        val ay = follow<LocalBackupsAy>(hub)
        val list = ay.findViewById<RecyclerView>(R.id.mRecyclerView)

        click(ay.findViewById(R.id.fabAdd))
        val dir = File(ay.getExternalFilesDir("backup")!!.path)
        waitFor { rows(list) == 1 }
        val backup = dir.listFiles()!!.single()
        assertTrue(backup.name, backup.name.matches(Regex("${ay.getString(R.string.app_name)}_\\d{4}_\\d\\d_\\d\\d_\\d{6}\\.mdb")))
        assertTrue(backup.length() > 0)

        add("b", "Added after the backup")
        assertEquals(listOf("Added after the backup", "Trip"), titles())
        row(list, 0)
        pick(0) // restore
        confirm()
        // (under JDK 17 the restore's content-URI read needs --add-opens=java.base/java.io=ALL-UNNAMED for Robolectric)
        waitFor(what = { "for the restore; message: ${ay.vm.snackBar.value}" }) { ay.vm.rebootVO.value == true }
        assertEquals(listOf("Trip"), titles())
        val main = started(ay)!!
        assertEquals("com.torvinor.remember.ui.main.MainAy", main.component!!.className)
        assertTrue(main.getBooleanExtra("needRefreshList", false))
    }
}
