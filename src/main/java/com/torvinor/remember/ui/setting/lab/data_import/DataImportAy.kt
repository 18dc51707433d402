/*
 * A settings screen with two buttons: one shares a bundled spreadsheet template and the other
 * opens a tutorial web page. afterViewAttach sets up the views, then the observer, then the click
 * handlers. A click on the template button asks DataImportVM for the file, and the view model
 * posts a path to excelPath. The observer turns that path into a File and shares it under the
 * template's file name with a wildcard MIME type.
 */
package com.torvinor.remember.ui.setting.lab.data_import

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.ui.ktx.openWebSite
import com.torvinor.ui.ktx.share
import com.torvinor.ui.widget.ToolBarPro
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DataImportAy : BaseViewActivity() {

    /**
     * Lazy, so the view model is looked up on first use, after the activity exists.
     */
    private val vm by lazy { getViewModel(DataImportVM::class.java) }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_data_import
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar)
            .initWithBack(this, getString(R.string.module_data_import))
        // The version suffix on the label matches the version in the template file name
        // EXCEL_FILE.
        findViewById<MaterialButton>(R.id.tvDemoExcel)
            .text = "${getString(R.string.module_data_import_download_excel_template)} V1.0.0"
    }

    override fun initObserver() {
        vm.excelPath.observe(this) {
            // A null path, which the view model posts when copying fails, is skipped, so nothing
            // is shared.
            it?.run {
                share(File(this), vm.EXCEL_FILE, "*/*")
            }
        }
    }

    override fun initInteraction() {
        // Debounced, so quick repeated taps within 600 ms don't start another copy and share.
        findViewById<MaterialButton>(R.id.tvDemoExcel).onDebouncingClick {
            vm.shareDataImportTemplateExcel()
        }
        findViewById<MaterialButton>(R.id.tvDemoVideo).onDebouncingClick {
            openWebSite("https://www.bilibili.com/video/BV1HK4y1U74r/")
        }
    }

}

/**
 * Runs [block] on click, ignoring further clicks until [delayMillis] has passed.
 */
private inline fun View.onDebouncingClick(delayMillis: Long = 600L, crossinline block: () -> Unit) {
    // The listener closure captures this flag, so every coroutine launched from this view's clicks
    // shares it.
    var isSingleClick = false
    setOnClickListener {
        // MainScope runs on the main thread, so the flag is read and written in order. For
        // example, a tap at 0 ms runs block, a tap at 300 ms returns early, and a tap at 700 ms
        // runs block again.
        MainScope().launch {
            if (isSingleClick) return@launch
            block()
            isSingleClick = true
            delay(delayMillis)
            isSingleClick = false
        }
    }
}
