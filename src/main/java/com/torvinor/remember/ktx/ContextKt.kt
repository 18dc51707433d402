/*
 * Opens a date picker chosen by the lunar flag and the stored picker style, and forwards the
 * picked Calendar to the optional callback.
 */
package com.torvinor.remember.ktx

import android.content.ContextWrapper

import com.torvinor.remember.views.datepicker.DatePickerMD2Dialog
import com.torvinor.remember.views.datepicker.DatePickerMD2DialogV2
import com.torvinor.remember.views.datepicker.LunarDatePickerMD2Dialog
import com.torvinor.repository.repository.RepositoryFactory

import java.util.Calendar

fun ContextWrapper.showDatePickerDialog(
        selectedCalendar: Calendar = Calendar.getInstance(),
        isLunar: Boolean = false,
        onDatePickCallback: ((Calendar) -> Unit)? = null) {
    val ds = RepositoryFactory.local().appRepository().appConfig.calendarPickerStyle
    // The lunar picker is used whenever isLunar is true, whatever the stored style is.
    if (isLunar) {
        LunarDatePickerMD2Dialog().apply {
            targetCalendar = selectedCalendar
            onDateChangeListener = { onDatePickCallback?.invoke(it) }
        }.show(this)
    } else {
        // Style 0 gets the dialog built from context and calendar, and style 1 gets the
        // property-configured V2. Any other stored value matches no branch, so no dialog appears.
        when (ds) {
            0 -> DatePickerMD2Dialog(this, selectedCalendar).apply {
                onDateChangeListener = { onDatePickCallback?.invoke(it) }
            }.show()
            1 -> DatePickerMD2DialogV2().apply {
                targetCalendar = selectedCalendar
                onDateChangeListener = { onDatePickCallback?.invoke(it) }
            }.show(this)
        }
    }
}
