/*
 * Lets the user pick which day an app widget shows while that widget is being set up.
 * beforeViewAttach reads the widget id from the intent, and if the view model already holds a day
 * for it, the activity goes straight to the config screen. Otherwise a ListExecutor drives the
 * list: refresh and load-more call getDayList, and the dayPageVO observer hands each result back
 * to the executor. Picking a day opens the config screen for a result, and onActivityResult then
 * either returns the widget id to the host or closes.
 */
package com.torvinor.remember.widgets.single.select4widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.core.coroutine.ListExecutor
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.ktx.getViewModel
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.views.recyclerview.OnRecyclerViewRefreshListener
import com.torvinor.center.views.refresh.SwipeRefreshLayoutImpl
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ktx.refreshWidget4SingleDay
import com.torvinor.remember.ui.main.adapter.DayListAr
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.core.recyclerview.layoutmanager.LinearLayoutManagerPro
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import kotlinx.android.synthetic.main.activity_single_day_select.*

class SingleDaySelectAy : BaseViewActivity() {

    private val vm: SingleDaySelectVM by lazy {
        getViewModel(this, SingleDaySelectVM::class.java)
    }

    private lateinit var listExecutor: ListExecutor<Any, DayVO>

    private val mAdapter by lazy { DayListAr(this) }

    private val listItemDecoration by lazy {
        LinearItemDecoration(this, dip2px(this, 16f))
    }

    override fun getLayoutResID() = R.layout.activity_single_day_select

    // Stays -1 when the intent has no extras, and dayItemClick then ignores every tap.
    private var mAppWidgetId = -1

    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        val bundle = intent.extras ?: return

        mAppWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        // A day already linked to this widget skips the list and opens its config screen at once.
        val dayVO = vm.getDayVoFromWidget(mAppWidgetId.toLong())

        if (dayVO != null) {
            dayItemClick(dayVO)
        }

    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {

        initRender()

        initObserver()

        requestFirstPage()
    }

    override fun initRender() {

        initWithBack(mToolBar, this, getString(R.string.select))

        listExecutor = ListExecutor(
            this,
            mMultiStateView,
            SwipeRefreshLayoutImpl(mRefreshLayout),
            mRecyclerView,
            mAdapter
        )

        // With a page size of 1000, one request loads up to 1000 days, so load-more is rarely
        // needed.
        listExecutor.pageSize = 1000

        listExecutor.setOnViewActionListener(object : OnRecyclerViewRefreshListener {

            override fun beginHeaderRefreshing() {

                requestFirstPage()

            }

            override fun beginLoadNextPage() {

                requestNextPage()


            }

        })

        mAdapter.setOnItemWithViewClick { item, _, _ ->

            dayItemClick(item)

        }

        mRecyclerView.setPadding(dip2px(this, 16f), dip2px(this, 8f), dip2px(this, 16f), getNavigationBarHeight(this))

        mRecyclerView.layoutManager = LinearLayoutManagerPro(this, RecyclerView.VERTICAL, false)

        mRecyclerView.addItemDecoration(listItemDecoration)

    }

    override fun initObserver() {

        // A null value is treated as a failed load and goes to refreshFail. Otherwise the page's
        // result list replaces the executor's data.
        vm.dayPageVO.observe(this, Observer { pageDTO ->

            if (pageDTO != null) {

                listExecutor.refreshSuccess(pageDTO.result)

            } else {

                listExecutor.refreshFail()

            }

        })

    }

    // Reloads from listExecutor.defaultPage. requestNextPage differs only in asking for
    // listExecutor.page.
    fun requestFirstPage() {

        vm.getDayList(listExecutor.defaultPage, listExecutor.pageSize)

        listExecutor.refreshStart()

    }

    fun requestNextPage() {

        vm.getDayList(listExecutor.page, listExecutor.pageSize)

        listExecutor.refreshStart()

    }

    // Request code for the config screen, matched in onActivityResult.
    private val REQUEST_TO_CONFIG = 1

    private val REQUST_SET_GESTURE_UNLOCK = 2

    private fun dayItemClick(item: DayVO) {

        if (mAppWidgetId == -1) {
            return
        }

        // The day is sent both as its id and as the whole object, with the widget id as a Long.
        // The request code routes the answer back to onActivityResult.
        Metro.with(this)
            .path("/widget/single/config")
            .put("did", item.entity.id)
            .put("day", item)
            .put("wid", mAppWidgetId.toLong())
            .go(REQUEST_TO_CONFIG)

    }

    // An app widget configure activity must return RESULT_OK with EXTRA_APPWIDGET_ID for the host
    // to keep the widget.
    private fun backWithSuccess(mAppWidgetId: Int) {

        val resultValue = Intent()

        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)

        setResult(Activity.RESULT_OK, resultValue)

        finish()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val isSuccess = (resultCode == Activity.RESULT_OK)

        when (requestCode) {

            REQUEST_TO_CONFIG -> {

                if (isSuccess) {

                    backWithSuccess(mAppWidgetId)

                    // finish does not end this method, so the widgets are still refreshed after
                    // the result is set.
                    refreshWidget4SingleDay(this)

                } else {

                    // No result is set, so the host receives the default RESULT_CANCELED.
                    finish()
                }

            }
            REQUST_SET_GESTURE_UNLOCK -> {

                if (!isSuccess) {

                    finish()

                }


            }

        }

    }

}
