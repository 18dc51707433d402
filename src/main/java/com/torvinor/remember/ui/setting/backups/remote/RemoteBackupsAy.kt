/*
 * Shows the list of remote backup files and runs restore, delete, share and create actions on them
 * through the view model. afterViewAttach builds the views and a ListExecutor that joins the state
 * view, swipe refresh, recycler view and adapter, then registers LiveData observers, then asks the
 * view model for the WebDav status. The isSettingWebDav result sets the empty text and loads the
 * first page, whose result reaches the list through fileListDTO. Menu actions call the view model
 * and their results return through the other observers. The activity is registered with
 * EventBusPro from beforeViewAttach until onDestroy, so a RefreshWebDavStatus event repeats the
 * status check.
 */
package com.torvinor.remember.ui.setting.backups.remote

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.RefreshWebDavStatus
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.helper.EventBusPro
import com.torvinor.ui.ktx.addScrollToBottomAnimation
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.resolveDrawable
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.share
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.widget.MultiplyStateView
import com.torvinor.ui.widget.ToolBarPro
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.system.exitProcess

class RemoteBackupsAy : BaseViewActivity() {

    override fun getLayoutResID(): Int = R.layout.activity_remote_backups

    val vm: RemoteBackupsVM by lazy { getViewModel(RemoteBackupsVM::class.java) }
    /**
     * Assigned only in initRender; the fileListDTO and deleteIndex observers use it, so initRender
     * must run before any of those values arrive.
     */
    private lateinit var listExecutor: ListExecutor<Any, Pair<String, String>>

    private val mAdapter: RemoteBackupsAr by lazy { RemoteBackupsAr(this) }

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        EventBusPro.register(this)
    }

    /**
     * initRender runs before initObserver because observers touch listExecutor, and
     * checkWebDavStatus runs last so its results find the observers already in place.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        vm.checkWebDavStatus()
    }

    override fun initRender() {

        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, getString(R.string.module_backups_cloud))
            .menuIcon1 {
                setImageDrawable(resolveDrawable(R.attr.drawableSetting))
                // Each click launches a new coroutine on the main thread; the check and the set
                // have no suspension between them, so a second queued coroutine sees true and
                // returns before the 600 ms delay clears the flag.
                var isSingleClick = false
                // ignore repeated clicks within 600 ms
                setOnClickListener {
                    MainScope().launch {
                        if (isSingleClick) return@launch
                        Metro.with(this@menuIcon1).path("/backups/remote/setting").go()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }

        listExecutor = ListExecutor(
            this, findViewById(R.id.mMultiStateView),
            SwipeRefreshLayoutImpl(findViewById(R.id.mRefreshLayout)),
            findViewById(R.id.mRecyclerView), mAdapter
        )

        // Both requestFirstPage and requestNextPage pass this size to vm.getList.
        listExecutor.setPageSize(1000)
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }
        })

        findViewById<RecyclerView>(R.id.mRecyclerView).init().apply {
            // The bottom padding equals the navigation bar height, so the last row can scroll
            // above that bar.
            setPadding(dip2px(16f), dip2px(8f), dip2px(16f), getNavigationBarHeight())
            val fab = this@RemoteBackupsAy.findViewById<FloatingActionButton>(R.id.fabAdd).also {
                addScrollToBottomAnimation(arrayOf<View>(it), dip2px(24f))
            }

            addItemDecoration(LinearItemDecoration(this@RemoteBackupsAy, dip2px(16f)))
            // Click and long click open the same menu; item.first is passed on as the file name,
            // and position is passed on for a later delete.
            mAdapter.setOnItemClick { item, position -> showMenuDialog(item.first, position) }
            mAdapter.setOnItemLongClick { item, position -> showMenuDialog(item.first, position) }

            // The bottom margin adds the navigation bar height to 24 dp, so the button sits 24 dp
            // above that bar.
            fab.setMargins(0, 0, dip2px(24f), dip2px(24f) + getNavigationBarHeight())
            var isSingleClick = false
            // ignore repeated clicks within 600 ms
            fab.setOnClickListener {
                MainScope().launch {
                    if (isSingleClick) return@launch
                    vm.createBackupsFile()
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    override fun initObserver() {

        // A true value sets the empty text to the no-backups message; false or null sets the
        // not-yet-set message. Either way the first page is requested again.
        vm.isSettingWebDav.observe(this) {
            findViewById<MultiplyStateView>(R.id.mMultiStateView).getView(MultiplyStateView.VIEW_STATE_EMPTY)
                ?.apply {
                    findViewById<TextView>(R.id.tvEmpty)?.setText(if (it == true) getString(R.string.module_backups_list_empty_backups) else getString(R.string.not_yet_set)
                    )
                }
            requestFirstPage()
        }

        vm.shouldSetWebDav.observe(this) {
            if (it == true) {
                // The request code comes back to onActivityResult, which checks the status again.
                Metro.with(this).path("/backups/remote/set").go(REQUEST_TO_SET)
            }
        }

        // Only a true value reloads the list and shows success; false or null does nothing.
        vm.fileAddDTO.observe(this) {
            if (it == true) {
                requestFirstPage()
                Snackbar.make(
                    findViewById(R.id.fabAdd),
                    R.string.operation_success,
                    Snackbar.LENGTH_SHORT
                )
                    .showMD2WithNavigationBar()
            }

        }

        // A null list is treated as a failed load, and any non-null list as a successful one.
        vm.fileListDTO.observe(this) {
            listExecutor.run {
                if (it != null) {
                    refreshSuccess(it)
                } else {
                    refreshFail()
                }
            }
        }

        // A non-null index removes only that row from the list without reloading; null reports the
        // delete as failed.
        vm.deleteIndex.observe(this) {
            if (it != null) {
                listExecutor.removeItem(it)
                Snackbar.make(
                    findViewById(R.id.fabAdd),
                    R.string.operation_success,
                    Snackbar.LENGTH_SHORT
                )
                    .showMD2WithNavigationBar()
            } else {
                Snackbar.make(
                    findViewById(R.id.fabAdd),
                    R.string.operation_fail,
                    Snackbar.LENGTH_SHORT
                )
                    .showMD2WithNavigationBar()
            }
        }

        // Posts the restore message, then ends the process with exit code 0 after 1000 ms, so the
        // message is on screen before the app closes.
        vm.rebootVO.observe(this) {
            if (it != null) {
                vm.snackBar.postValue(getString(R.string.module_backups_restore_success))
                // terminate the process shortly after the restore message is posted
                Handler().postDelayed({
                    exitProcess(0)
                }, 1000L)
            }
        }

        vm.shareFile.observe(this) {
            if (it != null) {
                share(it, mimeType = "*/*")
            }
        }
    }

    /**
     * Only RESULT_OK posts the connect message, but the status is checked again after any result
     * for this request code, so a cancelled setup still updates the screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_TO_SET) {
            if (resultCode == Activity.RESULT_OK) {
                vm.snackBar.postValue(getString(R.string.module_backups_webdav_connect_success))
            }
            vm.checkWebDavStatus()
        }
    }

    /**
     * Asks the view model for the default page with the fixed page size, then tells the executor a
     * refresh has started; requestNextPage does the same with the executor's current page.
     */
    fun requestFirstPage() {
        listExecutor.getDefaultPage().apply {
            vm.getList(this, listExecutor.getPageSize())
            listExecutor.refreshStart()
        }
    }

    fun requestNextPage() {
        listExecutor.getPage().apply {
            vm.getList(this, listExecutor.getPageSize())
            listExecutor.refreshStart()
        }
    }

    /**
     * The menu order fixes the indexes used below: 0 restores, 1 deletes and 2 shares. Delete also
     * takes position so the deleteIndex observer can remove that row.
     */
    private fun showMenuDialog(
        fileName: String,
        position: Int
    ) {
        BottomMenusDialog(this@RemoteBackupsAy).apply {
            setMenus(
                arrayListOf(
                    BottomMenusDialog.Menu(getString(R.string.recycle), R.drawable.ic_recover_grey),
                    BottomMenusDialog.Menu(getString(R.string.delete), R.drawable.ic_delete_grey),
                    BottomMenusDialog.Menu(getString(R.string.share), R.drawable.ic_share_grey_24dp)
                )
            )
            setOnMenuClick { _, index ->
                when (index) {
                    0 -> showRestoreBackupFileDialog(fileName)
                    1 -> vm.deleteFile(fileName, position)
                    2 -> vm.shareBackupsFile(fileName)
                }
            }
            show()
        }
    }

    /**
     * The restore call runs only from the dialog's positive action, so dismissing the dialog
     * changes nothing.
     */
    private fun showRestoreBackupFileDialog(fileName: String) {
        showConfirmDialog(
            content = getString(R.string.module_backups_restore_tips),
            onPositive = {
                vm.restoreBackupsFile(fileName)
            })
    }

    /**
     * Unregistering here matches the registration in beforeViewAttach, so no event reaches this
     * activity after it is destroyed.
     */
    override fun onDestroy() {
        EventBusPro.unregister(this)
        super.onDestroy()
    }

    /**
     * ThreadMode.MAIN runs this handler on the main thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEvent(event: RefreshWebDavStatus) {
        vm.checkWebDavStatus()
    }


    /**
     * The same value is passed to go() and compared in onActivityResult; if the two stop matching,
     * the setup result is ignored.
     */
    private val REQUEST_TO_SET = 1
}
