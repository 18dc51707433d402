/*
 * Binds the inflated widget_list_day layout to its root FrameLayout and eight child views: three
 * ImageViews, a ListView, a LinearLayout, a ProgressBar, a RelativeLayout and a TextView. Both
 * inflate overloads pass the new view to bind, which finds each child by id in a fixed order and
 * builds the binding only once all were found. Any missing child ends binding with a
 * NullPointerException naming its resource id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

/**
 * Holds only the view references captured by bind; getRoot returns the top FrameLayout.
 */
public final class WidgetListDayBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivAdd;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ListView listDay;

    /**
     * Unlike some sibling bindings, this container is a LinearLayout found by R.id.mContainer, not
     * the root itself.
     */
    @NonNull
    public final LinearLayout mContainer;

    /**
     * Filled from R.id.pb_loading.
     */
    @NonNull
    public final ProgressBar mProgressBar;

    /**
     * Filled from R.id.ll_title, a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout relaHeader;

    /**
     * Filled from R.id.tv_date; the field name and id differ.
     */
    @NonNull
    public final TextView tvApp;

    /**
     * Reached only from bind, after every argument has been checked for null.
     */
    private WidgetListDayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd,
            @NonNull ImageView ivBg, @NonNull ImageView ivRefresh,
            @NonNull ListView listDay, @NonNull LinearLayout mContainer,
            @NonNull ProgressBar mProgressBar, @NonNull RelativeLayout relaHeader,
            @NonNull TextView tvApp) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivBg = ivBg;
        this.ivRefresh = ivRefresh;
        this.listDay = listDay;
        this.mContainer = mContainer;
        this.mProgressBar = mProgressBar;
        this.relaHeader = relaHeader;
        this.tvApp = tvApp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetListDayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the returned root is free-standing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetListDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the layout's own top view comes back; when attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.widget_list_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetListDayBinding bind(@NonNull View rootView) {
        // id is set before each search so that a break reports the view that failed.
        int id;
        // Success returns from inside this block; only a failed lookup falls through to the throw
        // below.
        missingId: {
            // Checks run in field order, so if several children are absent only the first,
            // starting with iv_add, is reported.
            id = R.id.iv_add;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, R.id.iv_add);
            if (ivAdd == null) {
                break missingId;
            }
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.iv_bg);
            if (ivBg == null) {
                break missingId;
            }
            id = R.id.iv_refresh;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, R.id.iv_refresh);
            if (ivRefresh == null) {
                break missingId;
            }
            id = R.id.listDay;
            ListView listDay = ViewBindings.findChildViewById(rootView, R.id.listDay);
            if (listDay == null) {
                break missingId;
            }
            id = R.id.mContainer;
            LinearLayout mContainer = ViewBindings.findChildViewById(rootView, R.id.mContainer);
            if (mContainer == null) {
                break missingId;
            }
            id = R.id.pb_loading;
            ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, R.id.pb_loading);
            if (mProgressBar == null) {
                break missingId;
            }
            id = R.id.ll_title;
            RelativeLayout relaHeader = ViewBindings.findChildViewById(rootView, R.id.ll_title);
            if (relaHeader == null) {
                break missingId;
            }
            id = R.id.tv_date;
            TextView tvApp = ViewBindings.findChildViewById(rootView, R.id.tv_date);
            if (tvApp == null) {
                break missingId;
            }
            // All eight lookups succeeded; the root is cast to FrameLayout here, so a root of
            // another type fails with ClassCastException.
            return new WidgetListDayBinding((FrameLayout) rootView, ivAdd, ivBg, ivRefresh, listDay,
                    mContainer, mProgressBar, relaHeader, tvApp);
        }
        // Converts the numeric id to its full resource name, so a missing pb_loading view yields a
        // message ending in id/pb_loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
