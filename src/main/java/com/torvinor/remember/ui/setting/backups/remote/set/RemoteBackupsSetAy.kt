/*
 * Lets the user enter WebDAV connection details (address, account and password), connect with them
 * or disconnect, and closes once the view model reports a connection outcome. On start it sets up
 * the toolbar and click handlers, registers the observers, and then asks the view model to check
 * the stored settings. The stored config comes back through appShareDTO and fills the form.
 * connectStatus ends the screen with a result code. The add button offers two preset addresses,
 * and picking one only overwrites the address field.
 */
package com.torvinor.remember.ui.setting.backups.remote.set

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.AppConfigPO
import com.torvinor.ui.ktx.getContent
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.SimpleView
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RemoteBackupsSetAy : BaseViewActivity() {

    /**
     * Resolved on first access, which happens in initObserver.
     */
    private val mViewModel by lazy {
        getViewModel(this, RemoteBackupsSetVM::class.java)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        mViewModel.checkWebDavData()
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_backups_cloud_set))
        // each button ignores repeated taps for 600 ms
        var isAddClicking = false
        findViewById<ImageView>(R.id.ivAdd).setOnClickListener {
            MainScope().launch {
                if(isAddClicking)return@launch
                showListPicker(
                    getString(R.string.module_backups_webdav_url),
                    arrayListOf(
                        getString(R.string.module_backups_webdav_jianguoyun),
                        getString(R.string.module_backups_webdav_teracloud)
                    ),
                    callback = { _, index, _ ->
                        when (index) {
                            0 -> findViewById<AppCompatEditText>(R.id.etUrl).setText("https://dav.jianguoyun.com/dav/")
                            1 -> findViewById<AppCompatEditText>(R.id.etUrl).setText("https://kita.teracloud.jp/dav/")
                        }
                    }
                )
                isAddClicking = true
                delay(600)
                isAddClicking = false
            }
        }
        var isConnectClicking = false
        findViewById<SimpleView>(R.id.btnConnect).setOnClickListener {
            MainScope().launch {
                if(isConnectClicking)return@launch
                // The three field values are passed unchecked. No return value is read here; the
                // screen reacts to the result only through the connectStatus observer.
                mViewModel.connectWebDav(
                    findViewById<AppCompatEditText>(R.id.etUrl).getContent(),
                    findViewById<AppCompatEditText>(R.id.etAct).getContent(),
                    findViewById<AppCompatEditText>(R.id.etPwd).getContent()
                )
                isConnectClicking = true
                delay(600)
                isConnectClicking = false
            }
        }
        var isDisconnectClicking = false
        findViewById<SimpleView>(R.id.btnDisconnect).setOnClickListener {
            MainScope().launch {
                if(isDisconnectClicking)return@launch
                mViewModel.disConnect()
                isDisconnectClicking = true
                delay(600)
                isDisconnectClicking = false
            }
        }
    }

    override fun initObserver() {
        mViewModel.appShareDTO.observe(this) {
            // A null config is ignored, so the fields keep whatever they already hold.
            it?.let { renderEditTexts(it) }
        }

        // Both branches close the screen. true returns RESULT_OK, while false or null returns
        // result code 2, so a caller can tell a confirmed connection from every other outcome.
        mViewModel.connectStatus.observe(this) {
            if (it == true) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                setResult(2)
                finish()
            }
        }
    }

    /**
     * Fills the form from the stored config, showing a blank address as the first preset address.
     * It picks the mode from the account alone. A non-blank account counts as connected: connect
     * and add are hidden, disconnect is shown and all three fields are locked. A blank account
     * reverses all of that. For example, an account of only spaces counts as blank and leaves the
     * form editable, even when an address and password are stored.
     */
    private fun renderEditTexts(appShare: AppConfigPO) {
        (if (appShare.webDavUrl.isBlank())
            "https://dav.jianguoyun.com/dav/"
        else appShare.webDavUrl)
            .let {
                findViewById<AppCompatEditText>(R.id.etUrl).setText(it)
            }

        appShare.webDavAct.let {
            findViewById<AppCompatEditText>(R.id.etAct).setText(it)
        }
        appShare.webDavPwd.let {
            findViewById<AppCompatEditText>(R.id.etPwd).setText(it)
        }

        if (appShare.webDavAct.isNotBlank()) {
            findViewById<SimpleView>(R.id.btnConnect).gone()
            findViewById<SimpleView>(R.id.btnDisconnect).visible()
            findViewById<AppCompatEditText>(R.id.etUrl).isEnabled = false
            findViewById<AppCompatEditText>(R.id.etAct).isEnabled = false
            findViewById<AppCompatEditText>(R.id.etPwd).isEnabled = false
            findViewById<ImageView>(R.id.ivAdd).gone()
        } else {
            findViewById<SimpleView>(R.id.btnConnect).visible()
            findViewById<SimpleView>(R.id.btnDisconnect).gone()
            findViewById<AppCompatEditText>(R.id.etUrl).isEnabled = true
            findViewById<AppCompatEditText>(R.id.etAct).isEnabled = true
            findViewById<AppCompatEditText>(R.id.etPwd).isEnabled = true
            findViewById<ImageView>(R.id.ivAdd).visible()
        }
    }

    override fun getLayoutResID(): Int = R.layout.activity_remote_backups_set
}
