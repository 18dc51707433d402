package com.torvinor.remember.service

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torvinor.center.UserCenter
import com.torvinor.remember.AppTestRunner
import com.torvinor.remember.R
import com.torvinor.remember.ServerRule
import com.torvinor.remember.ui.app
import com.torvinor.remember.ui.appRepo
import com.torvinor.remember.ui.dayAt
import com.torvinor.remember.ui.dayRepo
import com.torvinor.remember.ui.main.MainAy
import com.torvinor.remember.ui.settle
import com.torvinor.remember.ui.storeDay
import com.torvinor.remember.ui.storedDay
import com.torvinor.remember.ui.texts
import com.torvinor.remember.worker.RefreshTokenWorker
import com.torvinor.repository.entity.po.AuthDTO
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.po.DeleteTaskDTO
import com.torvinor.repository.entity.po.RelationDayTagDTO
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.to.convert2TO
import com.torvinor.repository.repository.RepositoryFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication

/** Sync with the server (SyncDataService, route /service/sync) as the main screen starts it, for a signed-in user who is not VIP. */
@RunWith(AppTestRunner::class)
class SyncDataServiceTest {
    @get:Rule
    val server = ServerRule()

    private val local = RepositoryFactory.local()

    /**
     * Android creates the manifest's providers as the process starts (androidx-startup's starts WorkManager, which the
     * sync hands the backups and the token refresh to); Robolectric creates them only when asked, and the test JVM keeps
     * WorkManager. WorkManager runs work only in the app's own process, named after the package, which Robolectric
     * leaves unnamed.
     */
    @Before
    fun startWorkManager() {
        ShadowApplication.setProcessName(app.packageName.also { app.applicationInfo.processName = it })
        if (runCatching { WorkManager.getInstance(app) }.isFailure) Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /** The main screen as a returning user who has agreed and never synced opens it (it starts a sync). */
    private fun main(): ActivityController<MainAy> {
        appRepo.saveConfigStuff { isFirstTimeInApp = false; isAgreeAgreement = true; sysLabelType = 0; isSyncDataOnce = false }
        return Robolectric.buildActivity(MainAy::class.java).setup().also { settle() }
    }

    /** What the main screen is sent after a sign-in (LoginAy): it starts a sync, which is then run. */
    private fun ActivityController<MainAy>.syncAfterSignIn() {
        newIntent(Intent(app, MainAy::class.java).putExtra("needSyncData", true))
        runStartedSync()
    }

    /** Runs the sync that the app last asked for, as the system runs a started service, until it stops itself. */
    private fun runStartedSync() {
        val intent = generateSequence { shadowOf(app).nextStartedService }.last { it.component!!.className == SyncDataService::class.java.name }
        val sync = Robolectric.buildService(SyncDataService::class.java, intent).create().startCommand(0, 1).get()
        settle(30_000) { shadowOf(sync).isStoppedBySelf }
        assertTrue(shadowOf(sync).isStoppedBySelf)
        settle()
    }

    @Test
    fun theFirstSyncPullsTheAccountAndLaterOnesUploadNothingWithoutVip() {
        val user = server.signIn()
        // another device of the account has put a day under a tag on the server
        runBlocking {
            val remote = RepositoryFactory.remote()
            remote.dayRepository().addOne(DayDTO(id = "d-1", title = "Wedding anniversary", uid = user.id, target_time = dayAt(30)).convert2TO())
            remote.tagRepository().addOne(TagDTO(id = "t-1", name = "Family", uid = user.id).convert2TO())
            remote.relationDayTagRepository().addOne(RelationDayTagDTO(uid = user.id, did = "d-1", tid = "t-1").convert2TO())
        }
        val screen = main()
        runStartedSync()
        runBlocking {
            assertEquals(listOf("Wedding anniversary"), dayRepo.getList4Synchronized(user.id).map { it.title })
            assertEquals(listOf("Family"), local.tagRepository().getList(user.id).map { it.name })
            assertEquals(listOf("d-1"), local.relationDayTagRepository().getListByTag(user.id, "t-1")!!.map { it.did })
        }
        assertEquals(true, appRepo.getAppConfig().isSyncDataOnce)
        val list = screen.get().findViewById<RecyclerView>(R.id.mRecyclerView)
        settle { list.texts(R.id.tvTitle) == listOf("Wedding anniversary") }
        assertEquals(listOf("Wedding anniversary"), list.texts(R.id.tvTitle))

        // a day added on this phone and a delete left queued; signing in again asks the main screen to sync
        storeDay("d-2", "Trip", 5) { uid = user.id }
        runBlocking { local.deleteRepository().addDeleteTask("d-1", DeleteTaskDTO.Type.DAY.code) }
        screen.syncAfterSignIn()
        assertEquals(listOf("d-1"), server.server.user("user@example.com")!!.days.keys.toList())
        assertFalse(storedDay("d-2")!!.sync)
        assertEquals(1, runBlocking { local.deleteRepository().getDeleteTask() }.size)
    }

    @Test
    fun aSyncStartsTheTokenRefreshWhichRenewsATokenOlderThanAWeekOnly() {
        server.signIn()
        val token = { local.accountRepository().getToken()!!.token }
        val signedIn = token()
        val screen = main()
        screen.syncAfterSignIn()
        settle(10_000) { (appRepo.getAppConfig().setTokenTime ?: 0L) > 0L }   // never refreshed: the first sync renews it
        assertNotEquals(signedIn, token())
        assertTrue(System.currentTimeMillis() - appRepo.getAppConfig().setTokenTime!! < 60_000)

        val renewed = token()
        val refreshes = { WorkManager.getInstance(app).getWorkInfosByTag(RefreshTokenWorker::class.java.name).get().count { it.state == WorkInfo.State.SUCCEEDED } }
        val before = refreshes()
        screen.syncAfterSignIn()                                            // within the week: the refresh leaves it
        settle(10_000) { refreshes() > before }
        assertEquals(before + 1, refreshes())
        settle(1000) { token() != renewed }
        assertEquals(renewed, token())
    }

    /** The message of the snackbar the main screen shows last. */
    private fun MainAy.snackbar(): String = window.decorView.let { root ->
        val found = ArrayList<TextView>()
        fun walk(v: android.view.View) {
            if (v.id == com.google.android.material.R.id.snackbar_text) found += v as TextView
            if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(root)
        found.last().text.toString()
    }

    @Test
    fun aSyncTheServerRefusesOrDoesNotAnswerChangesNothingAndSaysWhy() {
        val user = server.signIn()
        runBlocking { RepositoryFactory.remote().dayRepository().addOne(DayDTO(id = "d-1", title = "Exam", uid = user.id, target_time = dayAt(3)).convert2TO()) }

        // a token the server no longer knows
        UserCenter.setToken(AuthDTO("expired-token"))
        val screen = main()
        screen.syncAfterSignIn()
        assertEquals(app.getString(R.string.error_handler_token_expire), screen.get().snackbar())

        // the server does not answer
        server.server.stop()
        screen.syncAfterSignIn()
        assertEquals(app.getString(R.string.module_main_sync_fail), screen.get().snackbar())

        assertTrue(runBlocking { dayRepo.getList4Synchronized(user.id) }.isEmpty())
        assertNotEquals(true, appRepo.getAppConfig().isSyncDataOnce)
    }
}
