/*
 * Wraps the view_calendar_cell_day_work_unable layout, whose only view is its TextView root.
 * Either inflate overload inflates the layout and ends in bind, which checks the root for null and
 * casts it without resolving any child ids.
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

public final class ViewCalendarCellDayWorkUnableBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayWorkUnableBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayWorkUnableBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attaching off, so the TextView returns unparented and
        // without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayWorkUnableBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with false, and attached by hand below only when requested; in that
        // case parent must not be null.
        View root = inflater.inflate(R.layout.view_calendar_cell_day_work_unable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayWorkUnableBinding bind(@NonNull View rootView) {
        // The null check throws NullPointerException with the text rootView, and a root of another
        // class throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayWorkUnableBinding((TextView) rootView);
    }
}
