/*
 * Lets the user choose one day to bind to a single-day home-screen widget, then reports the result
 * to the widget host. beforeViewAttach reads the widget id from the launching intent. If a day is
 * already stored for that id, it goes straight to the config screen. afterViewAttach connects
 * ListExecutor to the refresh layout, recycler view and adapter, and observes the view model's day
 * list. It then loads every day in one page. Tapping a day also opens the config screen, and an OK
 * result from that screen is returned to the host before an update-all broadcast goes to
 * SingleDayWidget.
 */
package com.torvinor.remember.widgets.single.select

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.remember.widgets.single.SingleDayWidget
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import h2.ListExecutor
import k2.createViewModel
import k2.log
import kotlinx.android.synthetic.main.bfy_single_select.*
import n2.setUpSimpleStyle
import n5.dp2px
import n5.getNavigationBarHeight
import r2.SwipeRefreshWrapper
import w2.LogHelper

/**
 * 单一模式 - 选择一个返回Config
 */
class SingleDaySelectAy : BaseViewActivity() {
    /**
     * Tag attached to this screen's log lines.
     */
    private val logTag: String = "singleDayWidget"

    /**
     * VM
     */
    private val viewModel: SingleDaySelectVM by lazy { createViewModel(SingleDaySelectVM::class.java) }

    /**
     * 当前滑动刷新的执行器
     */
    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    /**
     * 当前页面的Adapter
     */
    private val dayListAdapter: DayListAr by lazy { DayListAr(this) }
    /**
     * Adds 16dp of spacing between list items.
     */
    private val itemDecoration by lazy { LinearItemDecoration(this, dp2px(16f)) }

    // -1 until an id has been read from the launching intent
    private var appWidgetId = -1

    private val REQUEST_CONFIG = 1
    private val REQUEST_SELECT = 2

    override fun getLayoutResID() = R.layout.bfy_single_select

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        // If the intent has no extras, appWidgetId stays -1 and openWidgetConfig returns early, so
        // no day can be configured.
        intent.extras?.apply {
            // A missing extra gives INVALID_APPWIDGET_ID, which openWidgetConfig also rejects.
            appWidgetId = getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )

            this@SingleDaySelectAy.log("mAppWidgetId = $appWidgetId", logTag)

            // Looks up the day already bound to this widget; null means none is bound yet, so the
            // list is shown.
            val db = viewModel.dayDao.getDayByWidgetId(appWidgetId.toLong())
            db?.let { LogHelper.log(it) }
            // A day is already bound, so the config screen opens with it and the list is skipped.
            db?.apply {
                openWidgetConfig(db)
            }
        }
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        mToolBar.setUpSimpleStyle(this, getString(R.string.select))
        // Must be assigned before initObserver and reloadList run, because both use this lateinit
        // field and would throw if it were unset.
        listExecutor = ListExecutor<Any, DayVO>(
            this,
            mMultiStateView,
            SwipeRefreshWrapper(mRefreshLayout),
            mRecyclerView,
            dayListAdapter
        )
        // A page size of 1000 with page 0 in reloadList means one request loads the whole list, so
        // no further pages are fetched.
        listExecutor.options.size = 1000

        listExecutor.setOnViewActionListener(object : ListExecutor.OnViewActionListener<DayVO> {
            // page and item are ignored, so every pull-to-refresh reloads from page 0.
            override fun onRefreshList(page: Int, item: DayVO?) {
                reloadList()
            }

            override fun onPlaceHolderClick(isSolveClick: Boolean) {
                reloadList()
            }
        })

        dayListAdapter.onItemClickListener = { item: DayVO ->
            openWidgetConfig(item)
        }

        // Bottom padding equals the navigation bar height so the last item can scroll clear of
        // that bar.
        mRecyclerView.setPadding(dp2px(16f), dp2px(8f), dp2px(16f), getNavigationBarHeight())
        mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)
        mRecyclerView.addItemDecoration(itemDecoration)

        initObserver()

        reloadList()
    }

    /**
     * 启动Widget配置界面
     */
    private fun openWidgetConfig(day: DayVO) {
        // Rejects both -1 (no extras) and INVALID_APPWIDGET_ID (extra missing).
        if (appWidgetId == -1 || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return
        }

        // Passes the day id, the day itself and the widget id as a Long; the outcome returns to
        // onActivityResult under REQUEST_CONFIG.
        Metro
            .with(this)
            .path("/widget/single/config")
            .put("did", day.entity.id)
            .put("day", day)
            .put("wid", appWidgetId.toLong())
            .go(REQUEST_CONFIG)
    }

    /**
     * 加载列表
     */
    private fun reloadList() {
        viewModel.apply {
            // Clears the paging state and starts the query; the data arrives later through
            // dayListLiveData.
            listExecutor.resetPageStatus()
            getDayList(0, listExecutor.options.size)
            listExecutor.startRefreshState()
        }
    }

    /**
     * 监听数据
     */
    private fun initObserver() {
        viewModel.apply {
            dayListLiveData.observe(this@SingleDaySelectAy, Observer {
                // Hands the page, or null after a failed query, to the executor to display.
                listExecutor.succeed(it)
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any code other than RESULT_OK, including a cancel, counts as not selected.
        val isSelect = resultCode == Activity.RESULT_OK
        when (requestCode) {
            REQUEST_CONFIG -> {
                if (isSelect) {
                    // A widget configuration activity reports success by returning RESULT_OK with
                    // EXTRA_APPWIDGET_ID set to the configured widget.
                    val resultValue = Intent()
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    setResult(Activity.RESULT_OK, resultValue)
                    finish()

                    // 通知全部更新
                    val updateIntent = Intent()
                    // finish() does not stop this method, so the broadcast is still sent; the
                    // explicit component limits delivery to SingleDayWidget.
                    updateIntent.action = "com.torvinor.widget.UPDATE_ALL"
                    updateIntent.component =
                        ComponentName(baseContext, SingleDayWidget::class.java)
                    sendBroadcast(updateIntent)
                } else {
                    finish()
                }
            }

            REQUEST_SELECT -> {
                // If the user backs out of a select request, this screen closes too.
                if (!isSelect) {
                    finish()
                }
            }
        }
    }
}
