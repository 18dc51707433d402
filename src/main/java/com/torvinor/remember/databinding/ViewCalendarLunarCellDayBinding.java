/*
 * Binds the view_calendar_lunar_cell_day layout: a LinearLayout root holding two TextViews, one
 * for the lunar day and one for the solar day. Inflation through either overload ends in bind.
 * bind finds both text views by id below the root and throws naming the first one missing.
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

public final class ViewCalendarLunarCellDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvDayLunar;

    @NonNull
    public final TextView tvDaySolar;

    private ViewCalendarLunarCellDayBinding(@NonNull final LinearLayout rootView, @NonNull final TextView tvDayLunar, @NonNull final TextView tvDaySolar) {
        this.rootView = rootView;
        this.tvDayLunar = tvDayLunar;
        this.tvDaySolar = tvDaySolar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCalendarLunarCellDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the cell is returned detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCalendarLunarCellDayBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false. The manual addView below gives the same result
        // but needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_calendar_lunar_cell_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCalendarLunarCellDayBinding bind(@NonNull View rootView) {

        int id;
        // tvDayLunar is checked before tvDaySolar, and id records the one being sought, so a root
        // missing both reports tvDayLunar.
        missingId: {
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

            // The root is cast only after both children are found, so a root other than a
            // LinearLayout throws ClassCastException here.
            return new ViewCalendarLunarCellDayBinding((LinearLayout) rootView, tvDayLunar,
                    tvDaySolar);
        }
        // getResourceName converts the failing id into its package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
