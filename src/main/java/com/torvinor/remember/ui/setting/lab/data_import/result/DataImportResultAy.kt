/*
 * Shows a list of days produced by the view model from the launching intent's content, so they can
 * be reviewed before being saved. Setup runs in a fixed order: rendering, observers, then click
 * handlers, and only after the storage permission callback is the view model asked to process the
 * intent. The pageDO data feeds the list through ListExecutor and shows or hides the add-all
 * button. Long-press deletion trims both the adapter and the view model list, and a true
 * addSuccess sends the user to /main and closes this screen.
 */
package com.torvinor.remember.ui.setting.lab.data_import.result

import android.app.ActivityOptions
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.requestExternalStoragePermissions
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.showListPicker
import com.torvinor.ui.ktx.toJsonStr
import com.torvinor.ui.ktx.visible
import com.torvinor.ui.ktx.setMargins
import kotlinx.android.synthetic.main.activity_data_import_result.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DataImportResultAy : BaseViewActivity() {
    val vm: DataImportResultVM by lazy {
        getViewModel(DataImportResultVM::class.java)
    }


    /**
     * Assigned in initRender; the observers and the delete menu use it, so initRender must run
     * before initObserver or any callback touches it.
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    private val mDayListAdapter: DayListAr by lazy {
        DayListAr(
            this
        )
    }


    // #####################
    // ##### 生命周期方法 #####
    // #####################

    override fun getLayoutResID(): Int {
        return R.layout.activity_data_import_result
    }


    /**
     * The data request sits inside the permission callback, so nothing loads until permission is
     * granted, and by then the observer is already attached.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
        requestExternalStoragePermissions {
            vm.dispatchExcel(intent, contentResolver)
        }
    }


    // ###################
    // ##### 渲染方法 #####
    // ###################

    private val listItemDecoration: LinearItemDecoration by lazy {
        LinearItemDecoration(
            context = this,
            itemHeight = dip2px(16f)
        )
    }

    override fun initRender() {
        mToolBar.initWithBack(this, getString(R.string.module_data_import_result))
        listExecutor = ListExecutor(this, mMultiStateView, null, mRecyclerView, mDayListAdapter)
        listExecutor.setPageSize(1000)

        // The tapped row's card view is passed under the name "share_card" for a shared-element
        // transition, and the row goes to /day/preview as JSON with preview mode on.
        mDayListAdapter.setOnItemWithViewClick { item, _, view ->
            val activityOptions = ActivityOptions.makeSceneTransitionAnimation(
                this, Pair.create<View, String>(
                    view.findViewById<MaterialCardView>(
                        R.id.mCard
                    ), "share_card"
                )
            )

            Metro.with(this)
                .path("/day/preview")
                .put("entity", item.toJsonStr())
                .put("isPreviewMode", true)
                .go(options = activityOptions.toBundle())
        }

        mDayListAdapter.setOnItemLongClick { item, position ->
            showMenuDialog(item, position)
        }.also {
            // The bottom padding is the navigation bar height plus 80dp, while the button sits
            // 16dp above the bar, so the last rows can scroll clear of it.
            mRecyclerView.setPadding(
                dip2px(16f),
                dip2px(8f),
                dip2px(16f),
                getNavigationBarHeight() + dip2px(80f)
            )
        }


        changeRecyInit()
        btnAddAll.setMargins(bottom = getNavigationBarHeight() + dip2px(16f))

    }


    // region 弹出菜单
    private fun showMenuDialog(item: DayVO, position: Int) {
        showListPicker(
            list = arrayListOf<String>().also {
                it.add(getString(R.string.delete))
            },
            callback = { _, i, _ ->
                if (i == 0) {
                    // The same index is removed from both lists, so they stay aligned only while
                    // both keep the same order; if pageDO is not a MutableList, the safe cast
                    // gives null and only the adapter row goes.
                    listExecutor.removeItem(position)
                    // The adapter holds a copy, so the row also leaves the list that "add all" saves.
                    (vm.pageDO.value as? MutableList<DayVO>)?.removeAt(position)
                }
            }
        )
    }

    // endregion 弹出菜单

    private fun changeRecyInit() {
        // Removing before adding means repeated calls keep a single spacing decoration instead of
        // stacking gaps.
        mRecyclerView.removeItemDecoration(listItemDecoration)
        mRecyclerView.layoutManager =
            LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
        mRecyclerView.addItemDecoration(listItemDecoration)
    }

    // region 设置监听

    override fun initObserver() {
        vm.pageDO.observe(this) {
            // A null value is treated as failure and hides add-all; an empty list still counts as
            // success and keeps the button visible.
            if (it != null) {
                listExecutor.refreshSuccess(it)
                btnAddAll.visible()
            } else {
                listExecutor.refreshFail()
                btnAddAll.gone()
            }
        }
        vm.addSuccess.observe(this) {
            // Comparing with true also ignores a null value; finish is posted 200 ms after
            // starting /main.
            if (it == true) {
                Metro.with(this).path("/main").put("needSyncData", true).go()

                Handler().postDelayed({
                    finish()
                }, 200)
            }
        }
    }

    override fun initInteraction() {
        // Ignore further clicks for 600 ms after one is handled
        var isSingleClick = false
        btnAddAll.setOnClickListener {
            // The flag lives in this listener's closure, so all clicks share it; for example, taps
            // at 0 and 300 ms show one dialog, and a tap at 700 ms shows another.
            MainScope().launch {
                if (isSingleClick) return@launch
                showConfirmDialog(
                    content = getString(R.string.module_data_import_result_add_confirm),
                    onPositive = {
                        vm.addAllDays()
                    })
                isSingleClick = true
                delay(600L)
                isSingleClick = false
            }
        }
    }

    override fun onBackPressed() {
        // Because deletions also shrink pageDO, deleting every row lets back exit without the
        // confirmation prompt.
        if (vm.pageDO.value.isNullOrEmpty()) {
            super.onBackPressed()
        } else {
            showConfirmDialog(
                content = getString(R.string.module_data_import_result_back_tips),
                onPositive = {
                    super.onBackPressed()
                })
        }
    }

    // endregion 设置监听
}
