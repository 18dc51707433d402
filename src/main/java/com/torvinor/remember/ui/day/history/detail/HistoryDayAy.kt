/*
 * Shows one history-day entry fetched by id. The activity reads a title and an id from its intent
 * and asks HistoryDayVM to load the entry. It then renders the entry's content as HTML in a
 * WebView through a WebViewDelegator. The view model's historyDay LiveData drives the screen,
 * switching the state view between content and error, and the toolbar's share icon reads the same
 * value. Back presses, restarts, activity results and destruction are all forwarded to the
 * delegator.
 */
package com.torvinor.remember.ui.day.history.detail

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ui.webview.JSBridge
import com.torvinor.center.ui.webview.WebViewDelegator
import com.torvinor.remember.R
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.px2dip
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.share
import com.torvinor.ui.widget.MultiplyStateView
import com.torvinor.ui.widget.ObservableWebView
import kotlinx.android.synthetic.main.activity_day_history.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HistoryDayAy : BaseViewActivity() {
    companion object {
        const val TARGET_TITLE = "title"
        const val TARGET_ID = "id"
    }

    private val mViewModel: HistoryDayVM by lazy { getViewModel(HistoryDayVM::class.java) }
    private var title = ""
    private var id = ""
    val mWebView by lazy { findViewById<ObservableWebView>(R.id.webview) }
    val multiStateView by lazy { findViewById<MultiplyStateView>(R.id.multi_state_view) }
    /**
     * Assigned in initRender; any callback that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var delegator: WebViewDelegator


    override fun getLayoutResID(): Int {
        return R.layout.activity_day_history
    }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so getOne can be called with an empty id, and a
        // blank title leaves the toolbar title unset.
        intent.getStringExtra(TARGET_TITLE).let { title = it ?: "" }
        intent.getStringExtra(TARGET_ID).let { id = it ?: "" }
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // initRender must run before initObserver, because the observer's loadData uses the
        // lateinit delegator created in initRender.
        initRender()
        initObserver()
        mViewModel.getOne(id)
    }

    override fun initRender() {
        mToolbar.initWithBack(this)
        mToolbar.with(this)
            .centerTitle {
                if (title.isNotBlank()) {
                    setText(title)
                }
            }
            .menuIcon1 {
                setImageDrawable(resolveDrawable(R.attr.drawableShare))
                // ignores repeated taps within 600 ms
                var isSingleClick = false
                setOnClickListener {
                    MainScope().launch {
                        // The flag is local to this listener: a tap sets it after sharing and the
                        // same coroutine clears it 600 ms later, so taps in between return early.
                        if (isSingleClick) return@launch
                        mViewModel.historyDay.value?.let { dto ->
                            share(
                                content = dto.content_simple ?: ""
                            )
                        }
                        // Set even when no entry has loaded and nothing was shared, so any tap
                        // opens the 600 ms window.
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        //render WebView
        delegator = WebViewDelegator(this, mWebView, multiStateView)
        delegator.addJsBridge(object : JSBridge(this) {

            //点击图片调用
            @Suppress("unused")
            @JavascriptInterface
            fun openImg(src: String) {
            }
        }, "android")
        delegator.setWebViewLoadListener(object : WebViewDelegator.WebViewLoadListener {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String) {
                super.shouldOverrideUrlLoading(view, url)

            }

            override fun onPageFinished(view: WebView, url: String) {
                // Pads the page bottom by the navigation-bar height passed through px2dip, so a
                // result of 42 yields paddingBottom "42px"; void 0 makes the script evaluate to
                // undefined.
                delegator.invokeJsMethod("javascript:document.body.style.paddingBottom=\"${px2dip(
                    getNavigationBarHeight()
                )}px\"; void 0")
            }
        })

    }

    override fun initObserver() {
        mViewModel.historyDay.observe(this) { v ->
            if (v != null) {
                // A non-null entry shows content, with an empty page when its body is null; null,
                // which HistoryDayVM posts from its trailing block, shows the error view.
                multiStateView.viewState = MultiplyStateView.VIEW_STATE_CONTENT
                loadData(v.content ?: "")
            } else {
                multiStateView.viewState = MultiplyStateView.VIEW_STATE_ERROR
            }
        }
    }


    private fun loadData(data: String) {
        // The title is HTML-escaped but data is inserted as raw markup; the style block hides
        // every img, and the body text colour follows dark mode.
        val html = """
           <html>
           	<head>
           		<meta charset="utf-8" />
                <style>img{width: 90%; height:auto;${"display:none;"}}</style>
                <meta content="width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0" name="viewport" />
           		<title>${TextUtils.htmlEncode(title)}</title>
           	</head>
           	<body style="color:${if (isDarkMode()) "#8F8F94" else "#000000"};margin:16px;">
           		$data
           	</body>
            <script type="text/JavaScript" language="javascript">
                ///给页面中所有img对象添加onclick事件
                function AddImgClickEvent()
                {
                  var objs = document.getElementsByTagName("img");
                  for(var i=0;i<objs.length;i++)
                  {
                    objs[i].onclick=function()
                    {
                      window.android.openImg(this.src);
                    }
                    objs[i].style.cursor = "pointer";
                  }
                }
                AddImgClickEvent();
            </script>
           </html>
        """.trimIndent()
        delegator.load(html)
    }


    override fun onBackPressed() {
        // The delegator gets the back press first; only when it returns false does the activity
        // handle it.
        if (delegator.onWebViewBack()) return
        super.onBackPressed()
    }

    override fun onRestart() {
        super.onRestart()
        delegator.restart()
    }

    override fun onDestroy() {
        // The delegator is torn down before the base activity's onDestroy runs.
        delegator.destroy()
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the delegator after the base class has handled them.
        delegator.onActivityResult(requestCode, resultCode, data)
    }
}
