/*
 * Holds the view_calendar_cell_header layout, made of one TextView root and no children with ids.
 * Both inflate overloads route through bind, which only null-checks the root and wraps it as a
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

public final class ViewCalendarCellHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellHeaderBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies a null parent and false, leaving the inflated header cell detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never delegated to LayoutInflater. It is done below when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_calendar_cell_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellHeaderBinding bind(@NonNull View rootView) {
        // Fails with NullPointerException carrying the text rootView for a null root, and with
        // ClassCastException for a root that is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellHeaderBinding((TextView) rootView);
    }
}
