// Stand-in for com.haibin.calendarview.CalendarLayout (CalendarView library), which Maven Central
// doesn't serve: a vertical container whose CalendarView child collapses to one week (swipe up on
// the calendar) and expands back to the whole month (swipe down, or expand()).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        CalendarView cv = find(this);
        return cv == null || !cv.weekMode;
    }

    public void expand() {
        CalendarView cv = find(this);
        if (cv != null) cv.setWeekMode(false);
    }

    private static CalendarView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof CalendarView) return (CalendarView) v;
            if (v instanceof ViewGroup) {
                CalendarView c = find((ViewGroup) v);
                if (c != null) return c;
            }
        }
        return null;
    }
}
