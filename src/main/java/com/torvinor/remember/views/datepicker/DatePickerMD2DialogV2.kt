/*
 * Shows a dialog whose GregorianLunarCalendarView picker and time label track one Calendar, and
 * hands that Calendar to a callback on confirm. The caller sets targetCalendar and
 * onDateChangeListener before the view is created. onViewCreated seeds the picker and label from
 * targetCalendar, and each picker change replaces targetCalendar and rewrites the label. Confirm
 * then passes the latest value on and dismisses the dialog.
 */
package com.torvinor.remember.views.datepicker

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getSunDateStr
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

class DatePickerMD2DialogV2 : BaseDialog() {

    private val appRepo: LocalAppRepository by lazy { RepositoryFactory.local().appRepository() }
    /**
     * Read in onViewCreated to seed the picker and label, so it must be assigned before the view
     * is created; it defaults to the current time.
     */
    var targetCalendar: Calendar = Calendar.getInstance()
    var onDateChangeListener: ((Calendar) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        requireView().findViewById<LinearLayout>(R.id.mContainer).apply {
            bg(ViewBgOption().apply {
                color = requireContext().resolveColor(R.attr.colorBg)
                radius = requireContext().dip2px(16f)
            })
        }

        requireView().findViewById<TextView>(R.id.tvTime)?.text = targetCalendar.getSunDateStr()
        requireView().findViewById<GregorianLunarCalendarView>(R.id.datePicker).init(targetCalendar, true)

        // Keeps targetCalendar equal to the picker's value, so confirm reports the last date
        // picked rather than the initial one.
        requireView().findViewById<GregorianLunarCalendarView>(R.id.datePicker).setOnDateChangedListener {
            this.targetCalendar = it.calendar
            requireView().findViewById<TextView>(R.id.tvTime)?.text = targetCalendar.getSunDateStr()
        }


        // Ignore repeated taps until 600 ms after the handled one
        var isSingleClick = false
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // MainScope runs on the main dispatcher, so taps never read or write the captured flag
            // concurrently.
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
