/*
 * Shows a web page in an activity, taking its title, URL and zoom flag from intent extras.
 * beforeViewAttach copies the extras into fields and styles the system bars. initRender then sets
 * the toolbar title, wraps the page views in a WebViewDelegator and loads the URL. After each page
 * finishes, a script pads the page bottom by the navigation bar height. Back presses, restarts,
 * destruction and activity results are passed on to the delegator.
 */
package com.torvinor.center.ui.webview

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.ProgressBar
import com.torvinor.center.R
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.px2dip
import com.torvinor.ui.widget.MultiplyStateView
import com.torvinor.ui.widget.ObservableWebView
import com.torvinor.ui.widget.ToolBarPro

class WebViewAy : BaseViewActivity() {

    /**
     * These are the intent extra keys; a missing title or URL becomes an empty string, and a
     * missing zoom flag becomes false.
     */
    companion object {
        const val TARGET_TITLE = "title"
        const val TARGET_URL = "url"
        const val SUPPORT_ZOOM = "isSupportZoom"
    }

    // 标题文字
    private var title = ""

    // 目标链接
    private var url = ""

    // 是否支持缩放
    private var isSupportZoom = false

    /**
     * Set only in initRender, so the lifecycle overrides below would fail if they ran before it.
     */
    protected lateinit var delegator: WebViewDelegator

    /**
     * Each view is looked up on first use in initRender, so the layout from getLayoutResID must
     * already be in place.
     */
    val mWebView: ObservableWebView by lazy { findViewById<ObservableWebView>(R.id.webview) }
    val mProgressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.progressbar) }
    val multiStateView: MultiplyStateView by lazy { findViewById<MultiplyStateView>(R.id.multi_state_view) }

    override fun getLayoutResID(): Int = R.layout.activity_webview

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        title = getIntent().getStringExtra(TARGET_TITLE) ?: ""
        url = getIntent().getStringExtra(TARGET_URL) ?: ""
        isSupportZoom = getIntent().getBooleanExtra(SUPPORT_ZOOM, false)
        StatusNavigationBar.setStatusBarTransparency(window)
        StatusNavigationBar.change2LightNavigationBar(window)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        this.initRender()
        this.initObserver()
    }

    override fun initRender() {
        // 设置标题
        findViewById<ToolBarPro>(R.id.mToolbar).initWithBack(this)
        findViewById<ToolBarPro>(R.id.mToolbar)
            .with(this)
            .centerTitle {
                // A blank title leaves the toolbar's own title text unchanged.
                if (title.isNotBlank()) {
                    setText(title)
                }
            }
        // 设定webview
        delegator = WebViewDelegator(this, mWebView, multiStateView, mProgressBar, isSupportZoom)
        // 设置页面加载监听
        delegator.setWebViewLoadListener(object : WebViewDelegator.WebViewLoadListener {
            // If px2dip returns 42, the script sets paddingBottom to "42px". The trailing void 0
            // stops a javascript: URL from replacing the page with the assignment's string result.
            override fun onPageFinished(view: WebView, url: String) {
                // 按导航栏高度注入底部padding
                delegator.invokeJsMethod(
                        "javascript:document.body.style.paddingBottom=\"" + this@WebViewAy.px2dip(
                            getNavigationBarHeight()
                        ) + "px\"; void 0"
                )
            }
        })
        // 加载页面
        delegator.load(this.url)
    }

    override fun onBackPressed() {
        // A true result means the delegator handled the press, so the activity stays open.
        if (delegator.onWebViewBack()) return
        super.onBackPressed()
    }

    override fun onRestart() {
        super.onRestart()
        delegator.restart()
    }

    override fun onDestroy() {
        // The delegator is torn down before the base class runs its own destroy steps.
        delegator.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        delegator.onActivityResult(requestCode, resultCode, data)
    }


}
