/*
 * Backup settings screen: it sets a toolbar with back navigation and wires two entries, one
 * routing to the local backups page and one to the remote backups page. Each route is opened from
 * within the callback passed to the external storage permission request.
 */
package com.torvinor.remember.ui.setting.backups

import android.os.Bundle
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestExternalStoragePermissions
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.ui.ktx.click
import kotlinx.android.synthetic.main.activity_backups_setting.*

/**
 * Description: 备份管理
 */
class BackupsSettingAy : BaseViewActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_backups_setting
    }

    // Rendering is started once the view is attached.
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
    }

    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.module_backups_setting))

        tvLocal.click(600L) {
            requestExternalStoragePermissions {
                Metro.with(this).path("/backups/local").go()
            }
        }

        tvCloud.click(600L) {
            requestExternalStoragePermissions {
                Metro.with(this).path("/backups/remote").go()
            }
        }
    }
}
