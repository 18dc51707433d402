/*
 * Drives a paged RecyclerView list by forwarding every UniversalListAction call to a
 * RecyclerDelegate built once from the constructor arguments, and adds property accessors plus
 * three request callbacks. A caller runs refreshStart before loading a page, then refreshSuccess
 * or refreshFail with the outcome. Each callback asks isFistPage to choose between whole-view
 * states with the pull-to-refresh animation on the first page and footer states on later pages.
 */
package com.torvinor.center.core.coroutine

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.recyclerview.RecyclerDelegate
import com.torvinor.center.views.refresh.RefreshLayout
import com.torvinor.ui.widget.MultiplyStateView

/**
 * 添加交互事件 到列表
 */
class ListExecutor<H, B>(
    context: Context,
    multiStateView: MultiplyStateView? = null,
    var refreshLayout: RefreshLayout?,
    recyclerView: RecyclerView,
    adapter: BaseRecyclerWithFooterAdapter<H, B>
) :
    UniversalListAction<H, B> by RecyclerDelegate(
        context,
        multiStateView,
        refreshLayout,
        recyclerView,
        adapter
    ) {

    // Property spellings of the paging getters/setters, for the callers that use them.
    @get:JvmName("pageSizeValue")
    @set:JvmName("pageSizeAssign")
    var pageSize: Int
        get() = getPageSize()
        set(value) = setPageSize(value)

    /**
     * JvmName keeps the generated getter from clashing on the JVM with the delegated getPage().
     */
    @get:JvmName("pageValue")
    val page: Int get() = getPage()

    @get:JvmName("defaultPageValue")
    val defaultPage: Int get() = getDefaultPage()

    @get:JvmName("dataListValue")
    val dataList: List<B> get() = getDataList()

    @get:JvmName("adapterValue")
    val adapter: BaseRecyclerWithFooterAdapter<H, B> get() = getAdapter()

    /**
     * The getter returns this cached field; the delegate only learns the value when it is
     * assigned.
     */
    var canLoadMore: Boolean = true
        @JvmName("canLoadMoreAssign")
        set(value) {
            field = value
            setCanLoadMore(value)
        }

    var onViewActionListener: OnRecyclerViewRefreshListener? = null
        @JvmName("onViewActionListenerAssign")
        set(value) {
            field = value
            // Assigning null clears only this field, not the listener already given to the
            // delegate.
            value?.let { setOnViewActionListener(it) }
        }

    /**
     * 刷新开始
     */
    fun refreshStart(showAnimation: Boolean = false) {
        if (isFistPage() && showAnimation) {
            beginRefreshAnimation()
        }
        if (!isFistPage()) {
            showLoadingFooter()
        }
    }

    /**
     * 刷新成功
     */
    fun refreshSuccess(list: List<B>?) {
        if (isFistPage()) {
            if (list.isNullOrEmpty()) {
                showEmptyView()
                hideFooter()
            } else {
                showContentView()
                loadFirstPage(list)
                // With pageSize 20, a first page of 15 items shows the no-more footer, and one of
                // 20 items shows the default footer.
                if (list.size < getPageSize()) {
                    showNoMoreFooter()
                } else {
                    showDefaultFooter()
                }
            }
            endRefreshAnimation()
        } else {
            // On later pages only an empty result ends paging; a short non-empty page still shows
            // the default footer.
            if (list.isNullOrEmpty()) {
                showNoMoreFooter()
            } else {
                loadNextPage(list)
                showDefaultFooter()
            }
        }
    }

    /**
     * 刷新失败
     */
    fun refreshFail() {
        if (isFistPage()) {
            showErrorView()
            hideFooter()
            endRefreshAnimation()
        } else {
            showErrorFooter()
        }
    }
}
