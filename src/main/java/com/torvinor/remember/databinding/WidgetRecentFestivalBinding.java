/*
 * Binds the inflated widget_recent_festival layout to its root RelativeLayout and seven child
 * views, matching the recent-day binding field for field but with camel-case ids. Both inflate
 * overloads end in bind, which searches for each child by id and calls the private constructor
 * only when every one was found. The root doubles as mContainer, and the first missing child
 * causes a NullPointerException naming its id.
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
 * Holds only the view references captured by bind; nothing changes after construction.
 */
public final class WidgetRecentFestivalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivFg;

    @NonNull
    public final LinearLayout linWrap;

    /**
     * The root itself, cast in bind, so this field and rootView are the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout mContainer;

    /**
     * Filled from R.id.tvTargetDate.
     */
    @NonNull
    public final TextView tvDate;

    /**
     * Filled from R.id.tvLeftDay, singular, while the field name is plural.
     */
    @NonNull
    public final TextView tvLeftDays;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVip;

    /**
     * Private: bind is the only caller and has verified every argument is non-null.
     */
    private WidgetRecentFestivalBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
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
    public static WidgetRecentFestivalBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the returned view stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetRecentFestivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's top view; when attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.widget_recent_festival, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetRecentFestivalBinding bind(@NonNull View rootView) {
        // Tracks the id being searched so that the error path can name the missing view.
        int id;
        // Labelled block: each failed lookup breaks out to the throw, and the successful path
        // returns from inside.
        missingId: {
            // Checks run top to bottom, so only the first absent child is reported; with ivFg and
            // tvTitle both missing, the message names ivFg.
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
            // A root that is not a RelativeLayout fails here with ClassCastException before the
            // remaining ids are searched.
            RelativeLayout mContainer = (RelativeLayout) rootView;
            id = R.id.tvTargetDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tvTargetDate);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvLeftDay;
            TextView tvLeftDays = ViewBindings.findChildViewById(rootView, R.id.tvLeftDay);
            if (tvLeftDays == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvVip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, R.id.tvVip);
            if (tvVip == null) {
                break missingId;
            }
            // All seven lookups returned a view; the root is passed twice, as rootView and as
            // mContainer.
            return new WidgetRecentFestivalBinding((RelativeLayout) rootView, ivBg, ivFg, linWrap,
                    mContainer, tvDate, tvLeftDays, tvTitle, tvVip);
        }
        // Converts the numeric id into its resource name, so a missing tvTargetDate view yields a
        // message ending in id/tvTargetDate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
