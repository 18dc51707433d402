/*
 * Shows a month calendar beside a detail panel for one day: the Gregorian date, the lunar date
 * with its GanZhi month and day, the distance from today, the week of the year and of the month,
 * and the day's Yi and Ji lists. The calendar view's year, month and select listeners all lead to
 * renderDateTime, which draws the panel and stores the day in selectedCalendar. That field then
 * supplies the year shown in year selection, the year picker's starting year and the target date
 * of a new entry. After the add screen returns, the main page is refreshed.
 */
package com.torvinor.remember.ui.calendar

import android.content.Intent
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.haibin.calendarview.CalendarView
import com.torvinor.center.core.page.BaseViewActivityV2
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.ktx.toLunar
import com.torvinor.lib_core.withoutTime
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.databinding.ActivityCalendarBinding
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.remember.ktx.getDiffDaysStr
import com.torvinor.remember.ktx.getLunarDateStrV3
import com.torvinor.remember.views.datepicker.YearPickerDialog
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.getStatusBarHeight
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.setMargins
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.toStringV2
import java.io.Serializable
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Listeners are attached only after the first render, so the panel starts on today before any
 * calendar callback can replace it.
 */
class CalendarActivity : BaseViewActivityV2(R.layout.activity_calendar) {

    /**
     * Passed to the add screen and checked in onActivityResult, so only that screen's result
     * triggers a refresh.
     */
    private val REQUEST_CODE_TO_ADD = 1

    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    private val binding by viewBinding(ActivityCalendarBinding::bind)

    /**
     * Holds the day at midnight that the panel last showed; only renderDateTime writes it.
     */
    private var selectedCalendar = Calendar.getInstance().withoutTime()

    override fun afterViewAttach(savedInstanceState: Bundle?) {
        initRender()
        initObserver()
        initInteraction()
    }

    override fun initRender() {
        binding.clToolBar.setMargins(0, getStatusBarHeight(), 0, 0)
        binding.tvDate.setTextColor(getColorPro(R.color.colorPrimaryText))
        binding.tvToday.text = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()
        // Setting 0 starts weeks on Monday, 1 on Sunday and 2 on Saturday; any other value leaves
        // the view's default.
        when (localAppRepo.getAppConfig().weekBeginningDay) {
            0 -> binding.calendarView.setWeekStarWithMon()
            1 -> binding.calendarView.setWeekStarWithSun()
            2 -> binding.calendarView.setWeekStarWithSat()
        }
        Calendar.getInstance().withoutTime().let { calendar1 ->
            renderDateTime(calendar1)
        }
        renderHolidays()
        // Keeps the button 24dp above the navigation bar.
        binding.fabAdd.setMargins(bottom = getNavigationBarHeight() + dip2px(24F))
    }

    private fun renderHolidays() {
        binding.calendarView.setSchemeDate(CalendarHoliday.fetchData())
    }

    /**
     * Builds the whole detail panel from one day and records that day as selected, so every path
     * that changes the panel also changes what the year picker and add button use.
     */
    private fun renderDateTime(calendar: Calendar) {
        selectedCalendar = calendar
        val lunarCalendar = calendar.toLunar()
        val yearText = getString(R.string.format_year_date)
        val monthText = getString(R.string.format_month_date)
        val dayText = getString(R.string.format_day_date)
        // Localized year, month and day suffixes sit between the fields, so 5 March 2024 prints as
        // 2024, 03 and 05, each followed by its suffix.
        val dateStr = calendar.time.time.formatDate("yyyy${yearText}MM${monthText}dd${dayText}")
        val lunarDateStrV3 = calendar.getLunarDateStrV3()
        binding.tvDate.setSpannableString(SpannableParam(dateStr).setTextSize(20, true))
        lunarCalendar.let {
            // One text view carries two lines: the lunar text, the GanZhi month and day, and the
            // green distance from today, then the week of year and week of month.
            binding.tvLunarDate.setSpannableString(
                SpannableParam(lunarDateStrV3),
                SpannableParam(" - "),
                SpannableParam("${it.monthInGanZhi}月 ${it.dayInGanZhi}日"),
                SpannableParam("  "),
                SpannableParam(
                    calendar.getDiffDaysStr(Calendar.getInstance().withoutTime())
                ).setTextColor(resolveColor(R.attr.colorThemeGreen)).setTextSize(12, true),
                SpannableParam("\n"),
                SpannableParam(getString(R.string.module_calendar_week_of_year, calendar.time.let {
                    CalendarHelper.getWeekOfYear(it).toString()
                })),
                SpannableParam(" - "),
                SpannableParam(getString(R.string.module_calendar_week_of_month, calendar.time.let {
                    CalendarHelper.getWeekOfMonth(it).toString()
                }))
            )
            // The Yi label is green and Ji below is in the warning color; each list is joined with
            // single spaces.
            binding.tvLunarYi.setSpannableString(
                SpannableParam(
                    "宜"
                ).setTextColor(resolveColor(R.attr.colorThemeGreen)).setTextSize(18, true),
                SpannableParam("  "),
                SpannableParam(it.dayYi.joinToString(" "))
            )
            binding.tvLunarJi.setSpannableString(
                SpannableParam("忌").setTextColor(resolveColor(R.attr.colorWaring))
                    .setTextSize(18, true),
                SpannableParam("  "),
                SpannableParam(it.dayJi.joinToString(" "))
            )
        }

    }

    /**
     * Replaces the date header with only the year while year selection is in use; selectedCalendar
     * stays unchanged.
     */
    internal fun renderYear(year: Int) {
        binding.tvDate.setSpannableString(
            SpannableParam(year.toString() + getString(R.string.format_year2)).setTextSize(
                24,
                true
            )
        )
    }

    override fun initInteraction() {
        binding.calendarView.let {
            it.setOnYearChangeListener { year ->
                renderYear(year)
            }
            // A month change always shows that month's first day, not the day that was selected
            // before.
            it.setOnMonthChangeListener { year: Int, month: Int ->
                Calendar.getInstance().withoutTime().let { calendar ->
                    calendar.set(Calendar.YEAR, year)
                    // The view reports months as 1 to 12 but Calendar counts from 0, so year 2024
                    // month 3 becomes March 1, 2024.
                    calendar.set(Calendar.MONTH, month - 1)
                    calendar.set(Calendar.DAY_OF_MONTH, 1)
                    renderDateTime(calendar)
                }
            }
            it.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
                }

                override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                    // A null selection leaves the panel and selectedCalendar as they were.
                    calendar ?: return
                    Calendar.getInstance().withoutTime().let { calendarSelect ->
                        calendarSelect.set(Calendar.YEAR, calendar.year)
                        calendarSelect.set(Calendar.MONTH, calendar.month - 1)
                        calendarSelect.set(Calendar.DAY_OF_MONTH, calendar.day)
                        renderDateTime(calendarSelect)
                    }
                }
            })
        }
        // repeated clicks within 600 ms are ignored
        binding.tvDate.setOnClickListener(object : View.OnClickListener {
            // Each listener object has its own flag, so the three buttons' time windows do not
            // block one another.
            var isSingleClickTvDate = false
            override fun onClick(p0: View?) {
                // The work runs in a coroutine so the 600 ms delay can suspend without blocking
                // the main thread; every tap launches a new one.
                MainScope().launch {
                    // The flag is set only after the action, so a tap that arrives during the
                    // delay exits here.
                    if (isSingleClickTvDate) {
                        return@launch
                    }
                    // Successive taps move through three steps: expand a collapsed layout, then
                    // open year selection at the selected year, then open the year picker.
                    if (!binding.calendarLayout.isExpand()) {
                        binding.calendarLayout.expand()
                    } else if (!binding.calendarView.isYearSelectLayoutVisible()) {
                        selectedCalendar.get(Calendar.YEAR).let {
                            renderYear(it)
                            binding.calendarView.showYearSelectLayout(it)
                        }
                    } else {
                        showYearPicker()
                    }
                    isSingleClickTvDate = true
                    delay(600)
                    isSingleClickTvDate = false
                }
            }
        })
        binding.ivToday.setOnClickListener(object : View.OnClickListener {
            var isSingleClickToday = false
            override fun onClick(p0: View?) {
                MainScope().launch {
                    if (isSingleClickToday) {
                        return@launch
                    }
                    // When year selection is open this button only closes it; otherwise it scrolls
                    // to the current date.
                    if (binding.calendarView.isYearSelectLayoutVisible()) {
                        binding.calendarView.closeYearSelectLayout()
                    } else {
                        binding.calendarView.scrollToCurrent()
                    }
                    isSingleClickToday = true
                    delay(600)
                    isSingleClickToday = false
                }
            }
        })
        binding.fabAdd.setOnClickListener(object : View.OnClickListener {
            var isSingleClickFab = false
            override fun onClick(p0: View?) {
                MainScope().launch {
                    if (isSingleClickFab) {
                        return@launch
                    }
                    // The new entry gets a random id, an empty title, oid 0 and sync false; its
                    // target time is the selected day converted to a UTC string.
                    DayDTO().apply {
                        oid = 0L
                        id = UUID.randomUUID().toStringV2()
                        title = ""
                        sync = false
                        target_time = selectedCalendar.time.date2UtcString()
                    }.let {
                        // The entry is wrapped in a DayVO and passed as a Serializable extra; the
                        // request code makes its result arrive in onActivityResult.
                        Metro.with(this@CalendarActivity).path("/day/modify")
                            .put(
                                "day",
                                DayVO(
                                    entity = it
                                ) as Serializable
                            ).go(REQUEST_CODE_TO_ADD)
                    }
                    isSingleClickFab = true
                    delay(600)
                    isSingleClickFab = false
                }
            }
        })

    }

    /**
     * The picker opens at the selected day's year, and the chosen year scrolls the calendar view.
     */
    internal fun showYearPicker() {
        YearPickerDialog().let {
            it.arguments = Bundle().apply {
                putInt("year", selectedCalendar.get(Calendar.YEAR))
            }
            it.onYearCallBack = { year ->
                binding.calendarView.scrollToYear(year, true)
            }
            it.show(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so returning from the add screen refreshes the main page
        // even if nothing was saved.
        if (requestCode == REQUEST_CODE_TO_ADD) {
            refreshMainPageWithoutSync()
        }
    }

}
