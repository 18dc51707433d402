package com.torvinor.ui.helper

import android.app.Activity
import android.os.CountDownTimer
import com.torvinor.ui.widget.SimpleView

/**
 * Disables button and shows the seconds left ("59s") until the count ends or
 * [endCountTime] is called; then its text and state come back.
 */
class SMSCountDownTimer(private val activity: Activity, private val button: SimpleView, private val seconds: Int) {

    private var originalText: CharSequence? = null
    private var timer: CountDownTimer? = null

    fun startCountTime() {
        endCountTime()
        originalText = button.text
        button.isEnabled = false
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                if (activity.isFinishing) cancel() else button.text = "${(millisUntilFinished + 999) / 1000}s"
            }

            override fun onFinish() = endCountTime()
        }.start()
    }

    fun endCountTime() {
        timer?.cancel()
        timer = null
        originalText?.let { button.text = it }
        originalText = null
        button.isEnabled = true
    }
}
