/*
 * Searches day entries by keyword, optionally narrowed by a tag and a reminder flag taken from the
 * launching intent, and shows the matches in one of three layouts. Typing or pressing the search
 * key stores the keyword in SearchVm and asks for the first page; the view model answers through
 * LiveData that initObserver forwards to ListExecutor, which drives the loading view, the swipe
 * refresh and the adapter. Long-press menu actions and results returned from the preview, edit and
 * tag screens all go back through the view model, whose follow-up LiveData events remove, reinsert
 * or refresh single rows. beforeViewAttach must fill the view model before initRender builds
 * listExecutor, and initRender must run before initObserver, because every observer touches
 * listExecutor. The layout type curDayListType selects both the adapter and the matching layout
 * manager and decoration.
 */
package com.torvinor.remember.ui.day.search

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.RefreshLayout
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.main.adapter.DayBaseAr
import com.torvinor.remember.ui.main.adapter.DayGridAr
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.remember.ui.main.adapter.DayListSimpleAr
import com.torvinor.repository.entity.po.TagDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.GridItemDecoration
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.GridLayoutManagerPro
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.ktx.addEditorActionListener
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.getStatusBarHeight
import com.torvinor.ui.ktx.hideKeyBoard
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.showKeyBoard
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.widget.MultiplyStateView
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchAy : BaseViewActivity() {

    /**
     * Created lazily on first use, which is the init call in beforeViewAttach.
     */
    private val mViewModel: SearchVm by lazy {
        getViewModel(this, SearchVm::class.java)
    }

    override fun getLayoutResID(): Int = R.layout.activity_search

    /**
     * Assigned only in initRender; a request or observer callback that ran earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>
    /**
     * These codes tell the returning screens apart in onActivityResult, so the three values must
     * stay distinct.
     */
    private val REQUEST_CODE_TO_UPDATE = 1
    private val REQUEST_CODE_TO_ADD_LABEL = 2
    private val REQUEST_CODE_TO_PREVIEW = 3



    /**
     * All three adapters get click handlers, but only the one returned by targetAdapter when
     * initRender runs is handed to listExecutor.
     */
    private val mDayListAdapter: DayListAr by lazy {
        DayListAr(this)
    }

    private val mDayGridAdapter: DayGridAr by lazy {
        DayGridAr(this)
    }

    private val mDayListSimpleAdapter: DayListSimpleAr by lazy {
        DayListSimpleAr(this)
    }

    /**
     * Each decoration is a single kept instance so changeRecyInit can remove it by reference
     * before adding another.
     */
    private val listItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(this, 16.0F))
    }

    private val listItemSimpleDecoration by lazy {
        LinearItemDecoration(this, dip2px(this, 8.0F))
    }


    /**
     * Evaluated once: 2 columns in portrait, otherwise 4; the grid decoration and
     * GridLayoutManagerPro share it.
     */
    private val spanCount: Int by lazy { if (isPortrait(this)) 2 else 4 }

    private val gridItemDecoration by lazy {
        GridItemDecoration(spanCount, dip2px(this, 16F), dip2px(this, 16F))
    }

    /**
     * Runs before the views exist, so the first search already sees the tag and reminder filter; a
     * missing "tag" extra leaves selectedTag null and a missing "isReminder" gives false.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        mViewModel.init()
        mViewModel.selectedTag = intent.getSerializableExtra("tag") as TagDTO?
        mViewModel.isReminder = intent.getBooleanExtra("isReminder", false)
    }


    /**
     * Order matters: initObserver's callbacks use listExecutor, which initRender creates.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {

        initRender()
        initObserver()

    }


    override fun initRender() {
        //透明标题栏
        contentView.setPadding(0, getStatusBarHeight(this), 0, 0)

        // The back icon is resolved from a theme attribute rather than a fixed drawable.
        ivNavigation.setImageDrawable(resolveDrawable(this, R.attr.drawableNavBack))

        // ignore repeated clicks within 600 ms
        var isSingleClick = false
        ivNavigation.setOnClickListener {
            MainScope().launch {
                if (isSingleClick) return@launch
                onBackPressed()
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }
        }

        //设置搜索框输入监听
        etSearch.hint = intent.getStringExtra("searchHint")
        // The text passed to the callback becomes the keyword and the list restarts from the first
        // page.
        etSearch.addEditorActionListener(EditorInfo.IME_ACTION_SEARCH) {
            mViewModel.keyWord = it
            requestFirstPage()
        }

        // Every edit, including clearing the field to an empty string, also restarts the search,
        // so results follow the typing.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.keyWord = s.toString()
                requestFirstPage()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        etSearch.showKeyBoard()

        //加载状态管理器
        val loadingView: MultiplyStateView = mMultiStateView

        //下拉刷新控件
        val refreshLayout: RefreshLayout = SwipeRefreshLayoutImpl(mRefreshLayout)
        // The adapter is fixed here from targetAdapter; a later change of curDayListType does not
        // swap what listExecutor drives. The cast is unchecked.
        listExecutor = ListExecutor(
            this, loadingView, refreshLayout,
            mRecyclerView, targetAdapter as BaseRecyclerWithFooterAdapter<Any, DayVO>
        )

        // With 1000 per page most queries fit in one request; both request methods pass this size
        // to getList.
        listExecutor.setPageSize(1000)
        // Pull-to-refresh restarts from the first page; reaching the end asks for the next page.
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }

        })

        // The clicked view is passed along so jump2DayPreview can find its card for the
        // shared-element transition.
        val onItemWithViewClick = { item: DayVO, position: Int, view: View ->
            jump2DayPreview(view, item, position)
        }
        mDayListAdapter.setOnItemWithViewClick(onItemWithViewClick)
        mDayGridAdapter.setOnItemWithViewClick(onItemWithViewClick)
        mDayListSimpleAdapter.setOnItemWithViewClick(onItemWithViewClick)

        val onLongClick = { item: DayVO, position: Int ->
            showMenuDialog(item, position)
        }
        mDayListAdapter.setOnItemLongClick(onLongClick)
        mDayGridAdapter.setOnItemLongClick(onLongClick)
        mDayListSimpleAdapter.setOnItemLongClick(onLongClick)

        // Bottom padding equals the navigation bar height, keeping the last row clear of it.
        mRecyclerView.setPadding(
            dip2px(this, 16F), dip2px(this, 8F),
            dip2px(this, 16F), getNavigationBarHeight(this)
        )
        // Uses the same curDayListType that chose targetAdapter, so layout manager and adapter
        // agree.
        changeRecyInit(mViewModel.curDayListType)
    }

    override fun initObserver() {
        //查询记录的监听
        mViewModel.pageDO.observe(this, Observer {
            if (it != null) {
                listExecutor.refreshSuccess(it.result)
            } else {
                listExecutor.refreshFail()
            }
        })
        //删除监听
        mViewModel.deleteIndex.observe({ lifecycle }, { pair ->
            val snackbar: Snackbar = Snackbar.make(
                contentView,
                R.string.move_to_trash_bin_already,
                Snackbar.LENGTH_SHORT
            )
                .setAction(R.string.cancel2) {
                    mViewModel.unDelete(pair.first, pair.second)
                }
            snackbar.showMD2WithNavigationBar()
            listExecutor.removeItem(pair.second)
            // The main page is told to refresh as well, since the deleted entry also appears
            // there.
            refreshMainPageWithoutSync()
        })
        //取消删除监听
        mViewModel.unDeleteIndex.observe({ lifecycle }, {
            // Reinserts using the pair emitted by the view model after an undo.
            listExecutor.addItem(it.first, it.second)
            refreshMainPageWithoutSync()
        })
        //取消归档监听
        mViewModel.unArchiveIndex.observe({ lifecycle }, {
            listExecutor.addItem(it.first, it.second)
            refreshMainPageWithoutSync()
        })
        //归档监听
        mViewModel.archiveIndex.observe({ lifecycle }, { pair ->
            val snackbar: Snackbar = Snackbar.make(
                contentView,
                R.string.move_to_archive_already,
                Snackbar.LENGTH_SHORT
            )
                .setAction(R.string.cancel2) {
                    mViewModel.unArchive(pair.first, pair.second)
                }
            snackbar.showMD2WithNavigationBar()
            listExecutor.removeItem(pair.second)
            refreshMainPageWithoutSync()
        })
        //刷新单个
        mViewModel.refreshIndex.observe(this, Observer { data ->
            data?.let {
                // Skips single-item refreshes when the list is empty, since there is no row at
                // that position to update.
                if (listExecutor.getDataList().run { isEmpty() }) return@Observer
                listExecutor.refreshItem(it.first, it.second)
                refreshMainPageWithoutSync()
            }
        })
        //置顶监听
        mViewModel.setTopSuccess.observe(this, Observer { target ->
            target ?: return@Observer
            requestFirstPage()
            refreshMainPageWithoutSync()
        })
    }

    /**
     * getDefaultPage restarts paging; refreshStart is called after the request has been issued.
     */
    fun requestFirstPage() {
        val page = listExecutor.getDefaultPage()
        mViewModel.getList(page, listExecutor.getPageSize())
        listExecutor.refreshStart()
    }

    /**
     * getPage supplies the page listExecutor is currently at for loading more.
     */
    fun requestNextPage() {
        val page = listExecutor.getPage()
        mViewModel.getList(page, listExecutor.getPageSize())
        listExecutor.refreshStart()
    }

    private fun jump2DayPreview(view: View, item: DayVO, position: Int) {
        // Posting with a 0 ms delay runs the navigation as a later message on the main thread,
        // after the click handling has returned.
        Handler().postDelayed({
            val compat: ActivityOptions? =
                ActivityOptions.makeSceneTransitionAnimation(
                    this,
                    android.util.Pair.create<View, String>(view.findViewById<MaterialCardView>(R.id.mCard), "share_card")
                )
            // The item travels as JSON and its position as an int; the preview's reply arrives
            // under REQUEST_CODE_TO_PREVIEW and must keep the "share_card" name for the
            // transition.
            Metro.with(this).path("/day/preview")
                .put("entity", (item).toJsonStr())
                .put("position", position)
                .go(REQUEST_CODE_TO_PREVIEW, compat?.toBundle())
        }, 0)
    }

    private fun showMenuDialog(item: DayVO, position: Int) {
        val dialog = BottomMenusDialog(this)
        // A null istop counts as not pinned, so the menu then offers to pin.
        val isTop = item.entity.istop ?: false
        val cancelTopOrSetTopResId = if (isTop) {
            R.drawable.ic_set_bottom_grey_24dp
        } else {
            R.drawable.ic_set_top_grey_24dp
        }
        val cancelTopOrSetTopTxt = getString(if (isTop) {
            R.string.cancel_settop
        } else {
            R.string.settop
        })
        // The order of this array defines the indices 0 to 4 checked in setOnMenuClick, so
        // reordering one requires reordering the other.
        val menuList = arrayOf(
            BottomMenusDialog.Menu(
                getString(R.string.edit),
                R.drawable.ic_edit_grey
            ),
            BottomMenusDialog.Menu(
                getString(R.string.archive),
                R.drawable.ic_archive_grey
            ),
            BottomMenusDialog.Menu(
                getString(R.string.label),
                R.drawable.ic_label_outline_grey_24dp
            ),
            BottomMenusDialog.Menu(
                cancelTopOrSetTopTxt,
                cancelTopOrSetTopResId
            ),
            BottomMenusDialog.Menu(
                getString(R.string.delete),
                R.drawable.ic_delete_grey
            )
        )
        dialog.setMenus(arrayListOf(*menuList))
        dialog.setOnMenuClick { _, positionInner ->
            when (positionInner) {
                // Edit sends the whole DayVO, while the tag screen receives only item.entity; both
                // return the position for refreshing.
                0 -> Metro.with(this).path("/day/modify")
                    .put("day", item as Serializable)
                    .put("position", position)
                    .overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
                    .go(REQUEST_CODE_TO_UPDATE)
                1 -> {
                    mViewModel.archive(item, position)
                }
                2 -> {
                    Metro.with(this).path("/day/addTag")
                        .put("day", item.entity as Serializable)
                        .put("position", position)
                        .go(REQUEST_CODE_TO_ADD_LABEL)
                }
                // Toggles the pin state; the setTopSuccess observer then reloads the list.
                3 -> {
                    if (isTop) {
                        mViewModel.setTop(item, false)
                    } else {
                        mViewModel.setTop(item, true)
                    }
                }
                4 -> {
                    mViewModel.delete(item, position)
                }
            }
        }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed returns change nothing.
        if (resultCode != RESULT_OK) {
            return
        }
        // Label and edit results are handled the same way: a missing position (-1) or an item the
        // adapter cannot return stops the refresh; otherwise getDayInfo reloads that one entry.
        if (requestCode == REQUEST_CODE_TO_ADD_LABEL) {
            data ?: return
            val position = data.getIntExtra("position", -1)
            if (position == -1) return
            val item = listExecutor.getAdapter().getItem(position) as DayVO? ?: return
            mViewModel.getDayInfo(item, position)
        } else if (requestCode == REQUEST_CODE_TO_UPDATE) {
            data ?: return
            val position = data.getIntExtra("position", -1)
            if (position == -1) return
            val item = listExecutor.getAdapter().getItem(position) as DayVO? ?: return
            mViewModel.getDayInfo(item, position)
        } else if (requestCode == REQUEST_CODE_TO_PREVIEW) {
            data ?: return
            // The preview returns the entity, its position (0 if absent) and what was done to it.
            val item = data.getSerializableExtra("entity") as DayVO
            val position = data.getIntExtra("position", 0)
            when (data.getSerializableExtra("type") as? DayPreviewAy.FINISH_TYPE) {
                DayPreviewAy.FINISH_TYPE.DELETE -> {
                    // Each preview outcome is posted 100 ms later instead of being run inside
                    // onActivityResult.
                    Handler().postDelayed(
                        {
                            mViewModel.delete(item, position)
                        }, 100
                    )

                }
                DayPreviewAy.FINISH_TYPE.UNARCHIVE -> {
                    Handler().postDelayed(
                        {
                            mViewModel.unArchive(item, position)
                        }, 100
                    )

                }
                DayPreviewAy.FINISH_TYPE.SET_TOP -> {
                    Handler().postDelayed(
                        {
                            mViewModel.setTop(item, true)
                        }, 100
                    )

                }
                DayPreviewAy.FINISH_TYPE.CANCEL_TOP -> {
                    Handler().postDelayed(
                        {
                            mViewModel.setTop(item, false)
                        }, 100
                    )

                }
                else -> {
                    mViewModel.getDayInfo(item, position)
                }
            }
        }
    }

    //初始化列表
    private fun changeRecyInit(listType: Int) {
        // Removing all three by reference before adding one keeps exactly one decoration attached
        // after any switch.
        mRecyclerView.removeItemDecoration(gridItemDecoration)
        mRecyclerView.removeItemDecoration(listItemDecoration)
        mRecyclerView.removeItemDecoration(listItemSimpleDecoration)
        when (listType) {
            0 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemDecoration)
            }
            1 -> {
                val layoutManager = GridLayoutManagerPro(this, spanCount)
                // A header at position 0 and a footer at the last position span the full width;
                // e.g. spanCount 2 with 5 items plus a footer (itemCount 6) gives position 5 two
                // spans and positions 0 to 4 one each.
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        if (mDayGridAdapter.headViewSize == 1 && position == 0)
                            return layoutManager.spanCount
                        //不为空尾部且最后一个position为尾部
                        if (mDayGridAdapter.footViewSize == 1 && position == mDayGridAdapter.itemCount - 1) {
                            return layoutManager.spanCount
                        }
                        return 1
                    }
                }
                mRecyclerView.layoutManager = layoutManager
                mRecyclerView.addItemDecoration(gridItemDecoration)
            }
            2 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
                mRecyclerView.addItemDecoration(listItemSimpleDecoration)
            }
        }
    }

    /**
     * Read on every access; any type other than 0, 1 or 2 falls back to the detailed list adapter.
     */
    private val targetAdapter: DayBaseAr
        get() {
            return when (mViewModel.curDayListType) {
                0 -> mDayListAdapter
                1 -> mDayGridAdapter
                2 -> mDayListSimpleAdapter
                else -> mDayListAdapter
            }
        }

    override fun onBackPressed() {
        // Hides the keyboard opened in initRender before the screen closes.
        etSearch.hideKeyBoard()
        super.onBackPressed()
    }

}
