/*
 * Holds the view_calendar_cell_day_holiday layout, a lone TextView root with no child ids. Both
 * inflate overloads funnel into bind, which only checks the root for null and wraps it as a
 * TextView.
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

public final class ViewCalendarCellDayHolidayBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayHolidayBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayHolidayBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the returned root has no parent and no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayHolidayBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to LayoutInflater. The manual addView below runs only
        // when it is true and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_calendar_cell_day_holiday, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayHolidayBinding bind(@NonNull View rootView) {
        // Null roots throw NullPointerException naming rootView, and non-TextView roots throw
        // ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayHolidayBinding((TextView) rootView);
    }
}
