/*
 * Wraps one WebView so a page owner can configure it, load URLs or raw HTML, run JavaScript, and
 * handle back navigation, file picking and SSL prompts through a single object. Construction sets
 * up the settings and installs a WebViewClient and a WebChromeClient. Their callbacks drive a
 * simulated progress bar (startLoading, a Timer task, endLoading) and forward page events to the
 * optional WebViewLoadListener. startLoading, endLoading and showError share isLoading and
 * progressBarTimer. For file picking, onShowFileChooser stores the page's callback and launches a
 * picker. The host activity then passes its result into onActivityResult, which answers that
 * callback and clears it.
 */
package com.torvinor.center.ui.webview

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.orhanobut.logger.Logger
import com.torvinor.center.R
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.repository.core.http.cookies.CookieCenter
import com.torvinor.repository.core.http.cookies.PersistentCookieStore
import com.torvinor.ui.ktx.getNetWorkInfo
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.widget.MultiplyStateView
import java.util.Timer
import java.util.TimerTask

/**
 * <pre>
 *     desc   : WebViewDelegator
 *     note   : 支持进度条及相关配置的webview管理类
 * </pre>
 */
class WebViewDelegator(private val mActivity: BaseViewActivity,
                       private val mWebView: WebView,
                       private val multiStateView: MultiplyStateView,
                       private val mProgressBar: ProgressBar? = null,
                       private val isSupportZoom: Boolean = false) {

    /** 进度条progress线程 */
    private var progressBarTimer: Timer? = null

    /** 是否正在加载标志位 */
    private var isLoading = false
    private var uploadMessage: ValueCallback<Uri>? = null
    var webChromeClientListener: WebChromeClientListener? = null
    var webViewLoadListener: WebViewLoadListener? = null
        /**
         * Renames the generated JVM setter so it does not clash with setWebViewLoadListener below,
         * which would otherwise have the same JVM signature.
         */
        @JvmName("webViewLoadListenerAssign") set

    /**
     * Java-friendly setter that has the same effect as assigning the property.
     */
    fun setWebViewLoadListener(listener: WebViewLoadListener) {
        webViewLoadListener = listener
    }
    /**
     * Holds the last non-empty string given to load, whether it is a URL or raw HTML.
     */
    private var url = ""
    /**
     * Request code used to launch the image picker; onActivityResult ignores results that carry
     * any other code.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10000
    /**
     * Callback stored by onShowFileChooser; it is answered once (possibly with null) and then
     * cleared, so a later result cannot answer it again.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    /**
     * Last scale reported by onScaleChanged; it stays 0 until the first scale change.
     */
    private var currentScale: Float = 0f

    private val cookieStore: PersistentCookieStore

    /**
     * The cookie store is built and the WebView configured right here, so the delegator can load
     * as soon as it is constructed.
     */
    init {
        cookieStore = PersistentCookieStore(mActivity)
        initViews()
    }

    private fun initViews() {
        initWebView()
        //初始化webview布局
        initMultiStateView()
    }

    /**
     * config WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        CookieCenter.loadCookies(mActivity, url)
        val settings = mWebView.settings
        //支持 JavaScript
        settings.javaScriptEnabled = true
        //支持放大功能
        settings.builtInZoomControls = isSupportZoom
        settings.blockNetworkImage = false
        //开启 DOM storage 功能
        settings.domStorageEnabled = true
        settings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
        //加载webView中的图片
        settings.loadsImagesAutomatically = true
        // Scripts in file URLs may not read other origins or other file URLs.
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        //解决https页面中http图片和内容加载不出来
        settings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // Together with useWideViewPort, this zooms a page wider than the view out to fit its
        // width on first load.
        settings.loadWithOverviewMode = true
        //取消记住密码功能
        settings.savePassword = false
        // 调整图片至适合webview的大小
        settings.useWideViewPort = true

        // Picks the cache policy from connectivity once, at construction. With a usable network,
        // normal HTTP caching applies. Without one, only cached copies are served, so an uncached
        // page fails instead of going to the network. This overwrites the cache mode set above.
        if (mActivity.getNetWorkInfo()?.isAvailable == true) {
            settings.cacheMode = android.webkit.WebSettings.LOAD_DEFAULT
        } else {
            settings.cacheMode = android.webkit.WebSettings.LOAD_CACHE_ONLY
        }
        mWebView.requestFocus()
        //去除白色背景
        mWebView.setBackgroundColor(0) // 设置背景色
        mWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY // 滚动条风格，不给滚动条留空间，滚动条覆盖在网页上

        // Routes page lifecycle events into the progress bar and the optional load listener.
        mWebView.webViewClient = object : WebViewClient() {

            //开始加载页面时调用，此时加载中的进度为0
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.d("onPageStarted url -> $url")
                // startLoading returns early while isLoading is set, so a redirect that fires
                // onPageStarted again does not start a second timer.
                startLoading()
                webViewLoadListener?.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.d("shouldOverrideUrlLoading url -> $url")
                // The listener is only notified; returning false lets the WebView load the URL
                // itself whatever the listener does.
                webViewLoadListener?.shouldOverrideUrlLoading(view, url)
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                //正常加载完的带宽动画
                endLoading()
                Logger.d("onPageFinished url-> $url")
                webViewLoadListener?.onPageFinished(view, url)
                mWebView.showAllViews()
            }

            override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
                super.onScaleChanged(view, oldScale, newScale)
                currentScale = newScale
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Logger.e("onReceivedSslError")
                // The load waits until the dialog answers the handler through one of its buttons
                // or the back key.
                showSSLCertificateDialog(handler)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                Logger.e("onReceivedError")

            }

        }

        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                Logger.e("onReceivedTitle = $title")
                // Below API 23, errors are inferred from the page title. Any title containing
                // "404", "500" or "Error" (for example "Server Error") switches to the error
                // state.
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        showError(view)
                    }
                }
            }

            override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
                return super.onJsAlert(view, url, message, result)
            }

            // Keeps the page's callback and opens an image picker. Returning true tells the
            // WebView that this client will answer the callback, which happens in
            // onActivityResultAboveL.
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                uploadMessageAboveL = filePathCallback
                openImageChooserActivity()
                return true

            }
        }

    }


    /**
     * Builds the prompt shown for any SSL error: OK proceeds, while Cancel or the back key
     * cancels.
     */
    private fun showSSLCertificateDialog(handler: SslErrorHandler) {
        val builder = AlertDialog.Builder(mActivity)
        builder.setMessage(R.string.module_webview_ssl_certificate_fail)
        builder.setPositiveButton(R.string.dialog_action_ok) { _, _ -> handler.proceed() }
        builder.setNegativeButton(R.string.dialog_action_cancel) { _, _ -> handler.cancel() }
        // Only ACTION_UP of the back key is matched, so the down and up events of one press do not
        // both call cancel.
        builder.setOnKeyListener { dialogInterface, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                handler.cancel()
                // Returning true consumes the key, so the dialog's own back handling does not run
                // and the dialog is dismissed here.
                dialogInterface.dismiss()
                true
            } else {
                false
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun initMultiStateView() {

    }


    /**
     * show error view
     */
    private fun showError(view: WebView) {
        // Puts the page into the error state: hides the bar, blanks the content and stops the
        // progress timer. It also clears isLoading so the next onPageStarted can start a fresh
        // timer.
        mActivity.toast(mActivity.getString(R.string.error_handler_network_Error))

        mProgressBar?.visibility = View.GONE

        view.loadUrl("about:blank") // 避免出现默认的错误界面
        multiStateView.setViewState(MultiplyStateView.VIEW_STATE_ERROR)
        progressBarTimer?.cancel()
        isLoading = false
    }

    /**
     * 加载js
     */
    fun invokeJsMethod(jsStr: String, jsCallBack : ((String) -> Unit)?  = null) {
        // The javascript: prefix lets loadUrl run the script. Without a callback the result is
        // discarded; with one, evaluateJavascript delivers the script's result to it as a string.
        val js = "javascript:$jsStr"
        if(jsCallBack == null){
            mWebView.loadUrl(js)
        }else{
            mWebView.evaluateJavascript(js){
                jsCallBack(it)
            }
        }
    }





    /**
     * 加载url
     */
    fun load(str: String) {
        // An empty string switches to the empty state without touching the WebView or the stored
        // url.
        if (TextUtils.isEmpty(str)) {
            multiStateView.viewState = MultiplyStateView.VIEW_STATE_EMPTY
            return
        }
        this.url = str

        // Only strings starting with http: or https: are treated as addresses. Anything else, such
        // as "<p>Hi</p>", is rendered as HTML with a null base URL, so the page's base becomes
        // about:blank.
        if (str.startsWith("http:") || str.startsWith("https:")) {
            // An empty header map is passed, so no extra request headers are added.
            mWebView.loadUrl(str, HashMap<String, String>())
        } else {
            mWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null)
        }
    }


    /**
     * Re-enables JavaScript after destroy turned it off; this is the only thing destroy did that
     * gets restored.
     */
    fun restart() {
        mWebView.settings.javaScriptEnabled = true
    }

    fun destroy() {
        // Turns off scripts, stops loading and clears a static framework reference; the WebView
        // itself is not destroyed here.
        mWebView.settings.javaScriptEnabled = false
        mWebView.stopLoading()
        releaseAllWebViewCallback()
    }


    /**
     * True means the WebView consumed the back press by going one page back; false leaves back
     * handling to the caller.
     */
    fun onWebViewBack(): Boolean {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        } else {
            return false
        }
    }

    /**
     * call webView method  to fix memory leak
     */
    private fun releaseAllWebViewCallback() {
        try {
            // Uses reflection to clear the static sConfigCallback field of the framework class.
            // Where the class or field does not exist, the exception is swallowed and nothing
            // changes.
            val field = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback")
            if (field != null) {
                field.isAccessible = true
                field.set(null, null)
            }
        } catch (e: NoSuchFieldException) {
        } catch (e: ClassNotFoundException) {
        } catch (e: IllegalAccessException) {
        }

    }

    /**
     * Resets the bar to 0 and shows it, then schedules ProgressBarTask to start after 1000 ms and
     * repeat every 100 ms.
     */
    private fun startLoading() {
        if (isLoading) return
        isLoading = true
        mProgressBar?.progress = 0
        mProgressBar?.visibility = View.VISIBLE
        progressBarTimer = Timer()
        progressBarTimer!!.schedule(ProgressBarTask(), 1000, 100)
    }

    /**
     * Cancels the timer and jumps the bar to 1000. The bar is hidden 300 ms later through a
     * Handler bound to the calling thread's looper, which is the main thread because WebViewClient
     * callbacks arrive there.
     */
    private fun endLoading() {
        progressBarTimer?.cancel()
        isLoading = false
        if (mProgressBar != null) {
            mProgressBar.progress = 1000
            //300ms后开始隐藏
            Handler().postDelayed({
                mProgressBar.hideAllViews()
            }, 300)

        }
    }

    /**
     * Runs on the Timer's thread and adds a random 0 to 25 per tick, truncated to an Int, so the
     * average step is just under 12.5. From 0, crossing 900 takes about 72 ticks, roughly 7 s
     * after the first delay. The task then cancels its own timer and the bar waits for endLoading.
     */
    private inner class ProgressBarTask : TimerTask() {
        override fun run() {
            if (mProgressBar != null) {
                if (mProgressBar.progress > 900) {
                    progressBarTimer?.cancel()
                    return
                }
                mProgressBar.progress =
                    (mProgressBar.progress.toFloat() + Math.random() * 25).toInt()
            }
        }
    }

    /**
     * Exposes jsBridge to page scripts under the given name; the object appears to pages loaded
     * after this call.
     */
    fun addJsBridge(jsBridge: JSBridge, name: String) {
        mWebView.addJavascriptInterface(jsBridge, name)
    }

    /**
     * Every method has an empty default, so implementers override only the events they need.
     * shouldOverrideUrlLoading returns nothing and cannot change whether a URL loads.
     */
    interface WebViewLoadListener {
        fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {}
        fun shouldOverrideUrlLoading(view: WebView, url: String) {}
        fun onPageFinished(view: WebView, url: String) {}

    }

    interface WebChromeClientListener {
        fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: WebChromeClient.FileChooserParams): Boolean
    }

    private fun openImageChooserActivity() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        mActivity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE)
    }


    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Returns when no callback is pending, such as for a stale or repeated result.
            if (null == uploadMessage && null == uploadMessageAboveL)
                return
            // null when the user cancelled or no data came back; only the single-Uri callback uses
            // this value.
            val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            // The array callback takes precedence because it is the one onShowFileChooser stores.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return

        // results stays null on cancel or when there is no intent, which tells the WebView that no
        // file was picked.
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // Multiple selections arrive in clipData, one Uri per item.
                if (clipData != null) {
                    results = Array(clipData.itemCount) {
                        val item = clipData.getItemAt(it)
                        item.uri
                    }
                }
                // A non-null dataString replaces any clipData result, so in that case the page
                // receives exactly one Uri.
                if (dataString != null)
                    results = arrayOf(Uri.parse(dataString))
            }
        }
        uploadMessageAboveL?.onReceiveValue(results)
        // Clearing after answering keeps a later result from reaching the same callback.
        uploadMessageAboveL = null
    }

}
