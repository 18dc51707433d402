/*
 * Shows a bottom-sheet date picker built on CalendarView, with a header in tvDate that shows the
 * picked date next to its lunar date string. The constructor inflates the layout, sets the first
 * day of the week from the app config, and scrolls to targetCalendar. It then wires listeners so
 * that both month scrolls and day selections go through renderDateTime, which replaces
 * targetCalendar and redraws the header. Confirm passes targetCalendar to onDateChangeListener and
 * dismisses the dialog. Each click handler uses its own flag plus a 600 ms delay to ignore repeat
 * taps.
 */
package com.torvinor.remember.views.datepicker

import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.haibin.calendarview.CalendarView
import com.torvinor.center.core.coroutine.CustomMsgException
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.lib_core.withoutTime
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getLunarDateStrV3
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.ui.core.StatusNavigationBar
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.inflate
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.string2Date
import com.torvinor.ui.ktx.toast
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DatePickerMD2Dialog(context: ContextWrapper, targetCalendar: Calendar) : BottomSheetDialog(context) {
    var onDateChangeListener: ((Calendar)->Unit)? = null
    /**
     * Replaced rather than mutated by renderDateTime on every month scroll or day selection, so on
     * confirm it holds the last rendered date. After a bare month scroll that is day 1 of the
     * month, for example 2024-03-01 after scrolling to March 2024.
     */
    internal var targetCalendar: Calendar = targetCalendar
    private val localAppRepo by lazy {
        RepositoryFactory.local().appRepository()
    }

    init {
        val parent = inflate(context,
                R.layout.dialog_date_picker2
        )

        // Debounce flag captured by the coroutine. MainScope runs on the main thread, so reads and
        // writes happen on one thread. A second tap within 600 ms after the first returns early.
        var clTopClicked = false
        parent.findViewById<ConstraintLayout>(R.id.clTop)
                .setOnClickListener {
                    MainScope().launch {
                        if (clTopClicked) return@launch
                        // While the year-select layout is open, a tap on the top bar only closes
                        // it. Otherwise the calendar is sent back with scrollToCurrent.
                        if (parent.findViewById<CalendarView>(R.id.calendarView).isYearSelectLayoutVisible) {
                            parent.findViewById<CalendarView>(R.id.calendarView).closeYearSelectLayout()
                        } else {
                            parent.findViewById<CalendarView>(R.id.calendarView).scrollToCurrent()
                        }

                        clTopClicked = true
                        delay(600)
                        clTopClicked = false
                    }
                }

        // Values 0, 1 and 2 map to Monday, Sunday and Saturday starts. Any other value keeps the
        // layout's default.
        when (localAppRepo.getAppConfig().weekBeginningDay) {
            0 -> {
                parent.findViewById<CalendarView>(R.id.calendarView).apply {
                    this.setWeekStarWithMon()
                }
            }
            1 -> {
                parent.findViewById<CalendarView>(R.id.calendarView).apply {
                    this.setWeekStarWithSun()
                }
            }
            2 -> {
                parent.findViewById<CalendarView>(R.id.calendarView).apply {
                    this.setWeekStarWithSat()
                }
            }
        }

        val year = this.targetCalendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based while CalendarView takes 1-based months, hence the +1 here
        // and the -1 in the listeners below.
        val month = this.targetCalendar.get(Calendar.MONTH) + 1
        val day = this.targetCalendar.get(Calendar.DAY_OF_MONTH)
        parent.findViewById<CalendarView>(R.id.calendarView).apply {
            this.scrollToCalendar(year, month, day)
        }
        // The initial render also assigns targetCalendar, to the same instance passed in.
        renderDateTime(this.targetCalendar, parent)
        parent.findViewById<CalendarView>(R.id.calendarView).setOnMonthChangeListener { calYear, calMonth ->
            val instance = Calendar.getInstance().apply { withoutTime() }
            instance.set(Calendar.YEAR, calYear)
            instance.set(Calendar.MONTH, calMonth-1)
            instance.set(Calendar.DAY_OF_MONTH, 1)
            renderDateTime(instance, parent)
        }
        parent.findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(object :
                CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {

            }

            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                // A null selection is ignored, leaving targetCalendar as it was.
                if (calendar == null) return
                val instance = Calendar.getInstance().apply { withoutTime() }
                instance.set(Calendar.YEAR, calendar.year)
                instance.set(Calendar.MONTH, calendar.month-1)
                instance.set(Calendar.DAY_OF_MONTH, calendar.day)
                renderDateTime(instance, parent)
            }
        })
        var tvDateClicked = false
        parent.findViewById<TextView>(R.id.tvDate)
                .setOnClickListener {
                    MainScope().launch {
                        if (tvDateClicked) return@launch
                        val monthYearDialog = MonthYearPickerDialog()
                        val bundle = Bundle()
                        // The month-year picker receives a 1-based month under the keys "year" and
                        // "month".
                        bundle.putInt("year", this@DatePickerMD2Dialog.targetCalendar.get(Calendar.YEAR))
                        bundle.putInt("month", this@DatePickerMD2Dialog.targetCalendar.get(Calendar.MONTH) + 1)
                        monthYearDialog.arguments = bundle
                        // The chosen year and month are combined with the current day of month
                        // before scrolling the calendar.
                        monthYearDialog.onYearMonthCallBack = { year, month ->
                            val day = this@DatePickerMD2Dialog.targetCalendar.get(Calendar.DAY_OF_MONTH)
                            parent.findViewById<CalendarView>(R.id.calendarView)
                                    .scrollToCalendar(year, month, day)
                        }
                        monthYearDialog.show(context)

                        tvDateClicked = true
                        delay(600)
                        tvDateClicked = false
                    }
                }
        var tvConfirmClicked = false
        parent.findViewById<TextView>(R.id.tvConfirm)
                .setOnClickListener {
                    MainScope().launch {
                        if (tvConfirmClicked) return@launch
                        // Hands the listener the dialog's own Calendar instance, not a copy.
                        onDateChangeListener?.invoke(this@DatePickerMD2Dialog.targetCalendar)
                        dismiss()

                        tvConfirmClicked = true
                        delay(600)
                        tvConfirmClicked = false
                    }
                }
        setContentView(parent)
        window?.apply {
            StatusNavigationBar.setStatusBarTransparency(this@DatePickerMD2Dialog.window)
            StatusNavigationBar.change2LightNavigationBar(this@DatePickerMD2Dialog.window)
            // Forces the sheet fully open so the whole calendar shows without dragging.
            // design_bottom_sheet is the Material BottomSheetDialog's sheet container.
            BottomSheetBehavior.from(this.findViewById<View>(R.id.design_bottom_sheet))
                    .state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Prompts for "yyyy/MM", prefilled from targetCalendar. Input without "/" or that fails to
     * parse throws IllegalAccessException, which is caught and shown as the generic format tip.
     * Years outside 1902..2100 throw CustomMsgException, whose own message is toasted. Valid input
     * scrolls to day 1, so "2025/07" gives year 2025, MONTH 6, and scrollToCalendar(2025, 7, 1).
     */
    private fun showEditJumpDialog(context: ContextWrapper, parent: View) {
        val title = context.getString(R.string.module_calendar_month_year)
        context.showInputPicker(title, "yyyy/MM", (targetCalendar.time.time).formatDate("yyyy/MM"), maxLength = 7) { _, input ->
            val s = input.toString()
            try {
                if (!s.contains("/")) throw IllegalAccessException()
                val instance = Calendar.getInstance()
                instance.time = s.string2Date("yyyy/MM") ?: throw IllegalAccessException()
                val year = instance.get(Calendar.YEAR)
                if (year !in 1902..2100) throw CustomMsgException(context.getString(R.string.module_calendar_month_year_out_of_range_tip))
                val month = instance.get(Calendar.MONTH)
                parent.findViewById<CalendarView>(R.id.calendarView).scrollToCalendar(year, month+1, 1)
            }catch (e: Exception){
                if (e is CustomMsgException) {
                    context.toast(e.message.toString())
                }else {
                    context.toast(context.getString(R.string.module_calendar_month_year_tip))
                }
            }
        }
    }

    /**
     * Single place where targetCalendar changes after construction. Every selection or month
     * scroll funnels here, keeping the header and the confirmed value in step.
     */
    private fun renderDateTime(calendar: Calendar, parent: View) {
        this.targetCalendar = calendar

        val formatYearDate = context.getString(R.string.format_year_date)
        val formatMonthDate = context.getString(R.string.format_month_date)
        val formatDayDate = context.getString(R.string.format_day_date)

        // The pattern puts localized suffix strings after yyyy, MM and dd. The string resources
        // are joined into the pattern as is.
        val dateText =
                calendar.time.time.formatDate("yyyy$formatYearDate" + "MM$formatMonthDate" + "dd$formatDayDate")
        val lunarDateStrV3 = calendar.getLunarDateStrV3()
        // Date text in the primary text color at size 16, two spaces, then the lunar string in the
        // secondary color at size 12.
        parent.findViewById<TextView>(R.id.tvDate).setSpannableString(
                SpannableParam(dateText).setTextSize(16, true).setTextColor(
                        getColorPro(
                                context,
                                R.color.colorPrimaryText
                        )
                ),
                SpannableParam("  "),
                SpannableParam(lunarDateStrV3).setTextSize(12, true).setTextColor(
                        getColorPro(
                                context,
                                R.color.colorSecondaryText
                        )
                )
        )
    }
}
