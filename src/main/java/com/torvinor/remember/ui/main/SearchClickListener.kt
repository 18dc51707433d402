/*
 * Debounced search click: it reads the selected tag and a formatted hint from ay.vm, then
 * dispatches /day/search through Metro. It locks the shared isSingleClick ref for delay
 * milliseconds afterwards.
 */
package com.torvinor.remember.ui.main

import android.view.View
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class SearchClickListener(
    private val isSingleClick: Ref.BooleanRef,
    private val thisClick: View,
    private val delay: Long,
    private val ay: MainAy
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        MainScope().launch {
            if (isSingleClick.element) {
                return@launch
            }
            val tag = ay.vm.selectedTag.value
            // The hint is the main_search_day string resource, formatted with the text returned by
            // getTagStr.
            val searchHint = ay.getString(R.string.main_search_day, ay.vm.getTagStr(ay))
            val dispatcher = Metro.with(ay).path("/day/search")
                .put("searchHint", searchHint)
            // Exactly one filter extra is sent. A non-null selected tag is passed as tag; when it
            // is null, the isReminder value is passed instead.
            if (tag != null) {
                dispatcher.put("tag", tag)
            } else {
                dispatcher.put("isReminder", ay.vm.isReminder)
            }
            dispatcher.go()
            // The lock is set only after go(), so a blocked click reads no state at all.
            isSingleClick.element = true
            delay(delay)
            isSingleClick.element = false
        }
    }

}
