/*
 * Shows a dialog for picking a year between 1902 and 2099 from a scrolling list, with the chosen
 * year repeated in a header above it. The selection is held only as the adapter's curIndex, which
 * the row highlighting and the header both read. It starts from the "year" argument, or from the
 * current calendar year, minus minYear. A row tap moves curIndex, and confirm turns it back into a
 * year for onYearCallBack and dismisses.
 */
package com.torvinor.remember.views.datepicker

import android.content.Context
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.torvinor.remember.R
import com.torvinor.remember.databinding.AdapterPickerYearBinding
import com.torvinor.remember.databinding.DialogYearPickerBinding
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.getColorPro
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.isPortrait
import com.torvinor.ui.ktx.resolveColor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar

class YearPickerDialog : BaseDialog() {

    /**
     * Gets the confirmed year; while null, confirming only closes the dialog.
     */
    var onYearCallBack: ((year: Int) -> Unit)? = null

    private val binding by viewBinding(DialogYearPickerBinding::bind)

    private val maxYear = 2099
    private val minYear = 1902

    /**
     * Index i holds year minYear + i, so 2000 sits at index 98.
     */
    private val yearNames = (minYear..maxYear).toList()

    private val yearAdapter: YearAdapter by lazy { YearAdapter(requireContext()) }

    inner class YearAdapter(mContext: Context) : BaseRecyclerAdapter<Any, Int>(mContext) {
        /**
         * Position in yearNames, not a year value.
         */
        var curIndex = 0
        override fun getItemLayoutRes(): Int {
            return R.layout.adapter_picker_year
        }

        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            val item = getItem(position)
            val adapterBind = AdapterPickerYearBinding.bind(holder.itemView)
            adapterBind.tMonthInList.text = item.toString()
            // Rows are recycled, so the colour is set in both branches to clear a highlight left
            // by an earlier binding.
            if (curIndex == position) {
                adapterBind.tMonthInList.setTextColor(
                    mContext.resolveColor(
                        R.attr.colorAccent
                    )
                )
            } else {
                adapterBind.tMonthInList.setTextColor(
                    mContext.getColorPro(
                        R.color.colorPrimaryText
                    )
                )
            }
        }

    }

    override fun getLayoutResID() = R.layout.dialog_year_picker


    /**
     * Dialog width in pixels: 340dp in portrait, 400dp in landscape.
     */
    override fun getViewWidth(): Int {
        return requireContext().run {
            if (isPortrait()) {
                dip2px(340f)
            } else {
                dip2px(400f)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            mContainer.bg(ViewBgOption().apply {
                color = requireContext().resolveColor(R.attr.colorBg)
                radius = requireContext().dip2px(16f)
            })
            val curYear = Calendar.getInstance().get(Calendar.YEAR)
            arguments?.let {
                // A "year" argument of 2000 gives index 98; without that key the current year is
                // used.
                yearAdapter.curIndex = it.getInt("year", curYear) - minYear
            } ?: run {
                yearAdapter.curIndex = curYear - minYear
            }

            renderYear()



            recyYear.init().setAdapter(yearAdapter)

            //添加点击监听
            yearAdapter.setOnItemClick { _, index ->
                yearAdapter.curIndex = index
                // Rebinds the rows so that only the newly tapped one shows the accent colour.
                yearAdapter.refreshList()
                renderYear()
            }
            yearAdapter.setDataToAdapter(yearNames)
            // Opens the list with the starting year in view.
            recyYear.scrollToPosition(yearAdapter.curIndex)
            //防止重复点击
            var isSingleClick = false
            tvConfirm.setOnClickListener { _ ->
                MainScope().launch {
                    // The flag is set after the callback and cleared 600 ms later, so taps in that
                    // window do nothing.
                    if (isSingleClick.not()) {
                        // Index 98 gives back 2000.
                        val result = yearAdapter.curIndex + minYear
                        onYearCallBack?.invoke(result)
                        dismiss()
                        isSingleClick = true
                        delay(600)
                        isSingleClick = false
                    }
                }
            }
        }
    }

    private fun renderYear() {
        binding.run {
            // Reads the same curIndex that picks the highlighted row, so header and list stay in
            // step.
            tvYear.text = yearNames[yearAdapter.curIndex].toString()
            tvYear.alpha = 1f
        }
    }


}
