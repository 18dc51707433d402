/*
 * Shows a title and a markdown body passed in through the launching intent. beforeViewAttach
 * copies the INTENT_TITLE and INTENT_CONTENT extras into fields. afterViewAttach then calls
 * initRender, which sets up the toolbar and hosts a composable MarkDown renderer inside the
 * layout's ComposeView.
 */
package com.torvinor.center.ui.markdownview

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.mukesh.MarkDown
import com.torvinor.center.R
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.initWithBack
import com.torvinor.lib_core.loge
import com.torvinor.ui.widget.ToolBarPro

/**
 *
 *  markdown页面
 *
 */

class MarkdownViewAy : BaseViewActivity() {
    /**
     * Empty until beforeViewAttach runs; a missing extra leaves it empty.
     */
    private var title = ""
    private var content = ""
    override fun getLayoutResID(): Int {
        return R.layout.activity_markdownview
    }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        title = intent.getStringExtra(INTENT_TITLE) ?: ""
        content = intent.getStringExtra(INTENT_CONTENT) ?: ""
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
    }


    override fun initRender() {

        findViewById<ToolBarPro>(R.id.mToolbar).initWithBack(this)

        findViewById<ToolBarPro>(R.id.mToolbar)
                .with(this)
                .centerTitle {
                    // A blank title leaves whatever center title text the toolbar already has.
                    if (title.isNotBlank()) {
                        text = title
                    }
                }

        loge("title = $title", "mdviewer")
        loge("data = ${content}", "mdviewer")

        val composeView = findViewById<ComposeView>(R.id.markdown)
        composeView.apply {
            // Disposing the composition when the view tree's lifecycle is destroyed ties the
            // markdown UI's lifetime to this activity's views.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MaterialTheme {
                    MarkDown(
                            modifier = Modifier.fillMaxSize(),
                            content = content
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Extra keys a caller must put on the intent; both values are read as strings.
         */
        const val INTENT_TITLE = "title"
        const val INTENT_CONTENT = "content"
    }
}
