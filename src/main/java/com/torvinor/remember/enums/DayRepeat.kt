/*
 * Defines the repeat intervals for a day entry, each with a stored integer code from 0 to 4 and a
 * label string.
 */
package com.torvinor.remember.enums

import androidx.annotation.StringRes
import com.torvinor.remember.R

enum class DayRepeat(val code: Int, @StringRes val stringRes: Int) {
    NONE(0, R.string.module_day_modify_recycle_none),
    YEAR(1, R.string.module_day_modify_recycle_year),
    MONTH(2, R.string.module_day_modify_recycle_month),
    WEEK(3, R.string.module_day_modify_recycle_week),
    DAY(4, R.string.module_day_modify_recycle_day)
}
