/*
 * Menu callback that opens the /day/modify screen through Metro with a slide-in from the bottom.
 * It passes the selected tag's id and the tapped menu position as the template type.
 */
package com.torvinor.remember.ui.main

import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.metro.Metro
import com.torvinor.remember.R

internal class MainAyGo2DayModifyWithTemplate(private val ay: MainAy) :
    (BottomMenusDialog.Menu, Int) -> Unit {

    override fun invoke(menu: BottomMenusDialog.Menu, position: Int) {
        // With no selected tag, tagIds is sent as an empty string.
        val tagId = ay.vm.selectedTag.value?.id ?: ""
        Metro.with(ay)
            .path("/day/modify")
            .put("tagIds", tagId)
            .put("templateType", position)
            .overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
            .let {
                // The request code routes the screen's result back to ay.
                it.go(ay.REQUEST_CODE_TO_ADD)
            }
    }
}
