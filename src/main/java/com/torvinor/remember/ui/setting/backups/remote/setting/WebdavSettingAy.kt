/*
 * Shows the WebDAV backup settings screen: one row tells whether WebDAV is configured and another
 * shows the automatic backup frequency in days. Both rows are filled by observing LiveData on
 * WebdavSettingVM. Tapping the config row opens the "/backups/remote/set" route for a result.
 * Tapping the frequency row opens a 1–14 picker whose choice goes back to the view model. When the
 * config screen returns, the WebDAV status is checked again.
 */
package com.torvinor.remember.ui.setting.backups.remote.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvinor.center.UserCenter
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.event.RefreshWebDavStatus
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityWebdavSettingBinding
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.showSingleChoicePicker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * WebDAV 设置
 */
class WebdavSettingAy : BaseViewActivityV2(R.layout.activity_webdav_setting) {

    private val vm by lazy { getViewModel(WebdavSettingVM::class.java) }

    // binds against the layout's root view id
    private val vb by viewBinding(ActivityWebdavSettingBinding::bind, R.id.mContainer)
    private val mToolBar by lazy { vb.mToolBar }
    private val skvWebDavConfig by lazy { vb.skvWebDavConfig }
    private val skvWebDavFrequency by lazy { vb.skvWebDavFrequency }


    /**
     * Observers are registered before checkWebDavStatus runs, so the config row is already
     * listening when the status result arrives.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        vm.checkWebDavStatus()
    }

    override fun initRender() {
        mToolBar.initWithBack(
            fragmentActivity = this,
            title = getString(R.string.module_backups_cloud)
        )
    }

    override fun initObserver() {
        vm.isSettingWebDav.observe(this) {
            // Comparing with true makes a null value read as "not yet set".
            val endValue = if (it == true) {
                getString(R.string.already_set)
            } else {
                getString(R.string.not_yet_set)
            }
            skvWebDavConfig.setValue(endValue)
        }

        vm.backupFrequency.observe(this) {
            // The day unit string is looked up for the stored value, or for 7 when the value is
            // null.
            val unit = CalendarHelper.getDayUnitRes((it ?: 7).toLong()).run { getString(this) }
            skvWebDavFrequency.setValue(it.toString() + " " + unit)
        }
    }

    override fun initInteraction() {
        // Each click launches on the main scope and sets a flag for 600 ms, so a second tap within
        // that window returns early instead of opening the route twice.
        var isSingleClick = false
        skvWebDavConfig.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) {
                    return@launch
                }
                Metro.with(this@WebdavSettingAy)
                    .path("/backups/remote/set")
                    .go(REQUEST_TO_SET)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }

        var isSingleFrequencyClick = false
        skvWebDavFrequency.setOnClickListener {
            MainScope().launch {
                if (isSingleFrequencyClick) {
                    return@launch
                }
                // The frequency picker opens only through the callback passed to
                // UserCenter.invokeAfterVipOrJump2Vip.
                UserCenter.invokeAfterVipOrJump2Vip(this@WebdavSettingAy) {
                    showWebdavFrequencyDialog()
                }

                isSingleFrequencyClick = true
                delay(600)
                isSingleFrequencyClick = false
            }
        }
    }

    /**
     * Request code that onActivityResult matches for the result from the config route.
     */
    private val REQUEST_TO_SET = 1

    private fun showWebdavFrequencyDialog() {
        val options = (1..14).map { it.toString() }
        // The preselected entry is the current value's position in the list. A value of 7 gives
        // index 6, and a value outside 1–14 gives -1.
        val defaultIndex = options.indexOf((vm.backupFrequency.value ?: 7).toString())
        showSingleChoicePicker(
            title = getString(R.string.word_auto_backup_frequency) + " " + getString(CalendarHelper.getDayUnitRes(1)),
            selectionArray = options, currentIndex = defaultIndex
        ) { _, _, item ->
            val value = item.toString().toIntOrNull() ?: 0
            vm.setWebDavFrequency(value)
        }
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A snackbar and a RefreshWebDavStatus event are sent only on RESULT_OK, but the status is
        // re-checked for any result code, so a cancelled config screen still refreshes the row.
        if (requestCode == REQUEST_TO_SET) {
            if (resultCode == Activity.RESULT_OK) {
                vm.snackBar.postValue(getString(R.string.module_backups_webdav_connect_success))
                EventBusPro.post(RefreshWebDavStatus())
            }
            vm.checkWebDavStatus()
        }
    }

}
