/*
 * Runs an update check on MainVM: it skips the check while offline, fetches remote version info
 * and calls update only when a newer version exists.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.ktx.isNetworkAlive

internal suspend fun MainVM.checkVersionDoCheck() {
    //是否可联网
    if (!isNetworkAlive()) {
        return
    }

    val info = remoteAppRepo.getVersionInfo()
    // A non-200 status or a null result ends the check silently.
    if (info.status == 200) {
        val version = info.result ?: return

        val appName = version.newVersion
        val appCode = version.latestVersionCode

        // 310 为当前应用的版本号
        if (310 >= appCode) return

        update(version.downloadUrl, appName, version.updateDescription)
    }
}
