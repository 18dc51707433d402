/*
 * Wraps the view_calendar_cell_today layout, which is a single TextView root with no child
 * lookups. Both inflate overloads inflate it unattached and return through bind, which null-checks
 * the root and casts it.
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

public final class ViewCalendarCellTodayBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ViewCalendarCellTodayBinding(@NonNull final TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarCellTodayBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with attaching off, so the returned cell has no parent and no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarCellTodayBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps LayoutInflater from attaching. The root is added to parent afterwards only
        // on request, requiring a non-null parent then.
        View root = inflater.inflate(R.layout.view_calendar_cell_today, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarCellTodayBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the text rootView; a root other than a
        // TextView throws ClassCastException on the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewCalendarCellTodayBinding((TextView) rootView);
    }
}
