/*
 * Binds the view_calendar_lunar_cell_day_this_month layout, a LinearLayout root with lunar and
 * solar day TextViews. linCell is the root itself, so rootView and linCell refer to the same
 * object. bind casts the root first, then resolves the two text views by id, returning a full
 * holder or throwing a NullPointerException that names the missing id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ViewCalendarLunarCellDayThisMonthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout linCell;

    @NonNull
    public final TextView tvDayLunar;

    @NonNull
    public final TextView tvDaySolar;

    private ViewCalendarLunarCellDayThisMonthBinding(@NonNull final LinearLayout rootView, @NonNull final LinearLayout linCell, @NonNull final TextView tvDayLunar, @NonNull final TextView tvDaySolar) {
        this.rootView = rootView;
        this.linCell = linCell;
        this.tvDayLunar = tvDayLunar;
        this.tvDaySolar = tvDaySolar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarLunarCellDayThisMonthBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the cell unattached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarLunarCellDayThisMonthBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and joins parent afterwards only when attachToParent is
        // true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_calendar_lunar_cell_day_this_month, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarLunarCellDayThisMonthBinding bind(@NonNull View rootView) {

        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException even if its children are present. findChildViewById searches only
            // below the root, so linCell comes from this cast rather than a lookup.
            LinearLayout linCell = (LinearLayout) rootView;

            // id is updated before each search, so the exception after the block names tvDayLunar
            // when it is absent, and otherwise tvDaySolar.
            id = R.id.tvDayLunar;
            TextView tvDayLunar = ViewBindings.findChildViewById(rootView, id);
            if (tvDayLunar == null) {
                break missingId;
            }

            id = R.id.tvDaySolar;
            TextView tvDaySolar = ViewBindings.findChildViewById(rootView, id);
            if (tvDaySolar == null) {
                break missingId;
            }

            return new ViewCalendarLunarCellDayThisMonthBinding((LinearLayout) rootView, linCell,
                    tvDayLunar, tvDaySolar);
        }
        // getResourceName renders the failing id as package:type/name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
