/*
 * Binds the inflated widget_recent_day layout to its root RelativeLayout and seven children: two
 * ImageViews, a LinearLayout and four TextViews. The inflate overloads create the view and pass it
 * to bind, which searches for each child by id and builds the binding only when all were found.
 * The root is also stored as mContainer, and a missing child raises a NullPointerException naming
 * its id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

/**
 * Holds only references captured at bind time; getRoot returns the RelativeLayout at the top.
 */
public final class WidgetRecentDayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivFg;

    @NonNull
    public final LinearLayout linWrap;

    /**
     * Not looked up: bind casts the root into this field, so it is the same object as rootView.
     */
    @NonNull
    public final RelativeLayout mContainer;

    /**
     * Filled from R.id.tv_target_date.
     */
    @NonNull
    public final TextView tvDate;

    /**
     * Filled from R.id.tv_left_day.
     */
    @NonNull
    public final TextView tvLeftDays;

    /**
     * Filled from R.id.tv_title.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVip;

    /**
     * Only bind calls this, after checking each argument for null.
     */
    private WidgetRecentDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivFg, @NonNull LinearLayout linWrap,
            @NonNull RelativeLayout mContainer, @NonNull TextView tvDate,
            @NonNull TextView tvLeftDays, @NonNull TextView tvTitle,
            @NonNull TextView tvVip) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.ivFg = ivFg;
        this.linWrap = linWrap;
        this.mContainer = mContainer;
        this.tvDate = tvDate;
        this.tvLeftDays = tvLeftDays;
        this.tvTitle = tvTitle;
        this.tvVip = tvVip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetRecentDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the view unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetRecentDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the layout's own top view is returned; attachToParent true
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.widget_recent_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRecentDayBinding bind(@NonNull View rootView) {
        // Set before each search so that after a break it names the child that was absent.
        int id;
        // Success returns inside this block; falling out of it only happens on a failed lookup.
        missingId: {
            // Order matters for reporting: if both ivBg and tvVip were absent, only ivBg would
            // appear in the message.
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.ivBg);
            if (ivBg == null) {
                break missingId;
            }
            id = R.id.ivFg;
            ImageView ivFg = ViewBindings.findChildViewById(rootView, R.id.ivFg);
            if (ivFg == null) {
                break missingId;
            }
            id = R.id.linWrap;
            LinearLayout linWrap = ViewBindings.findChildViewById(rootView, R.id.linWrap);
            if (linWrap == null) {
                break missingId;
            }
            // Casting here, in the middle of the lookups, fails with ClassCastException for a
            // non-RelativeLayout root before the later children are checked.
            RelativeLayout mContainer = (RelativeLayout) rootView;
            id = R.id.tv_target_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_target_date);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tv_left_day;
            TextView tvLeftDays = ViewBindings.findChildViewById(rootView, R.id.tv_left_day);
            if (tvLeftDays == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvVip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, R.id.tvVip);
            if (tvVip == null) {
                break missingId;
            }
            // Reached once all seven searches succeeded; the root is passed both as rootView and
            // as mContainer.
            return new WidgetRecentDayBinding((RelativeLayout) rootView, ivBg, ivFg, linWrap,
                    mContainer, tvDate, tvLeftDays, tvTitle, tvVip);
        }
        // getResourceName gives the full name of the missing id, for example one ending in
        // id/tv_left_day, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
