/*
 * Binds a list, its footer adapter, an optional refresh layout and an optional state view to one
 * listener that fetches pages. Pull-to-refresh calls beginHeaderRefreshing, and reaching the
 * bottom calls beginLoadNextPage. The fetcher answers through loadFirstPage, loadNextPage and the
 * footer and state calls. loadingNextPage and noMore gate the bottom trigger, and only those
 * answers or a refresh clear them.
 */
package com.torvinor.center.views.recyclerview

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.torvinor.center.core.coroutine.PAGE_FIRST_INDEX
import com.torvinor.center.core.coroutine.UniversalListAction
import com.torvinor.center.views.refresh.RefreshLayout
import com.torvinor.ui.widget.MultiplyStateView

/**
 * 列表分页：页码从 0 开始。下拉刷新请求第一页，滑到底部请求下一页（[getPage]）；
 * 下一页请求进行中时 [isFistPage] 为 false，结束（成功、没有更多、失败）后恢复为 true。
 */
class RecyclerDelegate<H, B>(
    private val context: Context,
    private val multiStateView: MultiplyStateView?,
    private val refreshLayout: RefreshLayout?,
    private val recyclerView: RecyclerView,
    private var adapter: BaseRecyclerWithFooterAdapter<H, B>
) : UniversalListAction<H, B> {

    /**
     * Stored for the fetcher only; nothing here compares page sizes to detect the end.
     */
    private var pageSize = 20

    /** 已加载的最后一页 */
    private var loadedPage = PAGE_FIRST_INDEX

    /** 正在请求下一页 */
    private var loadingNextPage = false

    /** 已经没有更多数据 */
    private var noMore = false

    private var canLoadMore = true

    /**
     * Null until setOnViewActionListener is called; triggers before that reach no one.
     */
    private var listener: OnRecyclerViewRefreshListener? = null

    init {
        recyclerView.adapter = adapter
        // Rows change in place (as RecyclerView.init() sets): a redrawn row keeps its view, so a drag
        // (ItemTouchHelper) is not cut off when the row being dragged is redrawn as selected.
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // A refresh drops a pending next-page flag, so isFistPage reports true while the first
        // page loads.
        refreshLayout?.onHeaderRefreshListener = {
            loadingNextPage = false
            listener?.beginHeaderRefreshing()
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls that reach the end count. A list too short to scroll never
                // gets dy > 0, so it never requests a next page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) tryLoadNextPage()
            }
        })
    }

    private fun tryLoadNextPage() {
        // An empty list has no first page yet, so no next page is asked for.
        if (!canLoadMore || noMore || loadingNextPage || adapter.dataList.isEmpty()) return
        // Set before the call so further onScrolled events during the fetch return early. It stays
        // set, even with no listener, until a result, an end or error footer, or a refresh clears
        // it.
        loadingNextPage = true
        listener?.beginLoadNextPage()
    }

    override fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    override fun getPageSize(): Int = pageSize

    /**
     * After loadFirstPage this is PAGE_FIRST_INDEX + 1; after two more loadNextPage calls it is
     * PAGE_FIRST_INDEX + 3.
     */
    override fun getPage(): Int = loadedPage + 1

    override fun getDefaultPage(): Int = PAGE_FIRST_INDEX

    override fun getAdapter(): BaseRecyclerWithFooterAdapter<H, B> = adapter

    override fun changeAdapter(adapter: BaseRecyclerWithFooterAdapter<H, B>) {
        // Paging state is kept; only the adapter that the list shows and reads from changes.
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    override fun getDataList(): List<B> = adapter.dataList

    override fun loadFirstPage(data: List<B>, needScrollToHeader: Boolean) {
        // Resetting noMore here lets bottom loading resume after the end was reached.
        loadedPage = PAGE_FIRST_INDEX
        loadingNextPage = false
        noMore = false
        adapter.setDataToAdapter(data.toMutableList())
        if (needScrollToHeader) recyclerView.scrollToPosition(0)
    }

    override fun loadNextPage(data: List<B>) {
        // An empty page still advances the count; only showNoMoreFooter stops further requests.
        loadedPage++
        loadingNextPage = false
        adapter.addData(data.toMutableList())
    }

    override fun isFistPage(): Boolean = !loadingNextPage

    override fun beginRefreshAnimation() {
        refreshLayout?.beginRefreshAnimation()
    }

    override fun endRefreshAnimation() {
        refreshLayout?.endRefreshAnimation()
    }

    override fun setOnViewActionListener(listener: OnRecyclerViewRefreshListener) {
        this.listener = listener
    }

    override fun refreshItem(item: B, position: Int) {
        adapter.refreshItem(item, position)
    }

    override fun addItem(item: B, position: Int) {
        adapter.addItem(item, position)
        showContentView()
    }

    override fun removeItem(position: Int) {
        adapter.removeItem(position)
        // Removing the last row switches to the empty view at the interface's default height.
        if (adapter.dataList.isEmpty()) showEmptyView()
    }

    override fun clearList() {
        adapter.clearList()
    }

    override fun showLoadingFooter() {
        adapter.mFooterState = BaseRecyclerWithFooterAdapter.State.Loading
    }

    override fun showNoMoreFooter() {
        // Stays true until the next loadFirstPage.
        noMore = true
        loadingNextPage = false
        adapter.mFooterState = BaseRecyclerWithFooterAdapter.State.TheEnd
    }

    override fun showErrorFooter() {
        // noMore is untouched, so the next scroll to the bottom asks again for the same page.
        loadingNextPage = false
        adapter.mFooterState = BaseRecyclerWithFooterAdapter.State.ERROR
    }

    override fun showDefaultFooter() {
        adapter.mFooterState = BaseRecyclerWithFooterAdapter.State.Idle
    }

    override fun hideFooter() {
        adapter.mFooterState = BaseRecyclerWithFooterAdapter.State.Hide
    }

    override fun showErrorView(height: Int) {
        showState(MultiplyStateView.VIEW_STATE_ERROR, height)
    }

    override fun showEmptyView(height: Int) {
        showState(MultiplyStateView.VIEW_STATE_EMPTY, height)
    }

    override fun showContentView() {
        multiStateView?.viewState = MultiplyStateView.VIEW_STATE_CONTENT
    }

    /** [height] > 0 时设为该状态视图的高度 */
    private fun showState(state: Int, height: Int) {
        val stateView = multiStateView ?: return
        stateView.viewState = state
        // A height of zero or less keeps the layout's own height. Reassigning the changed params
        // makes the view lay out again.
        if (height > 0) stateView.getView(state)?.let { it.layoutParams = it.layoutParams?.apply { this.height = height } }
    }

    override fun moveToTop(needAnim: Boolean) {
        if (needAnim) recyclerView.smoothScrollToPosition(0) else recyclerView.scrollToPosition(0)
    }

    override fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }
}
