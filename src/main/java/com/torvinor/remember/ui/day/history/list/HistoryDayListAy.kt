/*
 * Shows a paged list of history-day records for the current month and day. afterViewAttach sets up
 * the toolbar, the list executor, the recycler view and the item click. It then subscribes to the
 * view model's LiveData and requests the first page. Each request calls the view model with page
 * numbers taken from the executor, then calls refreshStart. When the LiveData emits, a list is
 * passed to the executor as a success and null as a failure.
 */
package com.torvinor.remember.ui.day.history.list

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.HistoryDayDTO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.widget.ToolBarPro

class HistoryDayListAy : BaseViewActivity() {

    private val mViewModel by lazy { getViewModel(this, HistoryDayListVM::class.java) }

    private val mAdapter: HistoryDayListAr by lazy { HistoryDayListAr(this) }

    private lateinit var listExecutor: ListExecutor<Any, HistoryDayDTO>

    /**
     * initRender must run first, because listExecutor is lateinit and is assigned there before the
     * observer or any request uses it.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        requestFirstPage()
    }

    override fun getLayoutResID(): Int = R.layout.activity_history_day_list

    override fun initRender() {

        findViewById<ToolBarPro>(R.id.mToolBar)
            .initWithBack(this@HistoryDayListAy, getString(R.string.module_history_day))

        listExecutor = ListExecutor(
            context = this@HistoryDayListAy,
            multiStateView = findViewById(R.id.mMultiStateView),
            refreshLayout = SwipeRefreshLayoutImpl(findViewById(R.id.mRefreshLayout)),
            recyclerView = findViewById(R.id.mRecyclerView),
            adapter = mAdapter
        ).apply {
            // Both request methods read this value and pass it to the view model as size.
            pageSize = 15
            // Pull-to-refresh starts again from defaultPage, and loading the next page asks for
            // listExecutor.page.
            setOnViewActionListener(object : OnRecyclerViewRefreshListener {
                override fun beginHeaderRefreshing() {
                    requestFirstPage()
                }

                override fun beginLoadNextPage() {
                    requestNextPage()
                }
            })
        }

        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView).init()
        // The bottom padding is set to the navigation bar height rather than a fixed dip value.
        mRecyclerView.setPadding(
            this@HistoryDayListAy.dip2px(16f),
            this@HistoryDayListAy.dip2px(8f),
            this@HistoryDayListAy.dip2px(16f),
            getNavigationBarHeight()
        )

        mRecyclerView.addItemDecoration(
            LinearItemDecoration(
                this@HistoryDayListAy, this@HistoryDayListAy.dip2px(16f)
            )
        )

        // Opens the "/day/history" route with the item's title and id, sending an empty string
        // when either is null.
        mAdapter.setOnItemClick { item, _ ->
            Metro.with(mRecyclerView)
                .path("/day/history")
                .put("title", item.title ?: "")
                .put("id", item.id ?: "")
                .go()
        }
    }

    override fun initObserver() {

        // Results for the first page and for later pages both arrive through this one observer,
        // and null means the request failed.
        mViewModel.getList().observe({ lifecycle }) {
            if (it != null) {
                listExecutor.refreshSuccess(it)
            } else {
                listExecutor.refreshFail()
            }
        }
    }

    /**
     * Always asks for defaultPage, whatever page the executor is on.
     */
    fun requestFirstPage() {
        mViewModel.getList(page = listExecutor.defaultPage, size = listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    fun requestNextPage() {
        mViewModel.getList(page = listExecutor.page, size = listExecutor.pageSize)
        listExecutor.refreshStart()
    }
}
