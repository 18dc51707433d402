/*
 * Registers the base module's two shared viewer screens, one for web pages and one for markdown,
 * under the /app prefix.
 */
package com.torvinor.metro.route

import com.torvinor.center.ui.markdownview.MarkdownViewAy
import com.torvinor.center.ui.webview.WebViewAy
import com.torvinor.metro.MetroMap

object MetroRoute_mod_base {
    @JvmStatic
    fun loadRouter() {
        MetroMap.addStation("/app/web", WebViewAy::class.java)
        MetroMap.addStation("/app/markdown", MarkdownViewAy::class.java)
    }
}
