// Stand-in for com.andrognito.patternlockview.PatternLockView (PatternLockView library), which
// Maven Central doesn't serve: a 3x3 grid of dots; dragging a finger across them draws a pattern,
// reported to the listeners as a list of Dots. The drawn pattern stays until the next touch or
// clearPattern(); WRONG mode draws it in red.
package com.andrognito.patternlockview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    public enum PatternViewMode { CORRECT, WRONG }

    public static final class Dot {
        private final int row, column;
        Dot(int row, int column) { this.row = row; this.column = column; }
        public int getId() { return row * 3 + column; }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int normalColor, accent;
    private PatternViewMode viewMode = PatternViewMode.CORRECT;
    private boolean drawing;
    private float fingerX, fingerY;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours come from the theme's textColorSecondary and colorAccent, and the wrong colour
        // is a fixed red; the library instead takes its normal, correct and wrong colours from the
        // view's own layout attributes.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorSecondary, android.R.attr.colorAccent});
        normalColor = a.getColor(0, Color.GRAY);
        accent = a.getColor(1, Color.rgb(33, 150, 243));
        a.recycle();
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addPatternLockListener(PatternLockViewListener listener) { listeners.add(listener); }

    public PatternViewMode getViewMode() { return viewMode; }

    public void setViewMode(PatternViewMode mode) {
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = PatternViewMode.CORRECT;
        invalidate();
        for (PatternLockViewListener l : listeners) l.onCleared();
    }

    private float cell() { return Math.min(getWidth(), getHeight()) / 3f; }
    private float cx(int column) { return (getWidth() - 3 * cell()) / 2 + (column + .5f) * cell(); }
    private float cy(int row) { return (getHeight() - 3 * cell()) / 2 + (row + .5f) * cell(); }

    /** Adds the dot under (x, y), if any and not yet in the pattern; true if one was added. */
    private boolean hit(float x, float y) {
        // The grid is always 3 by 3 here, while the library reads the dot count from its dotCount
        // attribute.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++) {
                if (Math.hypot(x - cx(c), y - cy(r)) > cell() * .3f) continue;
                for (Dot d : pattern) if (d.row == r && d.column == c) return false;
                pattern.add(new Dot(r, c));
                return true;
            }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        fingerX = e.getX();
        fingerY = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!pattern.isEmpty()) clearPattern();
                viewMode = PatternViewMode.CORRECT;
                drawing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                for (PatternLockViewListener l : listeners) l.onStarted();
                // fall through: the first dot may be under the finger already
            case MotionEvent.ACTION_MOVE:
                if (drawing && hit(fingerX, fingerY)) {
                    List<Dot> copy = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) l.onProgress(copy);
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (pattern.isEmpty()) clearPattern();
                else {
                    List<Dot> copy = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : new ArrayList<>(listeners)) l.onComplete(copy);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = (int) (280 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = viewMode == PatternViewMode.WRONG ? Color.rgb(229, 57, 53) : accent;
        float cell = cell();
        paint.setStrokeWidth(cell * .06f);
        paint.setColor(color);
        for (int i = 0; i < pattern.size(); i++) {
            Dot d = pattern.get(i);
            if (i > 0) {
                Dot p = pattern.get(i - 1);
                canvas.drawLine(cx(p.column), cy(p.row), cx(d.column), cy(d.row), paint);
            }
            if (i == pattern.size() - 1 && drawing) canvas.drawLine(cx(d.column), cy(d.row), fingerX, fingerY, paint);
        }
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 3; c++) {
                boolean on = false;
                for (Dot d : pattern) on |= d.row == r && d.column == c;
                paint.setColor(on ? color : normalColor);
                canvas.drawCircle(cx(c), cy(r), cell * (on ? .12f : .07f), paint);
            }
    }
}
