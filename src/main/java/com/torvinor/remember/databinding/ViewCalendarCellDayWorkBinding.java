/*
 * Holds the view_calendar_cell_day_work layout, a single TextView that is both root and sole
 * exposed view. Both inflate overloads inflate it unattached and pass it to bind, which wraps it
 * without lookups.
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

public final class ViewCalendarCellDayWorkBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayWorkBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayWorkBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, returning a detached view without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayWorkBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // LayoutInflater is told not to attach. The addView below runs only when attachToParent is
        // true and requires a non-null parent.
        View root = inflater.inflate(R.layout.view_calendar_cell_day_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayWorkBinding bind(@NonNull View rootView) {
        // A null root gives NullPointerException with the text rootView, and a root that is not a
        // TextView gives ClassCastException on the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayWorkBinding((TextView) rootView);
    }
}
