package com.torvinor.remember.views.datepicker

import java.util.Date
import java.util.GregorianCalendar

/**
 * A calendar at the given instant, handed to [GregorianLunarCalendarView.init] for its lunar mode
 * (the view reads the lunar date from this solar instant).
 */
class ChineseCalendar(date: Date) : GregorianCalendar() {
    init {
        setTime(date)
    }
}
