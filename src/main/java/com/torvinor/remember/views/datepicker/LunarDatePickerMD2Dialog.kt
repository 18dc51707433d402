/*
 * Shows a dialog that picks a date through a GregorianLunarCalendarView seeded from a
 * ChineseCalendar, and reports the result to a callback on confirm. targetCalendar is read in
 * onViewCreated to seed the picker and the lunar-format label, then replaced with the picker's
 * calendar on each change. Confirm passes the current value to onDateChangeListener and dismisses
 * the dialog, so callers set both properties before the view is created.
 */
package com.torvinor.remember.views.datepicker

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getLunarDateStr
import com.torvinor.remember.ktx.getLunarDateStrV2
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveColor
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LunarDatePickerMD2Dialog : BaseDialog() {

    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    /**
     * Defaults to now; after any picker change it holds the calendar the picker reports, not the
     * instance the caller assigned.
     */
    var targetCalendar: Calendar = Calendar.getInstance()
    var onDateChangeListener: ((Calendar) -> Unit)? = null

    override fun getTagName(): String = "DatePickerDialog"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Gives the dialog body a background in the theme's colorBg with 16 dp rounded corners.
        requireView().findViewById<LinearLayout>(R.id.mContainer).apply {
            bg(ViewBgOption().apply {
                color = requireContext().resolveColor(R.attr.colorBg)
                radius = requireContext().dip2px(16f)
            })
        }


        requireView().findViewById<TextView>(R.id.tvTime)?.text = targetCalendar.getLunarDateStrV2()
        // The ChineseCalendar is built from the same instant as targetCalendar, so the picker
        // starts on the date the label shows.
        requireView().findViewById<GregorianLunarCalendarView>(R.id.datePicker).init(ChineseCalendar(targetCalendar.time), false)

        requireView().findViewById<GregorianLunarCalendarView>(R.id.datePicker).setOnDateChangedListener {
            this.targetCalendar = it.calendar
            requireView().findViewById<TextView>(R.id.tvTime)?.text = targetCalendar.getLunarDateStr()
        }

        // Ignore repeated taps until 600 ms after the handled one
        var isSingleClick = false
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The flag is local to this onViewCreated call and shared by every coroutine this
            // listener launches; MainScope runs them on the main thread, so the check and the
            // writes do not race.
            MainScope().launch {
                if (isSingleClick) return@launch
                onDateChangeListener?.invoke(targetCalendar)
                dismiss()
                isSingleClick = true
                delay(600L)
                isSingleClick = false
            }
        }

    }

    /**
     * 320 dp in portrait and 400 dp otherwise, converted to pixels.
     */
    override fun getViewWidth(): Int = if (requireContext().isPortrait()) requireContext().dip2px(320f) else requireContext().dip2px(400f)

    override fun getLayoutResID(): Int = R.layout.dialog_lunar_date_picker

}
