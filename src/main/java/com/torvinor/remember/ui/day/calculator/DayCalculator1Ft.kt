/*
 * Lets the user pick a start date and a day count, then shows the dates that many days before and
 * after it, in solar or lunar form, and can open the day editor prefilled with either result.
 * renderAllDate reads startDate, isLunar and the count field, and stores its two results in
 * beforeCalendar and afterCalendar. Every input change calls it again: a text edit, a lunar switch
 * toggle or a pick from the date picker. The two add buttons read those stored calendars, so they
 * do nothing until a nonzero count has been rendered at least once. Returning from the editor
 * refreshes the main page.
 */
package com.torvinor.remember.ui.day.calculator

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.torvinor.center.core.page.BaseViewFragment
import com.torvinor.center.event.refreshMainPageWithoutSync
import com.torvinor.center.helper.LanguageHelper
import com.torvinor.center.views.MDTextView
import com.torvinor.lib_core.withoutTime
import com.torvinor.metro.Metro
import com.torvinor.remember.R
import com.torvinor.remember.ktx.getLunarDateStr
import com.torvinor.remember.ktx.getSunDateStr
import com.torvinor.remember.ktx.showDatePickerDialog
import com.torvinor.repository.entity.po.DayDTO
import com.torvinor.repository.entity.vo.DayVO
import com.torvinor.repository.repository.RepositoryFactory
import com.torvinor.repository.repository.local.LocalAppRepository
import com.torvinor.ui.ktx.SpannableParam
import com.torvinor.ui.ktx.date2UtcString
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.getNavigationBarHeight
import com.torvinor.ui.ktx.gone
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.setSelectionEnd
import com.torvinor.ui.ktx.setSpannableString
import com.torvinor.ui.ktx.toStringV2
import com.torvinor.ui.ktx.visible
import java.util.Calendar
import java.util.Calendar.DAY_OF_YEAR
import java.util.Calendar.getInstance
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

class DayCalculator1Ft : BaseViewFragment() {

    //开始日期
    private var startDate = Calendar.getInstance().withoutTime()
    /**
     * Chooses lunar or solar formatting in getCalendarStr and sets the count ceiling: 10000 when
     * lunar, 100000 otherwise. It is also copied into entries built by addDay.
     */
    private var isLunar = false

    /**
     * Set only by renderAllDate. An empty or zero count returns early without clearing these, so
     * they keep the last nonzero result.
     */
    var beforeCalendar: Calendar? = null
    var afterCalendar: Calendar? = null

    override fun getLayoutResID(): Int = R.layout.fragment_day_calculator_1


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRender()
        initInteraction()
    }

    override fun initRender() {
        // The lookup is repeated because init() and the padding call act on the same scroll view;
        // the bottom padding equal to the navigation bar height keeps the last rows from sitting
        // under it.
        requireView().findViewById<NestedScrollView>(R.id.mScrollview)!!.init()
        requireView().findViewById<NestedScrollView>(R.id.mScrollview)!!.setPadding(0, 0, 0, requireActivity().getNavigationBarHeight())
        renderAllViews()
    }

    override fun initInteraction() {
        val tvEt: TextInputEditText = requireView().findViewById(R.id.etDiffHour)
        tvEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Reads the field again instead of using s, with the same result. Values over the
            // ceiling are replaced by the ceiling, and setText fires this watcher again. For
            // example, 123456 in solar mode becomes 100000, the nested call renders it, and the
            // outer call returns so it does not render twice.
            override fun afterTextChanged(s: Editable?) {
                val s0 = requireView().findViewById<TextInputEditText>(R.id.etDiffHour).text.toString()

                val maxValue = if (isLunar) 10000 else 100000
                if (!s0.isBlank() && s0.toLong() > maxValue) { //非法的
                    requireView().findViewById<TextInputEditText>(R.id.etDiffHour).setText(maxValue.toString())
                    val pE = requireView().findViewById<TextInputEditText>(R.id.etDiffHour)
                    pE.setSelectionEnd()
                    return
                }

                renderAllDate()
            }

        })
        val tvStartLunar: SwitchCompat = requireView().findViewById(R.id.switchStartLunar)
        // Switching to lunar lowers the ceiling. A count of 50000 is clamped to 10000 here before
        // re-rendering in the new calendar system.
        tvStartLunar.setOnCheckedChangeListener { _, isChecked ->

            isLunar = isChecked
            val s0 = requireView().findViewById<TextInputEditText>(R.id.etDiffHour).text.toString()
            val maxValue = if (isLunar) 10000 else 100000
            if (!s0.isBlank() && s0.toLong() > maxValue) { //非法的
                requireView().findViewById<TextInputEditText>(R.id.etDiffHour).setText(maxValue.toString())
                val pE = requireView().findViewById<TextInputEditText>(R.id.etDiffHour)
                pE.setSelectionEnd()
            }
            renderAllDate()
        }

        requireView().findViewById<LinearLayout>(R.id.linStartDate) //选择开始日期
                .setOnClickListener(
                        object : View.OnClickListener {
                            var isSingleClick: Boolean = false
                            override fun onClick(v: View) {
                                // Each listener object owns its isSingleClick flag. The coroutine
                                // runs on the main thread, so a second tap within 600 ms sees the
                                // flag set and returns, which blocks repeated dialogs or editor
                                // launches.
                                MainScope().launch {
                                    if (isSingleClick) return@launch
                                    //双击间隔时间可以根据自己需求设置如0.5秒，1秒
                                    showDatePickerDialog4TargetDate()
                                    isSingleClick = true
                                    delay(600)
                                    isSingleClick = false
                                }
                            }
                        }
                )


        requireView().findViewById<ImageView>(R.id.ivAdd1)
                .setOnClickListener(
                        object : View.OnClickListener {
                            var isSingleClick: Boolean = false
                            override fun onClick(v: View) {
                                MainScope().launch {
                                    if (isSingleClick) return@launch
                                    // Opens the editor for the earlier date. It does nothing while
                                    // no count has been rendered yet.
                                    beforeCalendar?.let { addDay(it) }
                                    isSingleClick = true
                                    delay(600)
                                    isSingleClick = false
                                }
                            }
                        }
                )
        requireView().findViewById<ImageView>(R.id.ivAdd2)
                .setOnClickListener(
                        object : View.OnClickListener {
                            var isSingleClick: Boolean = false
                            override fun onClick(v: View) {
                                MainScope().launch {
                                    if (isSingleClick) return@launch
                                    afterCalendar?.let { addDay(it) }
                                    isSingleClick = true
                                    delay(600)
                                    isSingleClick = false
                                }
                            }
                        }
                )

    }

    /**
     * Matched in onActivityResult. Any result code, including cancel, leads to a refresh.
     */
    private val REQUEST_CODE_TO_ADD = 1
    /**
     * Builds an unsaved day entry with a fresh UUID id, oid 0, empty title and sync false. The
     * target time is sent in UTC and the current lunar switch value is copied. The modify screen
     * is opened for a result so the main page can refresh afterwards.
     */
    fun addDay(it: Calendar) {
        val dayDto = DayDTO().apply {
            oid = 0
            id = toStringV2(UUID.randomUUID())
            title = ""
            sync = false
            target_time = date2UtcString(it.time)
            islunar = isLunar
        }
        val vo = DayVO(dayDto)
        // Routes to the modify screen with the prefilled entry under the key "day", expecting a
        // result tagged with REQUEST_CODE_TO_ADD.
        Metro.with(this).path("/day/modify").put("day", vo).go(REQUEST_CODE_TO_ADD)
    }

    /**
     * Syncs the switch to the stored flag before drawing. Setting isChecked to a different value
     * would also fire the listener registered in initInteraction.
     */
    private fun renderAllViews() {
        val tvStartLunar: SwitchCompat = requireView().findViewById(R.id.switchStartLunar)
        tvStartLunar.isChecked = isLunar

        renderAllDate()
    }

    /**
     * 改变时向后/向前显示日期
     */
    private fun renderAllDate() {
        val tvStart: MDTextView = requireView().findViewById(R.id.itemStartDate)
        tvStart.text = getCalendarStr(startDate)
        val s0 = requireView().findViewById<TextInputEditText>(R.id.etDiffHour).text.toString()
        // A blank or zero count hides the result block, but the start date label above is still
        // refreshed.
        if (s0.isBlank() || s0.toInt() == 0) {
            gone(requireView().findViewById(R.id.linTargetDate))
            return
        }
        visible(requireView().findViewById(R.id.linTargetDate))

        val diffHour = s0.toInt()
        // Only 1 reaches the singular branch here, since zero returned above.
        val numDay: Int = if (diffHour == 0 || diffHour == 1) R.string.module_num_format_day_singular else R.string.module_num_format_day_plural
        requireView().findViewById<TextView>(R.id.itemDiffHourUnit)!!.text = getString(numDay)
        var calendar = getInstance()
        calendar.time = startDate.time
        // Counting back from the start. With a start of March 10 and a count of 5, beforeCalendar
        // is March 5.
        calendar.add(DAY_OF_YEAR, -diffHour)

        var strBooth = getString(R.string.module_main_day_calculator_calculation_days_before, diffHour.toString())
        // English labels get a plural "s" for counts above 1, added after the resource string is
        // formatted.
        if (LanguageHelper.isEn() && diffHour > 1) {
            strBooth += "s"
        }
        val tView_1: MDTextView = requireView().findViewById(R.id.itemTargetDate1)!!
        // The label is drawn small in the secondary color, then the date goes on its own line at
        // normal styling.
        tView_1.tvValue?.setSpannableString(
                SpannableParam(strBooth).apply {
                    setTextSize(12, true)
                    setTextColor(requireContext().getColorPro(R.color.colorSecondaryText))
                },
                SpannableParam("\n"),
                SpannableParam(getCalendarStr(calendar)),
        )
        beforeCalendar = calendar

        calendar = getInstance()
        calendar.time = startDate.time
        // Same example: a start of March 10 and a count of 5 gives March 15.
        calendar.add(DAY_OF_YEAR, diffHour)
        strBooth = getString(R.string.module_main_day_calculator_calculation_days_after, diffHour.toString())
        if (LanguageHelper.isEn() && diffHour > 1) {
            strBooth += "s"
        }
        // When the setting counts the start day as day one, the label gets a suffix and the
        // calendar is moved back one day inside the apply block. The date shown and the stored
        // afterCalendar then become March 14 in the example above.
        if (localAppRepo.appConfig.positiveNumDayCountFirstDay == true) {
            val tView_2: MDTextView = requireView().findViewById(R.id.itemTargetDate2)!!
            tView_2.tvValue?.setSpannableString(
                    SpannableParam(strBooth + " (" + getString(R.string.module_setting_positive_num_day_count_first_day) + ")").apply {
                        setTextSize(12, true)
                        setTextColor(requireContext().getColorPro(R.color.colorSecondaryText))
                    },
                    SpannableParam("\n"),
                    SpannableParam(getCalendarStr(calendar.apply { add(Calendar.DAY_OF_YEAR, -1) })),
            )
        } else {
            val tView_2: MDTextView = requireView().findViewById(R.id.itemTargetDate2)!!
            tView_2.tvValue?.setSpannableString(
                    SpannableParam(strBooth).apply {
                        setTextSize(12, true)
                        setTextColor(requireContext().getColorPro(R.color.colorSecondaryText))
                    },
                    SpannableParam("\n"),
                    SpannableParam(getCalendarStr(calendar)),
            )
        }
        // Holds whichever date was displayed, so the add button opens the editor with the shifted
        // date when the first-day setting is on.
        afterCalendar = calendar


    }

    /**
     * Resolved on first use inside renderAllDate, so it is read fresh from the app config on each
     * render but built only once.
     */
    private val localAppRepo: LocalAppRepository by lazy {
        RepositoryFactory.local().appRepository()
    }

    /**
     * Formats the same instant either as a lunar or as a solar string depending on the current
     * switch, so toggling it re-labels all three dates without changing them.
     */
    private fun getCalendarStr(calendar: Calendar): String {
        return if (isLunar) {
            calendar.getLunarDateStr()
        } else {
            calendar.getSunDateStr()
        }

    }

    /**
     * 选择计算的开始日期
     */
    fun showDatePickerDialog4TargetDate() {
        // The picker opens on the current start date, in lunar mode when the switch is on. Its
        // callback replaces startDate and redraws both targets.
        requireActivity().showDatePickerDialog(startDate, isLunar) { calendar ->
            calendar.withoutTime()
            startDate = calendar
            renderAllDate()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes the main page without syncing whenever the add request returns, whether or not
        // the entry was saved.
        if (requestCode == REQUEST_CODE_TO_ADD) {
            refreshMainPageWithoutSync()
        }
    }
}
