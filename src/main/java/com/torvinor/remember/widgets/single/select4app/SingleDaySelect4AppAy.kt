/*
 * Lists days together with their widget settings and opens the single-day widget configuration for
 * the tapped day. A ListExecutor drives the refresh layout, the multi-state view and the
 * RecyclerView. Requests go to the view model, whose dayPageVO LiveData returns through
 * initObserver as either refreshSuccess or refreshFail. The list is reloaded from the first page
 * on every onResume, so edits made on the configuration screen show on return. A successful
 * configuration result also broadcasts an update to the SingleDayWidget provider.
 */
package com.torvinor.remember.widgets.single.select4app

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.lib_core.loge
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.repository.entity.po.RelationDayWidgetDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.toJsonStr

import kotlinx.android.synthetic.main.activity_single_day_select4_screen.*

import java.io.Serializable

class SingleDaySelect4AppAy : BaseViewActivity() {

    private val vm by lazy { getViewModel(this, SingleDaySelect4AppVM::class.java) }

    /** 页面展示的列表 Adapter */
    private val mAdapter: DayListAr by lazy { DayListAr(this) }

    /** 列表上下左右间距 */
    private val listItemDecoration: LinearItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(16f))
    }

    /** 列表执行器 */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    override fun getLayoutResID(): Int = R.layout.activity_single_day_select4_screen

    /**
     * initRender runs before initObserver because listExecutor is assigned only in initRender, and
     * the observer, the requests and onResume all read it.
     */
    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // 重新拉对应的列表
        requestFirstPage()
    }

    override fun initRender() {
        initWithBack(mToolBar, this, getString(R.string.module_setting_widget_single_day))

        listExecutor = ListExecutor(
            this,
            mMultiStateView,
            SwipeRefreshLayoutImpl(mRefreshLayout),
            mRecyclerView,
            mAdapter
        ).apply {
            // 最大值相当于全取
            pageSize = 1000
            // With a page size of 1000, one request is expected to return the whole list. Pulling
            // down reloads the first page, and reaching the end asks for listExecutor.page.
            setOnViewActionListener(object : OnRecyclerViewRefreshListener {
                override fun beginHeaderRefreshing() {
                    requestFirstPage()
                }

                override fun beginLoadNextPage() {
                    requestNextPage()
                }
            })
        }
        mAdapter.setOnItemWithViewClick { _, position, _ ->
            loge("position = $position")
            try {
                // The tapped item is looked up by position in the view model's latest list, not in
                // the adapter. This works because refreshSuccess receives that same list mapped
                // one for one to dayVo, so the orders match.
                val dayWithWid = vm.dayPageVO.value?.get(position)
                loge("dayWithWid = ${dayWithWid?.toJsonStr()}")
                dayWithWid ?: return@setOnItemWithViewClick
                dayItemClick(dayWithWid.dayVo, dayWithWid.relationDayWidget)
            } catch (e: Exception) {
            }
        }
        // The bottom padding equals the navigation bar height, so the last row can scroll clear of
        // it.
        mRecyclerView.setPadding(dip2px(16f), dip2px(8f), dip2px(16f), getNavigationBarHeight())
        mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
        mRecyclerView.addItemDecoration(listItemDecoration)
    }

    override fun initObserver() {
        // A null value counts as a failed load; otherwise each item is reduced to its DayVO, and
        // the widget relation is dropped for the adapter.
        vm.dayPageVO.observe(this) {
            if (it != null)
                listExecutor.refreshSuccess(it.map { item -> item.dayVo })
            else
                listExecutor.refreshFail()
        }
    }

    /**
     * 获取数据
     * 第一页是初始化刷新
     */
    fun requestFirstPage() {
        // A fresh load always asks for defaultPage; refreshStart then puts the executor into its
        // refreshing state.
        vm.getDayList(
            listExecutor.defaultPage,
            listExecutor.pageSize
        )
        listExecutor.refreshStart()
    }

    /**
     * 获取更多数据
     */
    fun requestNextPage() {
        vm.getDayList(
            listExecutor.page,
            listExecutor.pageSize
        )
        listExecutor.refreshStart()
    }

    /**
     * Item 的点击事件；打开配置页面
     * [item] : 点击的Item
     */
    private fun dayItemClick(item: DayVO, relationDayWidget: RelationDayWidgetDTO) {
        // Opens the config route with the day id, the DayVO as a Serializable and the widget id,
        // and waits for a result under REQUEST_TO_CONFIG.
        Metro.with(this)
            .path("/widget/single/config")
            .put("did", item.entity.id)
            .put("day", item as Serializable)
            .put("wid", relationDayWidget.wid)
            .go(REQUEST_TO_CONFIG)
    }

    /** 配置 Widget 的码值 */
    private val REQUEST_TO_CONFIG = 1
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A config screen that ends without RESULT_OK leaves the widgets untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_TO_CONFIG -> {
                // 刷新 Widget
                val updateIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                // The explicit component limits the ACTION_APPWIDGET_UPDATE broadcast to the
                // SingleDayWidget provider.
                updateIntent.component = ComponentName(this, SingleDayWidget::class.java)
                sendBroadcast(updateIntent)
            }
        }
    }
}
