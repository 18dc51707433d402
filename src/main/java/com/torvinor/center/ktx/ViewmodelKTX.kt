/*
 * Creates or fetches a view model for an activity or fragment host and subscribes the host to the
 * model's progressBar, toast and, for activities, snackBar streams. Each getViewModel asks
 * ViewModelProvider for the instance kept in the host's store. It then passes the host to a
 * private init overload chosen by its type, which registers lifecycle-bound observers that show or
 * hide a progress dialog and display messages.
 */
package com.torvinor.center.ktx

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.architecture.BaseViewModelImpl
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.core.page.BaseViewFragment
import com.torvinor.ui.core.dialog.ProgressDialog
import com.torvinor.ui.ktx.toast

/**
 * Calling this again on the same host returns the retained instance but runs init again, adding
 * another set of observers.
 */
fun <T : BaseViewModelImpl> BaseViewActivity.getViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this).get(modelClass).apply {
        init(this@getViewModel)
    }
}

fun <T : BaseViewModelImpl> BaseViewActivityV2.getViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this).get(modelClass).apply {
        init(this@getViewModel)
    }
}

fun <T : BaseViewModelImpl> BaseViewFragment.getViewModel(modelClass: Class<T>): T {
    return ViewModelProvider(this).get(modelClass).apply {
        init(this@getViewModel)
    }
}

private fun BaseViewModelImpl.init(activity: AppCompatActivity) {
    // A null value means hide the dialog; any non-null info shows it with its own title, message
    // and cancelable flag.
    progressBar.observe(activity) { info ->
        if (info == null) {
            ProgressDialog.hide()
        } else {
            ProgressDialog.show(activity, info.title, info.message, info.cancelable)
        }
    }
    toast.observe(activity) { msg ->
        if (msg.isNullOrBlank()) return@observe
        activity.toast(msg)
    }
    snackBar.observe(activity) { msg ->
        if (msg.isNullOrBlank()) return@observe
        // The snackbar is anchored to the activity's content frame, android.R.id.content, rather
        // than to a specific child view.
        val contentView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val snack = Snackbar.make(contentView, msg, Snackbar.LENGTH_SHORT)
        snack.showMD2WithNavigationBar()
    }
}

/**
 * Unlike the activity overload, this one registers no snackBar observer, and the dialog is shown
 * on the hosting activity through requireActivity.
 */
private fun BaseViewModelImpl.init(fragment: BaseViewFragment) {
    progressBar.observe(fragment) { info ->
        if (info == null) {
            ProgressDialog.hide()
        } else {
            ProgressDialog.show(fragment.requireActivity(), info.title, info.message, info.cancelable)
        }
    }
    toast.observe(fragment) { msg ->
        if (msg.isNullOrBlank()) return@observe
        // context is read as nullable, so a toast is dropped when the fragment has no context.
        fragment.context?.toast(msg)
    }
}
