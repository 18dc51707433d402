/*
 * Wraps the view_calendar_cell_day_holiday_unable layout, which is just one TextView serving as
 * root. Inflating through either overload ends in bind, which does no id lookups and only casts
 * the root.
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

public final class ViewCalendarCellDayHolidayUnableBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayHolidayUnableBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayHolidayUnableBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form passes a null parent and false, leaving the inflated TextView
        // detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayHolidayUnableBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater never attaches here. The root is added to parent by hand only when
        // attachToParent is true, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.view_calendar_cell_day_holiday_unable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayHolidayUnableBinding bind(@NonNull View rootView) {
        // The null check raises NullPointerException with the text rootView; a view of another
        // class raises ClassCastException on the next line.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayHolidayUnableBinding((TextView) rootView);
    }
}
