/*
 * Shows a list of calendar entries and lets the user add one, select one or delete one, with each
 * action sent to CalendarActMgrVM and its result coming back through LiveData observers.
 * afterViewAttach builds the views and the ListExecutor, then attaches the observers, then loads
 * the first page; the observers drive the list state, snackbars and follow-up dialogs. The inner
 * adapter reads the view model's selectableCalendarId to mark the chosen calendar. After a
 * selection, a dialog can clear that calendar's events and start the calendar-init service.
 * EventBus registration in beforeViewAttach is paired with unregistration in onDestroy.
 */
package com.torvinor.remember.ui.setting.lab.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.ActivityCenter
import com.torvinor.center.AppData
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.BusEvent
import com.torvinor.center.helper.CalendarReminderUtils
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestCalendarPermissions
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.recyclerview.BaseRecyclerWithFooterAdapter
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.repository.entity.po.CalendarActDTO
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.addScrollToBottomAnimation
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.isDarkMode
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarActMgrAy : BaseViewActivity() {

    private val mViewModel: CalendarActMgrVM by lazy { getViewModel(CalendarActMgrVM::class.java) }
    /**
     * Assigned only in initRender, so anything that touches it (the observers, requestFirstPage)
     * must run after initRender.
     */
    private lateinit var listExecutor: ListExecutor<Any, CalendarActDTO>
    /**
     * Inner class, so it can read mViewModel.selectableCalendarId when binding rows.
     */
    private val mAdapter: CalendarActMgrAr by lazy { CalendarActMgrAr(this) }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
    }

    /**
     * Order matters: initRender must create listExecutor before requestFirstPage reads its page
     * values and before an observer calls it.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        requestFirstPage()
    }

    override fun initObserver() {
        mViewModel.apply {
            // A null list means the load failed; the executor then shows its failure state instead
            // of data.
            actListDTO.observe(this@CalendarActMgrAy) {
                if (it != null) {
                    listExecutor.refreshSuccess(it)
                } else {
                    listExecutor.refreshFail()
                }
            }
            // Only a true value reloads the list from the first page and shows a snackbar; false
            // or null does nothing here.
            calendarAddDTO.observe(this@CalendarActMgrAy) {
                if (it == true) {
                    requestFirstPage()
                    Snackbar.make(
                        findViewById<FloatingActionButton>(R.id.fabAdd),
                        R.string.operation_success,
                        Snackbar.LENGTH_SHORT
                    ).showMD2WithNavigationBar()
                }
            }
            // The value is the adapter position that showDeleteDialog passed to deleteOne, so the
            // row is removed locally without a reload; null means the delete failed.
            deleteIndex.observe(this@CalendarActMgrAy) {
                if (it != null) {
                    listExecutor.removeItem(it)
                    Snackbar.make(
                        findViewById<FloatingActionButton>(R.id.fabAdd),
                        R.string.operation_success,
                        Snackbar.LENGTH_SHORT
                    ).showMD2WithNavigationBar()
                } else {
                    Snackbar.make(
                        findViewById<FloatingActionButton>(R.id.fabAdd),
                        R.string.operation_fail,
                        Snackbar.LENGTH_SHORT
                    ).showMD2WithNavigationBar()
                }
            }
            // The adapter is refreshed on every emission so the check mark follows the new
            // selection; the init dialog opens only for a non-null id pair.
            selectSuccess.observe(this@CalendarActMgrAy) {
                mAdapter.refreshList()
                showInitCalendarDialog(it ?: return@observe)
            }
        }
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(
            this,
            getString(R.string.module_lab_calendar_act_mgr)
        ).menuIcon1 {
            setImageDrawable(resolveDrawable(R.attr.drawableHelp))
            val ay = this@CalendarActMgrAy
            var isSingleClick = false
            // ignore repeated clicks within 600ms
            setOnClickListener {
                // Each click starts a coroutine on the main thread, and nothing suspends before
                // the flag is set, so a second click queued behind the first sees true and returns
                // until the 600 ms delay ends.
                MainScope().launch {
                    if (isSingleClick) {
                        return@launch
                    }
                    ay.showConfirmDialog(
                        content = ay.getString(R.string.module_reminder_setting_tips),
                        negativeText = ""
                    )
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
        listExecutor = ListExecutor(
            this@CalendarActMgrAy,
            findViewById(R.id.mMultiStateView),
            SwipeRefreshLayoutImpl(findViewById(R.id.mRefreshLayout)),
            findViewById(R.id.mRecyclerView),
            mAdapter
        )
        // With 1000 rows per page, a normal set of calendars fits in the first request.
        listExecutor.pageSize = 1000
        // Pull-to-refresh reloads from defaultPage; load-more asks for listExecutor.page.
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }
        })
        findViewById<RecyclerView>(R.id.mRecyclerView)
            .init()
            .apply {
                // Bottom padding equal to the navigation bar height keeps the last row above the
                // bar.
                setPadding(
                    dip2px(16f),
                    0,
                    dip2px(16f),
                    getNavigationBarHeight()
                )
                addItemDecoration(LinearItemDecoration(this@CalendarActMgrAy, dip2px(8f)))
                // The callback gives each position a group id and header text, so rows from the
                // same account share one sticky header.
                addItemDecoration(
                    StickyItemDecoration(
                        this@CalendarActMgrAy,
                        true,
                        object : StickyItemDecoration.DecorationCallback {
                            // All local calendars share one id, the hash of ACCOUNT_TYPE_LOCAL.
                            // Other calendars are grouped by accountName, and a position with no
                            // item gets 0.
                            override fun getGroupId(position: Int): Long {
                                val actDTO = mAdapter.getItem(position) as CalendarActDTO? ?: return 0L
                                return if (actDTO.accountType == CalendarContract.ACCOUNT_TYPE_LOCAL) {
                                    CalendarContract.ACCOUNT_TYPE_LOCAL.hashCode().toLong()
                                } else {
                                    val actName = (mAdapter.getItem(position) as CalendarActDTO?)?.accountName
                                    // Kotlin's hashCode on a null accountName gives 0, and the
                                    // toString/toLong round trip keeps the Int value, e.g. -5
                                    // becomes "-5", then -5L.
                                    actName.hashCode().toString().toLong()
                                }
                            }

                            // For non-local calendars both branches yield the accountName value,
                            // because displayName is returned only when it equals accountName.
                            override fun getGroupFirstLine(position: Int): String {
                                val actDTO = mAdapter.getItem(position) as CalendarActDTO? ?: return ""
                                return if (actDTO.accountType == CalendarContract.ACCOUNT_TYPE_LOCAL) {
                                    CalendarContract.ACCOUNT_TYPE_LOCAL
                                } else {
                                    if (actDTO.displayName != actDTO.accountName) {
                                        actDTO.accountName
                                    } else {
                                        actDTO.displayName
                                    }
                                }
                            }
                        }
                    )
                )
                // The distance is 80dp plus the navigation bar height, so the scroll animation
                // moves the FAB clear of the inset margin set below.
                addScrollToBottomAnimation(
                    arrayOf<View>(this@CalendarActMgrAy.findViewById<FloatingActionButton>(R.id.fabAdd)),
                    dip2px(80f).plus(getNavigationBarHeight()).toFloat()
                )
            }
        // A click and a long press open the same select/delete menu.
        mAdapter.setOnItemClick { bean, position ->
            showMenuListDialog(bean, position)
        }
        mAdapter.setOnItemLongClick { bean, position ->
            showMenuListDialog(bean, position)
        }
        // fabAdd
        findViewById<FloatingActionButton>(R.id.fabAdd).apply {
            // The bottom margin adds the navigation bar height so the FAB sits above the bar.
            setMargins(
                0,
                0,
                dip2px(24f),
                dip2px(24f).plus(getNavigationBarHeight())
            )
            var isSingleClick = false
            // ignore repeated clicks within 600ms
            setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) {
                        return@launch
                    }
                    // Input is capped at 20 characters; the text goes to addOne, and the result
                    // comes back through calendarAddDTO.
                    showInputPicker(
                        getString(R.string.module_lab_calendar_act_mgr_add),
                        getString(R.string.module_lab_calendar_act_mgr_input_name),
                        maxLength = 20
                    ) { _, charSequence ->
                        mViewModel.addOne(charSequence.toString())
                    }
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    /**
     * 显示list弹窗
     */
    private fun showMenuListDialog(
        item: CalendarActDTO,
        position: Int
    ) {
        // The order of the list entries must match the when branches below: index 0 selects, index
        // 1 deletes.
        showListPicker(
            title = item.displayName,
            list = arrayListOf(
                getString(R.string.select),
                getString(R.string.delete)
            ),
            callback = { _, index, _ ->
                when (index) {
                    0 -> {
                        // The result arrives through selectSuccess, which refreshes the check
                        // marks and may open the init dialog.
                        mViewModel.selectOne(item)
                    }
                    1 -> {
                        showDeleteDialog(item, position)
                    }
                }
            })
    }

    private fun showDeleteDialog(
        item: CalendarActDTO,
        position: Int
    ) {
        // Deletion needs confirmation. The position is forwarded so the deleteIndex observer can
        // remove that exact row.
        showConfirmDialog(
            content = getString(R.string.module_lab_calendar_act_mgr_del_tips, item.displayName),
            positiveText = getString(R.string.delete),
            onPositive = {
                mViewModel.deleteOne(item, position)
            })
    }

    /**
     * refreshStart runs after getList has been requested, putting the executor into its loading
     * state while the view model works.
     */
    fun requestFirstPage() {
        mViewModel.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**
     * Unlike requestFirstPage, this uses the executor's current page instead of defaultPage.
     */
    fun requestNextPage() {
        mViewModel.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    //////////////////////////////////////////--- 初始化项目事件 ---///////////////////////////////////////////////////

    private fun showInitCalendarDialog(calendarIds: Pair<Long, Long>) {
        // The dialog can't be dismissed by the back button or an outside tap. On confirm, calendar
        // permissions are requested first, and only then does the work run.
        MainScope().launch {
            val actDisplayName = CalendarReminderUtils.getCalendarActDisplayName(AppData.context)
            val strId = R.string.module_calendar_init_events_tips
            showConfirmDialog(
                content = getString(
                    strId,
                    actDisplayName
                ),
                cancelable = false,
                onPositive = {
                    requestCalendarPermissions {
                        MainScope().launch {
                            // Events of calendarIds.first are deleted on the IO dispatcher. Only
                            // after that finishes is the calendarInit service launched; the second
                            // id of the pair is not used here.
                            withContext(Dispatchers.IO) {
                                CalendarReminderUtils.deleteCalendarEventByAct(this@CalendarActMgrAy, calendarIds.first)
                            }
                            Metro.with(this@CalendarActMgrAy)
                                .path("/service/calendarInit")
                                .serviceLauncher()
                                .go()
                        }
                    }
                })
        }
    }

    //////////////////////////////////////////--- 基础事件 ---///////////////////////////////////////////////////

    override fun onDestroy() {
        // Unregistering here keeps EventBus from delivering events to a destroyed activity.
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    /**
     * Only SNACK_NOTIFICATION_SETTING is handled, and only while this activity is on top, so
     * background instances show nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: BusEvent<Any>) {
        when (event.code) {
            BusEvent.Event.SNACK_NOTIFICATION_SETTING.code -> {
                if (ActivityCenter.isTop(this)) {
                    Snackbar.make(
                        findViewById<FloatingActionButton>(R.id.fabAdd),
                        event.message,
                        Snackbar.LENGTH_SHORT
                    ).showMD2WithNavigationBar()
                }
            }
        }
    }

    override fun getLayoutResID() = R.layout.activity_calendar_act_mgr

    private inner class CalendarActMgrAr(mContext: Context) :
        BaseRecyclerWithFooterAdapter<Any, CalendarActDTO>(mContext) {

        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            // Positions with no CalendarActDTO are left unbound.
            val item = getItem(position) as CalendarActDTO? ?: return
            holder.itemView.apply {
                // A new drawable tinted with the calendar's color is made on each bind; in dark
                // mode its alpha is 81 of 255, about 32% opacity.
                val drawable = GradientDrawable().apply {
                    setColor(item.color)
                    alpha = if (context.isDarkMode()) 81 else 255
                }
                findViewById<LinearLayoutCompat>(R.id.linWrap).background = drawable
                findViewById<TextView>(R.id.tvTitle).setTextColor(Color.WHITE)
                findViewById<TextView>(R.id.tvTitle).text = item.displayName
                // Both branches set visibility because holders are reused. Without the gone
                // branch, a recycled row could keep an old check mark.
                if (mViewModel.selectableCalendarId == item.id) {
                    findViewById<ImageView>(R.id.ivDone).visible()
                } else {
                    findViewById<ImageView>(R.id.ivDone).gone()
                }
            }
        }

        override fun getItemLayoutRes(): Int = R.layout.list_item_backups
    }
}
