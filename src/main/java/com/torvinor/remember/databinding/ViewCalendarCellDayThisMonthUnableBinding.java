/*
 * Wraps the view_calendar_cell_day_this_month_unable layout, consisting of a single TextView root
 * that getRoot returns. Since there are no child ids, bind only null-checks the root and casts it,
 * and both inflate overloads return through it.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvinor.remember.R;

public final class ViewCalendarCellDayThisMonthUnableBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayThisMonthUnableBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayThisMonthUnableBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with a null parent and false, so the TextView is neither
        // attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayThisMonthUnableBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is kept out of LayoutInflater and done below only on request, so parent may be
        // null only when attachToParent is false.
        View root = inflater.inflate(R.layout.view_calendar_cell_day_this_month_unable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayThisMonthUnableBinding bind(@NonNull View rootView) {
        // Throws NullPointerException with the text rootView for a null root, and
        // ClassCastException at the cast for a root that is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayThisMonthUnableBinding((TextView) rootView);
    }
}
