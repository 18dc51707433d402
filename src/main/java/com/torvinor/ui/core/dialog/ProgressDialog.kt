/*
 * Shows one shared modal waiting dialog, with a spinner and a gray message whose trailing dots are
 * animated. show() builds the dialog when none is held, shows it again if it is hidden, or sets a
 * new title and message if it is already showing, and then restarts the dot animation. hide() and
 * a back-cancel dismiss the dialog and clear all three fields, so the next show() builds a new
 * one. Any exception in either method is swallowed.
 */
package com.torvinor.ui.core.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.torvinor.ui.R
import com.torvinor.ui.ktx.dip2px
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 加载等待框
 */
object ProgressDialog {

    private var materialDialog: AlertDialog? = null

    private var textView: TextView? = null

    private var animDisposable: Job? = null

    fun show(
        context: Context,
        title: String = context.getString(R.string.dialog_title_default),
        message: String = context.getString(R.string.dialog_msg_default),
        cancelable: Boolean = false
    ) {
        try {
            // A context that is not an Activity makes this cast throw, and the empty catch then
            // turns the call into a no-op.
            if ((context as Activity).isFinishing) return
            if (materialDialog == null) {
                materialDialog = AlertDialog.Builder(context).also { builder ->
                    builder.setTitle(title)
                    val linearLayout = LinearLayoutCompat(context)
                    val dimension = context.dip2px(24f)
                    linearLayout.setPadding(dimension, dimension, dimension, dimension)
                    linearLayout.gravity = Gravity.CENTER_VERTICAL

                    linearLayout.addView(ProgressBar(context).apply {
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    })
                    textView = TextView(context).apply {
                        setTextColor(Color.GRAY)
                        text = message
                        textSize = 16f
                        setPadding(context.dip2px(16f), 0, 0, 0)
                    }
                    linearLayout.addView(textView)
                    builder.setView(linearLayout)
                    builder.setCancelable(cancelable)
                    // Back-cancel stops the dots and drops the dialog, so the next show()
                    // builds a fresh one.
                    builder.setOnCancelListener {
                        animDisposable?.cancel()
                        animDisposable = null
                        materialDialog = null
                        textView = null
                    }
                }.show()
                // The dialog is captured here so that a destroy event from an older Activity only
                // hides the dialog it created, not a newer one.
                val dialog = materialDialog
                (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY && materialDialog === dialog) hide()
                })
            } else if (materialDialog?.isShowing == false) {
                materialDialog?.show()
            } else {
                materialDialog?.apply {
                    if (isShowing) {
                        setTitle(title)
                        setMessage(message)
                    }
                }
            }
            // The earlier job is cancelled first, so only one loop edits the text at a time.
            animDisposable?.cancel()
            // animate trailing dots, restarting from the message after six of them
            animDisposable = MainScope().launch {
                while (true) {
                    // While textView is null, the loop keeps running and does nothing visible.
                    val text = textView?.text ?: ""
                    // For example, "Loading" grows one dot every 300 ms up to "Loading......", and
                    // the next tick resets it to the message, so one cycle lasts 2.1 s.
                    if (text.contains("......")) {
                        textView?.text = message
                    } else {
                        textView?.text = "${textView?.text}."
                    }
                    delay(300)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Safe to call when nothing is showing, because every step is null-guarded.
     */
    fun hide() {
        try {
            materialDialog?.dismiss()
            animDisposable?.cancel()
        } catch (e: Exception) {
        } finally {
            // The fields are cleared in finally, so the next show() starts fresh even if dismiss
            // throws.
            materialDialog = null
            textView = null
            animDisposable = null
        }
    }

}
