/*
 * Shows the current user's days that have no label in a refreshable list, and lets the user open
 * an add-label screen for a tapped day. The activity builds a ListExecutor over the state view,
 * refresh layout, recycler view and adapter. Pull-to-refresh and next-page loading both call the
 * view model's getList. Results return through two fields: pageDO fills or fails the whole list,
 * and refreshIndex replaces one row. When the add-label screen returns OK with a position, that
 * row is reloaded through getDayInfo.
 */
package com.torvinor.remember.ui.day.nolabel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.widget.MultiplyStateView
import com.torvinor.ui.widget.ToolBarPro
import java.io.Serializable

class NoLabelDayAy : BaseViewActivity() {

    private val mViewModel: NoLabelDayVm by lazy { getViewModel(NoLabelDayVm::class.java) }
    /**
     * Assigned only in initRender, so any use before initRender has run would throw.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    private val mDayListAdapter: DayListAr by lazy { DayListAr(this) }
    private val listItemDecoration by lazy {
        LinearItemDecoration(
            this,
            dip2px(16f)
        )
    }
    /**
     * Sent with the add-label route and matched again in onActivityResult.
     */
    private val REQUEST_CODE_TO_ADD_LABEL = 1

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // initRender must run first because it creates listExecutor, which the observers and
        // requestFirstPage both use.
        initRender()
        initObserver()
        requestFirstPage()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_no_label_day
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_label_no_label_day))

        this.apply {
            listExecutor =
                ListExecutor(
                    this,
                    findViewById<MultiplyStateView>(R.id.mMultiStateView),
                    SwipeRefreshLayoutImpl(findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout)),
                    findViewById<RecyclerView>(R.id.mRecyclerView),
                    mDayListAdapter
                )
            // The view model ignores page and size and returns every unlabelled day, so this large
            // value is only passed through to getList.
            listExecutor.pageSize = 1000
            listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
                override fun beginHeaderRefreshing() {
                    requestFirstPage()
                }

                override fun beginLoadNextPage() {
                    requestNextPage()
                }
            })
            // The adapter position travels to the add-label screen so that its result can name the
            // row to reload.
            mDayListAdapter.setOnItemWithViewClick { item, position, _ ->
                addLabel(item, position)
            }
            // The bottom padding matches the navigation bar height so the last item can scroll
            // clear of it.
            findViewById<RecyclerView>(R.id.mRecyclerView).setPadding(
                dip2px(16f),
                dip2px(8f),
                dip2px(16f),
                getNavigationBarHeight()
            )
        }

        changeRecyInit()
    }

    override fun initObserver() {
        mViewModel.pageDO.observe(this, Observer { list ->
            if (list != null) {
                listExecutor.refreshSuccess(list)
            } else {
                listExecutor.refreshFail()
            }
        })
        mViewModel.refreshIndex.observe(this, Observer { pair ->
            if (pair != null) {
                // A single-row update is dropped while the list holds no data, because there is no
                // row at that position to replace.
                if (listExecutor.dataList.isEmpty()) {
                    return@Observer
                }
                listExecutor.refreshItem(pair.first, pair.second)
            }
        })
    }

    private fun addLabel(item: DayVO, position: Int) {
        Metro.with(this)
            .path("/day/addTag")
            .put("day", item.entity as Serializable)
            .put("position", position)
            .go(REQUEST_CODE_TO_ADD_LABEL)
    }

    private fun changeRecyInit() {
        // Removing the decoration before adding it keeps it from being attached twice if this
        // method runs again.
        findViewById<RecyclerView>(R.id.mRecyclerView).removeItemDecoration(listItemDecoration)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager =
            LinearLayoutManagerPro(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(listItemDecoration)
    }

    fun requestFirstPage() {
        // Always asks for the executor's default page, then puts the executor into its refreshing
        // state.
        mViewModel.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    fun requestNextPage() {
        mViewModel.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_TO_ADD_LABEL -> {
                if (data == null) {
                    return
                }
                // -1 is the fallback when the extra is absent, and it means there is no row to
                // reload.
                val position = data.getIntExtra("position", -1)
                if (position == -1) {
                    return
                }
                // If the adapter has no item at that position, nothing is reloaded.
                val day = listExecutor.adapter.getItem(position) ?: return

                mViewModel.getDayInfo(day, position)
            }
        }
    }

    override fun onBackPressed() {
        // Back always reports RESULT_OK, whether or not any label was added on this screen.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
