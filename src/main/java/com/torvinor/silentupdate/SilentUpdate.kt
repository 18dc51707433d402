/*
 * Drives in-app updates. init must run first: it keeps the Application and the last resumed
 * activity, which the dialogs and the installer need. Both entry points build an UpdateInfo from
 * the caller's block. update first checks a timestamp kept in "silent_update" prefs. Accepting the
 * download dialog enqueues the APK and registers a one-shot completion receiver. That receiver
 * shows the install dialog and starts the installer with the file's URI.
 */
package com.torvinor.silentupdate

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import com.torvinor.silentupdate.core.DialogShowAction
import com.torvinor.silentupdate.core.UpdateInfo
import java.lang.ref.WeakReference

/**
 * In-app update: asks through the download dialog, downloads the APK with DownloadManager, then
 * asks through the install dialog and opens the package installer. [activeUpdate] (the user asked)
 * always asks; [update] asks at most once every [setIntervalDay] days.
 */
object SilentUpdate {
    /**
     * prefs needs app, so update before init throws. activeUpdate before init returns quietly,
     * because topActivity is still null.
     */
    private lateinit var app: Application
    /**
     * Held weakly so a finished activity can be collected. A cleared reference makes ask return.
     */
    private var topActivity: WeakReference<Activity>? = null
    /**
     * Days between automatic asks, 7 by default.
     */
    private var intervalDay = 7
    private var downloadDialog: DialogShowAction? = null
    private var installDialog: DialogShowAction? = null
    private val prefs by lazy { app.getSharedPreferences("silent_update", Context.MODE_PRIVATE) }

    fun init(application: Application) {
        app = application
        // Dialogs need an activity: the last resumed one is kept.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { topActivity = WeakReference(activity) }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun setIntervalDay(day: Int) { intervalDay = day }

    fun setDownLoadDialogShowAction(action: DialogShowAction) { downloadDialog = action }

    fun setInstallDialogShowAction(action: DialogShowAction) { installDialog = action }

    fun activeUpdate(block: UpdateInfo.() -> Unit) = ask(UpdateInfo().apply(block))

    fun update(block: UpdateInfo.() -> Unit) {
        // A default of 0 means the first automatic check always goes ahead.
        val lastAsk = prefs.getLong("last_ask", 0L)
        // The 86_400_000L literal makes the product a Long. Example: with intervalDay 7 the window
        // is 604,800,000 ms, so an ask made 3 days ago causes a skip.
        if (System.currentTimeMillis() - lastAsk < intervalDay * 86_400_000L) return
        ask(UpdateInfo().apply(block))
    }

    private fun ask(info: UpdateInfo) {
        val activity = topActivity?.get() ?: return
        // A blank URL returns before the timestamp is written, so the next update call tries
        // again.
        if (info.apkUrl.isBlank()) return
        // Written before the dialog shows, whatever the user then chooses. activeUpdate writes it
        // too, so a manual check also postpones the automatic one.
        prefs.edit().putLong("last_ask", System.currentTimeMillis()).apply()
        // Posted to the UI thread so ask can be called from any thread. If no download dialog is
        // set, nothing shows and no download starts.
        activity.runOnUiThread { downloadDialog?.show(activity, info, { download(info) }, {}) }
    }

    private fun download(info: UpdateInfo) {
        val dm = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The file goes to the app's external Downloads folder, named from latestVersion.
        val id = dm.enqueue(
            DownloadManager.Request(Uri.parse(info.apkUrl)).setTitle(info.title)
                .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "update_${info.latestVersion}.apk")
        )
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each download gets its own receiver, and it ignores completion broadcasts for
                // other ids.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                // Unregistered on its own completion, so it acts once.
                app.unregisterReceiver(this)
                // This is null when the download did not succeed, and then no install dialog
                // appears.
                val apk = dm.getUriForDownloadedFile(id) ?: return
                val activity = topActivity?.get() ?: return
                installDialog?.show(activity, info, {
                    // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the download's
                    // content URI.
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    )
                }, {})
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Registered as exported so the completion broadcast from the system download service can
        // reach it. The overload with a flag is used only from API 33.
        if (Build.VERSION.SDK_INT >= 33) app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        else app.registerReceiver(receiver, filter)
    }
}
