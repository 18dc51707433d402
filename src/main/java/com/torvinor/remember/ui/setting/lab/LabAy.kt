/*
 * Builds the lab settings screen: a toolbar with back navigation, a padded scroll view, a tip
 * dialog on the custom image URL label, and a switch tied to the stored useCustomImageUrl flag.
 * afterViewAttach runs render, observer and interaction setup in that order, and only initRender
 * does visible work here. The switch takes its initial state from the repository before its
 * listener is attached, so that first assignment is not saved back.
 */
package com.torvinor.remember.ui.setting.lab

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  desc   : 实验室
 */
class LabAy : BaseViewActivity() {

    /**
     * Created on first use, which is when initRender reads the switch's initial state.
     */
    private val appRepo by lazy {
        RepositoryFactory.local()
            .appRepository()
    }

    override fun getLayoutResID(): Int = R.layout.activity_lab

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_setting_lab))
        findViewById<NestedScrollView>(R.id.mScrollview).init()
        // The bottom padding equals the navigation bar height, so the last row can scroll clear of
        // the bar.
        findViewById<NestedScrollView>(R.id.mScrollview).setPadding(0, 0, 0, getNavigationBarHeight())

        findViewById<ConstraintLayout>(R.id.linCustomImageUrl)
        // Ignores repeated clicks while the tip dialog is being shown (600 ms window)
        var isSingleClick = false
        findViewById<TextView>(R.id.tvCustomImageUrl).setOnClickListener {
            // Every click shares the captured flag, and MainScope runs on the main thread, so
            // clicks never read or write it concurrently.
            MainScope().launch {
                if (isSingleClick) return@launch
                this@LabAy.showConfirmDialog(content = getString(R.string.module_lab_use_custom_image_url_tips),
                    negativeText = null,
                    positiveText = getString(R.string.word_know))
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }
        findViewById<SwitchCompat>(R.id.switchCustomImageUrl).isChecked =
            appRepo.appConfig.useCustomImageUrl
        findViewById<SwitchCompat>(R.id.switchCustomImageUrl)
            .setOnCheckedChangeListener { _, isChecked ->
                appRepo.saveConfigStuff {
                    // Each toggle writes the new value through saveConfigStuff, whose block sets
                    // the flag on its receiver.
                    this.useCustomImageUrl = isChecked
                }
            }

    }


}
