/*
 * Abstracts a pull-to-refresh widget: refresh callback, spinner start/stop and enabling.
 */
package com.torvinor.center.views.refresh

interface RefreshLayout {
    var onHeaderRefreshListener: (() -> Unit)?

    fun beginRefreshAnimation()
    fun endRefreshAnimation()

    fun setEnable(enable: Boolean)
}
