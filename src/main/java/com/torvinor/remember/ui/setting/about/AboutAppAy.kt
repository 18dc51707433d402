/*
 * Builds the About screen: a toolbar with back navigation, version and channel labels, bottom
 * padding for the navigation bar, and a list of tappable rows. afterViewAttach lays out the static
 * content first and then calls initInteraction, which attaches one click listener per row. Each
 * listener runs in a main-thread coroutine and uses its own local flag to ignore repeat taps for
 * 600 ms. Rows either open an in-app web page through Metro routing, start the login or version
 * check, copy and send an email, or launch an external app by package.
 */
package com.torvinor.remember.ui.setting.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.core.view.updatePadding
import com.torvinor.center.UserCenter
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.AppData
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.metro.Metro
import com.torvinor.metro.annotatoin.Station
import com.torvinor.remember.BuildConfig
import com.torvinor.remember.R
import com.torvinor.remember.views.SettingKeyValueView
import com.torvinor.ui.widget.SimpleView
import com.torvinor.ui.widget.ToolBarPro
import com.umeng.analytics.AnalyticsConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.openMark

/**
 * The Station path is the route string this activity is tagged with; the rows below navigate to
 * other routes through Metro.with(...).path(...).go().
 */
@Station(path = "/setting/about")
class AboutAppAy : BaseViewActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * The lazy delegate means the view model is first fetched when a click needs it: the version
     * check, or the snackbar message after copying the email.
     */
    private val viewModel by lazy { getViewModel(this, AboutAppVM::class.java) }

    override fun getLayoutResID(): Int {
        return R.layout.module_setting_ac_about_app
    }

    /**
     * Static content is set before observeViewModel and initInteraction, so every view looked up
     * by id already exists when the listeners attach.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {

        //初始化toolBar
        initWithBack(
                toolBar = findViewById<ToolBarPro>(R.id.mToolBar),
                activity = this,
                title = getString(R.string.module_setting_about_us)
        )
        //底部留出导航栏高度
        findViewById<NestedScrollView>(R.id.mScrollview).clipToPadding = false
        // With clipToPadding turned off, content scrolls through the bottom padding, while the
        // last item can still scroll clear of the navigation bar.
        findViewById<NestedScrollView>(R.id.mScrollview).setPadding(0, 0, 0, getNavigationBarHeight(this))
        //显示渠道和版本
        val appChannel = AnalyticsConfig.getChannel(AppData.getContext())
        findViewById<TextView>(R.id.tvVersion).text = "Android V${BuildConfig.VERSION_NAME}"
        findViewById<SimpleView>(R.id.svSuffix).setText(appChannel)
        //适配全面屏
        findViewById<TextView>(R.id.tvAllRights).updatePadding(bottom = dip2px(this, 16f) + getNavigationBarHeight(this))
        observeViewModel()
        initInteraction()
    }

    override fun initInteraction() {

        //检查更新
        var CHECK_VERSION_CLICK = false
        findViewById<TextView>(R.id.tvCheckVersion).setOnClickListener {
            // MainScope dispatches on the main thread, so the flag check and the flag set run
            // without interleaving before delay suspends. For example, a tap at 0 ms acts, a
            // second tap at 300 ms returns early, and a tap at 700 ms acts again.
            MainScope().launch {
                if (CHECK_VERSION_CLICK)
                    return@launch

                // A logged-out user is sent to the login page and no version check runs.
                if (!UserCenter.isLogin()) {
                    UserCenter.jumpToLoginPage()
                } else {
                    viewModel.checkVersion()
                }

                // The flag is set only after the action has been started, so the 600 ms window
                // begins after navigation or the check call.
                CHECK_VERSION_CLICK = true
                delay(600)
                CHECK_VERSION_CLICK = false
            }
        }
        //更新日志
        var UPDATE_LOG_CLICK = false
        findViewById<TextView>(R.id.tvUpdateLog).setOnClickListener {
            MainScope().launch {
                if (UPDATE_LOG_CLICK)
                    return@launch

                // The title and url extras are passed to the "/app/web" route, which shows the
                // page in-app.
                Metro.with(this@AboutAppAy)
                        .path("/app/web")
                        .put("title", getString(R.string.module_about_app_update_log))
                        .put("url", "https://www.app-maker.example/remember/updateLog")
                        .go()

                UPDATE_LOG_CLICK = true
                delay(600)
                UPDATE_LOG_CLICK = false
            }
        }

        //意见反馈
        var FEED_BAC_CLICK = false
        findViewById<TextView>(R.id.tvFeedBack).setOnClickListener {
            MainScope().launch {
                if (FEED_BAC_CLICK)
                    return@launch

                Metro.with(this@AboutAppAy)
                        .path("/app/web")
                        .put("title", getString(R.string.module_setting_feedback))
                        .put("url", "https://support.qq.com/products/113315")
                        .go()

                FEED_BAC_CLICK = true
                delay(600)
                FEED_BAC_CLICK = false
            }
        }
        //跳转应用市场去评分
        var RATE_US_CLICK = false
        findViewById<TextView>(R.id.tvRateUs).setOnClickListener {
            MainScope().launch {
                if (RATE_US_CLICK)
                    return@launch

                openMark()

                RATE_US_CLICK = true
                delay(600)
                RATE_US_CLICK = false
            }

        }
        //服务条款
        var TERM_OF_USER_CLICK = false
        findViewById<TextView>(R.id.tvTermsOfUser).setOnClickListener { _ ->
            MainScope().launch {
                if (TERM_OF_USER_CLICK)
                    return@launch

                Metro.with(this@AboutAppAy).path("/app/web")
                        .put("title", getString(R.string.module_terms_of_user))
                        .put("url", "https://www.app-maker.example/remember/termOfUser")
                        .go()
                TERM_OF_USER_CLICK = true
                delay(600)
                TERM_OF_USER_CLICK = false
            }
        }
        //隐私政策
        var PRIVACY_POLICY_CLICK = false
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener {
            MainScope().launch {
                if (PRIVACY_POLICY_CLICK)
                    return@launch

                Metro.with(this@AboutAppAy).path("/app/web")
                        .put("title", getString(R.string.module_privacy_policy))
                        .put("url", "https://www.app-maker.example/remember/privacyPolicy")
                        .go()
                PRIVACY_POLICY_CLICK = true
                delay(600)
                PRIVACY_POLICY_CLICK = false
            }
        }
        //联系我们
        var CONTRACT_EMAIL_CLICK = false
        findViewById<SettingKeyValueView>(R.id.skvContractEmail).setOnClickListener {
            MainScope().launch {
                if (CONTRACT_EMAIL_CLICK) return@launch

                // The address is copied first, so the user still has it even if no mail app is
                // found below.
                val email = "contact@app-maker.example"
                //复制文本内容
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(null, email)
                clipboard.setPrimaryClip(clip)

                // The copy-success string is a template filled with the localized email label.
                val msg = getString(R.string.module_copy_content_success, getString(R.string.module_setting_email))
                viewModel.snackBar.postValue(msg)
                //跳转
                val context = this@AboutAppAy
                // The subject is the app name, a space, and the feedback label.
                val title = "${context.getString(com.umeng.umzid.R.string.app_name)} ${context.getString(R.string.module_setting_feedback)}"

                // ACTION_SENDTO with a bare mailto: URI limits the choice to mail handlers, and
                // EXTRA_EMAIL takes an array of recipients.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                    putExtra(Intent.EXTRA_SUBJECT, title)
                }
                //mail 存在才跳转
                if (intent.resolveActivity(context.packageManager) != null)
                    context.startActivity(intent)

                CONTRACT_EMAIL_CLICK = true
                delay(600)
                CONTRACT_EMAIL_CLICK = false
            }
        }
        //小红书号
        var XHS_CHANNEL_CLICK = false
        findViewById<SettingKeyValueView>(R.id.skvXHSChannel).setOnClickListener {
            MainScope().launch {
                if (XHS_CHANNEL_CLICK)
                    return@launch

                val context = this@AboutAppAy
                try {
                    //跳转到小红书app
                    val uri = Uri.parse("xhsdiscover://user/0123456789abcdef01234567")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // setPackage restricts the intent to that one app. If the app is not
                    // installed, startActivity throws, the catch block runs, and a short toast
                    // asks the user to install it.
                    intent.setPackage("com.xingin.xhs")
                    context.startActivity(intent)

                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(context, "请安装小红书 APP", Toast.LENGTH_SHORT).show()
                }

                // The flag is set whether the launch succeeded or fell into the catch.
                XHS_CHANNEL_CLICK = true
                delay(600)
                XHS_CHANNEL_CLICK = false
            }
        }
    }

    private fun observeViewModel() {
    }
}
