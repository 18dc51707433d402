/*
 * Holds the view_calendar_cell_day_this_month layout, whose root is a single TextView and the only
 * view exposed. Both inflate overloads feed the inflated root into bind, which wraps it without
 * looking up any children.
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

public final class ViewCalendarCellDayThisMonthBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayThisMonthBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayThisMonthBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards a null parent with attaching off, so the view comes back detached and lacks
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayThisMonthBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false. Attaching happens afterwards only when requested, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_calendar_cell_day_this_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayThisMonthBinding bind(@NonNull View rootView) {
        // A null root fails with NullPointerException carrying the text rootView, and any root
        // other than a TextView fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayThisMonthBinding((TextView) rootView);
    }
}
