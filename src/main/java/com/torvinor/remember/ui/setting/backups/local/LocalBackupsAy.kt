/*
 * Shows the local backup files in a list and lets the user create a backup, restore, delete or
 * share one, or import a picked .mdb document. afterViewAttach sets up the views, then subscribes
 * to the view model, then asks for the first page. Results come back through the view model's
 * LiveData into the ListExecutor: list pages through fileListDTO, a newly created file through
 * fileAddDTO, and a finished restore through rebootVO. A finished restore shows a snackbar and
 * then opens the "/main" route after one second.
 */
package com.torvinor.remember.ui.setting.backups.local

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.OpenableColumns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.torvinor.center.UserCenter
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.views.BottomMenusDialog
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityLocalBackupsBinding
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.helper.FileHelper
import com.torvinor.ui.ktx.addScrollToBottomAnimation
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.share
import com.torvinor.ui.ktx.showConfirmDialog
import java.io.File

/**
 * 备份和恢复备份页面
 */
class LocalBackupsAy : BaseViewActivity() {

    // R.id.mContainer: id of the binding's root view
    private val vb by viewBinding(ActivityLocalBackupsBinding::bind, R.id.mContainer)
    /**
     * Assigned only in initRender, so initRender must run before requestFirstPage or any observer
     * touches it; afterViewAttach keeps that order.
     */
    private lateinit var listExecutor: ListExecutor<Any, File>

    internal val vm by lazy { getViewModel(LocalBackupsVM::class.java) }

    private val mAdapter by lazy { LocalBackupsAr(this) }
    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    private val pickMdbLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri == null) {
            return@registerForActivityResult
        }
        try {
            // A SecurityException is swallowed, so the import still goes on with whatever access
            // the picker result granted.
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (_: SecurityException) {
        }
        val displayName = getDisplayName(uri)
        // The check ignores case, so "notes.MDB" passes, while "notes.zip" or a null name shows a
        // hint and stops.
        if (displayName == null || !displayName.endsWith(".mdb", ignoreCase = true)) {
            Snackbar.make(
                vb.fabAdd,
                R.string.module_import_export_select_mdb,
                Snackbar.LENGTH_SHORT
            ).showMD2WithNavigationBar()
            return@registerForActivityResult
        }
        onMdbPicked(uri, displayName)
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        requestFirstPage()
    }

    override fun getLayoutResID(): Int = R.layout.activity_local_backups

    override fun initRender() {
        vb.mToolBar.initWithBack(this, getString(R.string.module_backups_local)).apply {
            menuIcon1 {
                // The icon and its confirm dialog leading to "/user/vip" are set up only when
                // UserCenter.isVV() is false.
                if (!UserCenter.isVV()) {
                    setImageResource(R.drawable.ic_vip_num)
                    click {
                        showConfirmDialog(content = getString(R.string.module_backups_auto_vip_tips), positiveText = getString(R.string.module_vip_open)) {
                            Metro.with(this@menuIcon1).path("/user/vip").go()
                        }
                    }
                }
            }
            menuText1 {
                text = getString(R.string.word_import)
                click {
                    openMdbPicker()
                }
            }
        }

        listExecutor = ListExecutor(this, vb.mMultiStateView, SwipeRefreshLayoutImpl(vb.mRefreshLayout), vb.mRecyclerView, mAdapter)
        // A single request asks for up to 1000 files.
        listExecutor.pageSize = 1000
        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {
            override fun beginHeaderRefreshing() {
                requestFirstPage()
            }

            override fun beginLoadNextPage() {
                requestNextPage()
            }
        })

        vb.mRecyclerView.init().apply {
            // Bottom padding equals the navigation bar height, so the last item can scroll clear
            // of it.
            setPadding(dip2px(16f), dip2px(8f), dip2px(16f), getNavigationBarHeight())
            addScrollToBottomAnimation(arrayOf<View>(vb.fabAdd), dip2px(24f))
            addItemDecoration(LinearItemDecoration(this@LocalBackupsAy, dip2px(16f)))
        }

        mAdapter.apply {
            // A click and a long click both open the same action menu.
            setOnItemClick { item, adapterPosition ->
                showMenuDialog(item, adapterPosition)
            }
            setOnItemLongClick { item, adapterPosition ->
                showMenuDialog(item, adapterPosition)
            }
        }

        // The bottom margin adds the navigation bar height to the 24dp gap, so the button stays
        // above the bar.
        vb.fabAdd.setMargins(0, 0, dip2px(24f), dip2px(24f) + getNavigationBarHeight())
        vb.fabAdd.click {
            // The new file arrives asynchronously through fileAddDTO and is inserted at position
            // 0.
            vm.createBackupsFile()
        }
    }


    override fun initObserver() {
        // A null value counts as a failed load and switches the list to its failure state.
        vm.fileListDTO.observe(this) {
            if (it != null) {
                listExecutor.refreshSuccess(it)
            } else
                listExecutor.refreshFail()
        }

        vm.fileAddDTO.observe(this) {
            if (it != null)
                listExecutor.addItem(it, 0)
        }

        vm.rebootVO.observe(this) {
            if (it != null) {
                vm.snackBar.postValue(getString(R.string.module_backups_restore_success))
                // The one-second delay lets the success snackbar show before navigating with
                // needRefreshList=true.
                Handler().postDelayed({
                    Metro.with(this).path("/main").apply { put("needRefreshList", true) }.go()
                }, 1000)
            }
        }
    }

    private fun showMenuDialog(item: File, adapterPosition: Int) {

        BottomMenusDialog(this).apply {

            setMenus(
                arrayListOf(
                    BottomMenusDialog.Menu(getString(R.string.word_restore), R.drawable.ic_recover_grey),
                    BottomMenusDialog.Menu(getString(R.string.delete), R.drawable.ic_delete_grey),
                    BottomMenusDialog.Menu(getString(R.string.share), R.drawable.ic_share_grey_24dp)
                )
            )
            // The indexes follow the order of the list given to setMenus: 0 restore, 1 delete, 2
            // share. Reordering the menus means changing these branches too.
            setOnMenuClick { _, index ->
                when (index) {
                    0 -> {
                        showRestoreBackupFileDialog(item)
                    }
                    1 -> {
                        deleteFile(item, adapterPosition)
                    }
                    2 -> {
                        // The wildcard MIME type lets any receiving app be offered the backup
                        // file.
                        this@LocalBackupsAy.share(item, mimeType = "*/*")
                    }
                }
            }
        }.show()
    }

    private fun showRestoreBackupFileDialog(item: File) {
        showConfirmDialog(content = this.getString(R.string.module_backups_restore_tips)) {
            vm.restoreBackupsFile(item)
        }
    }

    private fun deleteFile(item: File, adapterPosition: Int) {
        // The row is removed only if deletion succeeded. It uses the adapter position captured
        // when the menu was opened.
        if (FileHelper.deleteFile(item.path)) {
            listExecutor.removeItem(adapterPosition)
            Snackbar.make(vb.fabAdd, R.string.operation_success, Snackbar.LENGTH_SHORT).showMD2WithNavigationBar()
        } else
            Snackbar.make(vb.fabAdd, R.string.operation_fail, Snackbar.LENGTH_SHORT).showMD2WithNavigationBar()
    }

    /**
     * Reloads from listExecutor.defaultPage. The data arrives later through fileListDTO, and
     * refreshStart only marks the list as loading.
     */
    fun requestFirstPage() {
        vm.getList(listExecutor.defaultPage, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    /**
     * Same as requestFirstPage, but it continues from the executor's current page.
     */
    fun requestNextPage() {
        vm.getList(listExecutor.page, listExecutor.pageSize)
        listExecutor.refreshStart()
    }

    internal fun openMdbPicker() {
        val mimeTypes = arrayOf(
            "application/x-msaccess",
            "application/msaccess",
            "application/vnd.ms-access",
            "application/octet-stream",
            "*/*"
        )
        pickMdbLauncher.launch(mimeTypes)
    }

    /**
     * Reads DISPLAY_NAME from the content resolver. If the query returns null, the column is
     * missing or the cursor is empty, it falls back to DocumentFile's name, which can also be
     * null.
     */
    private fun getDisplayName(uri: Uri): String? {
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0 && cursor.moveToFirst()) {
                return cursor.getString(index)
            }
        }
        return DocumentFile.fromSingleUri(this, uri)?.name
    }

    private fun onMdbPicked(uri: Uri, name: String) {
        showConfirmDialog(
            title = getString(R.string.word_import),
            content = getString(R.string.module_import_export_confirm_select_file, name)
        ) {
            // Uses the Uri overload of restoreBackupsFile, unlike the File overload in
            // showRestoreBackupFileDialog. Both report completion through rebootVO.
            vm.restoreBackupsFile(uri)
        }
    }
}
