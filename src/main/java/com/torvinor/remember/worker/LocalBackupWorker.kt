/*
 * Runs as a WorkManager job that copies the ObjectBox data file into the app's external "backup"
 * folder under a timestamped name. It first deletes earlier automatic backups, so each successful
 * run leaves one file ending in "_auto.mdb", and manual copies without "auto" in their name stay.
 * The job fails when the user check fails, when the database file is missing or when the copy
 * fails, and doWork logs the result before returning it.
 */
package com.torvinor.remember.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.torvinor.center.AppData
import com.torvinor.center.UserCenter
import com.torvinor.lib_core.loge
import com.torvinor.remember.R
import com.torvinor.ui.helper.FileHelper
import com.torvinor.ui.ktx.currentTimeStamp
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.isFileExist
import java.io.File

class LocalBackupWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    private val TAG = "workManager"
    private val DB_DIR by lazy { "${AppData.context.filesDir}/objectbox/objectbox/data.mdb" }
    /**
     * The trailing slash lets file names be appended directly when the backup path is built.
     */
    private val BACKUPS_DIR by lazy { AppData.context.getExternalFilesDir("backup").toString() + "/" }

    override fun doWork(): Result {
        loge("LocalBackupWorker doWork", TAG)
        val backUpStatus = createAutoBackupsFile()
        loge("LocalBackupWorker BackUpStatus = $backUpStatus", TAG)
        return backUpStatus
    }

    private fun createAutoBackupsFile(): Result {
        // Backups happen only while UserCenter.isVV() holds; otherwise the work is reported as
        // failed.
        if (!UserCenter.isVV()) return Result.failure()
        val context = applicationContext
        if (!File(DB_DIR).isFileExist()) return Result.failure()
        val fileNamePrefix = context.getString(R.string.app_name)
        //清除之前创建的备份文件
        val backup = File(BACKUPS_DIR)
        if (!backup.exists()) {
            backup.mkdirs()
        }
        // listFiles can return null, and the empty-array fallback then makes the cleanup loop do
        // nothing.
        for (i in backup.listFiles() ?: emptyArray()) {
            if (i != null && i.name.contains("auto") && i.name.endsWith(".mdb")) File(i.path).delete()
        }
        val tt = currentTimeStamp
        // The name takes the form "<app name>_yyyy_MM_dd_HHmmss_auto.mdb", so it matches the
        // "auto" and ".mdb" filter above and the next run deletes it.
        val fn = "${BACKUPS_DIR + fileNamePrefix}_" +
                "${tt.formatDate("yyyy_MM_dd_HHmmss")}_auto.mdb"
        //创建一个文件
        val f2 = File(BACKUPS_DIR)
        if (!f2.exists()) {
            f2.mkdirs()
        }
        val fileStatus = FileHelper.copyFile(DB_DIR, fn)
        // copyFile's Boolean maps directly to success or failure.
        return if (fileStatus) Result.success() else Result.failure()
    }

}
