/*
 * Shows the archived-day explanation in a confirm dialog with only a positive button, then ignores
 * further taps for delayMillis. The work runs in a MainScope coroutine on the main thread, and the
 * shared BooleanRef also blocks any other listener given the same ref.
 */
package com.torvinor.remember.ui.setting.custom

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showConfirmDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ArchivedDayClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val activity: CustomSettingAy
) : View.OnClickListener {
    override fun onClick(view: View) {
        MainScope().launch {
            if (isSingleClick.element) return@launch
            activity.showConfirmDialog(
                title = activity.getString(R.string.module_setting_show_archived_day),
                content = activity.getString(R.string.module_setting_show_archived_day_tip),
                negativeText = null,
                positiveText = activity.getString(R.string.word_know)
            )
            // 点击后停止点击事件
            isSingleClick.element = true
            // With delayMillis 500, a second tap at 300 ms stops at the guard above, while one at
            // 600 ms shows the dialog again.
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
