/*
 * Runs the local and remote automatic backup workers synchronously, as WorkManager would after
 * creating them with its default factory. It checks their VIP, Wi-Fi and period rules. Each test
 * first runs a worker signed out and expects Failure, then logs in as VIP, and @After logs out so
 * the next test starts signed out. Every backup is compared byte for byte with the ObjectBox data
 * file. The remote test runs against a TinyWebDav server that records directories and uploaded
 * files.
 */
package com.torvinor.remember.worker

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.ui.setting.SettingTestKit.logIn
import com.torvinor.remember.ui.setting.backups.remote.TinyWebDav
import com.torvinor.repository.repository.RepositoryFactory
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor

/** The automatic backups that SyncDataService enqueues, each run as WorkManager runs a Worker: created by the default factory, then doWork(). */
@RunWith(AppTestRunner::class)
class BackupWorkersTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the database file both workers back up; each backup must match its bytes exactly.
     */
    private val db = File(app.filesDir, "objectbox/objectbox/data.mdb")

    /**
     * Builds WorkerParameters with an executor that runs tasks on the calling thread. The progress
     * and foreground updaters return futures that are never completed. It then creates the worker
     * through the default factory and calls doWork directly, so the Result is available at once.
     */
    private fun run(worker: Class<out Worker>): Result {
        val direct = Executor { it.run() }
        val params = WorkerParameters(UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, direct,
            WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(),
            { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() })
        return (WorkerFactory.getDefaultWorkerFactory().createWorkerWithDefaultFallback(app, worker.name, params) as Worker).doWork()
    }

    @After
    fun logOut() = UserCenter.logOut()

    @Test
    fun localAutoBackupIsVipOnlyAndKeepsOneFile() {
        val dir = app.getExternalFilesDir("backup")!!
        // Signed out, the worker fails and writes no file.
        assertTrue(run(LocalBackupWorker::class.java) is Result.Failure)
        assertEquals(0, dir.listFiles().orEmpty().size)

        logIn(vip = true)
        assertTrue(run(LocalBackupWorker::class.java) is Result.Success)
        Thread.sleep(1100) // the next file gets another second in its name
        assertTrue(run(LocalBackupWorker::class.java) is Result.Success)
        // After two successful runs, single() shows that the first auto backup was replaced rather
        // than kept beside the second.
        val auto = dir.listFiles()!!.single()
        assertTrue(auto.name, auto.name.endsWith("_auto.mdb"))
        assertArrayEquals(db.readBytes(), auto.readBytes())
    }

    @Test
    fun remoteAutoBackupIsVipOnlyOnWifiAndWaitsForItsPeriod() = TinyWebDav().use { dav ->
        dav.dirs += listOf("/dav/Remember/", "/dav/Remember/Backups/")
        val repo = RepositoryFactory.local().appRepository()
        repo.saveConfigStuff { webDavUrl = dav.url; webDavAct = "me"; webDavPwd = "secret"; webDavBackupFrequency = 7 }
        // The active network is set to a connected Wi-Fi network, so the Wi-Fi condition holds for
        // every run below.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

        assertTrue(run(RemoteBackupWorker::class.java) is Result.Failure)
        assertEquals(emptyList<String>(), dav.backups())

        logIn(vip = true)
        assertTrue(run(RemoteBackupWorker::class.java) is Result.Success)
        val name = dav.backups().single()
        assertTrue(name, name.endsWith("_auto.mdb"))
        assertArrayEquals(db.readBytes(), dav.files["/dav/Remember/Backups/$name"])
        // A copy of the uploaded file is also kept locally under backup_remote.
        assertTrue(File(app.getExternalFilesDir("backup_remote"), name).exists())

        // checked just now, or 3 days ago: within the 7 days nothing is uploaded
        assertTrue(run(RemoteBackupWorker::class.java) is Result.Failure)
        // With a 7-day frequency, a check time 3 days back is still inside the period, so the run
        // fails and nothing new is uploaded.
        repo.saveConfigStuff { webDavBackupCheckDateTime = System.currentTimeMillis() - 3 * 86_400_000L }
        assertTrue(run(RemoteBackupWorker::class.java) is Result.Failure)
        assertEquals(listOf(name), dav.backups())

        // 8 days later the old auto backup is replaced by a new one
        repo.saveConfigStuff { webDavBackupCheckDateTime = System.currentTimeMillis() - 8 * 86_400_000L }
        // Sleeping over a second gives the new backup a different name. One remaining file with a
        // new name then shows that the old auto backup was removed.
        Thread.sleep(1100)
        assertTrue(run(RemoteBackupWorker::class.java) is Result.Success)
        assertEquals(1, dav.backups().size)
        assertTrue(dav.backups().single() != name)
    }
}
