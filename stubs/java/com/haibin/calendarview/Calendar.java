// Stand-in for com.haibin.calendarview (CalendarView library), which Maven Central doesn't serve:
// one day of the calendar (month is 1-12), with an optional mark text and colour.
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar implements java.io.Serializable {
    private int year, month, day, schemeColor;
    private String scheme;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }

    /** The key used by setSchemeDate maps: yyyyMMdd, zero-padded. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
