/*
 * Shows a page with a back-enabled toolbar, titled by the brand series string, and one tappable
 * block that opens a store listing for another app. Setup runs after the view is attached:
 * rendering first, then observers, then click handling, all on views from activity_recommend_app.
 */
package com.torvinor.remember.ui.setting.recommand

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.ui.ktx.openMark
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecommendAppActivity : BaseViewActivity() {
    override fun beforeViewAttach(savedInstanceState: Bundle?) {

    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_recommend_app
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(
            this,
            getString(R.string.base_brand_remember_series)
        )
    }

    override fun initInteraction() {
        val clWallpaper = findViewById<ConstraintLayout>(R.id.clWallpaper)
        // shared across clicks so repeated taps within 600 ms are ignored
        var isSingleClick = false
        clWallpaper.setOnClickListener {
            // Each tap starts a coroutine on the main thread, so the flag is only read and written
            // there; it is set after openMark returns, then cleared 600 ms later.
            MainScope().launch {
                if (isSingleClick) return@launch
                // opens the market page of the bookkeeping app
                openMark(this@RecommendAppActivity, "com.weimu.remember.bookkeeping")
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
    }
}
