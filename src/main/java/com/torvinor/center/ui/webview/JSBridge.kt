/*
 * Declares an open bridge class that keeps a Context, with no members yet.
 */
package com.torvinor.center.ui.webview

import android.content.Context

open class JSBridge(private val mContext: Context)
