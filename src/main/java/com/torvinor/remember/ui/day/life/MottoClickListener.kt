/*
 * Shows a motto picker with edit, hide and reset options on click; the choice goes to a callback
 * bound to the activity.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MottoClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val rootView: View,
    private val delay: Long,
    private val activity: LifeProcessBarAy,
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            // Skips clicks that arrive while the shared flag from an earlier click is still set.
            if (isSingleClick.element) return@launch
            activity.showListPicker(
                activity.getString(R.string.module_time_processbar_motto),
                arrayListOf(activity.getString(R.string.edit), activity.getString(R.string.hide), activity.getString(R.string.reset)),
                callback = LifeProcessBarAyInitInteraction2Callback(activity)
            )
            // The flag is raised only once the picker call returns, then lowered after delay.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
