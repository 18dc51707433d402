/*
 * Wraps the view_calendar_cell_day layout, whose root is a single TextView returned by getRoot.
 * There are no children to look up, so callers set text and style on the root itself.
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

public final class ViewCalendarCellDayBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellDayBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellDayBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, so parent only informs layout params. It is added to
        // parent afterwards only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_calendar_cell_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellDayBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the text rootView, and a root that is not a
        // TextView fails the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellDayBinding((TextView) rootView);
    }
}
