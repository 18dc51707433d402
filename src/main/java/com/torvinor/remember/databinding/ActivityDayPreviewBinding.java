/*
 * Turns the activity_day_preview layout into a typed holder for the root plus seventeen views
 * looked up by id, among them text fields, image views, a card, a flexbox and a scroll view.
 * inflate builds the tree from the layout and passes the root to bind. bind tries the lookups one
 * after another and stops at the first miss, throwing with that id's resource name. When every
 * lookup succeeds, it casts the root and passes all eighteen views to the private constructor. The
 * root is stored twice, once as rootView and once as mRoot.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * The constructor is private, so bind is the only way to obtain a binding, and bind reaches the
 * constructor only when no lookup returned null; each public field is therefore non-null.
 */
public final class ActivityDayPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clCardWrap;

    @NonNull
    public final FlexboxLayout flexboxLayout;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivBgColor;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final LinearLayout linCardWrap;

    @NonNull
    public final MaterialCardView mCard;

    /**
     * mRoot is not looked up by id. bind takes it from the root view itself, so it refers to the
     * same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout mRoot;

    @NonNull
    public final NestedScrollView mScrollview;

    @NonNull
    public final ToolBarPro mToolBar;

    @NonNull
    public final ImageView tvBookMark;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvLeftDays;

    @NonNull
    public final TextView tvLeftDays2;

    @NonNull
    public final TextView tvRecycleNum;

    @NonNull
    public final EditText tvRemark;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private ActivityDayPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCardWrap, @NonNull FlexboxLayout flexboxLayout,
            @NonNull ImageView ivBg, @NonNull ImageView ivBgColor, @NonNull ImageView ivCover,
            @NonNull LinearLayout linCardWrap, @NonNull MaterialCardView mCard,
            @NonNull ConstraintLayout mRoot, @NonNull NestedScrollView mScrollview,
            @NonNull ToolBarPro mToolBar, @NonNull ImageView tvBookMark,
            @NonNull TextView tvCreateTime, @NonNull TextView tvLeftDays,
            @NonNull TextView tvLeftDays2, @NonNull TextView tvRecycleNum,
            @NonNull EditText tvRemark, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clCardWrap = clCardWrap;
        this.flexboxLayout = flexboxLayout;
        this.ivBg = ivBg;
        this.ivBgColor = ivBgColor;
        this.ivCover = ivCover;
        this.linCardWrap = linCardWrap;
        this.mCard = mCard;
        this.mRoot = mRoot;
        this.mScrollview = mScrollview;
        this.mToolBar = mToolBar;
        this.tvBookMark = tvBookMark;
        this.tvCreateTime = tvCreateTime;
        this.tvLeftDays = tvLeftDays;
        this.tvLeftDays2 = tvLeftDays2;
        this.tvRecycleNum = tvRecycleNum;
        this.tvRemark = tvRemark;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Overrides the View return type of ViewBinding with ConstraintLayout, so callers can use
        // the root as a ConstraintLayout without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityDayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root gets no layout params from a parent and is not
        // attached anywhere. The caller has to put the returned root into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDayPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent is used only to build the root's layout
        // params. Actual attachment happens through addView, which fails on a null parent if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_day_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayPreviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The lookups run in field order, and the first null ends the chain. For example, if
            // both clCardWrap and tvTitle were absent, only clCardWrap would be named in the
            // exception.
            id = R.id.clCardWrap;
            ConstraintLayout clCardWrap = ViewBindings.findChildViewById(rootView, id);
            if (clCardWrap == null) {
                break missingId;
            }

            id = R.id.flexboxLayout;
            FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexboxLayout == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivBgColor;
            ImageView ivBgColor = ViewBindings.findChildViewById(rootView, id);
            if (ivBgColor == null) {
                break missingId;
            }

            id = R.id.ivCover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.linCardWrap;
            LinearLayout linCardWrap = ViewBindings.findChildViewById(rootView, id);
            if (linCardWrap == null) {
                break missingId;
            }

            id = R.id.mCard;
            MaterialCardView mCard = ViewBindings.findChildViewById(rootView, id);
            if (mCard == null) {
                break missingId;
            }

            // The root itself is used here instead of a lookup. The cast throws ClassCastException
            // before any later lookup runs if the layout's root is not a ConstraintLayout.
            ConstraintLayout mRoot = (ConstraintLayout) rootView;

            id = R.id.mScrollview;
            NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
            if (mScrollview == null) {
                break missingId;
            }

            id = R.id.mToolBar;
            ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            id = R.id.tvBookMark;
            ImageView tvBookMark = ViewBindings.findChildViewById(rootView, id);
            if (tvBookMark == null) {
                break missingId;
            }

            id = R.id.tvCreateTime;
            TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tvLeftDays;
            TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftDays == null) {
                break missingId;
            }

            id = R.id.tvLeftDays2;
            TextView tvLeftDays2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftDays2 == null) {
                break missingId;
            }

            id = R.id.tvRecycleNum;
            TextView tvRecycleNum = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleNum == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            EditText tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast again for the rootView field. Both casts apply to the same object,
            // so rootView and mRoot end up as the same reference.
            return new ActivityDayPreviewBinding((ConstraintLayout) rootView, clCardWrap,
                    flexboxLayout, ivBg, ivBgColor, ivCover, linCardWrap, mCard, mRoot,
                    mScrollview, mToolBar, tvBookMark, tvCreateTime, tvLeftDays, tvLeftDays2,
                    tvRecycleNum, tvRemark, tvTime, tvTitle);
        }
        // Reached only by a break, so id still holds the id of the lookup that failed.
        // getResourceName converts it to a readable resource name that is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
