/*
 * Extension functions on FragmentActivity ask for storage, calendar and notification runtime
 * permissions through the shared requestPermission helpers, passing the caller's callback as the
 * grant action. Storage requests pick their permission set by API level. The dialog variants also
 * pass a localized explanation string, and the WithoutDialog variant sends only the permissions
 * and the grant action. On notifications, the request is made only where the platform requires it.
 */
package com.torvinor.center.ktx

import android.Manifest
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.torvinor.center.R
import com.torvinor.ui.ktx.requestPermission
import com.torvinor.ui.ktx.requestPermissionWithoutDialog

/**
 * 申请内存读取权限
 */
fun FragmentActivity.requestExternalStoragePermissions(callback: () -> Unit) {
    // On API 33 (TIRAMISU) and above only READ_MEDIA_IMAGES is requested; on older versions both
    // read and write external storage are requested together.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermission(
            permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
            allow = { callback() },
            comment = getString(R.string.permission_storage_tip)
        )
    } else {
        requestPermission(
            permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            allow = { callback() },
            comment = getString(R.string.permission_storage_tip)
        )
    }
}

/**
 * 静默申请内存权限
 */
fun FragmentActivity.requestExternalStoragePermissionsWithoutDialog(callback: () -> Unit
) {
    // Same API-level split as the dialog version, but no comment string is passed, so nothing
    // explains the request to the user first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermissionWithoutDialog(
            permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
            allow = { callback() },
        )
    } else {
        requestPermissionWithoutDialog(
            permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            allow = { callback() },
        )
    }
}

/**
 * 申请日历权限
 */
fun FragmentActivity.requestCalendarPermissions(callback: () -> Unit) {
    // Arguments are positional here: the permission array first, then the grant action.
    requestPermission(
        arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        ),
        { callback() },
        comment = getString(R.string.permission_calendar_tip)
    )
}

/** Same, with [deny] called on a refusal. */
fun FragmentActivity.requestCalendarPermissions(callback: () -> Unit, deny: () -> Unit) =
    requestPermission(arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), callback, deny, getString(R.string.permission_calendar_tip))

/**
 * 申请通知权限
 * @param denyCallback 权限被拒绝回调
 */
fun FragmentActivity.requestNotificationPermissions(callback: () -> Unit,
                                                    denyCallback: () -> Unit = {}) {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that the grant
    // callback runs at once and denyCallback is never called.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        requestPermission(
            permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            allow = { callback() },
            deny = { denyCallback() },
            comment = getString(R.string.permission_notification_tip)
        )
    } else {
        callback()
    }
}
