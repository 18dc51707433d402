/*
 * Shows an editable list of special reminder day counts, passed in and handed back as one
 * comma-separated string. The dialog splits reminderSpecial into items for the inner adapter, or
 * falls back to a fixed default list when it is null. Each row can delete its own entry, and a
 * footer row adds a new number through an input picker. Confirm dismisses the dialog and passes
 * the adapter's current items, joined by commas, to onConfirmListener.
 */
package com.torvinor.remember.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torvinor.center.enums.INPUT_TYPE
import com.torvinor.center.enums.translateInputType
import com.torvinor.center.ktx.showInputPicker
import com.torvinor.remember.R
import com.torvinor.ui.core.dialog.BaseDialog
import com.torvinor.ui.core.recyclerview.BaseRecyclerAdapter
import com.torvinor.ui.core.recyclerview.BaseRecyclerViewHolder
import com.torvinor.ui.ktx.ViewBgOption
import com.torvinor.ui.ktx.bg
import com.torvinor.ui.ktx.click
import com.torvinor.ui.ktx.dip2px
import com.torvinor.ui.ktx.init
import com.torvinor.ui.ktx.resolveColor
import com.torvinor.ui.ktx.visible

class SpecialReminderListDialog : BaseDialog() {

    /**
     * Receives the remaining day numbers joined with commas, for example "100,520", after the
     * dialog is dismissed.
     */
    var onConfirmListener: ((strings: String) -> Unit)? = null

    /**
     * Comma-separated day numbers to edit, saved across recreation under the "reminderSpecial"
     * key; null selects the default list.
     */
    var reminderSpecial: String? = null

    override fun getTagName(): String = "SpecialReminderList"

    override fun getLayoutResID(): Int = R.layout.dialog_special_reminder_list

    override fun getViewWidth(): Int = requireContext().dip2px(320f)

    private val mAdapter by lazy {
        SpecialReminderListAdapter(requireContext())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("reminderSpecial", reminderSpecial)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restoring before the adapter is filled means a recreated dialog rebuilds its list from
        // the saved string instead of from the defaults.
        savedInstanceState?.apply {
            reminderSpecial = getString("reminderSpecial")
        }

        requireView().findViewById<LinearLayout>(R.id.mContainer).bg(
            ViewBgOption().apply {
                color = requireContext().resolveColor(R.attr.colorBg)
                radius = requireContext().dip2px(8f)
            }
        )

        requireView()
            .findViewById<RecyclerView>(R.id.mRecyclerView)
            .init().adapter = mAdapter

        if (reminderSpecial != null) {
            // Blank pieces are dropped, so "100,,520" gives two rows and an empty string gives an
            // empty list rather than the defaults.
            mAdapter.setDataToAdapter(
                reminderSpecial!!.split(",").filter { it.isNotBlank() })
        } else {
            mAdapter.setDataToAdapter(arrayListOf("100", "520", "999", "1314"))
        }

        requireView().findViewById<TextView>(R.id.tvCancel).click {
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tvConfirm).click {
            dismiss()
            // The string is built from the adapter's data, so it includes both deletions and
            // additions made while the dialog was open.
            onConfirmListener?.invoke(mAdapter.getDataList().joinToString(","))
        }
    }

    inner class SpecialReminderListAdapter(mContext: Context) :
        BaseRecyclerAdapter<Any, String>(mContext) {

        override fun getItemLayoutRes(): Int = R.layout.list_item_special_reminder

        /**
         * The footer reuses the item layout, which lets footerViewChange write its label into the
         * same tvTitle view.
         */
        override fun getFooterLayoutRes(): Int = R.layout.list_item_special_reminder

        @SuppressLint("SetTextI18n")
        override fun itemViewChange(holder: BaseRecyclerViewHolder, position: Int) {
            // A missing item falls back to 1, which selects the singular day suffix.
            val item = getItem(position)?.toInt() ?: 1

            holder.itemView.apply {
                findViewById<TextView>(R.id.tvTitle).text = "${item}" + getString(
                    when (item) {
                        // Both 0 and 1 take the singular form, so "1" reads with the singular
                        // suffix and "2" with the plural.
                        0, 1 -> R.string.module_num_format_day_singular
                        else -> R.string.module_num_format_day_plural
                    }
                )
                findViewById<ImageView>(R.id.ivDelete).visible()

                findViewById<ImageView>(R.id.ivDelete).click {
                    // Removes the entry at the position this row had when it was bound.
                    removeItem(position)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun footerViewChange(holder: BaseRecyclerViewHolder) {
            val addSpecialDayStr =
                getString(R.string.add) + " " + getString(R.string.module_setting_reminder_day_special)

            holder.itemView.apply {
                findViewById<TextView>(R.id.tvTitle).text = "${getString(R.string.add)}"

                click {
                    // Opens a numeric input picker whose callback appends the entered value to the
                    // list.
                    requireActivity().showInputPicker(title = addSpecialDayStr,
                        hint = getString(R.string.module_setting_reminder_day_special_num_limit_tip),
                        inputType = INPUT_TYPE.NUMBER.code.translateInputType(),
                        callBack = { _, charSequence ->
                            val num = charSequence.toString().toLongOrNull() ?: return@showInputPicker
                            if (num > 1000000) {
                                addData("1000000")
                            } else {
                                addData(charSequence.toString())
                            }
                        })
                }
            }
        }
    }
}
