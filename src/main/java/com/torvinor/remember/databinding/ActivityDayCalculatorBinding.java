/*
 * Turns the activity_day_calculator layout into a typed holder: inflate builds the view tree from
 * the layout and passes its root to bind. bind looks up the tab layout, the toolbar and the view
 * pager by id. If all three are found, it returns a binding that holds them. Otherwise it throws,
 * naming the first id that was not found. Callers reach the views through the public final fields
 * and reach the root through getRoot.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * The constructor is private, so instances come only from bind, and bind calls it only after every
 * lookup has returned a view; every field is therefore non-null once a binding exists.
 */
public final class ActivityDayCalculatorBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TabLayout mTabLayout;

    @NonNull
    public final ToolBarPro mToolBar;

    @NonNull
    public final ViewPager mViewpager;

    private ActivityDayCalculatorBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TabLayout mTabLayout, @NonNull ToolBarPro mToolBar,
            @NonNull ViewPager mViewpager) {
        this.rootView = rootView;
        this.mTabLayout = mTabLayout;
        this.mToolBar = mToolBar;
        this.mViewpager = mViewpager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDayCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDayCalculatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes in with attachToRoot false, so LayoutInflater can build the root's
        // layout params from the parent without adding the root to it. Attaching is left to
        // addView below, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_day_calculator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayCalculatorBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.mTabLayout;
            TabLayout mTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (mTabLayout == null) {
                break missingId;
            }

            id = R.id.mToolBar;
            ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            id = R.id.mViewpager;
            ViewPager mViewpager = ViewBindings.findChildViewById(rootView, id);
            if (mViewpager == null) {
                break missingId;
            }

            return new ActivityDayCalculatorBinding((LinearLayoutCompat) rootView, mTabLayout,
                    mToolBar, mViewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
