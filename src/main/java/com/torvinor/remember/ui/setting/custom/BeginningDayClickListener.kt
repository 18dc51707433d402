/*
 * Opens a single-choice picker of week beginning days on click, then ignores further taps for
 * delayMillis. The selection goes to WeekBeginningDaySelectAction, which is built with the same
 * activity and list that the picker shows.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BeginningDayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy,
    private val beginningDayList: ArrayList<String>
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            // A tap while the flag is set does nothing, including a tap on another listener that
            // shares this ref.
            if (isSingleClick.element) return@launch
            activity.showSingleChoicePicker(
                title = activity.getString(R.string.module_setting_week_beginning_day),
                selectionArray = beginningDayList,
                currentIndex = activity.getWeekBeginningDay(),
                selectionFunc = WeekBeginningDaySelectAction(activity, beginningDayList)
            )
            // 点击后停止点击事件
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
