/*
 * Shows one day over the next 91 years. The day comes in the intent extra "day"; each year offset
 * from 0 to 90 gets a copy of it, moved by that many solar or lunar years. A lunar day whose month
 * is the target year's leap month gets a second row. Each row is a pair of the offset and the
 * moved day, and goes into BigDaysAr. Tapping a row, after a confirm dialog, opens "/day/modify"
 * with a renamed copy; an OK result shows a snackbar and refreshes the main page.
 */
package com.torvinor.remember.ui.day.bigdays

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear
import com.torvinor.center.core.page.BaseViewActivity
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.initWithBack
import com.torvinor.center.ktx.showMD2WithNavigationBar
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.loge
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.helper.DayCalculatorHelper
import com.torvinor.remember.ktx.calendar
import com.torvinor.remember.ktx.setYear
import com.torvinor.repository.entity.vo.DayCalculatorVO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.ui.core.recyclerview.decoration.LinearItemDecoration
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.showConfirmDialog
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.toast
import com.torvinor.ui.ktx.utcString2Date
import com.torvinor.ui.widget.ToolBarPro
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import kotlin.math.abs

class BigDaysAy : BaseViewActivity() {
    lateinit var dayVO: DayVO
    private val REQUEST_CODE_TO_ADD = 1

    override fun getLayoutResID(): Int = R.layout.activity_big_days

    private val mAdapter by lazy { BigDaysAr(this) }

    /**
     * A missing extra, or one that is not a DayVO, throws here; the catch shows a toast and
     * finishes the activity.
     */
    override fun beforeViewAttach(savedInstanceState: Bundle?) {
        try {
            dayVO = intent.getSerializableExtra("day") as DayVO
        } catch (e: Exception) {
            this.toast(getString(R.string.module_add_tag_day_not_exist))
            finish()
        }
    }

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        this.initRender()
        this.initObserver()
        this.initInteraction()
    }

    override fun initRender() {
        findViewById<ToolBarPro>(R.id.mToolBar).initWithBack(this, "${dayVO.entity.title} | ${getString(R.string.module_big_days)}")
        findViewById<SwipeRefreshLayout>(R.id.mRefreshLayout).isEnabled = false
        val linearLayoutManager = findViewById<RecyclerView>(R.id.mRecyclerView).init()
        linearLayoutManager.setPadding(
            dip2px(16f),
            dip2px(8f),
            dip2px(16f),
            getNavigationBarHeight()
        )
        linearLayoutManager.addItemDecoration(LinearItemDecoration(this, dip2px(16f)))
        linearLayoutManager.adapter = mAdapter
        mAdapter.setOnItemClick { item, position ->
            addDay2Mylist(item.second, item.first)
        }
        // Offsets 0 through 90 inclusive give 91 calls, but a row count may differ. A lunar leap
        // month adds one row for its offset, and a failed offset adds none.
        val set = arrayListOf<Pair<Int, DayVO>>()
        for (i in 0 until 91) {
            addDay(set, i)
        }
        mAdapter.setDataToAdapter(set)
    }

    /**
     * The entity is copied before it is changed, so the shared dayVO keeps its id and flags. The
     * fresh DayCalculatorVO lets each row get its own computed record.
     */
    private fun generateDayVO() =
        dayVO.copy().apply {
            this.entity = this.entity.copy().apply {
                this.id = ""
                this.recycle = 0
                this.isremind = false
            }
            this.calculator = DayCalculatorVO()
        }

    /**
     * A failure at any step is caught and logged, and that offset then adds no row.
     */
    private fun addDay(list: ArrayList<Pair<Int, DayVO>>, addNum: Int) {
        try {
            var copyDay = generateDayVO()
            val date = copyDay.entity.target_time.utcString2Date()!!
            val calendar = Calendar.getInstance()
            calendar.time = date
            if (copyDay.entity.islunar) {
                val lookDayLunar = calendar.toLunar()
                val lookDayLunarYear = lookDayLunar.year
                // The lunar month is made positive here. getTargetCalendar passes a negated month
                // to request the leap month.
                val lookDayLunarMonth = abs(lookDayLunar.month)
                val lookDayLunarDay = lookDayLunar.day
                // For example, lunar year 2020 with addNum 3 targets lunar year 2023, keeping the
                // same month and day.
                val lunarYearIdx = lookDayLunarYear + addNum
                loge("lunarYearIdx = ${lunarYearIdx}", "pmmlee")
                val outDate = LunarYear(lunarYearIdx)
                //处理闰月
                addDayItem(
                    copyDay,
                    getTargetCalendar(lookDayLunarMonth, lunarYearIdx, lookDayLunarDay, false),
                    list,
                    addNum
                )
                val leapMonth = abs(outDate.leapMonth)
                // A second row is built only when the target year's leap month matches the source
                // month. It gets its own copy, so the first row's target_time is not overwritten.
                if (leapMonth == lookDayLunarMonth) {
                    copyDay = generateDayVO()
                    addDayItem(
                        copyDay,
                        getTargetCalendar(lookDayLunarMonth, lunarYearIdx, lookDayLunarDay, true),
                        list,
                        addNum
                    )
                }
            } else {
                // The solar case keeps the month and day and shifts only the year. For example,
                // 2000-03-10 with addNum 5 becomes 2005-03-10.
                calendar.setYear(calendar.get(Calendar.YEAR) + addNum)
                copyDay.entity.target_time = calendar.time.date2UtcString()
                DayCalculatorHelper.calculateAndSetRecord(copyDay)
                list.add(Pair(addNum, copyDay))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            loge(e.toString())
        }
    }

    /**
     * The day is clamped to the target month's length before converting to solar. For example,
     * lunar day 30 in a 29-day month becomes day 29, so Lunar.fromYmd gets a date that exists.
     */
    private fun getTargetCalendar(
        lookDayLunarMonth: Int,
        lunarYearIdx: Int,
        lookDayLunarDay: Int,
        isLeap: Boolean
    ): Calendar {
        var actualMonth = lookDayLunarMonth
        if (isLeap) {
            actualMonth = -lookDayLunarMonth
        }
        //获取当前期望日期的农历月天数
        val dayCount = LunarMonth.fromYm(lunarYearIdx, actualMonth).dayCount
        val showDay = if (dayCount < lookDayLunarDay) {
            dayCount
        } else {
            lookDayLunarDay
        }
        //每年的农历必须存在，每个月的农历日期必须存在
        val fromYmd = Lunar.fromYmd(lunarYearIdx, actualMonth, showDay)
        val solar = fromYmd.solar
        return solar.calendar
    }

    private fun addDayItem(
        copyDay: DayVO,
        targetCalendar: Calendar,
        list: ArrayList<Pair<Int, DayVO>>,
        addNum: Int
    ) {
        // target_time is set before calculateAndSetRecord, so the record is computed from the
        // moved date.
        copyDay.entity.target_time = targetCalendar.time.date2UtcString()
        DayCalculatorHelper.calculateAndSetRecord(copyDay)
        list.add(Pair(addNum, copyDay))
    }

    /**
     * position receives the row's year offset (item.first), not the adapter position. The offset
     * fills the anniversary format in the new title.
     */
    private fun addDay2Mylist(source: DayVO, position: Int) {
        // A copy is changed, so the row keeps its title when the dialog is cancelled.
        val item = source.copy(entity = source.entity.copy())
        // A new random id and recycle 0 are set, so the modify screen gets an entry distinct from
        // the source day.
        item.entity.id = UUID.randomUUID().toStringV2()
        item.entity.recycle = 0
        item.entity.title =
            "${item.entity.title}(${getString(R.string.module_day_anniversary_format, position)})"
        this.showConfirmDialog(
            content = getString(R.string.module_festival_add),
            onPositive = {
                Metro.with(this@BigDaysAy).path("/day/modify").put("day", item)
                    .go(REQUEST_CODE_TO_ADD)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the add request shows the success snackbar and refreshes the main
        // page without sync.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_TO_ADD -> {
                Snackbar.make(getContentView(), getString(R.string.module_festival_add_success), Snackbar.LENGTH_SHORT).showMD2WithNavigationBar()
                refreshMainPageWithoutSync()
            }
        }
    }
}
