/*
 * Opens the "/day/big" route from the given icon, passing the preview's current day object. It
 * then blocks repeat runs for delayMillis through a boolean flag it shares with its caller.
 */
package com.torvinor.remember.ui.day.preview

import android.view.View
import android.widget.ImageView
import com.torvinor.metro.Metro
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class BigIconClick(
    private val clickView: View,
    private val isSingleClick: Ref.BooleanRef,
    private val delayMillis: Long,
    private val menuIcon3: ImageView,
    private val dayPreviewAy: DayPreviewAy
) {
    suspend fun run() {
        // While the shared flag is set, a run returns at once without navigating.
        if (isSingleClick.element) return
        Metro.with(menuIcon3).path("/day/big")
            .put("day", dayPreviewAy.vm.dayVO as Serializable)
            .go()
        isSingleClick.element = true
        // Clearing the flag only after this suspension keeps it true for delayMillis after each
        // navigation.
        delay(delayMillis)
        isSingleClick.element = false
    }
}
