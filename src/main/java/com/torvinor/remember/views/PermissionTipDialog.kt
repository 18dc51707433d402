/*
 * Shows a consent dialog that cannot be cancelled, with links to two web pages and two buttons
 * that decide whether the app goes on. Cancel dismisses the dialog and closes activities through
 * ActivityCenter. Confirm dismisses it, saves isAgreeAgreement in the local config, runs the
 * post-consent setup in AppData and posts a bus event that asks for the calendar permission
 * dialog. Each button ignores repeat taps for 600 ms, using a flag local to its own click
 * listener.
 */
package com.torvinor.remember.views

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.center.ActivityCenter
import com.torvinor.center.AppData
import com.torvinor.center.event.BusEvent
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.setSpannableString
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 权限提示框
 */

class PermissionTipDialog : BaseDialog() {
    override fun getTagName(): String = "PermissionTipDialog"

    override fun getLayoutResID(): Int =
        R.layout.dialog_permission_tip

    override fun getViewWidth(): Int =
        requireContext().dip2px(320f)

    /**
     * Built on first use, which is the confirm tap, so the local repository is only resolved once
     * the user agrees.
     */
    private val appRepo by lazy { RepositoryFactory.local().appRepository() }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps cannot close the dialog, so the user must choose one of
        // the two buttons.
        isCancelable = false
        requireView().findViewById<LinearLayout>(R.id.mContainer).bg(ViewBgOption().apply {
            this.color = requireContext().resolveColor(R.attr.colorBg)
            this.radius = requireContext().dip2px(16f)
        })
        // The sentence is built from four pieces in order: prefix, terms link, privacy link,
        // suffix. The two bracketed titles are tinted with colorPrimary, and each opens the
        // /app/web route with its title and page address.
        requireView().findViewById<TextView>(R.id.tvPrivacy).setSpannableString(
            SpannableParam(getString(R.string.module_main_privacy_agreement_prefix)),
            SpannableParam("《${getString(R.string.module_terms_of_user)}》").apply {
                this.setTextColor(requireContext().resolveColor(R.attr.colorPrimary))
                this.setClick {
                    Metro.with(this@PermissionTipDialog)
                        .path("/app/web")
                        .put("title", getString(R.string.module_terms_of_user))
                        .put("url", "https://www.appmaker.example/remember/termOfUser")
                        .go()
                }
            },
            SpannableParam("《${getString(R.string.module_privacy_policy)}》").apply {
                this.setTextColor(requireContext().resolveColor(R.attr.colorPrimary))
                this.setClick {
                    Metro.with(this@PermissionTipDialog)
                        .path("/app/web")
                        .put("title", getString(R.string.module_privacy_policy))
                        .put("url", "https://www.appmaker.example/remember/privacyPolicy")
                        .go()
                }
            },
            SpannableParam(getString(R.string.module_login_privacy_agreement_suffix))
        )
        // cancel
        requireView().findViewById<TextView>(R.id.tvCancel).apply {
            // cancel
            var isSingleCancelClick = false
            // The flag lives in this apply block, so only taps on this button share it. It is set
            // after dismissal and cleared 600 ms later, so a second tap inside that window returns
            // early.
            this.setOnClickListener {
                MainScope().launch {
                    if (isSingleCancelClick) {
                        return@launch
                    }
                    this@PermissionTipDialog.dismiss()
                    ActivityCenter.closeActivities()
                    isSingleCancelClick = true
                    delay(600L)
                    isSingleCancelClick = false
                }
            }
        }
        // confirm
        requireView().findViewById<TextView>(R.id.tvConfirm).apply {
            var isSingleConfirmClick = false
            this.setOnClickListener {
                MainScope().launch {
                    if (isSingleConfirmClick) {
                        return@launch
                    }
                    this@PermissionTipDialog.dismiss()
                    // Consent is stored in the local config before AppData runs its post-consent
                    // setup and before the calendar permission step is requested through
                    // EventBusPro.
                    appRepo.saveConfigStuff {
                        isAgreeAgreement = true
                    }
                    // 用户同意了隐私协议后的初始化
                    AppData.initAfterAgreeAgreement()
                    EventBusPro.post(BusEvent().apply {
                        code = BusEvent.Event.DIALOG_TO_OPEN_CALENDAR_PERMISSION.code
                    })
                    // This is the same 600 ms repeat-tap guard as the cancel button, with its own
                    // flag.
                    isSingleConfirmClick = true
                    delay(600L)
                    isSingleConfirmClick = false
                }
            }
        }
    }

}
