// Stand-in for com.haibin.calendarview.CalendarView (CalendarView library), which Maven Central
// doesn't serve: a small month view. Tap a day to select it; swipe sideways to page months (a week
// when collapsed, a year in the year grid); swipe up/down to collapse to one week / expand.
package com.haibin.calendarview;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import java.text.DateFormatSymbols;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        /**
         * This stub never calls onCalendarOutOfRange because it keeps no date range; the
         * CalendarView library calls it when a day outside the set minimum and maximum is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
    public interface OnYearChangeListener { void onYearChange(int year); }
    public interface OnMonthChangeListener { void onMonthChange(int year, int month); }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp = getResources().getDisplayMetrics().density, sp = getResources().getDisplayMetrics().scaledDensity;
    private final String[] weekdays = new DateFormatSymbols().getShortWeekdays(), months = new DateFormatSymbols().getShortMonths();
    private final int textColor, accent;
    private final GestureDetector gestures;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;
    private int weekStart = java.util.Calendar.SUNDAY;
    private int year, month, day; // shown month (1-12) and the selected day in it
    private boolean yearMode;
    boolean weekMode;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textColor = themeColor(android.R.attr.textColorPrimary, Color.BLACK);
        accent = themeColor(android.R.attr.colorAccent, Color.rgb(33, 150, 243));
        GregorianCalendar now = new GregorianCalendar();
        year = now.get(YEAR);
        month = now.get(MONTH) + 1;
        day = now.get(DAY_OF_MONTH);
        paint.setTextAlign(Paint.Align.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onDown(MotionEvent e) { return true; }
            @Override public boolean onSingleTapUp(MotionEvent e) { tap(e.getX(), e.getY()); return true; }
            @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) page(vx < 0 ? 1 : -1);
                else if (!yearMode) setWeekMode(vy < 0);
                return true;
            }
        });
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }
    public void setOnYearChangeListener(OnYearChangeListener l) { yearListener = l; }
    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthListener = l; }

    /** Marks shown on their days, keyed by Calendar.toString() (yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<>() : map;
        invalidate();
    }

    public void setWeekStarWithSun() { setWeekStart(java.util.Calendar.SUNDAY); }
    public void setWeekStarWithMon() { setWeekStart(java.util.Calendar.MONDAY); }
    public void setWeekStarWithSat() { setWeekStart(java.util.Calendar.SATURDAY); }

    public void scrollToCurrent() {
        GregorianCalendar now = new GregorianCalendar();
        scrollToCalendar(now.get(YEAR), now.get(MONTH) + 1, now.get(DAY_OF_MONTH));
    }

    /** Shows the month of the given day and selects it (month 1-12). */
    public void scrollToCalendar(int year, int month, int day) {
        yearMode = false;
        go(year, month, day, false);
        select(false);
    }

    /**
     * smoothScroll is ignored and the jump is never animated, unlike the library, which scrolls
     * smoothly when it is true.
     */
    public void scrollToYear(int year, boolean smoothScroll) { go(year, month, 1, false); }

    /** Replaces the month grid by the twelve months of the year; tapping one shows it. */
    public void showYearSelectLayout(int year) {
        // The year grid draws only the twelve short month names; the library's year view draws a
        // small calendar of days for each month.
        yearMode = true;
        go(year, month, day, false);
    }

    public void closeYearSelectLayout() {
        if (!yearMode) return;
        yearMode = false;
        requestLayout();
        invalidate();
        select(false);
    }

    public boolean isYearSelectLayoutVisible() { return yearMode; }

    void setWeekMode(boolean week) {
        if (weekMode == week) return;
        weekMode = week;
        requestLayout();
        invalidate();
    }

    private void setWeekStart(int d) { weekStart = d; invalidate(); }

    /** Moves to year/month (month may run past 1-12) and selects day; reports what changed. */
    private void go(int y, int m, int d, boolean monthChanged) {
        GregorianCalendar c = new GregorianCalendar(y, m - 1, 1);
        int ny = c.get(YEAR), nm = c.get(MONTH) + 1;
        boolean yearChanged = ny != year;
        monthChanged |= yearChanged || nm != month;
        year = ny;
        month = nm;
        day = Math.max(1, Math.min(d, c.getActualMaximum(DAY_OF_MONTH)));
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
        if (monthChanged && !yearMode && monthListener != null) monthListener.onMonthChange(year, month);
        requestLayout();
        invalidate();
    }

    private void page(int dir) {
        if (yearMode) go(year + dir, month, day, false);
        else if (!weekMode) go(year, month + dir, 1, false);
        else {
            GregorianCalendar c = new GregorianCalendar(year, month - 1, day + 7 * dir);
            go(c.get(YEAR), c.get(MONTH) + 1, c.get(DAY_OF_MONTH), false);
            select(false);
        }
    }

    private void select(boolean click) {
        if (selectListener != null) selectListener.onCalendarSelect(at(day), click);
    }

    private Calendar at(int d) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(d);
        Calendar mark = schemes.get(c.toString());
        if (mark != null) {
            c.setScheme(mark.getScheme());
            c.setSchemeColor(mark.getSchemeColor());
        }
        return c;
    }

    private int offset() { return (new GregorianCalendar(year, month - 1, 1).get(DAY_OF_WEEK) - weekStart + 7) % 7; }
    private int daysInMonth() { return new GregorianCalendar(year, month - 1, 1).getActualMaximum(DAY_OF_MONTH); }
    private int rows() { return weekMode && !yearMode ? 1 : 6; }
    private int firstRow() { return weekMode ? (offset() + day - 1) / 7 : 0; }

    private void tap(float x, float y) {
        if (yearMode) {
            int i = (int) (y / (getHeight() / 4f)) * 3 + (int) (x / (getWidth() / 3f));
            if (i < 0 || i > 11) return;
            yearMode = false;
            go(year, i + 1, 1, true);
            return;
        }
        float head = 28 * dp;
        if (y < head) return;
        int i = ((int) ((y - head) / ((getHeight() - head) / rows())) + firstRow()) * 7 + (int) (x / (getWidth() / 7f));
        int d = i - offset() + 1;
        // Days of the previous and next month are neither drawn nor selectable in this stub,
        // whereas the library by default fills the grid with them.
        if (d < 1 || d > daysInMonth()) return; // a blank cell outside the month
        day = d;
        invalidate();
        select(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return gestures.onTouchEvent(e) || super.onTouchEvent(e);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (7 * 44 * dp), widthSpec),
                resolveSize((int) ((28 + rows() * 44) * dp), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        if (yearMode) {
            float cw = w / 3, ch = h / 4;
            for (int i = 0; i < 12; i++) {
                float cx = (i % 3 + .5f) * cw, cy = (i / 3 + .5f) * ch;
                boolean sel = i + 1 == month;
                if (sel) circle(canvas, cx, cy, Math.min(cw, ch) * .35f);
                text(canvas, months[i], cx, cy, 15, sel ? Color.WHITE : textColor);
            }
            return;
        }
        float head = 28 * dp, cw = w / 7, ch = (h - head) / rows();
        for (int c = 0; c < 7; c++) text(canvas, weekdays[(weekStart - 1 + c) % 7 + 1], (c + .5f) * cw, head / 2, 12, Color.GRAY);
        GregorianCalendar now = new GregorianCalendar();
        boolean thisMonth = now.get(YEAR) == year && now.get(MONTH) + 1 == month;
        int off = offset(), first = firstRow(), days = daysInMonth();
        for (int d = 1; d <= days; d++) {
            int i = off + d - 1, r = i / 7 - first;
            if (r < 0 || r >= rows()) continue;
            float cx = (i % 7 + .5f) * cw, cy = head + (r + .5f) * ch;
            boolean sel = d == day;
            if (sel) circle(canvas, cx, cy, Math.min(cw, ch) * .4f);
            text(canvas, String.valueOf(d), cx, cy, 15, sel ? Color.WHITE : thisMonth && d == now.get(DAY_OF_MONTH) ? accent : textColor);
            Calendar mark = at(d);
            if (mark.getScheme() != null) {
                text(canvas, mark.getScheme(), cx + cw * .32f, cy - ch * .3f, 9, mark.getSchemeColor() != 0 ? mark.getSchemeColor() : accent);
            }
        }
    }

    private void circle(Canvas canvas, float x, float y, float r) {
        paint.setColor(accent);
        canvas.drawCircle(x, y, r, paint);
    }

    private void text(Canvas canvas, String s, float x, float y, int size, int color) {
        paint.setTextSize(size * sp);
        paint.setColor(color);
        canvas.drawText(s, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    private int themeColor(int attr, int fallback) {
        TypedArray a = getContext().obtainStyledAttributes(new int[]{attr});
        try { return a.getColor(0, fallback); } finally { a.recycle(); }
    }
}
