/*
 * Shows the user's days paired with their single-day widget settings as one list. Tapping an item
 * opens that widget's settings. onResume calls refresh, which resets the ListExecutor and asks
 * SingleDaySelect4ScreenVM for page 0. The view model's dayList LiveData, observed in
 * initObserver, hands the result back to the executor. When the settings screen returns RESULT_OK,
 * an update broadcast goes to SingleDayWidget so placed widgets redraw.
 */
package com.torvinor.remember.ui.setting.widget.single

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.metro.annotatoin.Station
import com.torvinor.remember.R
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.repository.entity.vo.DayWithWidVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro

import common.navigateToWidgetSetting
import common.setPageBackground

import data.DataCenter

import extensions.obtainViewModel

import kotlinx.android.synthetic.main.ay_simple_list.*

import list.ListExecutor

import refresh.SwipeRefreshHelper

import toolbar.setup

import util.dp2px
import util.getNavigationBarHeight
import util.setCompoundDrawable

@Station(path = "/setting/widget/day/single")
class SingleDaySelect4ScreenAy : BaseViewActivity() {

    private lateinit var listExecutor: ListExecutor<Any, DayWithWidVO>

    private val repository by lazy { DataCenter.instance.repository() }

    val viewModel by lazy {
        obtainViewModel(this, SingleDaySelect4ScreenVM::class.java)
    }

    private val adapter by lazy {
        SingleDaySelect4ScreenAr(
            this
        )
    }

    private val itemDecoration by lazy {
        LinearItemDecoration(
            this, dp2px(16f)
        )
    }
    /**
     * Used both when opening widget settings and when matching the result in onActivityResult.
     */
    private val requestCode = 1

    override fun getLayoutResID(): Int = R.layout.ay_simple_list

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        // Clears the light-status-bar flag so status bar icons stay light against the
        // white-on-background toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window?.decorView?.apply {
                systemUiVisibility =
                    systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
        mToolBar.apply {
            setup(this@SingleDaySelect4ScreenAy, getString(R.string.module_setting_widget_single_day))
            setTitleStyle { it.setTextColor(Color.WHITE) }
            setNavigationStyle { it.setColorFilter(Color.WHITE) }
        }
        listExecutor = ListExecutor(
            this,
            mMultiStateView, SwipeRefreshHelper(mRefreshLayout), mRecyclerView, adapter
        )
        // With 1000 per page, the whole list is requested in one page-0 call.
        listExecutor.paging.pageSize = 1000
        listExecutor.setOnViewActionListener { refresh() }
        // The settings page is opened for a result, which onActivityResult handles.
        adapter.setOnItemClick { item, _ -> navigateToWidgetSetting(item, requestCode) }

        mRecyclerView.apply {
            // Bottom padding equals the navigation bar height, so the last item is not hidden
            // behind it.
            setPadding(dp2px(16f), dp2px(8f), dp2px(16f), getNavigationBarHeight())
            layoutManager = LinearLayoutManagerPro(this@SingleDaySelect4ScreenAy, RecyclerView.VERTICAL, false)
            addItemDecoration(itemDecoration)
        }

        mMultiStateView.getView(2)?.apply {
            findViewById<TextView>(R.id.tvEmpty)?.setTextColor(Color.WHITE)
            findViewById<TextView>(R.id.tvEmpty)?.setCompoundDrawable(top = R.drawable.ic_app_data_null, padding = dp2px(8f))
        }
        setPageBackground(this, viewBg, ivBg)
        initObserver()
    }

    /**
     * Results arrive asynchronously through the dayList observer, which passes them to
     * listExecutor.onDataLoaded.
     */
    fun refresh() {
        listExecutor.reset()
        viewModel.getDayList(0, listExecutor.paging.pageSize)
        listExecutor.showLoading()
    }

    override fun initObserver() {
        viewModel.dayList.observe(this, Observer { listExecutor.onDataLoaded(it) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The broadcast targets the SingleDayWidget component explicitly, so only that receiver
        // gets the update action.
        if (requestCode == this.requestCode) {
            Intent().apply {
                action = "com.torvinor.widget.UPDATE_ALL"
                component = ComponentName(
                    this@SingleDaySelect4ScreenAy,
                    SingleDayWidget::class.java
                )
                sendBroadcast(this)
            }
        }
    }

    /**
     * Refreshing on every resume reloads the list after returning from widget settings, as well as
     * on first start.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

}
