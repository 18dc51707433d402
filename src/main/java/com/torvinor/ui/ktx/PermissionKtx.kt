package com.torvinor.ui.ktx

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Runtime permissions. allow runs when all permissions are granted (at once if they already are),
 * deny otherwise.
 */

private fun FragmentActivity.granted(permissions: Array<String>) =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/** Explains why (comment) in a dialog first; cancelling it counts as a refusal. */
fun FragmentActivity.requestPermission(
    permissions: Array<String>,
    allow: () -> Unit,
    deny: () -> Unit = {},
    comment: String
) {
    if (granted(permissions)) return allow()
    showConfirmDialog(content = comment, cancelable = false, onNegative = { deny() },
        onPositive = { requestPermissionWithoutDialog(permissions, allow, deny) })
}

/** Asks the system straight away. */
fun FragmentActivity.requestPermissionWithoutDialog(permissions: Array<String>, allow: () -> Unit, deny: () -> Unit = {}) {
    if (granted(permissions)) return allow()
    val fragment = PermissionFragment().also {
        it.permissions = permissions
        it.allow = allow
        it.deny = deny
    }
    supportFragmentManager.beginTransaction().add(fragment, "PermissionFragment").commitNowAllowingStateLoss()
}

/** Headless fragment that asks once, reports, and removes itself. */
internal class PermissionFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var allow: () -> Unit = {}
    var deny: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment restored after process death has lost its callbacks: it only removes itself.
        if (permissions.isEmpty()) remove() else @Suppress("DEPRECATION") requestPermissions(permissions, 1)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) allow() else deny()
        remove()
    }

    private fun remove() = parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
}
