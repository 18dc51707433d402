/*
 * Shows a searchable list of DayVO entries from FestivalDayVm in one of three layouts (list, grid
 * or simple list), with pull-to-refresh and a long-press menu that either copies an entry into a
 * new day or hides it. Requests go out through requestFirstPage and requestNextPage, which call
 * the view model's getList, and results come back through the pageDO observer into listExecutor,
 * which drives the adapter and the refresh and state views. The list type stored in curDayListType
 * picks both the adapter and the layout manager, and a change posted to dayListTypeVO rebuilds
 * both and reloads. The activity is registered on EventBusPro from beforeViewAttach until
 * onDestroy, so refresh events can reload the list.
 */
package com.torvinor.remember.ui.day.festival

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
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
import com.torvinor.ui.ktx.addEditorActionListener
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.getStatusBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.hideKeyBoard
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.showKeyBoard
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.visible
import kotlinx.android.synthetic.main.activity_festival_day.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

class FestivalDayAy : BaseViewActivity() {

    override fun getLayoutResID(): Int = R.layout.activity_festival_day

    /**
     * Registration happens before the views exist and is undone in onDestroy.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
    }

    private val mViewModel: FestivalDayVm by lazy { getViewModel(FestivalDayVm::class.java) }
    private val mDayListAdapter: DayListAr by lazy { DayListAr(this) }
    private val mDayGridAdapter: DayGridAr by lazy { DayGridAr(this) }
    private val mDayListSimpleAdapter: DayListSimpleAr by lazy { DayListSimpleAr(this) }

    private val listItemDecoration: LinearItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(16f))
    }
    private val listItemSimpleDecoration: LinearItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(8f))
    }
    /**
     * Evaluated once, on first use: 2 columns in portrait, otherwise 4. The grid decoration and
     * the grid layout manager both read this value.
     */
    private val spanCount: Int by lazy { if (isPortrait()) 2 else 4 }
    private val gridItemDecoration: GridItemDecoration by lazy {
        GridItemDecoration(spanCount, dip2px(16f), dip2px(16f))
    }
    /**
     * Passed when the modify page is opened for a result, and checked again in onActivityResult.
     */
    private val REQUEST_CODE_TO_ADD = 1
    /**
     * Assigned in initRender. Observers and request methods read it, so using it before initRender
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    /**
     * initRender must run first because it creates listExecutor, which the observers and
     * requestFirstPage use.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        requestFirstPage()
    }

    override fun initRender() {
        mToolBar.initWithBack(
            this,
            getString(R.string.module_days_festival_solar_terms)
        ).apply {
            menuIcon1 {
                setImageDrawable(resolveDrawable(R.attr.drawableSetting))
                click { Metro.with(this@FestivalDayAy).path("/setting/festival").go() }
            }
            menuIcon2 {
                setImageDrawable(resolveDrawable(R.attr.drawableEyeClose))
                click { Metro.with(this@FestivalDayAy).path("/day/festival/hide").go() }
            }
            menuIcon3 {
                setImageDrawable(resolveDrawable(R.attr.drawableSearch))
                // Enters search mode by swapping the toolbar for the search bar. resetSearchData
                // swaps them back.
                click {
                    linSearch.visible()
                    mToolBar.gone()
                    etSearch.showKeyBoard()
                }
            }
        }
        // Pushes the search bar below the status bar, since it takes the toolbar's place.
        linSearch.setMargins(top = getStatusBarHeight())
        etSearch.hint = getString(
            R.string.main_search_day,
            getString(R.string.module_days_festival_solar_terms)
        )
        // A page size of 1000 lets one request normally bring back every entry. The adapter passed
        // in is the one chosen by the current list type.
        listExecutor = ListExecutor<Any, DayVO>(
            this, mMultiStateView, SwipeRefreshLayoutImpl(mRefreshLayout), mRecyclerView,
            getTargetAdapter()
        ).apply { pageSize = 1000 }
        // Pull-to-refresh reloads from the first page, and load-more fetches the page that
        // listExecutor currently tracks.
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }
        })
        // All three adapters get the same click and long-press handlers, so behaviour stays the
        // same whichever layout is active.
        mDayListAdapter.setOnItemWithViewClick { item, position, view ->
            jump2DayPreview(view, item, position)
        }
        mDayGridAdapter.setOnItemWithViewClick { item, position, view ->
            jump2DayPreview(view, item, position)
        }
        mDayListSimpleAdapter.setOnItemWithViewClick { item, position, view ->
            jump2DayPreview(view, item, position)
        }
        mDayListAdapter.setOnItemLongClick { item, position -> showMenus(item, position) }
        mDayGridAdapter.setOnItemLongClick { item, position -> showMenus(item, position) }
        mDayListSimpleAdapter.setOnItemLongClick { item, position -> showMenus(item, position) }
        // The bottom padding equals the navigation bar height, so the last items can scroll clear
        // of it.
        mRecyclerView.setPadding(
            dip2px(16f), dip2px(8f), dip2px(16f),
            getNavigationBarHeight()
        )
        changeRecyInit(mViewModel.curDayListType)
    }

    /**
     * Sends the item as JSON along with its position. The shared-element transition uses the
     * clicked view's mCard child under the name "share_card", so every item layout must contain
     * R.id.mCard.
     */
    private fun jump2DayPreview(view: View, item: DayVO, position: Int) {
        Metro.with(this).path("/day/preview")
            .put("entity", item.toJsonStr())
            .put("position", position).go(
                options = ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    Pair.create(view.findViewById<MaterialCardView>(R.id.mCard), "share_card")
                ).toBundle()
            )
    }

    private fun showMenus(item: DayVO, position: Int) {
        //生成新的id，重置recycle
        item.entity.id = UUID.randomUUID().toStringV2()
        item.entity.recycle = 0
        // Index 0 starts a duplicate-title check whose answer comes back through
        // isExistSameDayTitle. Index 1 hides the item, and its result comes back through
        // deleteIndex.
        showListPicker(list = arrayListOf(
            getString(R.string.module_festival_list_menu_add),
            getString(R.string.module_festival_list_menu_hide)
        ), callback = { _, index, _ ->
            when (index) {
                0 -> {
                    mViewModel.checkIsExistSameTitleDay(item)
                }
                1 -> {
                    mViewModel.hide(item, position)
                }
            }
        })
    }

    override fun initObserver() {
        // A null page is treated as a failed load.
        mViewModel.pageDO.observe(this, Observer {
            if (it != null) listExecutor.refreshSuccess(it)
            else listExecutor.refreshFail()
        })
        // The pair holds the hidden DayVO and its adapter position. The Snackbar's undo action
        // calls unHide with the same pair, and the unDeleteIndex observer then re-inserts the item
        // at that position.
        mViewModel.deleteIndex.observe({ lifecycle }, { integerPair ->
            if (integerPair == null) return@observe
            if (listExecutor.dataList.isEmpty()) return@observe
            val entity = integerPair.first as DayVO
            val position = integerPair.second
            Snackbar.make(contentView, R.string.operation_success, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel2) {
                    mViewModel.unHide(entity, position)
                }.showMD2WithNavigationBar()
            listExecutor.removeItem(position)
            // Clearing the value stops LiveData from handing the same removal to this observer
            // again when it becomes active later. The posted null arrives through the early
            // return.
            mViewModel.deleteIndex.postValue(null)
            refreshMainPageWithoutSync()
        })
        mViewModel.unDeleteIndex.observe({ lifecycle }, { pairLiveData ->
            pairLiveData?.let {
                listExecutor.addItem(it.first, it.second)
                mViewModel.unDeleteIndex.postValue(null)
                refreshMainPageWithoutSync()
            }
        })
        // Clears all three adapters, applies the new layout manager and decoration, swaps the
        // adapter into listExecutor, reloads, and then broadcasts CHANGE_LIST_TYPE.
        mViewModel.dayListTypeVO.observe({ lifecycle }, {
            it?.run {
                mDayGridAdapter.clearList()
                mDayListAdapter.clearList()
                mDayListSimpleAdapter.clearList()
                changeRecyInit(this)
                listExecutor.changeAdapter(getTargetAdapter())
                requestFirstPage()
                EventBusPro.post(BusEvent<Any>(BusEvent.Event.CHANGE_LIST_TYPE.code))
            }
        })
        // When second is true, a day with the same title already exists, and only a message is
        // posted. Otherwise the copy gets oid 0, a fresh id and sync set to false before the
        // modify page opens for a result.
        mViewModel.isExistSameDayTitle.observe(this, Observer {
            val entity = it.first
            if (it.second) {
                mViewModel.snackBar.postValue(getString(R.string.module_festival_already_exists))
                return@Observer
            }
            //跳转至添加编辑页面
            val dispatcher = Metro.with(this).path("/day/modify")
            entity.entity.oid = 0L
            entity.entity.id = UUID.randomUUID().toStringV2()
            entity.entity.sync = false
            dispatcher.put("day", entity).go(REQUEST_CODE_TO_ADD)
        })
    }

    override fun initInteraction() {
        ivClose.click {
            resetSearchData()
        }
        etSearch.addEditorActionListener(EditorInfo.IME_ACTION_SEARCH) {
            search(it)
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit schedules its own search 100 ms later, and nothing cancels the earlier
                // ones. Because s is the field's live Editable, the text is read when the task
                // runs, so quick typing sends several searches for the latest text. Clearing the
                // field in resetSearchData also triggers this.
                Handler().postDelayed({ search(s.toString()) }, 100)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The keyword is stored in the view model before reloading, so getList filters by it.
     */
    private fun search(s: String) {
        mViewModel.keyWord = s
        requestFirstPage()
    }

    /**
     * The request always starts at listExecutor.defaultPage. useCache is passed to getList and is
     * true only for the REFRESH_FESTIVAL_LIST_USE_CACHE event.
     */
    fun requestFirstPage(useCache: Boolean = false) {
        mViewModel.getList(listExecutor.defaultPage, listExecutor.pageSize, useCache)
        listExecutor.refreshStart()
    }

    fun requestNextPage() {
        mViewModel.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**
     * All three decorations are removed first so switching types never stacks spacing. Type 0 gets
     * 16 dp list spacing, type 1 the grid, and type 2 8 dp spacing. Any other value removes the
     * decorations and leaves the layout manager as it was.
     */
    private fun changeRecyInit(listType: Int) {
        mRecyclerView.removeItemDecoration(gridItemDecoration)
        mRecyclerView.removeItemDecoration(listItemDecoration)
        mRecyclerView.removeItemDecoration(listItemSimpleDecoration)
        when (listType) {
            0 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemDecoration)
            }
            1 -> {
                val manager = GridLayoutManagerPro(this, spanCount)
                // The header and footer span the full row. For example, with 2 columns and a
                // header, position 0 gets span 2 and every ordinary item gets span 1.
                manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        if (mDayGridAdapter.headViewSize == 1 && position == 0) {
                            return manager.spanCount
                        }
                        if (mDayGridAdapter.footViewSize == 1 && position == mDayGridAdapter.itemCount - 1) {
                            return manager.spanCount
                        }
                        return 1
                    }
                }
                mRecyclerView.layoutManager = manager
                mRecyclerView.addItemDecoration(gridItemDecoration)
            }
            2 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemSimpleDecoration)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the modify page, opened with REQUEST_CODE_TO_ADD, shows
        // the confirmation and refreshes the main page.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_CODE_TO_ADD) {
            Snackbar.make(
                contentView,
                getString(R.string.module_festival_add_success), Snackbar.LENGTH_SHORT
            ).showMD2WithNavigationBar()
            refreshMainPageWithoutSync()
        }
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BusEvent<Any>) {
        when (event.code) {
            BusEvent.Event.REFRESH_FESTIVAL_LIST.code -> requestFirstPage()
            BusEvent.Event.REFRESH_FESTIVAL_LIST_USE_CACHE.code -> requestFirstPage(true)
        }
    }

    override fun onDestroy() {
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    /**
     * An unknown list type falls back to the list adapter.
     */
    private fun getTargetAdapter(): DayBaseAr {
        return when (mViewModel.curDayListType) {
            0 -> mDayListAdapter
            1 -> mDayGridAdapter
            2 -> mDayListSimpleAdapter
            else -> {
                mDayListAdapter
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves search mode first and closes the page only on the next press.
        if (linSearch.visibility == View.VISIBLE) {
            resetSearchData()
            return
        }
        super.onBackPressed()
    }

    private fun resetSearchData() {
        etSearch.setText("")
        mViewModel.keyWord = ""
        mToolBar.visible()
        linSearch.gone()
        etSearch.hideKeyBoard()
        // The reload runs 200 ms later with the keyword already cleared, so the full list comes
        // back.
        Handler().postDelayed({
            requestFirstPage()
        }, 200)
    }
}
