/*
 * Shows a dialog for choosing a month and a year. The choice is held only as the two adapters'
 * curIndex values. Tapping the month or year header swaps which grid is visible, and
 * renderYearMonth keeps the header text and opacity in step. Picking a month jumps to the year
 * list, while picking a year only updates the headers. Confirm turns the indexes back into a real
 * year and a 1-based month for onYearMonthCallBack.
 */
package com.torvinor.remember.views.datepicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.remember.R
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.core.recyclerview.layoutmanager.GridLayoutManagerPro
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.invisible
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.visible
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MonthYearPickerDialog : BaseDialog() {


    /**
     * DateFormatSymbols.shortMonths can hold a 13th entry, which is empty in the Gregorian
     * calendar, so only the first 12 are kept and index 0 is January.
     */
    private val monthNames by lazy {
        val dfs = DateFormatSymbols(LanguageHelper.languageLocal)
        dfs.shortMonths.copyOfRange(0, 12)
    }

    private val maxYear = 2099

    private val minYear =  1902

    /**
     * Index i stands for year minYear + i, so 1902 is index 0 and 2099 is index 197, giving 198
     * entries.
     */
    private val yearNames = (minYear..maxYear).toList()

    /**
     * Lazy, because requireContext only works once the dialog is attached.
     */
    private val monthAdapter by lazy { MonthAdapter(requireContext()) }

    private val yearAdapter by lazy { YearAdapter(requireContext()) }

    /**
     * True while the year list is showing; renderYearMonth reads it to dim the inactive header.
     */
    private var isYearModel = false

    /**
     * Receives the full year first, then the month in the range 1..12.
     */
    var onYearMonthCallBack: ((Int, Int) -> Unit)? = null;

    override fun getLayoutResID(): Int {
        return R.layout.dialog_month_year_picker
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.mContainer).bg(ViewBgOption().apply {
            color = requireContext().resolveColor(R.attr.colorBg)
            radius = requireContext().dip2px(16f)
        })

        var year: Int
        var month: Int
        with(Calendar.getInstance()) {
            year = get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so one is added to match the 1-based month used in
            // arguments and in the callback.
            month = get(Calendar.MONTH) + 1
        }

        // A missing "month" or "year" key falls back to today. With month=3 and year=2024,
        // curIndex becomes 2 and 122. Both indexes go straight into array lookups in
        // renderYearMonth, so the month must be 1..12 and the year within minYear..maxYear.
        arguments?.let {
            val preMonth = it.getInt("month", month)
            val preYear = it.getInt("year", year)
            monthAdapter.curIndex = preMonth - 1
            yearAdapter.curIndex = preYear - minYear
        } ?: run {
            monthAdapter.curIndex = month - 1
            yearAdapter.curIndex = year - minYear
        }

        // Runs before the lists are filled, since the headers need only curIndex and the two name
        // arrays.
        renderYearMonth()


        // Each button ignores repeated taps for 600 ms
        var isMonthSingleClick = false
        requireView().findViewById<TextView>(R.id.tvMonthInList).setOnClickListener {
            // MainScope runs on the main thread, so the flag is read and written there without
            // races.
            MainScope().launch {
                if (isMonthSingleClick) return@launch
                modelSwitch(false)

                isMonthSingleClick = true
                delay(600)
                isMonthSingleClick = false
            }
        }

        var isYearSingleClick = false
        requireView().findViewById<TextView>(R.id.tvYear).setOnClickListener {
            MainScope().launch {
                if (isYearSingleClick) return@launch
                modelSwitch(true)

                isYearSingleClick = true
                delay(600)
                isYearSingleClick = false
            }
        }


        // Months are laid out as a 4-column grid, which makes three rows for twelve months.
        requireView().findViewById<RecyclerView>(R.id.recyMonth).init().apply { layoutManager = GridLayoutManagerPro(requireContext(), 4, false); adapter = monthAdapter }
        // Marks the tapped month, rebinds rows so the old highlight clears, then switches to the
        // year list. modelSwitch also refreshes the month header.
        monthAdapter.setOnItemClick { t, index ->
            monthAdapter.curIndex = index
            monthAdapter.refreshList()
            modelSwitch(true)
        }
        monthAdapter.setDataToAdapter(monthNames.toList())


        requireView().findViewById<RecyclerView>(R.id.recyYear).init().apply { adapter = yearAdapter }
        // Stays in year mode and only updates the highlight and the header text.
        yearAdapter.setOnItemClick { t, index ->
            yearAdapter.curIndex = index
            yearAdapter.refreshList()
            renderYearMonth()
        }
        yearAdapter.setDataToAdapter(yearNames)

        // Must follow setDataToAdapter so the preselected year's position exists and is scrolled
        // into view.
        requireView().findViewById<RecyclerView>(R.id.recyYear).scrollToPosition(yearAdapter.curIndex)



        var isConfirmSingleClick = false
        requireView().findViewById<TextView>(R.id.tvConfirm).setOnClickListener {

            MainScope().launch {
                if (isConfirmSingleClick) return@launch
                dismiss()
                // Converts the indexes back: year index 122 gives 2024, and month index 2 gives 3.
                val selectYear = minYear + yearAdapter.curIndex
                val selectMonth = monthAdapter.curIndex + 1
                onYearMonthCallBack?.invoke(selectYear, selectMonth)

                isConfirmSingleClick = true
                delay(600)
                isConfirmSingleClick = false
            }
        }

    }

    /**
     * The header for the visible list is fully opaque and the other is at half opacity.
     */
    private fun renderYearMonth() {
        requireView().findViewById<TextView>(R.id.tvMonthInList).text = monthNames[monthAdapter.curIndex]
        requireView().findViewById<TextView>(R.id.tvYear).text = yearNames[yearAdapter.curIndex].toString()

        if (isYearModel) {
            requireView().findViewById<TextView>(R.id.tvYear).alpha = 1f
            requireView().findViewById<TextView>(R.id.tvMonthInList).alpha = 0.5f
        } else {
            requireView().findViewById<TextView>(R.id.tvYear).alpha = 0.5f
            requireView().findViewById<TextView>(R.id.tvMonthInList).alpha = 1f
        }
    }

    /**
     * Shows one RecyclerView and hides the other, then re-renders the headers to match the new
     * mode.
     */
    internal fun modelSwitch(yearModel: Boolean = false) {
        this.isYearModel = yearModel
        if (yearModel) {
            requireView().findViewById<RecyclerView>(R.id.recyMonth).invisible()
            requireView().findViewById<RecyclerView>(R.id.recyYear).visible()
        } else {
            requireView().findViewById<RecyclerView>(R.id.recyMonth).visible()
            requireView().findViewById<RecyclerView>(R.id.recyYear).invisible()
        }
        renderYearMonth()
    }

    /**
     * The dialog width depends on orientation: 340dp in portrait and 400dp in landscape.
     */
    override fun getViewWidth(): Int {
        return requireContext().run {
            if (isPortrait()) dip2px(340f) else dip2px(400f)
        }
    }


    /**
     * Marks the selected year only by text colour. Callers must call refreshList after changing
     * curIndex so rows rebind.
     */
    internal inner class YearAdapter(mContext: Context) : BaseRecyclerAdapter<Any, Int>(mContext) {

        var curIndex = 0

        override fun getItemLayoutRes(): Int {
            return R.layout.adapter_picker_year
        }

        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            val year = getItem(position) as Int?

            with(holder.itemView ) {
                val tv = findViewById<TextView>(R.id.tMonthInList)
                tv.text = year.toString()

                if (curIndex == position) {
                    tv.setTextColor(context.resolveColor(R.attr.colorAccent))
                } else {
                    context.resolveColor(R.attr.colorBg)
                    tv.setTextColor(context.getColorPro(R.color.colorPrimaryText))
                }
            }
        }

    }

    /**
     * Draws the selected month as white text on an accent-coloured rounded background, and the
     * other months on the dialog background colour.
     */
    internal inner class MonthAdapter(mContext: Context) : BaseRecyclerAdapter<Any, String>(mContext) {

        override fun getItemLayoutRes(): Int {
            return R.layout.adapter_picker_month
        }

        var curIndex = 0

        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            val text = getItem(position) as String

            with(holder.itemView) {
                val tv = findViewById<TextView>(R.id.tvMonthInList)
                tv.text = text

                if (curIndex == position) {
                    setBg(this, tv, context.resolveColor(R.attr.colorAccent))
                    tv.setTextColor(Color.WHITE)
                } else {
                    setBg(this, tv, context.resolveColor(R.attr.colorBg))
                    tv.setTextColor(context.getColorPro(R.color.colorPrimaryText))
                }
            }
        }

        private fun setBg(view: View, textView: TextView, color: Int) {
            // The 90dp radius is meant to round the background's ends fully into a pill shape.
            val radius = view.context.dip2px(90f).toFloat()
            GradientDrawable().apply {
                // GradientDrawable expects eight values, an x and y radius for each of the four
                // corners.
                cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
                setColor(color)
                textView.background = this
            }
        }
    }
}
