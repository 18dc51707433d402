/*
 * Shows the hidden festival days as a detailed list, a grid or a simple list, picked by the view
 * model's curDayListType, and lets the user unhide one. The view model is initialised first; then
 * a ListExecutor is built around the recycler, refresh layout and state view, the observers are
 * attached, and the first page is requested. Each pageDO result goes to the executor as success
 * when not null and as failure when null. Unhiding is confirmed from a picker and removes the
 * item, and a Snackbar action can hide it again and put it back. deleteIndex and unDeleteIndex
 * each clear the other when they fire.
 */
package com.torvinor.remember.ui.day.festival.hide

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.adapter.DayBaseAr
import com.torvinor.remember.ui.main.adapter.DayGridAr
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.remember.ui.main.adapter.DayListSimpleAr
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.GridItemDecoration
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.GridLayoutManagerPro
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.widget.MultiplyStateView
import com.torvinor.ui.widget.ToolBarPro
import java.util.UUID

class FestivalDayHideAy : BaseViewActivity() {

    /**
     * Lazy, so it is first created in beforeViewAttach, where init runs before any list request.
     */
    private val mViewModel by lazy { getViewModel(FestivalDayHideVm::class.java) }
    private val mDayListAdapter by lazy { DayListAr(this) }
    private val mDayGridAdapter by lazy { DayGridAr(this) }
    private val mDayListSimpleAdapter by lazy { DayListSimpleAr(this) }
    private val listItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(16f))
    }
    private val listItemSimpleDecoration by lazy {
        LinearItemDecoration(this, dip2px(8f))
    }
    /**
     * Read once on first access: 2 columns in portrait, 4 in landscape. It is not recomputed for
     * the life of this instance.
     */
    private val spanCount by lazy {
        if (isPortrait()) 2 else 4
    }
    /**
     * Built with the same spanCount as the grid layout manager, so the spacing matches the
     * columns.
     */
    private val gridItemDecoration by lazy {
        GridItemDecoration(spanCount, dip2px(16f), dip2px(16f))
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_festival_day
    }


    /**
     * Assigned only in initRender, so the observers and page requests must not run before it.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        super.beforeViewAttach(savedInstanceState)
        mViewModel.init()
    }

    /**
     * This order matters: initRender creates listExecutor, which initObserver and requestFirstPage
     * both use.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        requestFirstPage()
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(
            this, getString(R.string.module_main_day_festival_hide)
        )

        // The adapter is chosen once here from targetAdapter, and changeRecyInit at the end of
        // initRender sets the matching layout manager.
        listExecutor = ListExecutor(
            context = this,
            multiStateView = findViewById<MultiplyStateView>(R.id.mMultiStateView),
            refreshLayout = SwipeRefreshLayoutImpl(findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)),
            recyclerView = findViewById<RecyclerView>(R.id.mRecyclerView),
            adapter = targetAdapter
        )
        // With 1000 per page, a single request normally returns the whole hidden set, though
        // loading a next page is still wired up.
        listExecutor.pageSize = 1000
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }
        })

        // Taps in all three adapters go to cancelHide, and the clicked view is ignored.
        val listener = { item: DayVO, pos: Int, _: View ->
            cancelHide(item, pos)
        }
        // 列表点击事件
        mDayListAdapter.setOnItemWithViewClick(listener)
        // 网格点击事件
        mDayGridAdapter.setOnItemWithViewClick(listener)
        // 简单列表点击事件
        mDayListSimpleAdapter.setOnItemWithViewClick(listener)

        val listener2 = { item: DayVO, pos: Int ->
            cancelHide(item, pos)
        }
        // 列表长按事件
        mDayListAdapter.setOnItemLongClick(listener2)
        // 网格长按事件
        mDayGridAdapter.setOnItemLongClick(listener2)
        // 简单列表长按事件
        mDayListSimpleAdapter.setOnItemLongClick(listener2)
        // The bottom padding equals the navigation bar height, so the last rows can scroll clear
        // of it.
        findViewById<RecyclerView>(R.id.mRecyclerView).setPadding(
            dip2px(16f),
            dip2px(8f),
            dip2px(16f),
            getNavigationBarHeight()
        )
        changeRecyInit(mViewModel.curDayListType)
    }

    /**
     * Prepares the entity for unhiding and asks for confirmation through a one-entry picker.
     */
    private fun cancelHide(item: DayVO, pos: Int) {
        // 取消隐藏时生成新的 id
        item.entity.id = UUID.randomUUID().toStringV2()
        item.entity.recycle = 0
        showListPicker(
            list = arrayListOf(
                getString(R.string.module_festival_list_menu_cancel_hide)
            ),
            callback = { _, position, _ ->
                when (position) {
                    // Index 0 is the only entry, the cancel-hide text.
                    0 -> mViewModel.unHide(item, pos)
                }
            }
        )
    }

    override fun initObserver() {
        // A null page is treated as a failed load.
        mViewModel.pageDO.observe(this) {
            if (it != null) {
                listExecutor.refreshSuccess(it)
            } else {
                listExecutor.refreshFail()
            }
        }

        mViewModel.deleteIndex.observe({ lifecycle }) {
            if (it != null) {
                // Nothing to remove when the list is empty, so no Snackbar is shown.
                if (listExecutor.getDataList().isEmpty()) return@observe
                val data = it.first
                val pos = it.second
                val snackBar = Snackbar.make(contentView, R.string.operation_success, Snackbar.LENGTH_LONG)
                    .setAction(R.string.cancel2) {
                        mViewModel.hide(data, pos)
                    }
                snackBar.showMD2WithNavigationBar()
                // The item is removed at the position reported by the view model. Then the other
                // LiveData is cleared, so a stale value there is not applied again, since both
                // observers ignore null.
                listExecutor.removeItem(pos)
                mViewModel.unDeleteIndex.postValue(null)
                refreshMainPageWithoutSync()
            }
        }
        mViewModel.unDeleteIndex.observe({ lifecycle }) {
            if (it != null) {
                // The item is reinserted at its old index, for example the item removed from
                // position 3 goes back to position 3.
                listExecutor.addItem(it.first, it.second)
                mViewModel.deleteIndex.postValue(null)
                refreshMainPageWithoutSync()
            }
        }
    }

    /**
     * requestFirstPage asks for the executor's defaultPage, while requestNextPage uses its current
     * page. Both also start the refresh indicator.
     */
    fun requestFirstPage() {
        mViewModel.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    fun requestNextPage() {
        mViewModel.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }


    /**
     * Maps the list type to an adapter: 0 gives the detailed list, 1 the grid, 2 the simple list.
     * Any other value, such as 5, falls back to the detailed list.
     */
    private val targetAdapter: DayBaseAr
        get() {
            return when (mViewModel.curDayListType) {
                0 -> {
                    mDayListAdapter
                }
                1 -> {
                    mDayGridAdapter
                }
                2 -> {
                    mDayListSimpleAdapter
                }
                else -> {
                    mDayListAdapter
                }
            }
        }

    /**
     * All three decorations are removed first, so switching types never stacks spacing. A type
     * other than 0–2 leaves no decoration and keeps the current layout manager.
     */
    private fun changeRecyInit(listType: Int) {
        findViewById<RecyclerView>(R.id.mRecyclerView).removeItemDecoration(gridItemDecoration)
        findViewById<RecyclerView>(R.id.mRecyclerView).removeItemDecoration(listItemDecoration)
        findViewById<RecyclerView>(R.id.mRecyclerView).removeItemDecoration(listItemSimpleDecoration)
        when (listType) {
            0 -> {
                findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
                    LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(listItemDecoration)
            }
            1 -> {
                findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManagerPro(this, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // The header and footer each span the full row. With spanCount 2, a
                            // header and a footer, and itemCount 6, positions 0 and 5 take 2 spans
                            // each, and positions 1–4 take 1 span each.
                            if (mDayGridAdapter.headViewSize == 1 && position == 0) {
                                return spanCount
                            }
                            if (mDayGridAdapter.footViewSize == 1 && position == mDayGridAdapter.itemCount - 1) {
                                return spanCount
                            }
                            return 1
                        }
                    }
                }

                findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(gridItemDecoration)
            }
            2 -> {
                findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
                    LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(listItemSimpleDecoration)
            }
        }
    }


    override fun onBackPressed() {
        // The refresh event is posted only when the view model reports a change, so other screens
        // reload their festival list only when needed.
        if (mViewModel.isModify) {
            EventBusPro.post(
                BusEvent(BusEvent.Event.REFRESH_FESTIVAL_LIST.code)
            )
        }
        super.onBackPressed()

    }
}
