/*
 * Runs one automatic WebDAV backup of the local ObjectBox database file as a WorkManager job.
 * doWork hands off to createAutoBackupsFile, which checks membership, the WebDav switch in the app
 * config, network, Wi-Fi and the backup frequency in that order, and fails at the first unmet
 * check. When all pass, it uploads a new auto-named copy and keeps a local copy under the same
 * name. It then deletes the older auto backups both on the server and locally.
 */
package com.torvinor.remember.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.center.ktx.isNetworkAlive
import com.torvinor.lib_core.diffDays
import com.torvinor.lib_core.loge
import com.torvinor.remember.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.helper.FileHelper
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getCurrentTimeStamp
import com.torvinor.ui.ktx.isConnectWifi
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import java.io.File
import java.util.Date

class RemoteBackupWorker(appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    private val TAG = "RemoteBackupWorker"
    /**
     * The app config is read through this repository, and the last check time is written back
     * through it.
     */
    private val localAppRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    /**
     * Path of the database file that is uploaded to WebDAV and copied into BACKUPS_DIR.
     */
    private val DB_DIR: String by lazy {
        val objectBoxCurrentDir = AppData.context.filesDir
        "$objectBoxCurrentDir/objectbox/objectbox/data.mdb"
    }
    /**
     * Local folder that keeps a copy of each uploaded auto backup under the same file name, so old
     * copies can be deleted by their remote name. The trailing slash lets a file name be appended
     * directly.
     */
    private val BACKUPS_DIR: String by lazy {
        val backupCurrentDir = AppData.context.getExternalFilesDir("backup_remote")
        "$backupCurrentDir/"
    }

    /**
     * Skipped checks and caught errors both return failure, so the Result alone does not tell a
     * skip from a failed upload.
     */
    private fun createAutoBackupsFile(): Result {

        // 确认是VV功能
        if (!UserCenter.isVV()) {
            loge(this, "WebDav自动同步为会员功能", TAG)
            return Result.failure()
        }

        val appData = localAppRepo.getAppConfig()
        val context = AppData.context
        val isEnableWebDav = appData.isWebDavEnable()
        if (!isEnableWebDav) {
            loge(this, "WebDav同步未开启", TAG)
            return Result.failure()
        }
        // 网络为可用状态
        if (!isNetworkAlive(this)) {
            loge(this, "网络不可用", TAG)
            return Result.failure()
        }
        if (!context.isConnectWifi()) {
            loge(this, "尚未连接WIFI", TAG)
            return Result.failure()
        }

        // 没过周期了
        val remoteCheckDay = appData.webDavBackupFrequency ?: 7
        val lastCheckDateTime = appData.webDavBackupCheckDateTime ?: 0L
        val lastCheckDate = lastCheckDateTime.let { Date(it) }
        val nowCheckDate = Date()
        val lastCheckDateTimeToNow =
            diffDays(nowCheckDate, lastCheckDate)
        if (lastCheckDateTimeToNow in 0..remoteCheckDay) {
            loge(this, "尚未超过备份频率 $remoteCheckDay 天", TAG)
            return Result.failure()
        }

        // 记录本次检查时间
        localAppRepo.saveConfigStuff {
            webDavBackupCheckDateTime = Date().time
        }

        var status = true
        try {
            val sardine = OkHttpSardine()
            sardine.setCredentials(appData.webDavAct, appData.webDavPwd)
            val webDavBackupDir = "${appData.webDavUrl}Remember/Backups/"

            // The first listed resource is dropped and only the rest are treated as backup files.
            // An empty listing makes removeAt throw, and the catch below reports it as failure,
            // like any other exception in this block.
            val res = sardine.list(webDavBackupDir)
            res.removeAt(0)
            val remoteContentMap = mutableListOf<Pair<String, String>>()
            res.forEach {
                val name = it.name ?: it.displayName ?: "???.mdb"
                val date = it.modified.time.formatDate()
                remoteContentMap.add(name to date)
            }

            // 清理旧文件
            val autoFiles = mutableListOf<Pair<String, String>>()
            remoteContentMap.forEach {
                if (it.first.endsWith(".mdb") && it.first.contains("auto")) {
                    autoFiles.add(it)
                }
            }
            val nameTime = getCurrentTimeStamp().formatDate("yyyy_MM_dd_HHmmss")
            // The _auto suffix and .mdb ending make this file match the cleanup filter on the next
            // run.
            val remoteMdbName = "${context.getString(R.string.app_name)}_${nameTime}_auto.mdb"

            sardine.put("$webDavBackupDir$remoteMdbName", File(DB_DIR), "application/msaccess")

            if (!FileHelper.isExist(BACKUPS_DIR)) {
                val backupPoke = File(BACKUPS_DIR)
                backupPoke.mkdirs()
            }
            FileHelper.copyFile(DB_DIR, "${BACKUPS_DIR}${remoteMdbName}")

            // Deletion happens only after the upload and the local copy have finished without
            // throwing, so the old backups stay if either of them fails.
            autoFiles.forEach {
                val oldVV = it.first
                sardine.delete("$webDavBackupDir$oldVV")
                FileHelper.deleteFile("${BACKUPS_DIR}$oldVV")
            }
        } catch (e: Exception) {
            status = false
            loge(this, e.toString(), TAG)
        }
        return if (status) Result.success() else Result.failure()
    }

    /**
     * The Result from createAutoBackupsFile is logged and then returned unchanged to WorkManager.
     */
    override fun doWork(): Result {
        loge(this, "RemoteBackupWorker doWork", "workManager")
        val success = createAutoBackupsFile()
        loge(this, "RemoteBackupWorker BackUpStatus = $success", TAG)
        return success
    }
}
