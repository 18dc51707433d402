/*
 * Gives a short 30 ms vibration for selection feedback, only when the VIBRATE permission is
 * granted, the app config enables vibration, and no earlier vibration is still inside its 30 ms
 * window.
 */
package com.torvinor.remember.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository

class VibratorController(private val context: Context) {
    private val vibrator: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    var isVibrating = false
    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }

    private companion object {
        // Duration for selection vibration
        const val VIBRATION_DURATION = 30L //ms
    }

    fun vibrateForSelection() {
        val hasOpenVibrator = appRepo.getAppConfig().openVibrator
        // Calls arriving while isVibrating is true are dropped, not queued; the no-argument
        // Handler below binds to the calling thread's Looper, so this must run on a thread with
        // one, such as the main thread.
        if (hasPermission() && hasOpenVibrator && !isVibrating) {
            // Vibrate the device briefly
            vibrator.vibrate(VIBRATION_DURATION)

            // Set the flag to true
            isVibrating = true

            // Reset the flag after the vibration duration
            Handler().postDelayed({
                isVibrating = false
            }, VIBRATION_DURATION)
        }
    }

    private fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.VIBRATE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
