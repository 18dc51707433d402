/*
 * Shows the days in the trash bin in a refreshable, paged list, and lets the user restore each day
 * or delete it permanently. beforeViewAttach sets up the view model. afterViewAttach builds a
 * ListExecutor around the adapter picked by vm.curDayListType, attaches the observers, then calls
 * checkTrashIsClear. onResume reloads the first page. Taps and long presses open a bottom menu
 * that calls the view model, and its observed results add or remove rows through the executor.
 * initRender must run before any page request or observer callback, because listExecutor is
 * lateinit and would throw if read earlier.
 */
package com.torvinor.remember.ui.day.trashbin

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.BottomMenusDialog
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
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.visible
import kotlinx.android.synthetic.main.activity_trash_bin.*

class TrashBinAy : BaseViewActivity() {

    // Assigned only in initRender. The paging calls and every observer read it afterwards.
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    // Created on first access. The first access is vm.init() in beforeViewAttach, so the view
    // model exists before any view work starts.
    private val vm by lazy { getViewModel(TrashBinVm::class.java) }
    private val mDayListAdapter: DayListAr by lazy { DayListAr(this) }
    private val mDayGridAdapter: DayGridAr by lazy { DayGridAr(this) }
    private val mDayListSimpleAdapter: DayListSimpleAr by lazy { DayListSimpleAr(this) }

    // Spacing for the full list style (type 0). The simple list style (type 2) uses the 8dp
    // version on the next line.
    private val listItemDecoration: LinearItemDecoration by lazy { LinearItemDecoration(this, dip2px(16f)) }
    private val listItemSimpleDecoration: LinearItemDecoration by lazy { LinearItemDecoration(this, dip2px(8f)) }
    // Read once because it is lazy: 2 columns in portrait and 4 in landscape. The grid layout
    // manager and gridItemDecoration both use this same value, so their column counts always
    // agree.
    private val spanCount: Int by lazy { if (isPortrait()) 2 else 4 }
    private val gridItemDecoration: GridItemDecoration by lazy { GridItemDecoration(spanCount, dip2px(16f), dip2px(16f)) }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        super.beforeViewAttach(savedInstanceState)
        vm.init()
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        // Runs after initObserver, so the observers are already attached when the view model
        // reports.
        vm.checkTrashIsClear()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first show, so the list is rebuilt from the default
        // page each time the screen comes back.
        requestFirstPage()
    }

    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.trash_bin))

        val context = this
        // The adapter is chosen once here. changeRecyInit below uses the same curDayListType, so
        // the layout manager matches the adapter.
        listExecutor = ListExecutor<Any, DayVO>(
            context,
            mMultiStateView,
            SwipeRefreshLayoutImpl(mRefreshLayout),
            mRecyclerView,
            getTargetAdapter()
        )
        // Each request asks for up to 1000 days at once.
        listExecutor.pageSize = 1000

        listExecutor.onViewActionListener = object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }
        }

        // All three adapters get the same handlers, so the menu works whichever adapter was passed
        // to the executor. A tap and a long press both open the same menu.
        mDayListAdapter.setOnItemWithViewClick { item, position, _ -> showMenuDialog(item, position) }
        mDayGridAdapter.setOnItemWithViewClick { item, position, _ -> showMenuDialog(item, position) }
        mDayListSimpleAdapter.setOnItemWithViewClick { item, position, _ -> showMenuDialog(item, position) }

        mDayListAdapter.setOnItemLongClick { item, position -> showMenuDialog(item, position) }
        mDayGridAdapter.setOnItemLongClick { item, position -> showMenuDialog(item, position) }
        mDayListSimpleAdapter.setOnItemLongClick { item, position -> showMenuDialog(item, position) }

        // The bottom padding equals the navigation bar height, so the last rows can scroll clear
        // of it.
        mRecyclerView.setPadding(context.dip2px(16f), context.dip2px(8f), context.dip2px(16f), getNavigationBarHeight())
        changeRecyInit(vm.curDayListType)

        mIvClose.setImageDrawable(context.resolveDrawable(R.attr.drawableNavClose))

        // The tips banner appears after a random delay. Math.random() is in [0, 1), so the delay
        // runs from 0 up to just under 10,000 ms; for example, 0.37 gives 3,700 ms.
        Handler().postDelayed({
            mLinTips.visible()
        }, (Math.random() * 10 * 1000).toLong())

        // Hiding the banner is final, because the delayed post runs only once.
        mIvClose.click {
            mLinTips.gone()
        }
    }

    private fun showMenuDialog(item: DayVO, position: Int) {
        val menuDialog = BottomMenusDialog(this)
        menuDialog.setMenus(
            arrayListOf(
                BottomMenusDialog.Menu(getString(R.string.recycle), R.drawable.ic_recover_grey),
                BottomMenusDialog.Menu(getString(R.string.delete_permanently), R.drawable.ic_delete_grey)
            )
        )
        // The indexes follow the menu order above: 0 restores the day, and 1 asks for confirmation
        // before a permanent delete.
        menuDialog.setOnMenuClick { _, index ->
            when (index) {
                0 -> {
                    vm.unDelete(this, item, position)
                }
                1 -> {
                    showDeleteRealDayDialog(item, position)
                }
            }
        }
        menuDialog.show()
    }

    override fun initObserver() {
        // A null value counts as a failed load. Otherwise its result is handed to the executor as
        // a successful refresh.
        vm.pageDO.observe(this, Observer { t ->
            t?.apply {
                listExecutor.refreshSuccess(result)
            } ?: listExecutor.refreshFail()
        })

        // Each pair carries (day, position), the same shape that the snackbar's cancel action
        // passes to vm.delete. The day is put back at that position, and the main page is
        // refreshed.
        vm.deleteIndex.observe({ lifecycle }) {
            listExecutor.addItem(it.first, it.second)
            refreshMainPageWithoutSync()
        }
        // Restoring removes the row and offers a Cancel action. Cancel sends the same day and
        // position back to vm.delete.
        vm.unDeleteIndex.observe({ lifecycle }) {
            Snackbar.make(contentView, R.string.recycle_day, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel2) { _ ->
                    vm.delete(it.first, it.second)
                }.showMD2WithNavigationBar()
            listExecutor.removeItem(it.second)
            refreshMainPageWithoutSync()
        }
        // A permanent delete only drops the row and does not refresh the main page.
        vm.deleteRealIndex.observe({ lifecycle }) {
            listExecutor.removeItem(it.second)
        }

        // After a bulk delete, the whole first page is reloaded instead of removing rows one at a
        // time.
        vm.deleteMultiplySuccess.observe({ lifecycle }) {
            requestFirstPage()
        }

        // The emitted value is ignored. Each emission sets the toolbar's first icon to delete, and
        // tapping it opens the delete-all confirmation.
        vm.showDeleteBtn.observe(this, Observer {
            mToolBar.menuIcon1 {
                setImageDrawable(this@TrashBinAy.resolveDrawable(R.attr.drawableDelete))
                click { showDeleteMultiplyRealDayDialog() }
            }
        })
    }

    /**
     * 提醒物理删除单个日子
     */
    private fun showDeleteRealDayDialog(item: DayVO, position: Int) {
        showConfirmDialog(content = getString(R.string.confirm_delete_permanently_this_day), onPositive = {
            vm.deleteReal(item, position)
        })
    }

    /**
     * 提醒物理删除多个日子
     */
    internal fun showDeleteMultiplyRealDayDialog() {
        showConfirmDialog(content = getString(R.string.confirm_delete_permanently_all_days), onPositive = {
            vm.deleteMultiplyReal()
        })
    }

    /**
     * 请求第一页
     */
    fun requestFirstPage() {
        // The request goes out first, and then the executor enters its refreshing state.
        vm.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**
     * 请求下一页
     */
    fun requestNextPage() {
        // Uses the executor's own page counter.
        vm.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_trash_bin
    }

    override fun onBackPressed() {
        // Back navigation always returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // All three decorations are removed first, so switching styles never stacks spacing. Type 0 is
    // the full list, 2 is the simple list, and 1 is the grid.
    private fun changeRecyInit(listType: Int) {
        mRecyclerView.removeItemDecoration(gridItemDecoration)
        mRecyclerView.removeItemDecoration(listItemDecoration)
        mRecyclerView.removeItemDecoration(listItemSimpleDecoration)
        when (listType) {
            0 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemDecoration)
            }
            2 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemSimpleDecoration)
            }
            1 -> {
                val layoutManager = GridLayoutManagerPro(this, spanCount)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The header and footer span the whole row, and every other item takes one
                        // cell. For example, with 2 columns, a header, a footer and itemCount 7:
                        // position 0 spans 2, position 6 spans 2, and positions 1 to 5 span 1
                        // each.
                        return if (mDayGridAdapter.headViewSize == 1 && position == 0) layoutManager.spanCount
                        else if (mDayGridAdapter.footViewSize == 1 && position == mDayGridAdapter.itemCount - 1) layoutManager.spanCount
                        else 1
                    }
                }
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.addItemDecoration(gridItemDecoration)
            }
        }
    }

    private fun getTargetAdapter(): DayBaseAr {
        // Any unknown list type falls back to the full list adapter.
        return when (vm.curDayListType) {
            0 -> mDayListAdapter
            2 -> mDayListSimpleAdapter
            1 -> mDayGridAdapter
            else -> mDayListAdapter
        }
    }

}
