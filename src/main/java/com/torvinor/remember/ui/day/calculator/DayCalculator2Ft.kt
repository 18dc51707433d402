/*
 * Shows the number of days between a start and an end date that the user picks, and breaks that
 * span down into years, months, weeks and days. The two date rows and the lunar switch are wired
 * in onViewCreated. Each change updates isLunar, startDate or endDate and then calls
 * renderAllDate, which formats both dates, computes the absolute day gap and either hides the
 * breakdown rows or fills them through renderDiffTime. These three fields are the only state, and
 * both render methods read them. Rendering looks up views with requireView, so it only works once
 * the view exists.
 */
package com.torvinor.remember.ui.day.calculator

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import com.torvinor.center.core.page.BaseViewFragment
import com.torvinor.center.views.MDTextView
import com.torvinor.lib_core.diffDays
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.helper.CalendarHelper
import com.torvinor.remember.ktx.getLunarDateStr
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.showDatePickerDialog
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.hideAllViews
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.showAllViews
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import kotlin.math.abs

class DayCalculator2Ft : BaseViewFragment() {

    /**
     * Chooses lunar or solar formatting for both dates and is passed to the date picker. It starts
     * false, so renderAllViews first shows the switch unchecked.
     */
    private var isLunar: Boolean = false
    /**
     * Both dates start as today with the time stripped by withoutTime, so the first gap shown is 0
     * unless the count-first-day setting adds one.
     */
    var startDate: Calendar = Calendar.getInstance().withoutTime()
    var endDate: Calendar = Calendar.getInstance().withoutTime()


    /**
     * Lazily created; appConfig is read through it on every renderAllDate call rather than being
     * copied into this fragment.
     */
    private val localAppRepo by lazy { RepositoryFactory.local().appRepository() }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_day_calculator_2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        requireView().findViewById<NestedScrollView>(R.id.mScrollview).init()
        // Bottom padding equal to the navigation bar height, so the last result rows can scroll
        // above it.
        requireView().findViewById<NestedScrollView>(R.id.mScrollview).setPadding(0, 0, 0, requireActivity().getNavigationBarHeight())


        // Runs before the switch listener is attached, so setting isChecked here does not fire
        // that listener.
        renderAllViews()
        requireView().findViewById<SwitchCompat>(R.id.switchStartLunar).setOnCheckedChangeListener { _, isChecked ->
            isLunar = isChecked
            renderAllDate()
        }

        // ignore repeated clicks within 600 ms
        var isSingleClick = false
        requireView().findViewById<LinearLayout>(R.id.linStartDate).setOnClickListener {
            // The flag is set only after the dialog is shown, and it clears 600 ms later. Any
            // click in that window returns early. Each click launches on a new MainScope that is
            // never cancelled.
            MainScope().launch {
                if (isSingleClick) return@launch

                showDatePickerDialog4TargetDate(0)
                isSingleClick = true
                delay(600)
                isSingleClick = false
            }

        }
        // A separate flag, so the start and end rows are throttled independently of each other.
        var isSingleClick1 = false
        requireView().findViewById<LinearLayout>(R.id.linEndDate).setOnClickListener {
            MainScope().launch {
                if (isSingleClick1) return@launch

                showDatePickerDialog4TargetDate(1)
                isSingleClick1 = true
                delay(600)
                isSingleClick1 = false
            }
        }
    }

    private fun renderAllViews() {
        requireView().findViewById<SwitchCompat>(R.id.switchStartLunar).isChecked = isLunar
        renderAllDate()
    }

    private fun renderAllDate() {
        requireView().findViewById<MDTextView>(R.id.itemStartDate).text = getCalendarStr(startDate)
        requireView().findViewById<MDTextView>(R.id.itemEndDate).text = getCalendarStr(endDate)
        //计算差值
        //日期差值
        var diffDay = abs(startDate.diffDays(endDate))
        // diffDay above is absolute, so an end date before the start date gives the same count as
        // the reverse order.
        val tvDiffDaysValue = requireView().findViewById<TextView>(R.id.tvDiffDaysValue)

        // The comparison with true treats a null setting as off. When the setting is on, the key
        // label becomes two styled lines and the count includes both end days; for example, the
        // same start and end date shows 1 instead of 0.
        if (localAppRepo.appConfig.positiveNumDayCountFirstDay == true) {
            requireView().findViewById<MDTextView>(R.id.tvDiffDaysKey).tvValue?.setSpannableString(
                SpannableParam(getString(R.string.module_main_Day_calculator_diff_day)).apply {
                    setTextSize(16, true)
                    setTextColor(requireContext().getColorPro(R.color.colorPrimaryText))
                },
                SpannableParam("\n"),
                SpannableParam(getString(R.string.module_setting_positive_num_day_count_first_day)).apply {
                    setTextSize(12, true)
                    setTextColor(requireContext().getColorPro(R.color.colorSecondaryText))
                }
            )
            diffDay++
        }
        // A count of 0 or 1 uses the singular day resource, and any other count uses the plural
        // one.
        val unitResId = when (diffDay) {
            0L, 1L -> R.string.module_num_format_day_singular
            else -> R.string.module_num_format_day_plural
        }
        tvDiffDaysValue.text = "$diffDay ${getString(unitResId)}"

        // The breakdown rows appear only for a positive count. In the positive case they are
        // passed to hideAllViews and then to showAllViews before being filled.
        if (diffDay > 0) {
            hideAllViews(
                requireView().findViewById<LinearLayout>(R.id.linDiffYearMonthDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonthDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffYear),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonth),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonthWekDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffWeekDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffWeek),
            )
            showAllViews(
                requireView().findViewById<LinearLayout>(R.id.linDiffYearMonthDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonthDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffYear),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonth),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonthWekDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffWeekDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffWeek),
            )
            // Only the 30-day-month row and the week rows use this possibly incremented count. The
            // year, month and day figures come from the dates themselves.
            renderDiffTime(diffDay)
        } else {
            hideAllViews(
                requireView().findViewById<LinearLayout>(R.id.linDiffYearMonthDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonthDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffYear),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonth),
                requireView().findViewById<LinearLayout>(R.id.linDiffMonthWekDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffWeekDay),
                requireView().findViewById<LinearLayout>(R.id.linDiffWeek),
            )
        }
    }

    /**
     * Every row is built the same way: the shared diffDayStr is cleared, pieces are appended with
     * addStr, and the result is written to one TextView.
     */
    private fun renderDiffTime(diffDay: Long) {
        var diffDayStr = ""

        // addSpace puts one space before a piece, so the first piece of a row has no leading
        // space.
        fun addStr(num: Long, strId: Int, addSpace: Boolean = false) {
            diffDayStr += if (addSpace) " " else ""
            diffDayStr += num.toString() + " " + requireContext().getString(strId)
        }

        fun resetDiffDayStr() {
            diffDayStr = ""
        }

        // The year, month, day and totalMonth values all come from CalendarHelper using the raw
        // start and end times.
        val differDays2YearMonthDay = CalendarHelper.getDifferDays2YearMonthDay(startDate.time, endDate.time, true)
        val year = differDays2YearMonthDay.year
        val month = differDays2YearMonthDay.month
        val day = differDays2YearMonthDay.day
        val totalMonth = differDays2YearMonthDay.totalMonth

        resetDiffDayStr()
        // Zero parts are skipped here; for example, 1 year, 0 months and 5 days gives the year
        // piece followed by the day piece.
        if (year > 0) addStr(year, CalendarHelper.getYearUnitRes(year))
        if (month > 0) addStr(month, CalendarHelper.getMonthUnitRes(month), year > 0)
        if (day > 0) addStr(day, CalendarHelper.getDayUnitRes(day), year > 0 || month > 0)
        requireView().findViewById<TextView>(R.id.tvDiffYearMonthDay).text = diffDayStr

        resetDiffDayStr()
        if (year > 0) addStr(year, CalendarHelper.getYearUnitRes(year))
        // The month is always appended here, even when it is 0, and the leftover days are left
        // out.
        addStr(month, CalendarHelper.getMonthUnitRes(month), year > 0)
        requireView().findViewById<TextView>(R.id.tvDiffMonthDayValue).text = diffDayStr

        resetDiffDayStr()
        // The year is always shown, even when it is 0.
        addStr(year, CalendarHelper.getYearUnitRes(year))
        requireView().findViewById<TextView>(R.id.tvDiffYearValue).text = diffDayStr

        resetDiffDayStr()
        // months counted as 30 days each
        run {
            // Worked example: 75 days gives 2 months (75/30) with 15 left over, which is 2 weeks
            // and 1 day.
            val diffDaysAbs = abs(diffDay)
            val monthCount = diffDaysAbs / 30
            val weekAndDayCount = diffDaysAbs % 30
            val weekCount = weekAndDayCount / 7
            val dayCount = weekAndDayCount % 7
            if (monthCount > 0) addStr(monthCount, CalendarHelper.getMonthUnitRes(monthCount))
            if (weekCount > 0) addStr(weekCount, CalendarHelper.getWeekUnitRes(weekCount), monthCount > 0)
            // The day piece appears when it is nonzero or when there are no months or weeks. So 60
            // days shows only months, and 3 days shows 3 days.
            if ((monthCount == 0L && weekCount == 0L) || dayCount > 0) addStr(dayCount, CalendarHelper.getDayUnitRes(dayCount), monthCount > 0 || weekCount > 0)
        }
        requireView().findViewById<TextView>(R.id.tvDiffMonthWekDayValue).text = diffDayStr

        resetDiffDayStr()
        addStr(totalMonth, CalendarHelper.getMonthUnitRes(totalMonth))
        requireView().findViewById<TextView>(R.id.tvDiffMonthValue).text = diffDayStr

        resetDiffDayStr()
        run {
            // For example, 16 days gives 2 weeks 2 days. The day piece is always added, so 14 days
            // shows 2 weeks 0 days.
            val week = abs(diffDay) / 7
            val day = abs(diffDay) % 7
            val weekUnitRes = CalendarHelper.getWeekUnitRes(week)
            val dayUnitRes = CalendarHelper.getDayUnitRes(day)
            if (week > 0) {
                addStr(week, weekUnitRes)
            }
            addStr(day, dayUnitRes, week > 0)
        }
        requireView().findViewById<TextView>(R.id.tvDiffWeekDayValue).text = diffDayStr

        resetDiffDayStr()
        run {
            // Leftover days are dropped, so 6 days shows 0 weeks.
            val week = abs(diffDay) / 7
            addStr(week, CalendarHelper.getWeekUnitRes(week))
        }
        requireView().findViewById<TextView>(R.id.tvDiffWeekValue).text = diffDayStr
    }

    /**
     * Both date rows use this method, so flipping isLunar reformats the start and end dates
     * together.
     */
    private fun getCalendarStr(calendar: Calendar): String {
        return if (isLunar) {
            calendar.getLunarDateStr()
        } else calendar.getSunDateStr()
    }

    /**
     * A calendarType of 0 edits startDate, and any other value edits endDate. The current value is
     * preselected in the picker.
     */
    private fun showDatePickerDialog4TargetDate(calendarType: Int) {
        requireActivity().showDatePickerDialog(
            (when (calendarType) {
                0 -> startDate
                else -> endDate
            }),
            isLunar
        ) {
            it.withoutTime()
            when (calendarType) {
                0 -> startDate = it
                else -> endDate = it
            }
            // Redraws both dates and every difference row from the updated field.
            renderAllDate()
        }
    }
}
