/*
 * Relays a launch on to other screens. When both the "activityList" and "activityExtras" string
 * lists are present and non-empty, it opens MainAy, then opens DayPreviewAy with the first extras
 * item as "entity", and then triggers a back press on itself.
 */
package com.torvinor.remember.ui.transfer

import android.content.Intent
import android.os.Bundle
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.main.MainAy
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TransferAy : BaseViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activityList = intent.getStringArrayListExtra("activityList") ?: arrayListOf()
        // A missing list counts as empty, so a missing or empty list ends onCreate here without
        // starting anything.
        if (activityList.isEmpty()) return
        val activityExtras = intent.getStringArrayListExtra("activityExtras") ?: arrayListOf()
        if (activityExtras.isEmpty()) return
        MainScope().launch {
            // activityExtras holds at least one item here, since both lists are checked
            // for emptiness.
            val entity = activityExtras[0]
            // MainAy is started before DayPreviewAy, so the preview opens above it.
            startActivity(Intent(this@TransferAy, MainAy::class.java))
            startActivity(Intent(this@TransferAy, DayPreviewAy::class.java).apply {
                putExtra("entity", entity)
            })
            // This runs only after both starts have been issued.
            onBackPressed()
        }
    }
}
