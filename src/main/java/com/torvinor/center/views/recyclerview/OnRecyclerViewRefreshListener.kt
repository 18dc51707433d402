/*
 * Callbacks a list screen implements to refresh from the top or load the next page.
 */
package com.torvinor.center.views.recyclerview

interface OnRecyclerViewRefreshListener {
    /**
     * 刷新
     */
    fun beginHeaderRefreshing()

    /**
     * 加载下一页
     */
    fun beginLoadNextPage()
}
