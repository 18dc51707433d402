/*
 * Binds the inflated widget_life_process_bar layout to typed view references: the root
 * FrameLayout, one ImageView, one LinearLayout, five ProgressBars and sixteen TextViews. Both
 * inflate overloads end in bind, and callers holding an already inflated view can call bind
 * directly. bind looks up each child by resource id in a fixed order and only then calls the
 * private constructor, so an instance exists only when every view was found. The first absent view
 * stops binding with an exception naming its id. On success the references sit in final public
 * fields for the caller to fill, and getRoot gives back the top view.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; it keeps no state beyond the view references captured when bind ran.
 */
public final class WidgetLifeProcessBarBinding implements ViewBinding {
    /**
     * Top view of the layout, exposed only through getRoot; it is the same object as mContainer.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Filled from R.id.backgroundImage, an id that does not match this field's name.
     */
    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final LinearLayout linLife;

    /**
     * Not searched for: bind casts the root itself into this field, so it and rootView always
     * refer to the same FrameLayout.
     */
    @NonNull
    public final FrameLayout mContainer;

    /**
     * Each ProgressBar field is filled from the id with the same name as the field.
     */
    @NonNull
    public final ProgressBar pbLife;

    @NonNull
    public final ProgressBar pbMonth;

    @NonNull
    public final ProgressBar pbToday;

    @NonNull
    public final ProgressBar pbWeek;

    @NonNull
    public final ProgressBar pbYear;

    @NonNull
    public final TextView tvLife;

    @NonNull
    public final TextView tvLifeCenterValue;

    @NonNull
    public final TextView tvLifeValue;

    @NonNull
    public final TextView tvMonthCenterValue;

    /**
     * Filled from R.id.tvMonth, so a search for that id in this class leads here rather than to a
     * field called tvMonth.
     */
    @NonNull
    public final TextView tvMonthInList;

    @NonNull
    public final TextView tvMonthValue;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvToday;

    @NonNull
    public final TextView tvTodayCenterValue;

    @NonNull
    public final TextView tvTodayValue;

    @NonNull
    public final TextView tvWeek;

    @NonNull
    public final TextView tvWeekCenterValue;

    @NonNull
    public final TextView tvWeekValue;

    @NonNull
    public final TextView tvYear;

    @NonNull
    public final TextView tvYearCenterValue;

    @NonNull
    public final TextView tvYearValue;

    /**
     * Private, so bind is the only caller and has already rejected every null before the
     * references are stored; no lookups happen here.
     */
    private WidgetLifeProcessBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBg,
            @NonNull LinearLayout linLife, @NonNull FrameLayout mContainer, @NonNull ProgressBar pbLife,
            @NonNull ProgressBar pbMonth, @NonNull ProgressBar pbToday, @NonNull ProgressBar pbWeek,
            @NonNull ProgressBar pbYear, @NonNull TextView tvLife, @NonNull TextView tvLifeCenterValue,
            @NonNull TextView tvLifeValue, @NonNull TextView tvMonthCenterValue, @NonNull TextView tvMonthInList,
            @NonNull TextView tvMonthValue, @NonNull TextView tvTitle, @NonNull TextView tvToday,
            @NonNull TextView tvTodayCenterValue, @NonNull TextView tvTodayValue, @NonNull TextView tvWeek,
            @NonNull TextView tvWeekCenterValue, @NonNull TextView tvWeekValue, @NonNull TextView tvYear,
            @NonNull TextView tvYearCenterValue, @NonNull TextView tvYearValue) {
        this.rootView = rootView;
        this.ivBg = ivBg;
        this.linLife = linLife;
        this.mContainer = mContainer;
        this.pbLife = pbLife;
        this.pbMonth = pbMonth;
        this.pbToday = pbToday;
        this.pbWeek = pbWeek;
        this.pbYear = pbYear;
        this.tvLife = tvLife;
        this.tvLifeCenterValue = tvLifeCenterValue;
        this.tvLifeValue = tvLifeValue;
        this.tvMonthCenterValue = tvMonthCenterValue;
        this.tvMonthInList = tvMonthInList;
        this.tvMonthValue = tvMonthValue;
        this.tvTitle = tvTitle;
        this.tvToday = tvToday;
        this.tvTodayCenterValue = tvTodayCenterValue;
        this.tvTodayValue = tvTodayValue;
        this.tvWeek = tvWeek;
        this.tvWeekCenterValue = tvWeekCenterValue;
        this.tvWeekValue = tvWeekValue;
        this.tvYear = tvYear;
        this.tvYearCenterValue = tvYearCenterValue;
        this.tvYearValue = tvYearValue;
    }

    /**
     * Narrows the ViewBinding return type to FrameLayout, the type bind casts the root to.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root is not attached anywhere and gets no layout params from a
     * parent.
     */
    @NonNull
    public static WidgetLifeProcessBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is needed whenever attachToParent is true, because parent.addView is then
     * called on it.
     */
    @NonNull
    public static WidgetLifeProcessBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the layout's own top view
        // rather than the parent; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.widget_life_process_bar, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout's top view, which is
        // what bind must receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated view whose root is a FrameLayout, since the root is cast twice
     * below; every listed child must be present or an exception is thrown.
     */
    @NonNull
    public static WidgetLifeProcessBarBinding bind(@NonNull View rootView) {
        // Id of the lookup in progress; after a break it names the view that was not found.
        int id;
        // Labelled block used as a forward jump: a failed lookup breaks to the error path below,
        // and success returns from inside, so the code after the block runs only on failure.
        missingId: {
            // Each step sets id before searching, so the check order decides what is reported; if
            // both pbWeek and tvYear were absent, only pbWeek would be named because it is checked
            // first.
            id = R.id.backgroundImage;
            // findChildViewById returns null instead of throwing when no descendant has the id,
            // which is what each null check depends on.
            ImageView ivBg = ViewBindings.findChildViewById(rootView, R.id.backgroundImage);
            if (ivBg == null) {
                break missingId;
            }
            id = R.id.linLife;
            LinearLayout linLife = ViewBindings.findChildViewById(rootView, R.id.linLife);
            if (linLife == null) {
                break missingId;
            }
            // The root serves as the container, so it is cast rather than searched; a root of
            // another type fails here with ClassCastException.
            FrameLayout mContainer = (FrameLayout) rootView;
            id = R.id.pbLife;
            ProgressBar pbLife = ViewBindings.findChildViewById(rootView, R.id.pbLife);
            if (pbLife == null) {
                break missingId;
            }
            id = R.id.pbMonth;
            ProgressBar pbMonth = ViewBindings.findChildViewById(rootView, R.id.pbMonth);
            if (pbMonth == null) {
                break missingId;
            }
            id = R.id.pbToday;
            ProgressBar pbToday = ViewBindings.findChildViewById(rootView, R.id.pbToday);
            if (pbToday == null) {
                break missingId;
            }
            id = R.id.pbWeek;
            ProgressBar pbWeek = ViewBindings.findChildViewById(rootView, R.id.pbWeek);
            if (pbWeek == null) {
                break missingId;
            }
            id = R.id.pbYear;
            ProgressBar pbYear = ViewBindings.findChildViewById(rootView, R.id.pbYear);
            if (pbYear == null) {
                break missingId;
            }
            id = R.id.tvLife;
            TextView tvLife = ViewBindings.findChildViewById(rootView, R.id.tvLife);
            if (tvLife == null) {
                break missingId;
            }
            id = R.id.tvLifeCenterValue;
            TextView tvLifeCenterValue = ViewBindings.findChildViewById(rootView, R.id.tvLifeCenterValue);
            if (tvLifeCenterValue == null) {
                break missingId;
            }
            id = R.id.tvLifeValue;
            TextView tvLifeValue = ViewBindings.findChildViewById(rootView, R.id.tvLifeValue);
            if (tvLifeValue == null) {
                break missingId;
            }
            id = R.id.tvMonthCenterValue;
            TextView tvMonthCenterValue = ViewBindings.findChildViewById(rootView, R.id.tvMonthCenterValue);
            if (tvMonthCenterValue == null) {
                break missingId;
            }
            id = R.id.tvMonth;
            TextView tvMonthInList = ViewBindings.findChildViewById(rootView, R.id.tvMonth);
            if (tvMonthInList == null) {
                break missingId;
            }
            id = R.id.tvMonthValue;
            TextView tvMonthValue = ViewBindings.findChildViewById(rootView, R.id.tvMonthValue);
            if (tvMonthValue == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvToday;
            TextView tvToday = ViewBindings.findChildViewById(rootView, R.id.tvToday);
            if (tvToday == null) {
                break missingId;
            }
            id = R.id.tvTodayCenterValue;
            TextView tvTodayCenterValue = ViewBindings.findChildViewById(rootView, R.id.tvTodayCenterValue);
            if (tvTodayCenterValue == null) {
                break missingId;
            }
            id = R.id.tvTodayValue;
            TextView tvTodayValue = ViewBindings.findChildViewById(rootView, R.id.tvTodayValue);
            if (tvTodayValue == null) {
                break missingId;
            }
            id = R.id.tvWeek;
            TextView tvWeek = ViewBindings.findChildViewById(rootView, R.id.tvWeek);
            if (tvWeek == null) {
                break missingId;
            }
            id = R.id.tvWeekCenterValue;
            TextView tvWeekCenterValue = ViewBindings.findChildViewById(rootView, R.id.tvWeekCenterValue);
            if (tvWeekCenterValue == null) {
                break missingId;
            }
            id = R.id.tvWeekValue;
            TextView tvWeekValue = ViewBindings.findChildViewById(rootView, R.id.tvWeekValue);
            if (tvWeekValue == null) {
                break missingId;
            }
            id = R.id.tvYear;
            TextView tvYear = ViewBindings.findChildViewById(rootView, R.id.tvYear);
            if (tvYear == null) {
                break missingId;
            }
            id = R.id.tvYearCenterValue;
            TextView tvYearCenterValue = ViewBindings.findChildViewById(rootView, R.id.tvYearCenterValue);
            if (tvYearCenterValue == null) {
                break missingId;
            }
            id = R.id.tvYearValue;
            TextView tvYearValue = ViewBindings.findChildViewById(rootView, R.id.tvYearValue);
            if (tvYearValue == null) {
                break missingId;
            }
            // Reached only after all 23 lookups returned a view; the root goes in twice, as
            // rootView and again as mContainer.
            return new WidgetLifeProcessBarBinding((FrameLayout) rootView, ivBg, linLife, mContainer, pbLife, pbMonth,
                    pbToday, pbWeek, pbYear, tvLife, tvLifeCenterValue, tvLifeValue, tvMonthCenterValue, tvMonthInList,
                    tvMonthValue, tvTitle, tvToday, tvTodayCenterValue, tvTodayValue, tvWeek, tvWeekCenterValue,
                    tvWeekValue, tvYear, tvYearCenterValue, tvYearValue);
        }
        // getResourceName turns the numeric id into its full resource name, so a missing tvMonth
        // view is reported by a name ending in id/tvMonth rather than a bare number; the local
        // variable may share the label's name because labels and variables are separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps bind's @NonNull contract: callers never receive a binding with an
        // unfilled field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
