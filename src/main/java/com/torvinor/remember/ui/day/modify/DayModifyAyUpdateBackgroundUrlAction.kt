/*
 * Passes the stored url to vm.updateBackgroundUrl when invoked.
 */
package com.torvinor.remember.ui.day.modify

class DayModifyAyUpdateBackgroundUrlAction(private val activity: DayModifyAy, private val url: String) :
    () -> Unit {
    override fun invoke() {
        activity.vm.updateBackgroundUrl(url)
    }
}
