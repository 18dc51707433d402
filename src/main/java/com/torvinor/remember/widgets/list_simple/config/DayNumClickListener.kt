/*
 * Builds the day-count choices and shows them in a list picker whose selection goes to
 * ListSimpleWidgetConfigAyInitInteraction14Listener. Repeat clicks within delayMillis are ignored
 * through the isSingleClick flag.
 */
package com.torvinor.remember.widgets.list_simple.config

import android.view.View
import com.torvinor.remember.R
import com.torvinor.ui.ktx.showListPicker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayNumClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val clickedView: View,
    private val delayMillis: Long,
    private val config: ListSimpleWidgetConfigAy
) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            val noLimit = config.getString(R.string.module_list_widget_day_num_no_limit)
            val title = config.getString(R.string.module_list_widget_day_num)
            val data = ArrayList<String>()
            // Builds eleven entries: position 0 holds the no-limit label and positions 1 to 10
            // hold their own number, so each entry's position matches its number, with 0 standing
            // for no limit.
            for (i in 0..10) {
                if (i == 0) {
                    data.add(noLimit)
                } else {
                    data.add(i.toString())
                }
            }
            config.showListPicker(title, data, callback = ListSimpleWidgetConfigAyInitInteraction14Listener(config))
            isSingleClick.element = true
            delay(delayMillis)
            isSingleClick.element = false
        }
    }
}
