/*
 * Shows archived day entries in one of three layouts (vertical list, grid, simple list) and lets
 * the user open, edit, label, pin, unarchive or delete them. afterViewAttach runs initRender, then
 * initObserver, then requestFirstPage. That order matters because listExecutor is created in
 * initRender and both of the others read it. ArchiveVm receives every request and answers through
 * LiveData, which the observers apply to listExecutor before telling the main page to refresh.
 * Results from the preview, edit and label screens come back through onActivityResult and are
 * turned into the same view-model calls.
 */
package com.torvinor.remember.ui.day.archive

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.preview.DayPreviewAy.FINISH_TYPE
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
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.toJsonStr
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_archive.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *      存档
 */
class ArchiveAy : BaseViewActivity() {

    /**
     * Assigned only in initRender, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    /************************************    ViewModel    ***********************************/
    internal val mViewModel: ArchiveVm by lazy { getViewModel(this, ArchiveVm::class.java) }
    /************************************    Adapter 相关    ***********************************/
    //垂直列表显示
    private val mDayListAdapter: DayListAr by lazy { DayListAr(this) }
    //网格显示
    private val mDayGridAdapter: DayGridAr by lazy { DayGridAr(this) }
    //精简列表显示
    private val mDayListSimpleAdapter: DayListSimpleAr by lazy { DayListSimpleAr(this) }
    /************************************    RecyclerView 样式    ***********************************/
    //垂直列表显示
    private val listItemDecoration: LinearItemDecoration by lazy {
        // Gap of 16 dp between rows for the normal list; the simple list below uses a tighter 8
        // dp.
        LinearItemDecoration(this, dip2px(this, 16f))
    }
    //精简列表显示
    private val listItemSimpleDecoration: LinearItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(this, 8f))
    }

    //网格列数
    private val spanCount: Int by lazy {
        // Lazy, so it is computed once per activity instance: 2 columns in portrait and 4 in
        // landscape. The grid layout manager and gridItemDecoration both read this same value, so
        // their column counts match.
        if (isPortrait(this)) 2 else 4
    }
    //网格样式
    private val gridItemDecoration: GridItemDecoration by lazy {
        // Built from spanCount with 16 dp gaps; it is added only while the grid layout (type 1) is
        // active.
        GridItemDecoration(spanCount, dip2px(this, 16f), dip2px(this, 16f))
    }

    /************************************    startActivityForResult 用    ***********************************/
    private val REQUEST_CODE_TO_UPDATE = 1 //打开修改界面
    /**
     * The three request codes must stay distinct, because onActivityResult picks its branch by
     * request code alone.
     */
    private val REQUEST_CODE_TO_ADD_LABEL = 2 //打开添加标签界面
    private val REQUEST_CODE_TO_PREVIEW = 3 //打开预览界面


    override fun getLayoutResID(): Int = R.layout.activity_archive


    /**
     * initRender must run before initObserver and requestFirstPage, since both use listExecutor.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        requestFirstPage()
    }

    /**
     * 视图初始化
     */
    override fun initRender() {
        initWithBack(mToolBar, this, getString(R.string.nav_archive))
                .menuIcon1 {
                    // Local debounce flag captured by the click listener. After a layout change,
                    // further taps are ignored for 600 ms. For example, a tap at 0 ms switches the
                    // layout, a tap at 300 ms is dropped, and a tap at 700 ms switches again.
                    // MainScope runs on the main thread, so the flag is only touched from one
                    // thread.
                    var flag = false
                    setOnClickListener {
                        MainScope().launch {
                            if (flag) return@launch
                            mViewModel.changeListType()
                            flag = true
                            delay(600)
                            flag = false
                        }
                    }
                }

        // The executor starts with the adapter matching mViewModel.curDayListType. The
        // dayListTypeVO observer later swaps it through changeAdapter.
        listExecutor = ListExecutor(
                this,
                mMultiStateView,
                SwipeRefreshLayoutImpl(mRefreshLayout),
                mRecyclerView,
                getTargetAdapter()
        ).also {
            // Both requestFirstPage and requestNextPage pass this page size of 1000 to getList.
            it.pageSize = 1000
            it.onViewActionListener = object : OnRecyclerViewRefreshListener {
                override fun beginHeaderRefreshing() {
                    requestFirstPage()
                }

                override fun beginLoadNextPage() {
                    requestNextPage()
                }
            }
        }

        /**
         * 所有的单击回调
         */
        val clickCallBack = { item: DayVO, position: Int, view: View ->
            jump2DayPreview(view, item, position)
        }
        // All three adapters share one click callback, so switching layouts does not change what a
        // tap does.
        mDayListAdapter.onItemWithViewClick = clickCallBack
        mDayGridAdapter.onItemWithViewClick = clickCallBack
        mDayListSimpleAdapter.onItemWithViewClick = clickCallBack

        /**
         * 条目长按事件
         */
        val longClickCallBack = { item: DayVO, position: Int ->
            showMenuDialog(item, position)
        }
        // The long-press menu is also shared by all three adapters.
        mDayListAdapter.onItemLongClick = longClickCallBack
        mDayGridAdapter.onItemLongClick = longClickCallBack
        mDayListSimpleAdapter.onItemLongClick = longClickCallBack

        // The bottom padding is the navigation bar height, not a fixed dp value, so the last row
        // can scroll clear of the bar.
        mRecyclerView.setPadding(dip2px(this, 16f), dip2px(this, 8f), dip2px(this, 16f), getNavigationBarHeight(this))
        // Sets the layout manager and decoration that match the adapter just handed to the
        // executor.
        changeRecyInit(mViewModel.curDayListType)
    }

    /**
     * 跳转到预览界面
     */
    private fun jump2DayPreview(view: View, item: DayVO, position: Int) {
        // A no-argument Handler uses the current (main) looper. A 0 ms post runs the navigation on
        // a later loop pass, after the click handling has returned.
        Handler().postDelayed({
            // Pairs the item's mCard view with the transition name share_card for the scene
            // transition into the preview screen.
            val bundle = ActivityOptions.makeSceneTransitionAnimation(
                this,
                android.util.Pair.create(view.findViewById<MaterialCardView>(R.id.mCard), "share_card")
            ).toBundle()
            // Sends the entity as a JSON string plus its list position. The preview result comes
            // back under REQUEST_CODE_TO_PREVIEW.
            Metro.with(this)
                .path("/day/preview")
                .put("entity", item.toJsonStr())
                .put("position", position)
                .go(REQUEST_CODE_TO_PREVIEW, bundle)
        }, 0L)
    }

    /**
     * 展示菜单
     */
    private fun showMenuDialog(item: DayVO, position: Int) {
        BottomMenusDialog(this).also {
            // A null istop counts as not pinned, so the menu then offers pinning.
            val isTop = item.entity.istop ?: false
            val topStr = getString(if (isTop) R.string.cancel_settop else R.string.settop)
            val topIcon =
                    if (isTop) R.drawable.ic_set_bottom_grey_24dp else R.drawable.ic_set_top_grey_24dp
            // The order of this list defines the indices handled in onMenuClick: 0 edit, 1
            // unarchive, 2 label, 3 pin toggle, 4 delete. Reordering the menus requires changing
            // the when branches to match.
            it.menus = arrayListOf(
                    BottomMenusDialog.Menu(getString(R.string.edit), R.drawable.ic_edit_grey),
                    BottomMenusDialog.Menu(getString(R.string.cancel_archive), R.drawable.ic_unarchive_grey),
                    BottomMenusDialog.Menu(getString(R.string.label), R.drawable.ic_label_outline_grey_24dp),
                    BottomMenusDialog.Menu(topStr, topIcon),
                    BottomMenusDialog.Menu(getString(R.string.delete), R.drawable.ic_delete_grey)
            )
            it.onMenuClick = { _, index ->
                when (index) {
                    0 -> {
                        // The edit screen receives the whole DayVO, while the label screen below
                        // receives only item.entity. Both get the position back so
                        // onActivityResult can reload that row.
                        Metro.with(this)
                            .path("/day/modify")
                            .put("day", item as Serializable)
                            .put("position", position)
                            .overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
                            .go(REQUEST_CODE_TO_UPDATE)
                    }
                    1 -> {
                        // The outcome arrives through unArchiveIndex, which removes the row and
                        // offers undo.
                        mViewModel.unArchive(this, item, position)
                    }
                    2 -> {
                        Metro.with(this)
                            .path("/day/addTag")
                            .put("day", item.entity as Serializable)
                            .put("position", position)
                            .go(REQUEST_CODE_TO_ADD_LABEL)
                    }
                    3 -> {
                        // Flips the current pin state. Success arrives through setTopSuccess,
                        // which reloads from the first page instead of patching a single row.
                        if (isTop) {
                            mViewModel.setTop(item, false)
                        } else {
                            mViewModel.setTop(item, true)
                        }
                    }
                    4 -> {
                        // The outcome arrives through deleteIndex, which removes the row and shows
                        // an undo snackbar.
                        mViewModel.delete(item, position)
                    }
                }
            }
        }.show()
    }

    /**
     * 对事件的监听
     */
    override fun initObserver() {
        // A null page is treated as a failed load.
        mViewModel.pageDO.observe(this) { pageDTO ->
            if (pageDTO != null) {
                listExecutor.refreshSuccess(pageDTO.result)
            } else {
                listExecutor.refreshFail()
            }
        }

        // The row is removed right away; the snackbar only offers to reverse it. pair.second is
        // the position passed to removeItem, and undo sends both values to unDelete, whose answer
        // arrives through unDeleteIndex.
        mViewModel.deleteIndex.observe(this) { pair ->
            Snackbar
                .make(contentView, R.string.move_to_trash_bin_already, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel2) {
                    mViewModel.unDelete(pair.first, pair.second)
                }.showMD2WithNavigationBar()
            listExecutor.removeItem(pair.second)
            refreshMainPageWithoutSync()
        }
        // Re-inserts the row restored by the delete undo.
        mViewModel.unDeleteIndex.observe(this) { pair ->
            listExecutor.addItem(pair.first, pair.second)
            refreshMainPageWithoutSync()
        }
        // Fires when the unarchive undo calls archive, and puts the row back into this list.
        mViewModel.archiveIndex.observe(this) { pair ->
            listExecutor.addItem(pair.first, pair.second)
            refreshMainPageWithoutSync()
        }
        // Mirrors the delete flow: the row is removed now, and undo calls archive, whose answer
        // comes through archiveIndex.
        mViewModel.unArchiveIndex.observe(this) { pair ->
            Snackbar
                .make(contentView, R.string.move_to_unarchive_already, Snackbar.LENGTH_LONG)
                .setAction(R.string.cancel2) {
                    mViewModel.archive(pair.first, pair.second)
                }.showMD2WithNavigationBar()
            listExecutor.removeItem(pair.second)
            refreshMainPageWithoutSync()
        }
        // Updates a single row in place. It is skipped when the list is empty, for example right
        // after a layout switch cleared the adapters, because there is then no row to replace.
        mViewModel.refreshIndex.observe(this) { pair ->
            if (pair == null) return@observe
            if (listExecutor.dataList.isEmpty()) return@observe
            listExecutor.refreshItem(pair.first, pair.second)
        }
        mViewModel.setTopSuccess.observe(this) {
            if (it == null) return@observe
            requestFirstPage()
            refreshMainPageWithoutSync()
        }

        // The order matters here. Clearing all three adapters drops stale rows, changeRecyInit
        // installs the new layout manager, changeAdapter attaches the adapter for the new type,
        // and only then is the first page reloaded. The bus event lets other screens pick up the
        // new list type.
        mViewModel.dayListTypeVO.observe(this) {
            if (it == null) return@observe
            mDayGridAdapter.clearList()
            mDayListAdapter.clearList()
            mDayListSimpleAdapter.clearList()
            changeRecyInit(it)
            listExecutor.changeAdapter(getTargetAdapter())
            requestFirstPage()
            EventBusPro.post(BusEvent(BusEvent.Event.CHANGE_LIST_TYPE.code))
        }
    }

    //请求第1页数据
    fun requestFirstPage() {
        // Always loads from the executor's default page. refreshStart is called after the request
        // is issued, not before.
        mViewModel.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    //请求下1页数据
    fun requestNextPage() {
        // Uses the executor's current page instead of defaultPage.
        mViewModel.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**
     * 跳转返回回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, including a plain back press from the opened
        // screen.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            //预览后回调事件
            REQUEST_CODE_TO_PREVIEW -> {
                if (data == null) return
                val item = data.getSerializableExtra("entity") as DayVO
                // A missing position defaults to 0.
                val position = data.getIntExtra("position", 0)
                // If the extra is absent or not a FINISH_TYPE, type stays null. The null branch
                // then refetches just this entry through getDayInfo.
                var type: FINISH_TYPE? = null
                val typeExtra = data.getSerializableExtra("type")
                if (typeExtra is FINISH_TYPE)
                    type = typeExtra
                when (type) {
                    FINISH_TYPE.DELETE -> {
                        // Each preview action runs 100 ms later on the main looper instead of
                        // directly inside onActivityResult.
                        Handler().postDelayed({
                            mViewModel.delete(item, position)
                        }, 100)
                    }
                    FINISH_TYPE.UNARCHIVE -> {
                        Handler().postDelayed({
                            mViewModel.unArchive(this, item, position)
                        }, 100)
                    }
                    FINISH_TYPE.SET_TOP -> {
                        Handler().postDelayed({
                            mViewModel.setTop(item, true)
                        }, 100)
                    }
                    FINISH_TYPE.CANCEL_TOP -> {
                        Handler().postDelayed({
                            mViewModel.setTop(item, false)
                        }, 100)
                    }
                    null -> mViewModel.getDayInfo(item, position)
                    else -> {
                    }
                }
            }
            //修改条目
            REQUEST_CODE_TO_UPDATE -> {
                if (data == null) return
                // -1 marks a missing position. The item is read back from the current adapter, and
                // a null result stops here.
                val position = data.getIntExtra("position", -1)
                if (position == -1) return
                val item = listExecutor.adapter.getItem(position) ?: return
                mViewModel.getDayInfo(item, position)
            }
            //修改标签
            REQUEST_CODE_TO_ADD_LABEL -> {
                if (data == null) return
                // Same lookup as the edit branch: a missing position or an absent item returns
                // without reloading.
                val position = data.getIntExtra("position", -1)
                if (position == -1) return
                val item = listExecutor.adapter.getItem(position) ?: return
                mViewModel.getDayInfo(item, position)
            }
        }
    }

    override fun onBackPressed() {
        // Setting RESULT_OK before finishing means the opener always gets OK when the user backs
        // out of this screen.
        setResult(RESULT_OK)
        super.onBackPressed()
    }


    //recycler初始化
    private fun changeRecyInit(listType: Int) {
        // All three decorations are removed first so that switching layouts never stacks two of
        // them. RecyclerView ignores the removal of a decoration that is not attached.
        mRecyclerView.removeItemDecoration(gridItemDecoration)
        mRecyclerView.removeItemDecoration(listItemDecoration)
        mRecyclerView.removeItemDecoration(listItemSimpleDecoration)

        when (listType) {
            // Each branch shows the icon of the next layout: list shows grid, grid shows simple
            // list, and simple list shows list.
            0 -> {
                mToolBar.menuIcon1 {
                    setImageDrawable(resolveDrawable(this@ArchiveAy, R.attr.drawableDayGrid))
                }
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemDecoration)
            }
            1 -> {
                mToolBar.menuIcon1 {
                    setImageDrawable(resolveDrawable(this@ArchiveAy, R.attr.drawableDayListSimple))
                }
                mRecyclerView.layoutManager = GridLayoutManagerPro(this, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // A header at position 0 and a footer in the last slot take the full
                            // row width. For example, with spanCount 2, a footer and itemCount 9,
                            // position 8 returns 2 and positions 0 to 7 return 1.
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
                mRecyclerView.addItemDecoration(gridItemDecoration)
            }
            2 -> {
                mToolBar.menuIcon1 {
                    setImageDrawable(resolveDrawable(this@ArchiveAy, R.attr.drawableDayList))
                }
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemSimpleDecoration)
            }
        }
    }

    private fun getTargetAdapter(): DayBaseAr {
        // Any type other than 0, 1 or 2 falls back to the vertical list adapter.
        return when (mViewModel.curDayListType) {
            0 -> mDayListAdapter
            1 -> mDayGridAdapter
            2 -> mDayListSimpleAdapter
            else -> mDayListAdapter
        }
    }

}
