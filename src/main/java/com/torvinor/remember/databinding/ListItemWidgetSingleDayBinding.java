/*
 * Binds the list_item_widget_single_day layout: a ConstraintLayout root holding a background
 * image, a LinearLayout card and three text views for the date, the days value and the title.
 * Inflation through either overload ends in bind. bind resolves every child by id and returns a
 * complete holder, or throws naming the first id it could not find.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ListItemWidgetSingleDayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivWidgetBg;

    @NonNull
    public final LinearLayout linCard;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLeftDays;

    @NonNull
    public final TextView tvTitle;

    private ListItemWidgetSingleDayBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView ivWidgetBg, @NonNull final LinearLayout linCard, @NonNull final TextView tvDate, @NonNull final TextView tvLeftDays, @NonNull final TextView tvTitle) {
        this.rootView = rootView;
        this.ivWidgetBg = ivWidgetBg;
        this.linCard = linCard;
        this.tvDate = tvDate;
        this.tvLeftDays = tvLeftDays;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemWidgetSingleDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemWidgetSingleDayBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops LayoutInflater from attaching the view. Attaching is done by hand, so both
        // paths return through bind, and a non-null parent is required when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.list_item_widget_single_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemWidgetSingleDayBinding bind(@NonNull View rootView) {

        int id;
        // The lookups run in the order ivWidgetBg, linCard, tvDate, tvLeftDays, tvTitle, and id is
        // set before each one. For example, a root lacking both tvDate and tvTitle stops at
        // tvDate, so only tvDate appears in the message.
        missingId: {
            id = R.id.ivWidgetBg;
            ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
            if (ivWidgetBg == null) {
                break missingId;
            }

            id = R.id.linCard;
            LinearLayout linCard = ViewBindings.findChildViewById(rootView, id);
            if (linCard == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvLeftDays;
            TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftDays == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Only the root is cast here. A found child whose actual class differs from its
            // variable type would already have thrown ClassCastException at its findChildViewById
            // assignment.
            return new ListItemWidgetSingleDayBinding((ConstraintLayout) rootView, ivWidgetBg,
                    linCard, tvDate, tvLeftDays, tvTitle);
        }
        // getResourceName yields the package:type/name form of the failing id for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
