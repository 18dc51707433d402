/*
 * Opens a birthday picker when the view is clicked, offering calendar and lunar entries plus a
 * reset entry when a birthday is already set. A shared flag drops further clicks until the given
 * delay has passed.
 */
package com.torvinor.remember.ui.day.life

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class BirthdayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val rootView: View,
    private val delay: Long,
    private val activity: LifeProcessBarAy,
) : View.OnClickListener {

    override fun onClick(view: View) {
        MainScope().launch {
            // Another click is still inside its delay window, so this one is ignored.
            if (isSingleClick.element) return@launch
            val lifeProcessBarConfig = activity.mVM.lifeProcessBarConfig
            val list = arrayListOf(
                activity.getString(R.string.module_day_preview_calendar),
                activity.getString(R.string.module_day_preview_lunar)
            )
            // A blank birthday gets only two options; for example "" yields calendar and lunar,
            // with no reset.
            if (lifeProcessBarConfig.birthday.isNotBlank())
                list.add(activity.getString(R.string.reset))
            activity.showListPicker(
                activity.getString(R.string.module_time_processbar_birthday),
                list,
                callback = LifeProcessBarAyInitInteraction3Callback(activity, lifeProcessBarConfig)
            )
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }
}
