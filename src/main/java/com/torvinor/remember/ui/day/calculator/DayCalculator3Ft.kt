/*
 * Takes a start date-time and an hour/minute offset typed by the user, and shows the moments that
 * lie that far before and after the start. Text watchers on the two offset fields and the
 * date-then-time picker chain both end in renderAllDate. That method rereads both fields and the
 * shared startDate on every call and rebuilds the start label and the two result rows. Every
 * render looks up views through requireView, so it can only run once onViewCreated has started.
 */
package com.torvinor.remember.ui.day.calculator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.torvinor.center.core.page.BaseViewFragment
import com.torvinor.center.ktx.showTimePicker
import com.torvinor.center.views.MDTextView
import com.torvinor.lib_core.withoutSecond
import com.torvinor.remember.R
import com.torvinor.remember.ktx.showDatePickerDialog
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.formatDate
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.setSelectionEnd
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.visible
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DayCalculator3Ft : BaseViewFragment() {
    override fun getLayoutResID(): Int {
        return R.layout.fragment_day_calculator_3
    }

    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * The default start is the current hour, with minutes, seconds and milliseconds cleared, so
     * 14:37:22 becomes 14:00:00.
     */
    private var startDate = Calendar.getInstance().apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NestedScrollView>(R.id.mScrollview).init()
        // Bottom padding equal to the navigation bar height lets the last rows scroll clear of the
        // bar.
        requireView().findViewById<NestedScrollView>(R.id.mScrollview)
            .setPadding(0, 0, 0, requireActivity().getNavigationBarHeight())

        // This first render shows the start label before either offset field has been edited.
        renderAllViews()
        requireView().findViewById<TextInputEditText>(R.id.etDiffHour)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Values above 100000 are clamped by rewriting the field. That setText fires this
                // watcher again with "100000", which then takes the else branch, so rendering
                // happens once the value has settled rather than on the oversized one.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextInputEditText>(R.id.etDiffHour).text.toString()
                        .let {
                            if (it.isNotBlank() && it.toLong() > 100000) {
                                requireView().findViewById<TextInputEditText>(R.id.etDiffHour)
                                    .setText(100000.toString())
                                requireView().findViewById<TextInputEditText>(R.id.etDiffHour)
                                    .setSelectionEnd()
                            } else {
                                renderAllDate()
                            }
                        }
                }

            })
        requireView().findViewById<TextInputEditText>(R.id.etDiffMinute)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The minute field uses the same 100000 cap and re-entry through setText as the
                // hour field, and also ends in a full re-render.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<TextInputEditText>(R.id.etDiffMinute).text.toString()
                        .let {
                            if (it.isNotBlank() && it.toLong() > 100000) {
                                requireView().findViewById<TextInputEditText>(R.id.etDiffMinute)
                                    .setText(100000.toString())
                                requireView().findViewById<TextInputEditText>(R.id.etDiffMinute)
                                    .setSelectionEnd()
                            } else {
                                renderAllDate()
                            }
                        }
                }

            })

        // Ignore repeated taps within 600 ms
        var isSingleClick = false
        // The flag is set after the picker is launched and cleared 600 ms later in a main-thread
        // coroutine, so taps inside that window do nothing.
        requireView().findViewById<LinearLayout>(R.id.linStartDate).setOnClickListener {
            MainScope().launch {
                if (!isSingleClick) {
                    showDatePickerDialog4TargetDate()
                    isSingleClick = true
                    delay(600)
                    isSingleClick = false
                }
            }
        }
    }

    private fun renderAllViews() {
        renderAllDate()
    }

    /**
     * Rebuilds the start label and both result rows from the current startDate and the two offset
     * fields.
     */
    private fun renderAllDate() {

        startDate.withoutSecond()

        requireView().findViewById<MDTextView>(R.id.itemStartDate).text = (
            getCalendarStr(startDate)
        )
        // Blank or unparsable input counts as 0, so clearing a field is treated like typing zero.
        val inputHour =
            requireView().findViewById<TextInputEditText>(R.id.etDiffHour).text.toString()
                .toIntOrNull() ?: 0
        val inputMinute =
            requireView().findViewById<TextInputEditText>(R.id.etDiffMinute).text.toString()
                .toIntOrNull() ?: 0

        // The result block is hidden only when both offsets are zero; one nonzero offset is enough
        // to show it.
        if (inputHour == 0 && inputMinute == 0) {
            requireView().findViewById<LinearLayout>(R.id.linTargetDate).gone()
        } else {
            requireView().findViewById<LinearLayout>(R.id.linTargetDate).visible()
            // A fresh Calendar is copied from startDate's time, so subtracting here never shifts
            // startDate itself. Start 10:00 with 2 hours and 30 minutes gives 07:30.
            Calendar.getInstance().apply {
                time = startDate.time
                add(Calendar.HOUR_OF_DAY, (-inputHour))
                if (inputMinute != 0)
                    add(Calendar.MINUTE, (-inputMinute))
                // The formatted label takes the hour and minute as text arguments. It is drawn
                // small and in the secondary colour, and the date sits below it after a newline.
                getString(
                    R.string.module_main_day_calculator_calculation_hour_minute_before,
                    inputHour.toString(), inputMinute.toString()
                ).let {
                    requireView().findViewById<MDTextView>(R.id.itemTargetDate1).tvValue?.setSpannableString(
                        SpannableParam(it).apply {
                            setTextSize(12, true)
                            setTextColor(requireContext().getColorPro(R.color.colorSecondaryText))
                        },
                        SpannableParam("\n"),
                        SpannableParam(getCalendarStr(this))
                    )
                }
            }
            // This is the same copy-and-shift as above, but forwards: start 10:00 with 30 hours
            // gives 16:00 on the next day, because Calendar.add carries the overflow into the
            // date.
            Calendar.getInstance().apply {
                time = startDate.time
                add(Calendar.HOUR_OF_DAY, inputHour)
                if (inputMinute != 0)
                    add(Calendar.MINUTE, inputMinute)
                getString(
                    R.string.module_main_day_calculator_calculation_hour_minute_after,
                    inputHour.toString(), inputMinute.toString()
                ).let {
                    requireView().findViewById<MDTextView>(R.id.itemTargetDate2).tvValue?.setSpannableString(
                        SpannableParam(it).apply {
                            setTextSize(12, true)
                            setTextColor(requireContext().getColorPro(R.color.colorSecondaryText))
                        },
                        SpannableParam("\n"),
                        SpannableParam(getCalendarStr(this))
                    )
                }
            }
        }
    }

    private fun getCalendarStr(calendar: Calendar): String {
        // The epoch milliseconds are formatted to minute precision, so seconds never appear in any
        // label.
        return calendar.time.time.formatDate(
            "yyyy/MM/dd HH:mm"
        )
    }

    /**
     * The picked Calendar replaces startDate as a reference rather than a copy, and the re-render
     * then reflects the new start.
     */
    private fun dateSelect(calendar: Calendar) {
        startDate = calendar
        renderAllDate()
    }

    /**
     * The time picker opens at the calendar's current hour and minute. Its callback writes the
     * choice into that same calendar before handing it to dateSelect.
     */
    private fun showTimeSelect(calendar: Calendar) {
        requireActivity().showTimePicker(
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        ) { hour, minute ->
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                dateSelect(this)
            }
        }
    }

    /**
     * The date picker is seeded from startDate, and the calendar it returns goes straight into the
     * time picker, so one tap sets both date and time.
     */
    fun showDatePickerDialog4TargetDate() {
        requireActivity().showDatePickerDialog(startDate) {
            showTimeSelect(it)
        }
    }

}
