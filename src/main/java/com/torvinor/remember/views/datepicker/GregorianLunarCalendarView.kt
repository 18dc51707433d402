/*
 * The calendar view fills three wheels from a Calendar in init. A wheel change refills the wheels
 * below it, keeping the current values where they still fit. notifyChange then rebuilds year,
 * month and day onto a clone of base and passes the result to the listener. In lunar mode,
 * lunarMonths translates month-wheel positions into lunar month numbers.
 */
package com.torvinor.remember.views.datepicker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.nlf.calendar.Lunar
import com.nlf.calendar.LunarMonth
import com.nlf.calendar.LunarYear
import com.torvinor.remember.R
import java.util.Calendar

/**
 * Three wheels (year, month, day) for a solar date, or for a lunar date (months with the leap
 * month, lunar day names). The chosen date is always handed back as a solar [Calendar].
 */
class GregorianLunarCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class CalendarData(val calendar: Calendar)

    private val pickerYear: NumberPickerView
    private val pickerMonth: NumberPickerView
    private val pickerDay: NumberPickerView
    private var isGregorian = true
    /**
     * This holds a copy of the init calendar. notifyChange overwrites only year, month and day, so
     * the time of day carries into every result.
     */
    private var base: Calendar = Calendar.getInstance()
    // Lunar mode: the month values of the shown year (negative = leap month), by wheel index.
    private var lunarMonths: List<Int> = emptyList()
    private var listener: ((CalendarData) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_gregorian_lunar_calendar, this)
        pickerYear = findViewById(R.id.picker_year)
        pickerMonth = findViewById(R.id.picker_month)
        pickerDay = findViewById(R.id.picker_day)
        // A new year can change the month count, through a lunar leap month, and the day count. So
        // the months are refilled first, then the days.
        pickerYear.setOnValueChangedListener { _, _, _ -> fillMonths(selectedMonth()); fillDays(pickerDay.value); notifyChange() }
        pickerMonth.setOnValueChangedListener { _, _, _ -> fillDays(pickerDay.value); notifyChange() }
        pickerDay.setOnValueChangedListener { _, _, _ -> notifyChange() }
    }

    fun init(calendar: Calendar, isGregorian: Boolean) {
        this.isGregorian = isGregorian
        base = calendar.clone() as Calendar
        fill(pickerYear, MIN_YEAR, MAX_YEAR, null)
        if (isGregorian) {
            // Years outside 1902..2099 are clamped, so 2150 shows as 2099, while the month and day
            // are kept.
            pickerYear.value = calendar.get(Calendar.YEAR).coerceIn(MIN_YEAR, MAX_YEAR)
            fillMonths(calendar.get(Calendar.MONTH) + 1)
            fillDays(calendar.get(Calendar.DAY_OF_MONTH))
        } else {
            // Lunar mode seeds the wheels from the lunar date of this instant.
            val lunar = Lunar.fromDate(calendar.time)
            pickerYear.value = lunar.year.coerceIn(MIN_YEAR, MAX_YEAR)
            fillMonths(lunar.month)
            fillDays(lunar.day)
        }
    }

    fun setOnDateChangedListener(listener: (CalendarData) -> Unit) {
        this.listener = listener
    }

    /** Month wheel for the shown year; [month] is 1..12 (lunar: negative for a leap month). */
    private fun fillMonths(month: Int) {
        if (isGregorian) {
            fill(pickerMonth, 1, 12, null)
            pickerMonth.value = month.coerceIn(1, 12)
        } else {
            lunarMonths = LunarYear.fromYear(pickerYear.value).monthsInYear.map { it.month }
            fill(pickerMonth, 1, lunarMonths.size,
                lunarMonths.map { Lunar.fromYmd(pickerYear.value, it, 1).monthInChinese + "月" }.toTypedArray())
            // The wheel value is a 1-based index into lunarMonths; a leap month missing in this year
            // falls back to the ordinary month.
            val index = lunarMonths.indexOf(month).takeIf { it >= 0 } ?: lunarMonths.indexOf(Math.abs(month))
            pickerMonth.value = index + 1
        }
    }

    /**
     * In lunar mode the wheel holds a 1-based index, so a value of 3 returns lunarMonths[2], the
     * real lunar month number.
     */
    private fun selectedMonth(): Int = if (isGregorian) pickerMonth.value else lunarMonths[pickerMonth.value - 1]

    private fun fillDays(day: Int) {
        if (isGregorian) {
            // clear() drops the time fields, so getActualMaximum counts the days of exactly that
            // month; year 2024, month 2 gives 29.
            val c = Calendar.getInstance().apply { clear(); set(pickerYear.value, pickerMonth.value - 1, 1) }
            val max = c.getActualMaximum(Calendar.DAY_OF_MONTH)
            fill(pickerDay, 1, max, null)
            // This keeps the earlier day where it fits. Day 31 moved to February 2023 becomes 28.
            pickerDay.value = day.coerceIn(1, max)
        } else {
            val max = LunarMonth.fromYm(pickerYear.value, selectedMonth()).dayCount
            fill(pickerDay, 1, max, (1..max).map { Lunar.fromYmd(pickerYear.value, selectedMonth(), it).dayInChinese }.toTypedArray())
            pickerDay.value = day.coerceIn(1, max)
        }
    }

    private fun fill(picker: NumberPickerView, min: Int, max: Int, names: Array<String>?) {
        picker.displayedValues = null
        picker.minValue = min
        picker.maxValue = max
        // With names null, as for the year wheel and every Gregorian wheel, no displayed names are
        // set.
        picker.displayedValues = names
        picker.wrapSelectorWheel = false
    }

    private fun notifyChange() {
        val result = base.clone() as Calendar
        if (isGregorian) {
            result.set(pickerYear.value, pickerMonth.value - 1, pickerDay.value)
        } else {
            // The chosen lunar date is converted back to solar. Calendar months are 0-based, hence
            // the minus one.
            val solar = Lunar.fromYmd(pickerYear.value, selectedMonth(), pickerDay.value).solar
            result.set(solar.year, solar.month - 1, solar.day)
        }
        // init does not call notifyChange directly.
        listener?.invoke(CalendarData(result))
    }

    private companion object {
        const val MIN_YEAR = 1902
        const val MAX_YEAR = 2099
    }
}
