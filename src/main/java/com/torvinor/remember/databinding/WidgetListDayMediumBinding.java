/*
 * Binds the inflated widget_list_day_medium layout to its root FrameLayout and nine child views,
 * the same kinds as the smaller list layout plus a second TextView. The inflate overloads create
 * the view and hand it to bind, which searches for each child by id in a fixed order and calls the
 * private constructor only when all nine were found. The first missing child stops binding with a
 * NullPointerException naming its id. Several fields take their values from ids whose names differ
 * from the field names.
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
 * Keeps only view references; no state changes after bind returns.
 */
public final class WidgetListDayMediumBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Filled from R.id.toAdd.
     */
    @NonNull
    public final ImageView ivAdd;

    /**
     * Filled from R.id.backGroundImg.
     */
    @NonNull
    public final ImageView ivBg;

    /**
     * Filled from R.id.toRefreshList.
     */
    @NonNull
    public final ImageView ivRefresh;

    @NonNull
    public final ListView listDay;

    /**
     * A LinearLayout child found by R.id.mContainer, distinct from the root FrameLayout.
     */
    @NonNull
    public final LinearLayout mContainer;

    /**
     * Filled from R.id.toRefreshAnim.
     */
    @NonNull
    public final ProgressBar mProgressBar;

    /**
     * Filled from R.id.clTitle.
     */
    @NonNull
    public final RelativeLayout relaHeader;

    /**
     * Filled from R.id.tvTitle, although the field is named tvApp.
     */
    @NonNull
    public final TextView tvApp;

    @NonNull
    public final TextView tvVip;

    /**
     * Private, so bind is the only caller and has rejected every null before the references are
     * stored.
     */
    private WidgetListDayMediumBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd,
            @NonNull ImageView ivBg, @NonNull ImageView ivRefresh, @NonNull ListView listDay,
            @NonNull LinearLayout mContainer, @NonNull ProgressBar mProgressBar,
            @NonNull RelativeLayout relaHeader, @NonNull TextView tvApp, @NonNull TextView tvVip) {
        this.rootView = rootView;
        this.ivAdd = ivAdd;
        this.ivBg = ivBg;
        this.ivRefresh = ivRefresh;
        this.listDay = listDay;
        this.mContainer = mContainer;
        this.mProgressBar = mProgressBar;
        this.relaHeader = relaHeader;
        this.tvApp = tvApp;
        this.tvVip = tvVip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetListDayMediumBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetListDayMediumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the layout's top view is returned, not the parent; with
        // attachToParent true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.widget_list_day_medium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetListDayMediumBinding bind(@NonNull View rootView) {
        // Records which id is being searched so that a break reports exactly that view.
        int id;
        // The label lets any failed lookup skip to the error path below, while success returns
        // from within.
        missingId: {
            // Lookups run in this order, so with both toAdd and tvVip absent only toAdd would be
            // reported.
            id = R.id.toAdd;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, R.id.toAdd);
            if (ivAdd == null) {
                break missingId;
            }
            id = R.id.backGroundImg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.backGroundImg);
            if (ivBg == null) {
                break missingId;
            }
            id = R.id.toRefreshList;
            ImageView ivRefresh = ViewBindings.findChildViewById(rootView, R.id.toRefreshList);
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
            id = R.id.toRefreshAnim;
            ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, R.id.toRefreshAnim);
            if (mProgressBar == null) {
                break missingId;
            }
            id = R.id.clTitle;
            RelativeLayout relaHeader = ViewBindings.findChildViewById(rootView, R.id.clTitle);
            if (relaHeader == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvApp = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvApp == null) {
                break missingId;
            }
            id = R.id.tvVip;
            TextView tvVip = ViewBindings.findChildViewById(rootView, R.id.tvVip);
            if (tvVip == null) {
                break missingId;
            }
            // All nine children were found; casting the root to FrameLayout throws
            // ClassCastException if the layout's top view has another type.
            return new WidgetListDayMediumBinding((FrameLayout) rootView, ivAdd, ivBg, ivRefresh, listDay,
                    mContainer, mProgressBar, relaHeader, tvApp, tvVip);
        }
        // Maps the id to its full resource name, such as one ending in id/toRefreshAnim, so the
        // message names the layout id instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
