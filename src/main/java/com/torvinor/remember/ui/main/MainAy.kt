/*
 * Runs the app's home screen, with a drawer of system labels and tags, a header showing the date,
 * the avatar and shortcuts, and a day list shown as a list, a grid or a compact list. Data arrives
 * through MainVM LiveData, and the observers turn it into ListExecutor updates, adapter swaps and
 * header redraws. Taps, menus, drag-sorting and returned activity results go back into the view
 * model as calls keyed by an item and its adapter position. EventBus events posted elsewhere
 * trigger refreshes, sync progress and snackbars. Setup order matters: initRender creates
 * listExecutor and both drag helpers, and initObserver, which subscribes observers that use them,
 * runs afterwards.
 */
package com.torvinor.remember.ui.main

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.ActivityCenter
import com.torvinor.center.AppCenter
import com.torvinor.center.UserCenter
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.ktx.initLightDarkWindow
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.ktx.isAllPermissionGranted
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.center.views.MDNavigationView
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.lib_core.loge
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.getLunarDateStrV3
import com.torvinor.remember.ktx.showGuide4SyncData
import com.torvinor.remember.ktx.showGuide4HomeFAB
import com.torvinor.remember.ktx.sendBroadcast2ListWidget
import com.torvinor.remember.ui.day.preview.DayPreviewAy
import com.torvinor.remember.ui.main.adapter.DayBaseAr
import com.torvinor.remember.ui.main.adapter.DayGridAr
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.remember.ui.main.adapter.DayListSimpleAr
import com.torvinor.remember.ui.main.adapter.TagInMainAr
import com.torvinor.remember.views.PermissionTipDialog
import com.torvinor.repository.entity.po.UserInfoDTO
import com.torvinor.repository.entity.po.VersionInfoDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.core.recyclerview.decoration.GridItemDecoration
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.GridLayoutManagerPro
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.getStatusBarHeight
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.invisible
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.showAllViews
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.addScrollToBottomAnimation
import com.torvinor.ui.ktx.load
import com.torvinor.ui.ktx.setDrawables
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.openMark
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.doubleClick
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.clickLong
import com.torvinor.ui.widget.Divider
import com.torvinor.ui.widget.MultiplyStateView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Calendar
import kotlin.jvm.internal.Ref
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation
import jp.wasabeef.glide.transformations.CropTransformation
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds three day adapters, one per list type, and swaps between them. targetAdapter resolves the
 * current one from vm.curDayListType on every read, so code that acts on the list gets the adapter
 * in use instead of a cached one.
 */
class MainAy : BaseViewActivity() {
    /**
     * Internal rather than private so code outside the class body can reach it, as the companion's
     * go2DayModify does through ay.vm.
     */
    internal val vm by lazy {
        getViewModel(this, MainVM::class.java)
    }
    /**
     * Each of the three adapters is created once, on first use, and keeps its own data list. That
     * is why the list-type observer clears all three before it loads data into the new one.
     */
    private val mDayListAdapter by lazy {
        DayListAr(this, true)
    }
    private val mDayGridAdapter by lazy {
        DayGridAr(this, true)
    }
    private val mDayListSimpleAdapter by lazy {
        DayListSimpleAr(this, true)
    }
    /**
     * Kept as fields so changeRecyInit can remove exactly these instances before adding the one
     * that fits the new layout. List rows are spaced 16dp apart.
     */
    private val listItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(16f))
    }
    /**
     * Compact-list spacing is 8dp, half of the normal list's 16dp.
     */
    private val listItemSimpleDecoration by lazy {
        LinearItemDecoration(this, dip2px(8f))
    }
    /**
     * Resolved once per activity instance: 2 columns in portrait, 4 in landscape. The grid layout
     * manager, gridItemDecoration, getSpanSize and actionPositionScroll all read this same value,
     * so they always agree on the row width.
     */
    private val spanCount by lazy {
        if (isPortrait()) 2 else 4
    }
    /**
     * Built with the same spanCount as the grid layout manager, with 16dp spacing both ways and a
     * final argument of 0.
     */
    private val gridItemDecoration by lazy {
        GridItemDecoration(spanCount, dip2px(16f), dip2px(16f), 0)
    }
    /**
     * Receives the view model so tag rows can read the current selection when
     * mTagAdapter.refreshAllItem() redraws them.
     */
    private val mTagAdapter by lazy {
        TagInMainAr(this, vm)
    }
    /**
     * Home shortcut row. Its alpha tracks the app bar's collapse offset, and renderShortCut
     * toggles its visibility.
     */
    private val linShortCut by lazy {
        findViewById<LinearLayout>(R.id.linShortCut)
    }

    /**
     * Assigned only in initRender. Any observer, click or event that touches these before then
     * throws UninitializedPropertyAccessException, so initRender has to run before initObserver.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>
    private lateinit var dayDragItemHelper: DayDragItemHelper
    private lateinit var tagDragItemHelper: TagDragItemHelper

    override fun getLayoutResID(): Int {
        return R.layout.activity_main
    }

    /**
     * onActivityResult branches on these values, so they must stay distinct. Three are internal so
     * code outside the class body can launch with them, as go2DayModify does with
     * REQUEST_CODE_TO_ADD.
     */
    internal val REQUEST_CODE_TO_ADD = 1
    private val REQUEST_CODE_TO_UPDATE = 2
    private val REQUEST_CODE_TO_ADD_LABEL = 3
    private val REQUEST_CODE_TO_PREVIEW = 4
    internal val REQUEST_CODE_TO_LABEL_MODIFY = 5
    internal val REQUEST_CODE_TO_DAY_WITHOUT_LABEL = 6

    /**
     * Handles an intent delivered to the running instance. Each boolean extra is read on its own
     * and several may be set together. They are acted on in this order: forced sync, VIP label
     * redraw, sync guide, list reload, and finally the toVip check.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent ?: return
        val needSyncData = intent.getBooleanExtra("needSyncData", false)
        val refreshUserStatus = intent.getBooleanExtra("refreshUserStatus", false)
        val showSyncTip = intent.getBooleanExtra("showSyncTip", false)
        val needRefreshList = intent.getBooleanExtra("needRefreshList", false)
        loge("MainAy onNewIntent ：showSyncTip=$showSyncTip")
        //需要同步数据
        if (needSyncData) {
            // forceSync bypasses the isSync flag, so the sync service starts even if a sync
            // already finished in this process.
            openSyncService(forceSync = true)
        }
        // Only redraws the VIP markers on the system labels in the drawer. The avatar and header
        // are redrawn through the userInfoDTO observer.
        if (refreshUserStatus) {
            renderSysLabel()
        }
        if (showSyncTip) {
            this.showGuide4SyncData(findViewById(R.id.clAvatarWrap))
        }
        if (needRefreshList) {
            requestFirstPage()
        }
        checkToVip(intent)
    }

    /**
     * Registers for EventBus before views exist; onDestroy removes the registration. checkToVip
     * here reads the launching intent, while later intents go through onNewIntent.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
        checkToVip(intent)
    }

    /**
     * initData runs before initRender, and initRender runs before initObserver so listExecutor and
     * dayDragItemHelper exist before any observer fires. openSyncService with isOutApp false also
     * calls refreshTagAndDay, which asks for the tag list.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        vm.initData()
        initRender()
        initObserver()
        initInteraction()
        openSyncService(isOutApp = false, forceSync = false)
        vm.checkVersion()
        vm.checkRateUs()
    }

    override fun initObserver() {
        // The header look depends on whether the user has a home background image. Each emission
        // re-themes the avatar, the list-type icon, the shortcuts, the FABs, the edit panel and
        // the empty or error views together.
        vm.userInfoDTO.observe({ lifecycle }) { _userInfoDTO ->
            renderUserInfo(_userInfoDTO)
            renderIvShape()
            //依赖于userInfo数据
            renderShortCut()
            renderFab()
            renderEditPanel()
            renderMultiplyView()
        }
        // deleteIndex carries an (entity, position) pair. On a non-null pair this observer shows a
        // snackbar whose cancel action passes the same pair to vm.unDelete, then removes the row
        // locally instead of reloading the list.
        vm.deleteIndex.observe({ lifecycle }) {
            if (it != null) {
                if (listExecutor.dataList.isEmpty()) {
                    return@observe
                }
                val entity = it.first
                val position = it.second
                Snackbar.make(findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout), R.string.move_to_trash_bin_already, Snackbar.LENGTH_LONG)
                        .setAnchorView(targetFabView)
                        .setAction(R.string.cancel2) {
                            vm.unDelete(this, entity, position)
                        }.showMD2WithNavigationBar()
                listExecutor.removeItem(position)
                // Resetting to null means a value delivered to the observer again reaches the null
                // check and is skipped. sendBroadcast2ListWidget then tells the home-screen widget
                // the list changed.
                vm.deleteIndex.postValue(null)
                sendBroadcast2ListWidget()
            }
        }
        // Reinserts the entity at its old position. This is the local half of the snackbar undo
        // above.
        vm.unDeleteIndex.observe({ lifecycle }) {
            if (it != null) {
                listExecutor.addItem(it.first, it.second)
                vm.unDeleteIndex.postValue(null)
                sendBroadcast2ListWidget()
            }
        }
        // Same flow as delete. The row is removed locally, and the snackbar's cancel action passes
        // the same entity and position to vm.unArchive.
        vm.archiveIndex.observe({ lifecycle }) {
            if (it != null) {
                if (listExecutor.dataList.isEmpty()) {
                    return@observe
                }
                Snackbar.make(findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout), R.string.move_to_archive_already, Snackbar.LENGTH_LONG)
                        .setAnchorView(targetFabView)
                        .setAction(R.string.cancel2) { _ ->
                            vm.unArchive(this, it.first, it.second)
                        }.showMD2WithNavigationBar()
                listExecutor.removeItem(it.second)
                vm.archiveIndex.postValue(null)
                sendBroadcast2ListWidget()
            }
        }
        // The undo of an archive: puts the item back at the position it was taken from.
        vm.unArchiveIndex.observe({ lifecycle }) {
            if (it != null) {
                listExecutor.addItem(it.first, it.second)
                vm.unArchiveIndex.postValue(null)
                sendBroadcast2ListWidget()
            }
        }
        // Replaces one row in place with the updated entity, for example after a label edit in
        // onActivityResult calls vm.getDayInfo.
        vm.refreshIndex.observe(this) {
            if (it != null) {
                if (listExecutor.dataList.isEmpty()) {
                    return@observe
                }
                val entity = it.first
                val position = it.second
                listExecutor.refreshItem(entity, position)
            }
        }
        // A null page counts as a failed load, so ListExecutor shows its error state. Otherwise
        // the result becomes the new list content.
        vm.dayPageVO.observe(this) {
            if (it != null) {
                listExecutor.refreshSuccess(it.result)
            } else {
                listExecutor.refreshFail()
            }
        }
        vm.tagPageDTO.observe(this) {
            mTagAdapter.setDataToAdapter(it)
        }
        // A null tag means a system label is active. Drag-sorting is then allowed only outside
        // reminder mode and when sortType is 3. Picking a user tag clears the system-label
        // highlights, shows the tag name in tvTag and turns dragging off. Either way the first
        // page is reloaded for the new selection.
        vm.selectedTag.observe(this) {
            vm.setSelectTag4Local(it)
            if (it == null) {
                renderSysTag()
                //rem，常规列表开启拖动排序
                dayDragItemHelper.mSwipeable = !vm.isReminder && vm.appShare.sortType == 3
            } else {
                resetSysTags()
                findViewById<TextView>(R.id.tvTag).text = it.name
                dayDragItemHelper.mSwipeable = false
            }
            mTagAdapter.refreshAllItem()
            renderMultiplyView()
            //切换到新的标签的列表，强制刷新
            requestFirstPage()
        }
        // A new list type clears all three adapters, then changeRecyInit swaps the layout manager
        // and decoration. listExecutor is pointed at targetAdapter, which follows
        // vm.curDayListType, and the first page is requested again. resetFtb brings the FABs back
        // into place in case a scroll had moved them.
        vm.dayListTypeVO.observe(this) {
            if (it == null) {
                return@observe
            }
            renderIvShape()
            resetFtb()
            mDayGridAdapter.clearList()
            mDayListAdapter.clearList()
            mDayListSimpleAdapter.clearList()
            //切换列表，刷新列表数据源，强制刷新
            changeRecyInit(it)
            listExecutor.changeAdapter(targetAdapter as BaseRecyclerWithFooterAdapter<Any, DayVO>)
            requestFirstPage()
        }
        // A successful pin or unpin reloads the whole first page instead of refreshing one row,
        // then updates the widget.
        vm.setTopSuccess.observe(this) {
            if (it == null) {
                return@observe
            }
            requestFirstPage()
            sendBroadcast2ListWidget()
        }
        // A non-null VersionInfoDTO opens the update dialog.
        vm.versionDialog.observe(this) {
            if (it == null) {
                return@observe
            }
            showUpdateDialog(it)
        }
        // selectedDay switches between search mode and edit mode. With a pair, the edit panel
        // replaces the search panel, shows the title, and records the position in the adapter so
        // the row can be drawn as selected.
        vm.selectedDay.observe(this) {
            if (it == null) {
                //编辑面板隐藏，正常模式显示
                findViewById<LinearLayoutCompat>(R.id.linEditPanel).gone()
                findViewById<LinearLayoutCompat>(R.id.linSearchPanel).visible()
                targetAdapter.selectedDayPosition = -1
            } else {
                findViewById<LinearLayoutCompat>(R.id.linSearchPanel).gone()
                findViewById<LinearLayoutCompat>(R.id.linEditPanel).visible()
                val dayDTO = it.first.entity
                val position = it.second
                findViewById<TextView>(R.id.tvTitle).text = dayDTO.title
                // An item already pinned gets the set-bottom icon, otherwise the set-top icon. The
                // white variants are used when a home background is present, themed attributes
                // otherwise.
                val drawable = if (dayDTO.istop == true) {
                    if (UserCenter.haveHomeUrl()) getDrawable(R.drawable.ic_set_bottom_white_24dp) else resolveDrawable(R.attr.drawableSetDown)
                } else {
                    if (UserCenter.haveHomeUrl()) getDrawable(R.drawable.ic_set_top_white_24dp) else resolveDrawable(R.attr.drawableSetTop)
                }
                findViewById<ImageView>(R.id.ivIsTop).setImageDrawable(drawable)
                // setClick reads this value: anything other than -1 makes a row tap change the
                // selection instead of opening the preview.
                targetAdapter.selectedDayPosition = position
            }
        }
        // Shows the drawer entry for days without labels only when the view model reports such
        // days exist (value true).
        vm.noLabelDays.observe(this) {
            if (it == true) {
                findViewById<MDNavigationView>(R.id.nivLabelOff).visible()
            } else {
                findViewById<MDNavigationView>(R.id.nivLabelOff).gone()
            }
        }
        vm.permissionDialog.observe(this) {
            if (it == true) {
                PermissionTipDialog().show(this)
            }
        }
        // Lists the groups by name in a bottom menu. OpenQqGroupAction is given the same list, so
        // a tapped menu index can be matched to its group.
        vm.qqGroups.observe(this) {
            it ?: return@observe
            val dialog = BottomMenusDialog(this, getString(R.string.module_setting_qq_group))
            dialog.setMenus(it.map { menu ->
                BottomMenusDialog.Menu(menu.name, R.drawable.ic_group_add_grey_24)
            })
            dialog.setOnMenuClick(OpenQqGroupAction(this, it))
            dialog.show()
        }
        // Any non-null value opens the dialog. The value itself is not read.
        vm.redeemDialog.observe(this) {
            it ?: return@observe
            showRedeemDialog()
        }
    }

    /**
     * Positive button dismisses the dialog, builds MainAyRedeemDialogAction with it, then calls
     * openMark. The dismiss callback is empty.
     */
    internal fun showRedeemDialog() {
        MaterialDialog(this)
            .cornerRadius(16.0f)
            .title(null, getString(R.string.module_redeem_dialog_title))
            .message(null, getString(R.string.module_redeem_dialog_content))
            .positiveButton(null, getString(R.string.module_setting_rate_us)) {
                it.dismiss()
                MainAyRedeemDialogAction(it)
                openMark()
            }
            .onDismiss {
            }.show()
    }

    override fun initRender() {
        // Top padding of the status bar height keeps the coordinator content out from under the
        // status bar.
        findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout).setPadding(0, getStatusBarHeight(), 0, 0)
        findViewById<ImageView>(R.id.ivNavigation)?.single(::OpenDrawerClickListener)
        // Fades the shortcut row as the app bar collapses. verticalOffset goes from 0 down to
        // minus totalScrollRange: with a range of 200, an offset of -50 gives alpha 1 - 50/200 =
        // 0.75, and a fully collapsed bar gives 0.
        findViewById<AppBarLayout>(R.id.abl_parent).addOnOffsetChangedListener { _, verticalOffset ->
            linShortCut.alpha = 1 - abs(verticalOffset).toFloat() / findViewById<AppBarLayout>(R.id.abl_parent).totalScrollRange
        }
        // The 68dp top margin matches the extra 68dp of bottom padding given to the recycler
        // below.
        findViewById<AppBarLayout>(R.id.abl_parent).setMargins(top = dip2px(68f))
        renderShortCut()
        renderVipTips()
        renderTopTag()
        renderTopDate()
        // Draws the icon for the current list type, then wires the tap that changes it.
        findViewById<ImageView>(R.id.ivShape).let { view ->
            renderIvShape()
            view.single(::ChangeListTypeClickListener)
        }
        //drawerLayout
        findViewById<DrawerLayout>(R.id.mDrawerLayout).addDrawerListener(DrawerStateListener())
        findViewById<NestedScrollView>(R.id.mScrollview).init()
        // Drawer content is inset by the status bar at the top and the navigation bar at the
        // bottom.
        findViewById<LinearLayout>(R.id.mLeftDrawer).setMargins(0, getStatusBarHeight(), 0, getNavigationBarHeight())
        findViewById<TextView>(R.id.tvLogo).setMargins(top = dip2px(16f))
        renderSysLabel()
        //列表数据、空、刷新、错误、多状态管理
        val mRefreshLayout = SwipeRefreshLayoutImpl(findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout))
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        listExecutor = ListExecutor(this, findViewById<MultiplyStateView>(R.id.mMultiStateView),
                mRefreshLayout, mRecyclerView, targetAdapter as BaseRecyclerWithFooterAdapter<Any, DayVO>)
        // A page size of 1000 with load-more disabled means the whole list is meant to come back
        // from a single first-page request.
        listExecutor.pageSize = 1000
        listExecutor.canLoadMore = false
        // Pull-to-refresh maps to requestFirstPage and the load-next callback to requestNextPage.
        // Both tell listExecutor a refresh has started.
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }

        })
        //拖动排序
        dayDragItemHelper = DayDragItemHelper(findViewById<AppBarLayout>(R.id.abl_parent), listExecutor.refreshLayout, targetAdapter as BaseRecyclerWithFooterAdapter<Any, DayVO>)
        // The starting flag checks only sortType 3. The selectedTag observer and the
        // CHANGE_SORT_TYPE event later recompute it with tag and reminder state as well.
        dayDragItemHelper.mSwipeable = vm.appShare.sortType == 3
        // After a drop, the adapter's rows in their new order are turned into entities and sent so
        // the view model can store fresh weights.
        dayDragItemHelper.onDragFinishListener = {
            val list = targetAdapter.dataList.map {
                it.entity
            }
            vm.refreshAllDaysWeight(list)
        }
        // Starting or ending a drag posts the dragged item as the selection, which opens the edit
        // panel through the selectedDay observer.
        dayDragItemHelper.onMoveStartListener = { dayDTO, position ->
            vm.selectedDay.postValue(Pair(dayDTO, position))
        }
        dayDragItemHelper.onMoveFinishListener = { dayDTO, position ->
            vm.selectedDay.postValue(Pair(dayDTO, position))
        }
        // The touch helper is attached only once. changeRecyInit runs after this line and
        // overwrites dayDragItemHelper.adapter, so it depends on the helper already existing.
        ItemTouchHelper(dayDragItemHelper).attachToRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView))
        // The bottom padding adds the navigation bar height plus 68dp so the last rows can scroll
        // above the bottom inset.
        mRecyclerView.setPadding(dip2px(16f), dip2px(8f), dip2px(16f), getNavigationBarHeight() + dip2px(68f))
        // Both FABs are registered because either may be the visible one, as chosen by renderFab.
        // The distance is 80dp plus the navigation bar height.
        mRecyclerView.addScrollToBottomAnimation(
                arrayOf<View>(findViewById<FloatingActionButton>(R.id.fabAdd), findViewById<FloatingActionButton>(R.id.fabAddTransparent)),
                dip2px(80f).toFloat() + getNavigationBarHeight())
        //切换recy的display
        changeRecyInit(vm.curDayListType)
        // changeRecyInit, called just before this, set the layout manager and decoration for the
        // current list type.
        renderMultiplyView()
        setClick()
        setLongClick()
        //choose tag
        findViewById<RecyclerView>(R.id.mRecyTag).init().run {
            // Vertical layout for the tag list inside the drawer.
            layoutManager = LinearLayoutManagerPro(context, 1, false, false)
            adapter = mTagAdapter
            // A tag tap first closes the drawer. SelectTagAction then runs 200 after the close
            // starts, through invokeAfterCloseDrawerLayout.
            mTagAdapter.setOnItemClick { item, position ->
                //处理item点击和选中状态
                invokeAfterCloseDrawerLayout(SelectTagAction(this@MainAy, item))
            }
            //tag拖动排序
            tagDragItemHelper = TagDragItemHelper(mTagAdapter)
            // After a tag drop, the adapter's whole tag list, in its new order, is sent to store
            // the new weights.
            tagDragItemHelper.onDragFinishListener = {
                vm.refreshAllTagsWeight(mTagAdapter.dataList)
            }
            ItemTouchHelper(tagDragItemHelper).attachToRecyclerView(this)
        }
        //fab add
        renderFab()

        // The two FABs share the same position and margins. renderFab makes only one of them
        // visible, and each gets its own click and long-click handlers.
        findViewById<FloatingActionButton>(R.id.fabAdd)
                .setMargins(0, 0, dip2px(24f), dip2px(24f) + getNavigationBarHeight())
        findViewById<FloatingActionButton>(R.id.fabAdd).single(::SingleClickListenerOne)
        findViewById<FloatingActionButton>(R.id.fabAdd).let {
            it.setOnLongClickListener(LongClickListenerOne(it, this))
        }
        findViewById<FloatingActionButton>(R.id.fabAddTransparent)
                .setMargins(0, 0, dip2px(24f), dip2px(24f) + getNavigationBarHeight())
        findViewById<FloatingActionButton>(R.id.fabAddTransparent).single(::SingleClickListenerTwo)
        findViewById<FloatingActionButton>(R.id.fabAddTransparent).let {
            it.setOnLongClickListener(LongClickListenerTwo(it, this))
        }
        //edit style
        findViewById<LinearLayoutCompat>(R.id.linEditPanel).let {
            // Each edit-panel icon gets a listener built by single. The close icon and the delete
            // icon have their own handler classes.
            findViewById<ImageView>(R.id.ivClose4EditPanel).single(::ClearSelectedDayClickListener)
            findViewById<ImageView>(R.id.ivEdit).single(::ActionMenu0ClickListener)
            findViewById<ImageView>(R.id.ivArchive).single(::ActionMenu1ClickListener)
            findViewById<ImageView>(R.id.ivLabel).single(::ActionMenu2ClickListener)
            findViewById<ImageView>(R.id.ivIsTop).single(::ActionMenu3ClickListener)
            findViewById<ImageView>(R.id.ivDelete).single(::DeleteSelectedDayClickListener)
        }
        //首页事件盖章提示
        this@MainAy.showGuide4HomeFAB(findViewById<FloatingActionButton>(R.id.fabAdd))
    }

    /**
     * Runs a menu action for the currently selected day, if there is one, then leaves selection
     * mode. The menu indexes are the same ones dayMenuSelected handles.
     */
    internal fun actionMenu(whichMenu: Int) {
        val selectedDay = vm.selectedDay.value ?: return
        dayMenuSelected(selectedDay.first, selectedDay.second, whichMenu)
        vm.selectedDay.postValue(null)
    }

    /** Sets a debounced click handler of this screen (the form of the handler classes beside it). */
    private fun View.single(handler: (Ref.BooleanRef, View, Long, MainAy) -> View.OnClickListener) =
        setOnClickListener(handler(Ref.BooleanRef(), this, 600L, this@MainAy))

    /**
     * Today, week, month and year show their VIP marker only when UserCenter.isVV() is false. All
     * and reminder are left unchanged.
     */
    private fun renderSysLabel() {
        val isVV = UserCenter.isVV()
        findViewById<MDNavigationView>(R.id.nivToday).setVipShow(!isVV)
        findViewById<MDNavigationView>(R.id.nivWeek).setVipShow(!isVV)
        findViewById<MDNavigationView>(R.id.nivMonth).setVipShow(!isVV)
        findViewById<MDNavigationView>(R.id.nivYear).setVipShow(!isVV)
    }

    /**
     * Resets the header tag text to "all" and starts the one-off fade between it and the search
     * icon.
     */
    private fun renderTopTag() {
        findViewById<TextView>(R.id.tvTag).text = getString(R.string.all)
        tagSelectedAnim()
    }

    /**
     * One callback is shared by all three adapters, so behaviour does not change with the list
     * type. With no row selected (-1), a tap opens the preview; otherwise it moves the selection
     * to the tapped row.
     */
    private fun setClick() {
        val clickCallBack: (DayVO, Int, View) -> Unit = { item, position, view ->
            if (targetAdapter.selectedDayPosition == -1) {
                dayItemClick(item, position, view)
            } else {
                vm.selectedDay.postValue(Pair(item, position))
            }
        }
        mDayListAdapter.setOnItemWithViewClick(clickCallBack)
        mDayGridAdapter.setOnItemWithViewClick(clickCallBack)
        mDayListSimpleAdapter.setOnItemWithViewClick(clickCallBack)
    }

    /**
     * Long-press opens the item menu only when drag-sorting is off. When it is on, the drag
     * helper's move callbacks select the item instead. The flag is read when the press happens.
     */
    private fun setLongClick() {
        val clickCallBack: (DayVO, Int) -> Unit = { item, position ->
            if (!dayDragItemHelper.mSwipeable) {
                dayItemLongClick(item, position)
            }
        }
        mDayListAdapter.setOnItemLongClick(clickCallBack)
        mDayGridAdapter.setOnItemLongClick(clickCallBack)
        mDayListSimpleAdapter.setOnItemLongClick(clickCallBack)
    }

    /**
     * Leaves selection mode if one was active, then opens the preview with the item as JSON and
     * its position. The card view is shared under the name "share_card" for the scene transition.
     * The result comes back as REQUEST_CODE_TO_PREVIEW.
     */
    private fun dayItemClick(item: DayVO, position: Int, view: View) {
        if (vm.selectedDay.value != null) {
            vm.selectedDay.postValue(null)
        }
        Metro.with(this)
                .path("/day/preview")
                .put("entity", toJsonStr(item))
                .put("position", position)
                .go(REQUEST_CODE_TO_PREVIEW,
                        ActivityOptions.makeSceneTransitionAnimation
                        (this, android.util.Pair.create<View, String>(view.findViewById<MaterialCardView>(R.id.mCard), "share_card")).toBundle())
    }

    private fun dayItemLongClick(item: DayVO, position: Int) {
        // Only items of type 0 get the menu. Any other type shows a short snackbar instead.
        if (item.type != 0) {
            Snackbar.make(
                    findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout),
                    R.string.module_main_invalid_action_4_holiday,
                    Snackbar.LENGTH_SHORT).setAnchorView(targetFabView).showMD2WithNavigationBar()
            return
        }
        showMenuDialog(item, position)
    }

    /**
     * Menu order is the contract with dayMenuSelected: 0 edit, 1 archive toggle, 2 label, 3 pin
     * toggle, 4 delete. Reordering these entries without changing the when branches would trigger
     * the wrong action.
     */
    private fun showMenuDialog(item: DayVO, position: Int) {
        val dialog = BottomMenusDialog(this)
        val isTop = item.entity.istop ?: false
        val menuStr1 = getString(if (isTop) R.string.cancel_settop else R.string.settop)
        val menuIcon1 = if (isTop) R.drawable.ic_set_bottom_grey_24dp else R.drawable.ic_set_top_grey_24dp
        val isArchive = item.entity.isarchived
        val menuStr2 = getString(if (isArchive) R.string.cancel_archive else R.string.archive)
        val menuIcon2 = if (isArchive) R.drawable.ic_unarchive_grey else R.drawable.ic_archive_grey
        dialog.setMenus(arrayListOf(
                BottomMenusDialog.Menu(getString(R.string.edit), R.drawable.ic_edit_grey),
                BottomMenusDialog.Menu(menuStr2, menuIcon2),
                BottomMenusDialog.Menu(getString(R.string.label), R.drawable.ic_label_outline_grey_24dp),
                BottomMenusDialog.Menu(menuStr1, menuIcon1),
                BottomMenusDialog.Menu(getString(R.string.delete), R.drawable.ic_delete_grey)))
        dialog.setOnMenuClick { _, whichMenu ->
            dayMenuSelected(item, position, whichMenu)
        }
        dialog.show()
    }

    /**
     * Index 0 opens the editor and index 2 opens the label picker; both return through
     * onActivityResult with the position. Indexes 1 and 3 toggle on the item's current archived
     * and pinned state. Any index outside 0 to 4 does nothing.
     */
    private fun dayMenuSelected(item: DayVO, position: Int, whichMenu: Int) {
        val isTop = item.entity.istop ?: false
        val isArchive = item.entity.isarchived
        when (whichMenu) {
            0 -> {
                Metro.with(this)
                        .path("/day/modify")
                        .put("day", item)
                        .put("position", position)
                        .overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
                        .go(REQUEST_CODE_TO_UPDATE)
            }
            1 -> {
                if (isArchive) {
                    vm.unArchive(this, item, position)
                } else {
                    vm.archive(this, item, position)
                }
            }
            2 -> {
                Metro.with(this)
                        .path("/day/addTag")
                        .put("day", item.entity)
                        .put("position", position)
                        .go(REQUEST_CODE_TO_ADD_LABEL)
            }
            3 -> {
                if (isTop) {
                    vm.setTop(item, false)
                } else {
                    vm.setTop(item, true)
                }
            }
            4 -> {
                vm.delete(this, item, position)
            }
        }
    }

    /**===================================================================
     *                  用户信息渲染
     *
     *====================================================================*/
    private fun renderUserInfo(userInfoDTO: UserInfoDTO?) {
        // A non-null user takes the themed branches below. A null user falls to the default look
        // at the end.
        userInfoDTO?.let {
            //不显示头像也必须重置控件
            with(findViewById<CircleImageView>(R.id.ivAvatar)) {
                // A missing avatar counts as blank. Without an avatar, the white account icon is
                // used when a home background exists, and the themed one otherwise.
                val avatar = userInfoDTO.avatar ?: ""
                if (avatar.isBlank()) {
                    if ((userInfoDTO.home_bg_url ?: "").isBlank()) {
                        setImageDrawable(resolveDrawable(R.attr.drawableAccountCircle))
                    } else {
                        setImageResource(R.drawable.ic_account_circle_white)
                    }
                } else {
                    (this as ImageView).load(avatar, R.mipmap.ic_launcher)
                }
            }
            // The VIP badge is shown only when a vip object exists and is valid.
            val vip = userInfoDTO.vip
            if (vip != null && vip.valid) {
                findViewById<ImageView>(R.id.ivVip).visible()
            } else {
                findViewById<ImageView>(R.id.ivVip).gone()
            }
            if (!userInfoDTO.home_bg_url.isNullOrBlank()) {
                StatusNavigationBar.change2DarkStatusBar(window)
                findViewById<ImageView>(R.id.ivBg).visible()
                //必须设置后过一段时间才能render背景图
                findViewById<ImageView>(R.id.ivBg).post {
                    renderUserInfoBackground(userInfoDTO, this)
                }
                findViewById<MaterialCardView>(R.id.mSearchCard).setCardBackgroundColor(Color.TRANSPARENT)
                findViewById<MaterialCardView>(R.id.mSearchCard).setBackgroundColor(Color.TRANSPARENT)
                findViewById<MaterialCardView>(R.id.mSearchCard).setStrokeColor(getColorPro(R.color.white_alpha95))
                findViewById<MaterialCardView>(R.id.mSearchCard).strokeWidth = dip2px(1f)
                findViewById<MaterialCardView>(R.id.mSearchCard).elevation = 0f
                findViewById<ImageView>(R.id.ivNavigation).setImageResource(R.drawable.ic_menu_white_24dp)
                findViewById<TextView>(R.id.tvCalendar).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvCalendar2).setTextColor(Color.WHITE)
                findViewById<ImageView>(R.id.ivSearch).setImageResource(R.drawable.ic_search_white_24)
            } else {
                initLightDarkWindow()
                findViewById<ImageView>(R.id.ivBg).gone()
                findViewById<MaterialCardView>(R.id.mSearchCard).setCardBackgroundColor(Color.TRANSPARENT)
                findViewById<MaterialCardView>(R.id.mSearchCard).setBackgroundColor(Color.TRANSPARENT)
                findViewById<MaterialCardView>(R.id.mSearchCard).setStrokeColor(getColorPro(R.color.colorDivider))
                findViewById<MaterialCardView>(R.id.mSearchCard).elevation = 2f
                findViewById<ImageView>(R.id.ivNavigation).setImageDrawable(resolveDrawable(R.attr.drawableMenu4Main))
                findViewById<TextView>(R.id.tvCalendar).setTextColor(getColorPro(R.color.colorSecondaryText))
                findViewById<TextView>(R.id.tvCalendar2).setTextColor(getColorPro(R.color.colorSecondaryText))
                findViewById<ImageView>(R.id.ivSearch).setImageDrawable(resolveDrawable(R.attr.drawableSearch))
            }
        } ?: also {
            // let returns Unit for a non-null user, so this fallback runs only when userInfoDTO is
            // null. It restores the light or dark window and the default header look.
            initLightDarkWindow()
            findViewById<CircleImageView>(R.id.ivAvatar).setImageDrawable(resolveDrawable(R.attr.drawableAccountCircle))
            findViewById<ImageView>(R.id.ivVip).gone()
            findViewById<ImageView>(R.id.ivBg).gone()
            findViewById<MaterialCardView>(R.id.mSearchCard).setCardBackgroundColor(Color.TRANSPARENT)
            findViewById<MaterialCardView>(R.id.mSearchCard).setBackgroundColor(Color.TRANSPARENT)
            findViewById<MaterialCardView>(R.id.mSearchCard).setStrokeColor(getColorPro(R.color.colorDivider))
            findViewById<MaterialCardView>(R.id.mSearchCard).elevation = 2f
            findViewById<ImageView>(R.id.ivNavigation).setImageDrawable(resolveDrawable(R.attr.drawableMenu4Main))
            findViewById<TextView>(R.id.tvCalendar).setTextColor(getColorPro(R.color.colorSecondaryText))
            findViewById<TextView>(R.id.tvCalendar2).setTextColor(getColorPro(R.color.colorSecondaryText))
            findViewById<ImageView>(R.id.ivSearch).setImageDrawable(resolveDrawable(R.attr.drawableSearch))
        }
    }

    /**
     * bgSetting is read as "opacity,blur". For "50,10", opacity 50 gives a black overlay alpha of
     * 0.5 * 255 = 127 and the blur radius is 10. An empty or unparsable setting falls back to
     * opacity 30 (alpha 76) and no blur.
     */
    private fun renderUserInfoBackground(dto: UserInfoDTO, me: MainAy) {
        val split = dto.bgSetting.split(",")
        val opacity = split.getOrNull(0)?.toIntOrNull() ?: 30
        val gaussionBlure = split.getOrNull(1)?.toIntOrNull() ?: 0
        val transforms = arrayListOf<Transformation<Bitmap>>(
                CropTransformation(me.findViewById<ImageView>(R.id.ivBg).width, me.findViewById<ImageView>(R.id.ivBg).height),
                ColorFilterTransformation(Color.argb((opacity / 100f * 255).toInt(), 0, 0, 0))
        )
        if (gaussionBlure != 0) {
            // A blur value of 0 adds no blur step. A negative value is raised to 1.
            transforms.add(BlurTransformation(if (gaussionBlure > 0) gaussionBlure else 1))
        }
        val mOptions = MultiTransformation(transforms)
        Glide.with(me)
                .load(dto.home_bg_url ?: "")
                .apply(RequestOptions().transform(mOptions))
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .into(me.findViewById<ImageView>(R.id.ivBg))
    }

    /**===================================================================
     *                      数据初始化
     *
     *====================================================================*/
    private fun refreshDayOnly() {
        // Reloads the first page, puts the FABs back in place and redraws the VIP tip card. Tags
        // are not reloaded.
        requestFirstPage()
        resetFtb()
        renderVipTips()
    }

    private fun refreshTagAndDay() {
        // Asks for the tag list, puts the FABs back and redraws the VIP tip card. It does not
        // request the day list itself.
        vm.getTagList()
        resetFtb()
        renderVipTips()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so user info changed on another screen can reach
        // the userInfoDTO observer.
        vm.getUserInfo()
    }

    /**
     * 用于同步数据
     */
    private fun openSyncService(isOutApp: Boolean = false, forceSync: Boolean = false) {
        // The in-app path refreshes the tags first. The exit path from onBackPressed skips this.
        if (!isOutApp) {
            //刷新tag和列表数据
            refreshTagAndDay()
        }
        // The service starts only after the agreement is accepted, and only when no sync has
        // finished in this process or the caller forces one.
        if (AppCenter.appConfig.isAgreeAgreement && (!isSync || forceSync)) {
            val launcher = Metro.with(this)
                    .path("/service/sync")
                    .put("isOutApp", isOutApp)
                    .serviceLauncher()
            // On Android 8.0 and later the service is started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                launcher.goForeground()
            } else {
                launcher.go()
            }
        }
    }

    /**
     * Asks for the default page with listExecutor's page size, then marks the list as refreshing.
     * The answer arrives through the dayPageVO observer.
     */
    fun requestFirstPage() {
        vm.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**
     * Uses listExecutor's current page instead of the default one. The rest is the same as
     * requestFirstPage.
     */
    fun requestNextPage() {
        vm.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**===================================================================
     *                      事件:add\ update\ label\ preview
     *
     *====================================================================*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored for every request code.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_TO_ADD) {
            requestFirstPage()
        } else if (requestCode == REQUEST_CODE_TO_ADD_LABEL) {
            // A missing intent or a position of -1 ends handling. The adapter item is looked up
            // again so the refreshed data replaces the right row.
            val position = data?.getIntExtra("position", -1) ?: return
            if (position == -1) {
                return
            }
            val dayVO = listExecutor.adapter.getItem(position) ?: return
            // Both branches refetch the day. Any list type other than 0 also schedules
            // actionPositionScroll 200 later to redraw the other cells in the same grid row.
            if (vm.curDayListType == 0) {
                vm.getDayInfo(dayVO, position)
            } else {
                vm.getDayInfo(dayVO, position)
                Handler().postDelayed({
                    actionPositionScroll(position)
                }, 200)
            }
        } else if (requestCode == REQUEST_CODE_TO_UPDATE) {
            val position = data?.getIntExtra("position", -1) ?: return
            if (position == -1) {
                return
            }
            val dayVO = listExecutor.adapter.getItem(position) ?: return
            vm.getDayInfo(dayVO, position)
        } else if (requestCode == REQUEST_CODE_TO_PREVIEW) {
            // A type extra that is missing or not a FINISH_TYPE is treated as NORMAL, which only
            // refetches the item.
            data ?: return
            val voItem = data.getSerializableExtra("entity") as DayVO
            val position = data.getIntExtra("position", -1)
            if (position == -1) {
                return
            }
            val type = data.getSerializableExtra("type")
            val finishType = if (type is DayPreviewAy.FINISH_TYPE) type else null
            when (finishType) {
                null, DayPreviewAy.FINISH_TYPE.NORMAL -> {
                    vm.getDayInfo(voItem, position)
                }
                DayPreviewAy.FINISH_TYPE.DELETE -> {
                    // Delete, archive, unarchive, pin and unpin are each started 100 later, on the
                    // main thread, instead of at once.
                    Handler().postDelayed({
                        vm.delete(this, voItem, position)
                    }, 100)
                }
                DayPreviewAy.FINISH_TYPE.ARCHIVE -> {
                    Handler().postDelayed({
                        vm.archive(this, voItem, position)
                    }, 100)
                }
                DayPreviewAy.FINISH_TYPE.UNARCHIVE -> {
                    Handler().postDelayed({
                        vm.unArchive(this, voItem, position)
                    }, 100)
                }
                DayPreviewAy.FINISH_TYPE.SET_TOP -> {
                    Handler().postDelayed({
                        vm.setTop(voItem, true)
                    }, 100)
                }
                DayPreviewAy.FINISH_TYPE.CANCEL_TOP -> {
                    Handler().postDelayed({
                        vm.setTop(voItem, false)
                    }, 100)
                }
            }
        } else if (requestCode == REQUEST_CODE_TO_LABEL_MODIFY) {
            requestFirstPage()
        } else if (requestCode == REQUEST_CODE_TO_DAY_WITHOUT_LABEL) {
            requestFirstPage()
        }
    }

    /**
     * Redraws the other grid cells in the same row as position. With spanCount 2 and position 5:
     * row 2, cells 4 to 5, so only cell 4 is redrawn. In landscape, with position 5: cells 4 to 7
     * except 5.
     */
    private fun actionPositionScroll(position: Int) {
        //刷新同一行的其他item
        val rows = position / spanCount
        val firstPosition = rows * spanCount
        val lastPosition = firstPosition + spanCount - 1
        for (i in firstPosition..lastPosition) {
            if (i != position) {
                mDayGridAdapter.refreshItem(i)
            }
        }

    }

    override fun onDestroy() {
        // Matches the register call in beforeViewAttach.
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so each branch can touch views directly. Each event code is
     * compared in turn and only the first match runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BusEvent<Any>) {
        //刷新列表
        if (event.code == BusEvent.Event.FRESH_HOME_PAGE_WITHOUT_SYNC.code) {
            refreshDayOnly()
        } else if (event.code == BusEvent.Event.FRESH_HOME_PAGE_WITH_SYNC.code) {
            //同步数据
            openSyncService(forceSync = true)
        } else if (event.code == BusEvent.Event.REFRESH_HOME_TAG_AND_DAY.code) {
            //刷新标签和列表数据
            refreshTagAndDay()
        } else if (event.code == BusEvent.Event.SNACK_HOME.code) {
            // Snackbars appear only while this activity is on top. A token-expired message gets a
            // relogin action that logs out and opens the login page.
            if (ActivityCenter.isTop(this)) {
                if (event.message.trim() == getString(R.string.error_handler_token_expire)) {
                    Snackbar.make(findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout), R.string.error_handler_token_expire, Snackbar.LENGTH_LONG)
                            .setAnchorView(targetFabView)
                            .setAction(R.string.module_user_relogin) {
                                UserCenter.logOut()
                                UserCenter.jumpToLoginPage()
                            }
                            .showMD2WithNavigationBar()
                } else {
                    Snackbar.make(findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout), event.message, Snackbar.LENGTH_SHORT)
                            .setAnchorView(targetFabView)
                            .showMD2WithNavigationBar()
                }
            }
        } else if (event.code == BusEvent.Event.DIALOG_TO_OPEN_CALENDAR_PERMISSION.code) {
            initCalendarReminder()
        } else if (event.code == BusEvent.Event.SYNC_DATA_START.code) {
            // Sync start shows the progress bar and the backup icon. Success sets isSync, swaps
            // the icon and hides it 1500 later. Failure greys the icon's background and leaves it
            // on screen.
            findViewById<ProgressBar>(R.id.mProgressBar).visible()
            findViewById<CircleImageView>(R.id.ivSyncTag).setImageDrawable(resolveDrawable(R.attr.drawableSyncBackUp))
            findViewById<CircleImageView>(R.id.ivSyncTag).visible()
        } else if (event.code == BusEvent.Event.SYNC_DATA_FINISH_SUCCESS.code) {
            // From here on, non-forced openSyncService calls skip the service.
            isSync = true
            findViewById<ProgressBar>(R.id.mProgressBar).gone()
            findViewById<CircleImageView>(R.id.ivSyncTag).setImageDrawable(resolveDrawable(R.attr.drawableSyncBackUpSuccess))
            Handler().postDelayed({
                findViewById<CircleImageView>(R.id.ivSyncTag).gone()
            }, 1500)
        } else if (event.code == BusEvent.Event.SYNC_DATA_FINISH_FAIL.code) {
            findViewById<ProgressBar>(R.id.mProgressBar).gone()
            findViewById<CircleImageView>(R.id.ivSyncTag).setCircleBackgroundColor(Color.GRAY)
            findViewById<CircleImageView>(R.id.ivSyncTag).setImageDrawable(resolveDrawable(R.attr.drawableSyncBackUpFail))
        } else if (event.code == BusEvent.Event.CHANGE_LIST_TYPE.code) {
            // The view model recomputes the list type. The dayListTypeVO observer then rebuilds
            // the recycler.
            vm.refreshListType()
        } else if (event.code == BusEvent.Event.CHANGE_SORT_TYPE.code) {
            // Same drag rule as the selectedTag observer: no user tag, not in reminder mode, and
            // sortType 3. Long-press is wired again before the list type is recomputed.
            dayDragItemHelper.mSwipeable = vm.selectedTag.value == null && !vm.isReminder && vm.appShare.sortType == 3
            setLongClick()
            vm.refreshListType()
        } else if (event.code == BusEvent.Event.REFRESH_HOME_SHORT_CUT.code) {
            renderShortCut()
        } else if (event.code == BusEvent.Event.REFRESH_HOME_TOP_DATE.code) {
            renderTopDate()
        }
    }

    /**
     * With both calendar permissions granted, the init tips dialog is shown. If either is missing,
     * the permission dialog is shown instead.
     */
    private fun initCalendarReminder() {
        if (isAllPermissionGranted(
                        "android.permission.READ_CALENDAR",
                        "android.permission.WRITE_CALENDAR"
                )) {
            vm.showCalendarInitTipsDialog(this)
        } else vm.showCalendarGetPermissionDialog(this)
    }

    /** Tips dialog that offers to write the days into the system calendar (permissions granted). */
    fun showCalendarInitTips() = showCalendarInitTipsDialog(this)

    /**
     * Shows the new version and its description. Both buttons record the check time through
     * modifyCheckVersionTime; only the positive one also calls openMark.
     */
    private fun showUpdateDialog(versionInfo: VersionInfoDTO) {
        val dialog = MaterialDialog(this)
        dialog.cornerRadius(16.0f)
                .title(R.string.module_dialog_update_title)
                .message(null, "V ${versionInfo.newVersion}\n${versionInfo.updateDescription}")
                .positiveButton(R.string.module_dialog_update_action_positive) {
                    it.dismiss()
                    vm.modifyCheckVersionTime()
                    openMark()
                }
                .negativeButton(R.string.module_dialog_update_action_negative) {
                    it.dismiss()
                    vm.modifyCheckVersionTime()
                }
        dialog.show()
    }


    /**
     * Removes all three decorations first, so switching types never stacks spacing. Types 0 and 2
     * use a vertical linear layout, and type 1 uses a grid with spanCount columns. Any other value
     * keeps the old layout manager.
     */
    private fun changeRecyInit(listType: Int) {
        val mRecyclerView = findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.removeItemDecoration(gridItemDecoration)
        mRecyclerView.removeItemDecoration(listItemDecoration)
        mRecyclerView.removeItemDecoration(listItemSimpleDecoration)
        when (listType) {
            0 -> {
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, 1, false)
                mRecyclerView.addItemDecoration(listItemDecoration)
            }
            1 -> {
                mRecyclerView.layoutManager = GridLayoutManagerPro(this, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Header, empty and error rows sit at fixed positions 0, 1 and 2, and the
                        // footer is the last item. Each of these spans the full row when present,
                        // and every day takes one column. With a header and 4 columns, position 0
                        // returns 4 and a day returns 1.
                        override fun getSpanSize(position: Int): Int {
                            //通过position计算对应的spanSize
                            if (mDayGridAdapter.headViewSize == 1 && position == 0) {
                                return spanCount
                            }
                            if (mDayGridAdapter.emptyViewSize == 1 && position == 1) {
                                return spanCount
                            }
                            if (mDayGridAdapter.errorViewSize == 1 && position == 2) {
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
                mRecyclerView.layoutManager = LinearLayoutManagerPro(this, 1, false)
                mRecyclerView.addItemDecoration(listItemSimpleDecoration)
            }
        }
        // The drag helper is pointed at the new current adapter, so drops reorder the adapter that
        // is on screen.
        dayDragItemHelper.adapter = targetAdapter as BaseRecyclerWithFooterAdapter<Any, DayVO>
    }

    /**
     * Each type shows the icon of the type that follows it (0 shows grid, 1 shows compact list, 2
     * shows list). White icons are used with a home background, themed attributes otherwise.
     */
    private fun renderIvShape() {
        val type = vm.curDayListType
        val userInfo = UserCenter.getUserInfo()
        val isBackground = (userInfo?.home_bg_url ?: "").isNotBlank()
        when (type) {
            0 -> {
                if (isBackground) {
                    findViewById<ImageView>(R.id.ivShape).setImageResource(R.drawable.ic_grid_white)
                } else {
                    findViewById<ImageView>(R.id.ivShape).setImageDrawable(resolveDrawable(R.attr.drawableDayGrid))
                }
            }
            1 -> {
                if (isBackground) {
                    findViewById<ImageView>(R.id.ivShape).setImageResource(R.drawable.ic_list_simple_white_24)
                } else {
                    findViewById<ImageView>(R.id.ivShape).setImageDrawable(resolveDrawable(R.attr.drawableDayListSimple))
                }
            }
            2 -> {
                if (isBackground) {
                    findViewById<ImageView>(R.id.ivShape).setImageResource(R.drawable.ic_list_white)
                } else {
                    findViewById<ImageView>(R.id.ivShape).setImageDrawable(resolveDrawable(R.attr.drawableDayList))
                }
            }
        }
    }

    private fun renderEditPanel() {
        // With a home background the edit panel gets white icons, otherwise themed ones. The pin
        // icon set here is replaced by the selectedDay observer once a day is selected.
        if (UserCenter.haveHomeUrl()) {
            findViewById<ImageView>(R.id.ivClose4EditPanel).setImageResource(R.drawable.ic_close_white_24dp)
            findViewById<TextView>(R.id.tvTitle).setTextColor(getColorPro(R.color.colorPrimaryText))
            findViewById<ImageView>(R.id.ivArchive).setImageResource(R.drawable.ic_archive_white)
            findViewById<ImageView>(R.id.ivLabel).setImageResource(R.drawable.ic_label_outline_white_24dp)
            findViewById<ImageView>(R.id.ivEdit).setImageResource(R.drawable.ic_edit_white)
            findViewById<ImageView>(R.id.ivIsTop).setImageResource(R.drawable.ic_set_top_white_24dp)
            findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_white)
        } else {
            findViewById<ImageView>(R.id.ivClose4EditPanel).setImageDrawable(resolveDrawable(R.attr.drawableNavClose))
            findViewById<TextView>(R.id.tvTitle).setTextColor(resolveColor(R.attr.colorCardPrimaryText))
            findViewById<ImageView>(R.id.ivArchive).setImageDrawable(resolveDrawable(R.attr.drawableArchive))
            findViewById<ImageView>(R.id.ivLabel).setImageDrawable(resolveDrawable(R.attr.drawableLabel))
            findViewById<ImageView>(R.id.ivEdit).setImageDrawable(resolveDrawable(R.attr.drawableEdit))
            findViewById<ImageView>(R.id.ivIsTop).setImageDrawable(resolveDrawable(R.attr.drawableToday4Main))
            findViewById<ImageView>(R.id.ivDelete).setImageDrawable(resolveDrawable(R.attr.drawableDelete))
        }
    }

    /**
     * Exactly one FAB is visible: the transparent one when a home background URL exists, the
     * normal one otherwise. The other is invisible, not gone, so it keeps its layout position.
     */
    private fun renderFab() {
        val userInfo = UserCenter.getUserInfo()
        val isBackground = (userInfo?.home_bg_url ?: "").isNotBlank()
        if (isBackground) {
            findViewById<FloatingActionButton>(R.id.fabAddTransparent).visible()
            findViewById<FloatingActionButton>(R.id.fabAdd).invisible()
        } else {
            findViewById<FloatingActionButton>(R.id.fabAdd).visible()
            findViewById<FloatingActionButton>(R.id.fabAddTransparent).invisible()
        }
    }

    /**
     * Closes the start drawer and runs the callback 200 later. The delay applies even if the
     * drawer was already closed.
     */
    internal fun invokeAfterCloseDrawerLayout(callback: () -> Unit) {
        findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(GravityCompat.START)
        Handler().postDelayed({
            callback.invoke()
        }, 200)
    }

    /**
     * Any list type other than 0, 1 or 2 falls back to the normal list adapter.
     */
    private val targetAdapter: DayBaseAr get() = when (vm.curDayListType) {
        0 -> mDayListAdapter
        1 -> mDayGridAdapter
        2 -> mDayListSimpleAdapter
        else -> mDayListAdapter
    }

    /**
     * Snackbars anchor to this FAB so they appear above it. The choice follows
     * UserCenter.haveHomeUrl(), in the same way as renderFab.
     */
    private val targetFabView
        get() = if (UserCenter.haveHomeUrl()) {
            findViewById<FloatingActionButton>(R.id.fabAddTransparent)
        } else {
            findViewById<FloatingActionButton>(R.id.fabAdd)
        }

    internal fun resetFtb() {
        // Undoes any translationY left on the FABs, for example by the recycler's scroll
        // animation.
        findViewById<FloatingActionButton>(R.id.fabAdd).translationY = 0f
        findViewById<FloatingActionButton>(R.id.fabAddTransparent).translationY = 0f
    }

    /**===================================================================
     *                      刷新
     *
     *====================================================================*/
    private fun renderShortCut() {
        // The home shortcut row wins if both settings are on, and the drawer's shortcut entries
        // are then hidden. The side-menu setting alone shows the drawer entries. With neither,
        // both are hidden. Row text is white over a home background.
        if (vm.appShare.showHomeShortCut == true) {
            linShortCut.visible()
            hideAllViews(findViewById<Divider>(R.id.dividerMiniApp),
                    findViewById<MDNavigationView>(R.id.nivFestival),
                    findViewById<MDNavigationView>(R.id.nivCalculator),
                    findViewById<MDNavigationView>(R.id.nivHistoryDay),
                    findViewById<MDNavigationView>(R.id.nivLifeProcessBar))
            val tvFestival = findViewById<TextView>(R.id.tvFestival)
            val tvCalculator = findViewById<TextView>(R.id.tvCalculator)
            val tvHistoryDay = findViewById<TextView>(R.id.tvHistoryDay)
            val tvLife = findViewById<TextView>(R.id.tvLifeProcessBar)
            val tvLab = findViewById<TextView>(R.id.tvLab)
            if (UserCenter.getUserInfo()?.home_bg_url.isNullOrBlank()) {
                tvFestival.setTextColor(getColorPro(R.color.colorPrimaryText))
                tvCalculator.setTextColor(getColorPro(R.color.colorPrimaryText))
                tvHistoryDay.setTextColor(getColorPro(R.color.colorPrimaryText))
                tvLife.setTextColor(getColorPro(R.color.colorPrimaryText))
                tvLab.setTextColor(getColorPro(R.color.colorPrimaryText))
            } else {
                tvFestival.setTextColor(Color.WHITE)
                tvCalculator.setTextColor(Color.WHITE)
                tvHistoryDay.setTextColor(Color.WHITE)
                tvLife.setTextColor(Color.WHITE)
                tvLab.setTextColor(Color.WHITE)
            }
        } else if (vm.appShare.showSideMenuShortCut == true) {
            linShortCut.gone()
            showAllViews(findViewById<Divider>(R.id.dividerMiniApp),
                    findViewById<MDNavigationView>(R.id.nivFestival),
                    findViewById<MDNavigationView>(R.id.nivCalculator),
                    findViewById<MDNavigationView>(R.id.nivHistoryDay),
                    findViewById<MDNavigationView>(R.id.nivLifeProcessBar))
        } else {
            linShortCut.gone()
            hideAllViews(findViewById<Divider>(R.id.dividerMiniApp),
                    findViewById<MDNavigationView>(R.id.nivFestival),
                    findViewById<MDNavigationView>(R.id.nivCalculator),
                    findViewById<MDNavigationView>(R.id.nivHistoryDay),
                    findViewById<MDNavigationView>(R.id.nivLifeProcessBar))
        }
    }

    /**
     * Clears every system-label highlight, so at most one stays selected once renderSysTag sets
     * its own.
     */
    private fun resetSysTags() {
        findViewById<MDNavigationView>(R.id.nivAll).isSelected = false
        findViewById<MDNavigationView>(R.id.nivReminder).isSelected = false
        findViewById<MDNavigationView>(R.id.nivToday).isSelected = false
        findViewById<MDNavigationView>(R.id.nivWeek).isSelected = false
        findViewById<MDNavigationView>(R.id.nivMonth).isSelected = false
        findViewById<MDNavigationView>(R.id.nivYear).isSelected = false
    }

    /**
     * Label types map as 1 reminder, 2 week, 3 month, 4 year, 5 today. Any other value highlights
     * "all". Each case also sets the header tag text.
     */
    private fun renderSysTag() {
        resetSysTags()
        when (vm.getSysLabelType()) {
            1 -> {
                findViewById<MDNavigationView>(R.id.nivReminder).isSelected = true
                findViewById<TextView>(R.id.tvTag).text = getString(R.string.reminder)
            }
            2 -> {
                findViewById<MDNavigationView>(R.id.nivWeek).isSelected = true
                findViewById<TextView>(R.id.tvTag).text = getString(R.string.module_main_this_week)
            }
            3 -> {
                findViewById<MDNavigationView>(R.id.nivMonth).isSelected = true
                findViewById<TextView>(R.id.tvTag).text = getString(R.string.module_main_this_month)
            }
            4 -> {
                findViewById<MDNavigationView>(R.id.nivYear).isSelected = true
                findViewById<TextView>(R.id.tvTag).text = getString(R.string.module_main_this_year)
            }
            5 -> {
                findViewById<MDNavigationView>(R.id.nivToday).isSelected = true
                findViewById<TextView>(R.id.tvTag).text = getString(R.string.module_main_this_today)
            }
            else -> {
                findViewById<MDNavigationView>(R.id.nivAll).isSelected = true
                findViewById<TextView>(R.id.tvTag).text = getString(R.string.all)
            }
        }
    }

    private fun renderMultiplyView() {
        //设置空布局状态默认显示
        val tvEmpty = findViewById<MultiplyStateView>(R.id.mMultiStateView)
                .getView(MultiplyStateView.VIEW_STATE_EMPTY)
                ?.findViewById<TextView>(R.id.tvEmpty)
        // The empty text becomes the current tag or label name, then a space, then the list-empty
        // string. The empty and error views may be absent, so every access is null-safe.
        val tagStr = vm.getTagStr(this)
        tvEmpty?.text = tagStr + " " + getString(R.string.list_empty)
        val tvError = findViewById<MultiplyStateView>(R.id.mMultiStateView)
                .getView(MultiplyStateView.VIEW_STATE_ERROR)
                ?.findViewById<TextView>(R.id.tvError)
        if (UserCenter.getUserInfo()?.home_bg_url.isNullOrBlank()) {
            tvEmpty?.setTextColor(getColorPro(R.color.colorSecondaryText))
            tvEmpty?.setDrawables(top = R.drawable.ic_inbox_empty_grey, drawablePadding = dip2px(8f))
            tvError?.setTextColor(getColorPro(R.color.colorSecondaryText))
            tvError?.setDrawables(top = R.drawable.ic_warning_grey, drawablePadding = dip2px(8f))
        } else {
            tvEmpty?.setTextColor(Color.WHITE)
            tvEmpty?.setDrawables(top = R.drawable.ic_inbox_empty_white, drawablePadding = dip2px(8f))
            tvError?.setTextColor(Color.WHITE)
            tvError?.setDrawables(top = R.drawable.ic_warning_white, drawablePadding = dip2px(8f))
        }
    }

    /**
     * Closes the drawer first and runs SelectSysLabelAction 200 later.
     */
    internal fun selectSysLabel(type: Int) {
        invokeAfterCloseDrawerLayout(SelectSysLabelAction(this, type))
    }

    /**
     * Another name for selectSysLabel with the same behaviour.
     */
    internal fun initInteractionSelectSysLabel(type: Int) = selectSysLabel(type)

    override fun initInteraction() {
        //user info
        findViewById<CircleImageView>(R.id.ivAvatar).single(::UserInfoClickListener)
        findViewById<CircleImageView>(R.id.ivAvatar).let {
            it.setOnLongClickListener(SyncLongClickListener(it, this))
        }
        //short cut
        val linFestival = findViewById<LinearLayout>(R.id.linFestival)
        val linCalculator = findViewById<LinearLayout>(R.id.linCalculator)
        val linHistoryDay = findViewById<LinearLayout>(R.id.linHistoryDay)
        val linLifeProcessBar = findViewById<LinearLayout>(R.id.linLifeProcessBar)
        val linLab = findViewById<LinearLayout>(R.id.linLab)
        linFestival.single(::FestivalClickListener)
        linCalculator.single(::CalculatorClickListener)
        linHistoryDay.single(::HistoryDayClickListener)
        linLifeProcessBar.single(::LifeProcessBarClickListener)
        // The lab entry uses click instead of single and opens the lab page after the drawer
        // closes.
        linLab.click {
            invokeAfterCloseDrawerLayout {
                Metro.with(this@MainAy).path("/setting/lab").go()
            }
        }
        findViewById<FrameLayout>(R.id.flSearch).single(::SearchClickListener)
        findViewById<TextView>(R.id.tvCalendar).single(::CalendarClickListener)
        findViewById<TextView>(R.id.tvCalendar2).single(::CalendarSecondClickListener)
        //tag option: Today, Week, Month and Year are for VIP users
        findViewById<MDNavigationView>(R.id.nivAll).single(::SysLabelAllClickListener)
        findViewById<MDNavigationView>(R.id.nivToday).single(::SysLabelTodayClickListener)
        findViewById<MDNavigationView>(R.id.nivWeek).single(::SysLabelWeekClickListener)
        findViewById<MDNavigationView>(R.id.nivMonth).single(::SysLabelMonthClickListener)
        findViewById<MDNavigationView>(R.id.nivYear).single(::SysLabelYearClickListener)
        findViewById<MDNavigationView>(R.id.nivReminder).single(::SysLabelReminderClickListener)
        //tag label
        findViewById<TextView>(R.id.tvLabelModify).single(::TagModifyClickListener)
        findViewById<MDNavigationView>(R.id.nivLabelOff).single(::DayNoLabelClickListener)
        findViewById<MDNavigationView>(R.id.nivAddLabel).single(::TagCreateClickListener)
        findViewById<MDNavigationView>(R.id.nivSetting).single(::SettingClickListener)
        findViewById<MDNavigationView>(R.id.nivQQGroup).single(::DrawerClickListenerA)
        findViewById<MDNavigationView>(R.id.nivArchive).single(::DrawerClickListenerB)
        findViewById<MDNavigationView>(R.id.nivTrashBin).single(::DrawerClickListenerC)
        findViewById<MDNavigationView>(R.id.nivFestival).single(::DrawerClickListenerD)
        findViewById<MDNavigationView>(R.id.nivCalculator).single(::DrawerClickListenerE)
        findViewById<MDNavigationView>(R.id.nivHistoryDay).single(::DrawerHistoryDayClickListener)
        findViewById<MDNavigationView>(R.id.nivLifeProcessBar).single(::DrawerLifeProcessBarClickListener)
        findViewById<MDNavigationView>(R.id.nivHelp).single(::HelpClickListener)
        findViewById<MDNavigationView>(R.id.nivRedeem).single(::RedeemClickListener)
    }

    /**
     * Kept as fields so renderTopDate can cancel the same instances that initTopDateAnim started.
     * The keyframes 0,0,1,1 and 1,1,0,0 hold each end value before and after the crossing.
     */
    private val tvSearch2Anim by lazy {
        ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvCalendar2), "alpha",
                0f, 0f, 1f, 1f)
    }

    private val tvSearchAnim by lazy {
        ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvCalendar), "alpha",
                1f, 1f, 0f, 0f)
    }

    /**
     * Style 0 shows the solar and lunar dates in two views that fade into each other without end.
     * Style 1 stops that animation, restores full alpha and shows both dates in one view on two
     * lines, at sizes 14 and 13. Any other style changes nothing.
     */
    private fun renderTopDate() {
        val dateStrWithWeek = Calendar.getInstance().getSunDateStr()
        val dateStrWithWeek2 = Calendar.getInstance().getLunarDateStrV3()

        val homePageTopDateStyle = RepositoryFactory.local().appRepository().getAppConfig().homePageTopDateStyle
        if (homePageTopDateStyle == 0) {
            findViewById<TextView>(R.id.tvCalendar).text = dateStrWithWeek
            findViewById<TextView>(R.id.tvCalendar2).text = dateStrWithWeek2
            findViewById<TextView>(R.id.tvCalendar2).visible()
            initTopDateAnim()
        } else if (homePageTopDateStyle == 1) {
            tvSearchAnim.cancel()
            tvSearch2Anim.cancel()
            findViewById<TextView>(R.id.tvCalendar).alpha = 1f
            findViewById<TextView>(R.id.tvCalendar2).gone()
            findViewById<TextView>(R.id.tvCalendar).setSpannableString(
                    SpannableParam(dateStrWithWeek).setTextSize(14, true),
                    SpannableParam("\n"),
                    SpannableParam(dateStrWithWeek2).setTextSize(13, true)
            )
        }
    }

    /**
     * Runs once over 3000: the search icon fades in while tvTag fades out. With repeatCount 0, the
     * reverse mode never applies.
     */
    private fun tagSelectedAnim() {
        val anim1 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.ivSearch),
                "alpha", 0f, 0f, 1f, 1f)
        anim1.duration = 3000
        anim1.repeatCount = 0
        anim1.repeatMode = ValueAnimator.REVERSE
        anim1.interpolator = AccelerateDecelerateInterpolator()
        anim1.start()

        val anim2 = ObjectAnimator.ofFloat(findViewById<TextView>(R.id.tvTag),
                "alpha", 1f, 1f, 0f, 0f)
        anim2.duration = 3000
        anim2.repeatCount = 0
        anim2.repeatMode = ValueAnimator.REVERSE
        anim2.interpolator = AccelerateDecelerateInterpolator()
        anim2.start()
    }

    /**
     * Both animators run over 5000 and reverse without end. As tvCalendar goes from 1 to 0,
     * tvCalendar2 goes from 0 to 1, so one date replaces the other.
     */
    private fun initTopDateAnim() {
        tvSearch2Anim.apply {
            duration = 5000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        tvSearchAnim.apply {
            duration = 5000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Hidden for VV users. Otherwise shown only to a user with user info whose tip flag is not yet
     * true. The close handler is given the card to hide. Colours follow the home background.
     */
    private fun renderVipTips() {
        val card = findViewById<MaterialCardView>(R.id.cardVipTip)
        val tv = findViewById<TextView>(R.id.tv4VipTips)
        val tvClose = findViewById<ImageView>(R.id.ivClose4VipTips)
        if (UserCenter.isVV()) {
            card.gone()
        } else if (UserCenter.getUserInfo() != null && vm.appShare.isVipTipShow != true) {
            card.visible()
            card.single(::VipTipClickListener)
            tvClose.setOnClickListener(CloseVipTipClickListener(Ref.BooleanRef(), tvClose, 600L, this, card))
        } else {
            card.gone()
        }
        if (UserCenter.haveHomeUrl()) {
            card.strokeColor = Color.WHITE
            tv.setTextColor(Color.WHITE)
            tvClose.setColorFilter(Color.WHITE)
        } else {
            card.strokeColor = getColorPro(R.color.colorDivider)
            tv.setTextColor(getColorPro(R.color.colorPrimaryText))
            tvClose.setColorFilter(resolveColor(R.attr.colorIcon))
        }
    }

    private fun checkToVip(intent: Intent?) {
        // A true toVip extra opens the VIP page with a fade-in transition.
        if (intent?.getBooleanExtra("toVip", false) == true) {
            Metro.with(this).path("/user/vip").go()
            overridePendingTransition(R.anim.fade_in, R.anim.noting)
        }
    }

    override fun onBackPressed() {
        // Back first closes an open drawer, then leaves selection mode, and only then reaches the
        // exit handling.
        if (findViewById<DrawerLayout>(R.id.mDrawerLayout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.mDrawerLayout).closeDrawer(GravityCompat.START)
            return
        }
        if (vm.selectedDay.value != null) {
            vm.selectedDay.postValue(null)
            return
        }
        // doubleClick is given two lambdas and 2000L. The first shows the press-again hint
        // anchored to the current FAB. The second resets isSync, starts the out-of-app sync, which
        // the reset lets through unless the agreement has not been accepted, and closes the app's
        // activities.
        doubleClick({
            Snackbar
                    .make(findViewById<CoordinatorLayout>(R.id.mCoordinatorLayout), R.string.module_main_more_click_exit, Snackbar.LENGTH_SHORT)
                    .setAnchorView(targetFabView)
                    .showMD2WithNavigationBar()
        }, {
            isSync = false
            //退出应用
            openSyncService(isOutApp = true)
            ActivityCenter.closeActivities()
        }, 2000L)
    }

    companion object {
        /**
         * Opens the day editor with the selected tag's id, if any, so a new day can start under
         * that tag. The result returns as REQUEST_CODE_TO_ADD, which reloads the first page.
         */
        fun go2DayModify(ay: MainAy) {
            Metro.with(ay)
                    .path("/day/modify")
                    .put("tagIds", ay.vm.selectedTag.value?.id ?: "")
                    .overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.noting)
                    .go(ay.REQUEST_CODE_TO_ADD)
        }

        /**
         * Offers three templates: birthday, positive countdown and period.
         * MainAyGo2DayModifyWithTemplate receives the tapped index, so this menu order is what it
         * matches against.
         */
        fun go2DayModifyWithTemplate(ay: MainAy) {
            val dialog = BottomMenusDialog(ay)
            dialog.setMenus(arrayListOf(
                    BottomMenusDialog.Menu(ay.getString(R.string.module_main_day_template_birthday), R.drawable.ic_cake_grey_24),
                    BottomMenusDialog.Menu(ay.getString(R.string.module_main_day_template_countdown_positive), R.drawable.ic_hourglass_grey_24),
                    BottomMenusDialog.Menu(ay.getString(R.string.module_main_day_template_period), R.drawable.ic_date_range_grey_24)))
            dialog.setOnMenuClick(MainAyGo2DayModifyWithTemplate(ay))
            dialog.show()
        }

        /**
         * Lives in the companion, so it is shared by every MainAy instance for the life of the
         * process. It becomes true on sync success and false on exit through back.
         */
        private var isSync = false
    }
}
