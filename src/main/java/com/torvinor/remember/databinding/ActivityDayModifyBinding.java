/*
 * Binds the views of the activity_day_modify layout to typed public fields, so callers reach each
 * widget without their own findViewById calls. Callers either inflate the layout through one of
 * the two inflate methods, which then hand the new root to bind, or pass an already inflated root
 * straight to bind. bind looks up each required child id in a fixed order, stops at the first one
 * that is absent, and reports it by resource name in a NullPointerException. Only when every
 * lookup succeeds does it cast the root to LinearLayoutCompat and pass the found views to the
 * private constructor, so each binding that exists holds a full set of non-null views. The binding
 * keeps no state beyond these final references.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.torvinor.center.views.MDInputView;
import com.torvinor.center.views.MDTextView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.EditKeySwitchView;
import com.torvinor.remember.views.EditKeyValueView;
import com.torvinor.ui.widget.Divider;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Implements ViewBinding, whose only required method is getRoot. All fields are final and set
 * once, so one instance describes exactly one inflated tree and is never pointed at another;
 * binding a second tree means calling bind again and getting a new object.
 */
public final class ActivityDayModifyBinding implements ViewBinding {
    /**
     * Private and reached through getRoot. Its static type is LinearLayoutCompat because bind
     * casts the passed root to that type, so a layout whose root element is of any other class
     * cannot produce a binding at all.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Each public field below refers to a descendant of the root, found by id in bind. The field
     * type matches the local variable bind assigns it from, so a layout view of an incompatible
     * class fails inside bind rather than at some later use of the field.
     */
    @NonNull
    public final ConstraintLayout clColor;

    @NonNull
    public final ConstraintLayout clLabel;

    @NonNull
    public final Divider dividerBg;

    @NonNull
    public final Divider dividerCover;

    @NonNull
    public final Divider dividerEndDate;

    @NonNull
    public final Divider dividerHideDay;

    @NonNull
    public final Divider dividerNotification;

    @NonNull
    public final Divider dividerRecy;

    @NonNull
    public final EditKeySwitchView eksLunar;

    @NonNull
    public final EditKeyValueView ekvPreviewStyle;

    @NonNull
    public final FlexboxLayout flexboxLayout;

    /**
     * Required like every other id here: if the layout drops this Guideline, bind fails even
     * though a Guideline only anchors constraints for other ConstraintLayout children and draws
     * nothing itself.
     */
    @NonNull
    public final Guideline guildColor;

    @NonNull
    public final MDTextView itemEndDate;

    @NonNull
    public final MDTextView itemLeftTimeFormat;

    @NonNull
    public final MDInputView itemRemark;

    @NonNull
    public final MDTextView itemStartDate;

    @NonNull
    public final MDInputView itemTitle;

    @NonNull
    public final ImageView ivBgValue;

    @NonNull
    public final ImageView ivColorRandom;

    @NonNull
    public final ImageView ivCoverValue;

    @NonNull
    public final ConstraintLayout linBg;

    /**
     * Typed as LinearLayout while several neighbouring lin fields are ConstraintLayout; the prefix
     * says nothing about the class, the declared type does, and the layout must match it for this
     * id.
     */
    @NonNull
    public final LinearLayout linCover;

    @NonNull
    public final ConstraintLayout linDayInAdvance;

    @NonNull
    public final ConstraintLayout linEndDate;

    @NonNull
    public final LinearLayout linHideDayOnnDesktop;

    @NonNull
    public final LinearLayout linLeftTimeFormat;

    @NonNull
    public final LinearLayout linNotificationShow;

    @NonNull
    public final LinearLayout linRecycle;

    @NonNull
    public final LinearLayout linRecycleEnd;

    @NonNull
    public final LinearLayout linRecycleNum;

    @NonNull
    public final ConstraintLayout linRemindEndTime;

    @NonNull
    public final ConstraintLayout linRemindMode;

    @NonNull
    public final ConstraintLayout linRemindSpecial;

    @NonNull
    public final ConstraintLayout linRemindTime;

    @NonNull
    public final ConstraintLayout linStartDate;

    /**
     * This id comes from com.torvinor.center.R rather than this module's R. See the lookup in bind().
     */
    @NonNull
    public final NestedScrollView mScrollview;

    @NonNull
    public final ToolBarPro mToolBar;

    @NonNull
    public final SimpleView svCloseEndDate;

    @NonNull
    public final SimpleView svColor;

    @NonNull
    public final SimpleView svOpenEndDate;

    /**
     * The switch fields point at the live widgets in the inflated tree, since the constructor
     * stores references; reading or changing their checked state acts on the screen directly, with
     * no copy kept in the binding.
     */
    @NonNull
    public final SwitchCompat switchHideDayOnDesktop;

    @NonNull
    public final SwitchCompat switchNotificationShow;

    @NonNull
    public final SwitchCompat switchReminder;

    /**
     * Typed as the framework TextView, so any TextView subclass the layout uses for these ids
     * still binds; only a view of an unrelated class makes bind throw.
     */
    @NonNull
    public final TextView tvBgKey;

    @NonNull
    public final TextView tvColor;

    @NonNull
    public final TextView tvCoverKey;

    @NonNull
    public final TextView tvDayInAdvanceKey;

    @NonNull
    public final TextView tvDayInAdvanceValue;

    @NonNull
    public final TextView tvHideDayOnDesktop;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvLeftTimeFormat;

    @NonNull
    public final TextView tvNotificationShow;

    @NonNull
    public final TextView tvRecycleEndKey;

    @NonNull
    public final TextView tvRecycleEndValue;

    @NonNull
    public final TextView tvRecycleKey;

    @NonNull
    public final TextView tvRecycleNumKey;

    @NonNull
    public final TextView tvRecycleNumValue;

    @NonNull
    public final TextView tvRecycleValue;

    @NonNull
    public final TextView tvRemindEndTimeKey;

    @NonNull
    public final TextView tvRemindEndTimeValue;

    @NonNull
    public final TextView tvRemindModeKey;

    @NonNull
    public final TextView tvRemindModeValue;

    @NonNull
    public final TextView tvRemindSpecialKey;

    @NonNull
    public final TextView tvRemindSpecialValue;

    @NonNull
    public final TextView tvRemindTimeKey;

    @NonNull
    public final TextView tvRemindTimeValue;

    @NonNull
    public final TextView tvReminder;

    /**
     * Private, so bind is the only way to obtain an instance, and bind calls it only after every
     * lookup has returned a view. Many parameters share a type, with long runs of TextView,
     * ConstraintLayout and LinearLayout, so swapping two arguments of the same type in the call
     * from bind still compiles but wires a field to the wrong widget. The argument list in bind
     * must stay in exactly this parameter order.
     */
    private ActivityDayModifyBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout clColor,
            @NonNull ConstraintLayout clLabel, @NonNull Divider dividerBg, @NonNull Divider dividerCover,
            @NonNull Divider dividerEndDate, @NonNull Divider dividerHideDay, @NonNull Divider dividerNotification,
            @NonNull Divider dividerRecy, @NonNull EditKeySwitchView eksLunar,
            @NonNull EditKeyValueView ekvPreviewStyle, @NonNull FlexboxLayout flexboxLayout,
            @NonNull Guideline guildColor, @NonNull MDTextView itemEndDate, @NonNull MDTextView itemLeftTimeFormat,
            @NonNull MDInputView itemRemark, @NonNull MDTextView itemStartDate, @NonNull MDInputView itemTitle,
            @NonNull ImageView ivBgValue, @NonNull ImageView ivColorRandom, @NonNull ImageView ivCoverValue,
            @NonNull ConstraintLayout linBg, @NonNull LinearLayout linCover, @NonNull ConstraintLayout linDayInAdvance,
            @NonNull ConstraintLayout linEndDate, @NonNull LinearLayout linHideDayOnnDesktop,
            @NonNull LinearLayout linLeftTimeFormat, @NonNull LinearLayout linNotificationShow,
            @NonNull LinearLayout linRecycle, @NonNull LinearLayout linRecycleEnd,
            @NonNull LinearLayout linRecycleNum, @NonNull ConstraintLayout linRemindEndTime,
            @NonNull ConstraintLayout linRemindMode, @NonNull ConstraintLayout linRemindSpecial,
            @NonNull ConstraintLayout linRemindTime, @NonNull ConstraintLayout linStartDate,
            @NonNull NestedScrollView mScrollview, @NonNull ToolBarPro mToolBar, @NonNull SimpleView svCloseEndDate,
            @NonNull SimpleView svColor, @NonNull SimpleView svOpenEndDate,
            @NonNull SwitchCompat switchHideDayOnDesktop, @NonNull SwitchCompat switchNotificationShow,
            @NonNull SwitchCompat switchReminder, @NonNull TextView tvBgKey, @NonNull TextView tvColor,
            @NonNull TextView tvCoverKey, @NonNull TextView tvDayInAdvanceKey, @NonNull TextView tvDayInAdvanceValue,
            @NonNull TextView tvHideDayOnDesktop, @NonNull TextView tvLabel, @NonNull TextView tvLeftTimeFormat,
            @NonNull TextView tvNotificationShow, @NonNull TextView tvRecycleEndKey,
            @NonNull TextView tvRecycleEndValue, @NonNull TextView tvRecycleKey, @NonNull TextView tvRecycleNumKey,
            @NonNull TextView tvRecycleNumValue, @NonNull TextView tvRecycleValue,
            @NonNull TextView tvRemindEndTimeKey, @NonNull TextView tvRemindEndTimeValue,
            @NonNull TextView tvRemindModeKey, @NonNull TextView tvRemindModeValue,
            @NonNull TextView tvRemindSpecialKey, @NonNull TextView tvRemindSpecialValue,
            @NonNull TextView tvRemindTimeKey, @NonNull TextView tvRemindTimeValue, @NonNull TextView tvReminder) {
        // Plain stores with no checks of their own. Non-nullness rests on bind having checked each
        // value; the androidx @NonNull annotations guide tools and do not check anything at
        // runtime.
        this.rootView = rootView;
        this.clColor = clColor;
        this.clLabel = clLabel;
        this.dividerBg = dividerBg;
        this.dividerCover = dividerCover;
        this.dividerEndDate = dividerEndDate;
        this.dividerHideDay = dividerHideDay;
        this.dividerNotification = dividerNotification;
        this.dividerRecy = dividerRecy;
        this.eksLunar = eksLunar;
        this.ekvPreviewStyle = ekvPreviewStyle;
        this.flexboxLayout = flexboxLayout;
        this.guildColor = guildColor;
        this.itemEndDate = itemEndDate;
        this.itemLeftTimeFormat = itemLeftTimeFormat;
        this.itemRemark = itemRemark;
        this.itemStartDate = itemStartDate;
        this.itemTitle = itemTitle;
        this.ivBgValue = ivBgValue;
        this.ivColorRandom = ivColorRandom;
        this.ivCoverValue = ivCoverValue;
        this.linBg = linBg;
        this.linCover = linCover;
        this.linDayInAdvance = linDayInAdvance;
        this.linEndDate = linEndDate;
        this.linHideDayOnnDesktop = linHideDayOnnDesktop;
        this.linLeftTimeFormat = linLeftTimeFormat;
        this.linNotificationShow = linNotificationShow;
        this.linRecycle = linRecycle;
        this.linRecycleEnd = linRecycleEnd;
        this.linRecycleNum = linRecycleNum;
        this.linRemindEndTime = linRemindEndTime;
        this.linRemindMode = linRemindMode;
        this.linRemindSpecial = linRemindSpecial;
        this.linRemindTime = linRemindTime;
        this.linStartDate = linStartDate;
        this.mScrollview = mScrollview;
        this.mToolBar = mToolBar;
        this.svCloseEndDate = svCloseEndDate;
        this.svColor = svColor;
        this.svOpenEndDate = svOpenEndDate;
        this.switchHideDayOnDesktop = switchHideDayOnDesktop;
        this.switchNotificationShow = switchNotificationShow;
        this.switchReminder = switchReminder;
        this.tvBgKey = tvBgKey;
        this.tvColor = tvColor;
        this.tvCoverKey = tvCoverKey;
        this.tvDayInAdvanceKey = tvDayInAdvanceKey;
        this.tvDayInAdvanceValue = tvDayInAdvanceValue;
        this.tvHideDayOnDesktop = tvHideDayOnDesktop;
        this.tvLabel = tvLabel;
        this.tvLeftTimeFormat = tvLeftTimeFormat;
        this.tvNotificationShow = tvNotificationShow;
        this.tvRecycleEndKey = tvRecycleEndKey;
        this.tvRecycleEndValue = tvRecycleEndValue;
        this.tvRecycleKey = tvRecycleKey;
        this.tvRecycleNumKey = tvRecycleNumKey;
        this.tvRecycleNumValue = tvRecycleNumValue;
        this.tvRecycleValue = tvRecycleValue;
        this.tvRemindEndTimeKey = tvRemindEndTimeKey;
        this.tvRemindEndTimeValue = tvRemindEndTimeValue;
        this.tvRemindModeKey = tvRemindModeKey;
        this.tvRemindModeValue = tvRemindModeValue;
        this.tvRemindSpecialKey = tvRemindSpecialKey;
        this.tvRemindSpecialValue = tvRemindSpecialValue;
        this.tvRemindTimeKey = tvRemindTimeKey;
        this.tvRemindTimeValue = tvRemindTimeValue;
        this.tvReminder = tvReminder;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the same object that bind received, now typed as LinearLayoutCompat, which is
        // the view a caller attaches to a window or a parent.
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. With a null parent, LayoutInflater
     * has no parent to build layout parameters from, so the layout_ attributes on the layout's
     * root element are dropped.
     */
    @NonNull
    public static ActivityDayModifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing false for attachToParent is what makes the null parent acceptable here; the
        // three-argument overload dereferences parent only when attachToParent is true.
        return inflate(inflater, null, false);
    }

    /**
     * parent is handed to the inflater only so it can turn the root element's layout_ attributes
     * into layout parameters of the right kind; attaching happens separately, below, through
     * addView.
     */
    @NonNull
    public static ActivityDayModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach. With attachToRoot true, LayoutInflater would
        // return parent instead of the inflated view, and bind needs the layout's own root to cast
        // and to search below.
        View root = inflater.inflate(R.layout.activity_day_modify, parent, false);
        // When attachToParent is true, parent must be non-null. Example: inflate(inflater, null,
        // true) reaches parent.addView with a null parent and throws NullPointerException before
        // bind ever runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the optional addView, so when a required view is missing, the root
        // has already been added to parent by the time bind throws.
        return bind(root);
    }

    /**
     * Works on any already inflated tree, provided rootView is a LinearLayoutCompat and every
     * required id occurs below it. ViewBindings.findChildViewById searches the root's descendants
     * but not the root itself, so the root's own id is never matched. Lookups run in the order of
     * the statements below, and the first id that yields null decides the failure message.
     */
    @NonNull
    public static ActivityDayModifyBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        // The labeled block acts as a forward jump: every success path ends in the return inside
        // it, so the code after the block runs only after a break. Example: if the layout lacks
        // both dividerBg and tvReminder, the lookups for clColor and clLabel succeed, dividerBg
        // returns null, the break fires with id equal to R.id.dividerBg, and tvReminder is never
        // looked up, so only dividerBg appears in the message.
        missingId: {
            // id is assigned before each lookup, not after, so that when the null check breaks
            // out, id still holds the id that was just searched for.
            id = R.id.clColor;
            // findChildViewById is generic, so the cast to the local's declared type happens at
            // this assignment. A view that has this id but an unrelated class throws
            // ClassCastException here instead of being reported as missing. If an id occurs more
            // than once below the root, the first match the search reaches is used.
            ConstraintLayout clColor = ViewBindings.findChildViewById(rootView, id);
            if (clColor == null) {
                break missingId;
            }

            id = R.id.clLabel;
            ConstraintLayout clLabel = ViewBindings.findChildViewById(rootView, id);
            if (clLabel == null) {
                break missingId;
            }

            id = R.id.dividerBg;
            Divider dividerBg = ViewBindings.findChildViewById(rootView, id);
            if (dividerBg == null) {
                break missingId;
            }

            id = R.id.dividerCover;
            Divider dividerCover = ViewBindings.findChildViewById(rootView, id);
            if (dividerCover == null) {
                break missingId;
            }

            id = R.id.dividerEndDate;
            Divider dividerEndDate = ViewBindings.findChildViewById(rootView, id);
            if (dividerEndDate == null) {
                break missingId;
            }

            id = R.id.dividerHideDay;
            Divider dividerHideDay = ViewBindings.findChildViewById(rootView, id);
            if (dividerHideDay == null) {
                break missingId;
            }

            id = R.id.dividerNotification;
            Divider dividerNotification = ViewBindings.findChildViewById(rootView, id);
            if (dividerNotification == null) {
                break missingId;
            }

            id = R.id.dividerRecy;
            Divider dividerRecy = ViewBindings.findChildViewById(rootView, id);
            if (dividerRecy == null) {
                break missingId;
            }

            // A view class from this module binds the same way as a framework one; the only
            // requirement is that the layout's view with this id is an EditKeySwitchView or a
            // subclass of it.
            id = R.id.eksLunar;
            EditKeySwitchView eksLunar = ViewBindings.findChildViewById(rootView, id);
            if (eksLunar == null) {
                break missingId;
            }

            id = R.id.ekvPreviewStyle;
            EditKeyValueView ekvPreviewStyle = ViewBindings.findChildViewById(rootView, id);
            if (ekvPreviewStyle == null) {
                break missingId;
            }

            id = R.id.flexboxLayout;
            FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
            if (flexboxLayout == null) {
                break missingId;
            }

            id = R.id.guildColor;
            Guideline guildColor = ViewBindings.findChildViewById(rootView, id);
            if (guildColor == null) {
                break missingId;
            }

            id = R.id.itemEndDate;
            MDTextView itemEndDate = ViewBindings.findChildViewById(rootView, id);
            if (itemEndDate == null) {
                break missingId;
            }

            id = R.id.itemLeftTimeFormat;
            MDTextView itemLeftTimeFormat = ViewBindings.findChildViewById(rootView, id);
            if (itemLeftTimeFormat == null) {
                break missingId;
            }

            id = R.id.itemRemark;
            MDInputView itemRemark = ViewBindings.findChildViewById(rootView, id);
            if (itemRemark == null) {
                break missingId;
            }

            id = R.id.itemStartDate;
            MDTextView itemStartDate = ViewBindings.findChildViewById(rootView, id);
            if (itemStartDate == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            MDInputView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.ivBgValue;
            ImageView ivBgValue = ViewBindings.findChildViewById(rootView, id);
            if (ivBgValue == null) {
                break missingId;
            }

            id = R.id.ivColorRandom;
            ImageView ivColorRandom = ViewBindings.findChildViewById(rootView, id);
            if (ivColorRandom == null) {
                break missingId;
            }

            id = R.id.ivCoverValue;
            ImageView ivCoverValue = ViewBindings.findChildViewById(rootView, id);
            if (ivCoverValue == null) {
                break missingId;
            }

            id = R.id.linBg;
            ConstraintLayout linBg = ViewBindings.findChildViewById(rootView, id);
            if (linBg == null) {
                break missingId;
            }

            // Declared as LinearLayout, unlike linBg just above, so the layout must use a
            // LinearLayout or a subclass of it for this id or the assignment throws.
            id = R.id.linCover;
            LinearLayout linCover = ViewBindings.findChildViewById(rootView, id);
            if (linCover == null) {
                break missingId;
            }

            id = R.id.linDayInAdvance;
            ConstraintLayout linDayInAdvance = ViewBindings.findChildViewById(rootView, id);
            if (linDayInAdvance == null) {
                break missingId;
            }

            id = R.id.linEndDate;
            ConstraintLayout linEndDate = ViewBindings.findChildViewById(rootView, id);
            if (linEndDate == null) {
                break missingId;
            }

            id = R.id.linHideDayOnnDesktop;
            LinearLayout linHideDayOnnDesktop = ViewBindings.findChildViewById(rootView, id);
            if (linHideDayOnnDesktop == null) {
                break missingId;
            }

            id = R.id.linLeftTimeFormat;
            LinearLayout linLeftTimeFormat = ViewBindings.findChildViewById(rootView, id);
            if (linLeftTimeFormat == null) {
                break missingId;
            }

            id = R.id.linNotificationShow;
            LinearLayout linNotificationShow = ViewBindings.findChildViewById(rootView, id);
            if (linNotificationShow == null) {
                break missingId;
            }

            id = R.id.linRecycle;
            LinearLayout linRecycle = ViewBindings.findChildViewById(rootView, id);
            if (linRecycle == null) {
                break missingId;
            }

            id = R.id.linRecycleEnd;
            LinearLayout linRecycleEnd = ViewBindings.findChildViewById(rootView, id);
            if (linRecycleEnd == null) {
                break missingId;
            }

            id = R.id.linRecycleNum;
            LinearLayout linRecycleNum = ViewBindings.findChildViewById(rootView, id);
            if (linRecycleNum == null) {
                break missingId;
            }

            id = R.id.linRemindEndTime;
            ConstraintLayout linRemindEndTime = ViewBindings.findChildViewById(rootView, id);
            if (linRemindEndTime == null) {
                break missingId;
            }

            id = R.id.linRemindMode;
            ConstraintLayout linRemindMode = ViewBindings.findChildViewById(rootView, id);
            if (linRemindMode == null) {
                break missingId;
            }

            id = R.id.linRemindSpecial;
            ConstraintLayout linRemindSpecial = ViewBindings.findChildViewById(rootView, id);
            if (linRemindSpecial == null) {
                break missingId;
            }

            id = R.id.linRemindTime;
            ConstraintLayout linRemindTime = ViewBindings.findChildViewById(rootView, id);
            if (linRemindTime == null) {
                break missingId;
            }

            id = R.id.linStartDate;
            ConstraintLayout linStartDate = ViewBindings.findChildViewById(rootView, id);
            if (linStartDate == null) {
                break missingId;
            }

            // This id is declared in the com.torvinor.center module, and the layout must use that
            // module's id for this view. Redefining mScrollview in this module would produce a
            // different R constant that this line does not use.
            id = com.torvinor.center.R.id.mScrollview;
            NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
            if (mScrollview == null) {
                break missingId;
            }

            // Unlike mScrollview just above, this id is resolved through this module's R, so the
            // two lookups in the same layout draw their ids from different R classes.
            id = R.id.mToolBar;
            ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            id = R.id.svCloseEndDate;
            SimpleView svCloseEndDate = ViewBindings.findChildViewById(rootView, id);
            if (svCloseEndDate == null) {
                break missingId;
            }

            id = R.id.svColor;
            SimpleView svColor = ViewBindings.findChildViewById(rootView, id);
            if (svColor == null) {
                break missingId;
            }

            id = R.id.svOpenEndDate;
            SimpleView svOpenEndDate = ViewBindings.findChildViewById(rootView, id);
            if (svOpenEndDate == null) {
                break missingId;
            }

            // The three switch lookups follow one another; removing or renaming any of these ids
            // in the layout makes bind fail at that lookup, before any of the text view ids after
            // it are checked.
            id = R.id.switchHideDayOnDesktop;
            SwitchCompat switchHideDayOnDesktop = ViewBindings.findChildViewById(rootView, id);
            if (switchHideDayOnDesktop == null) {
                break missingId;
            }

            id = R.id.switchNotificationShow;
            SwitchCompat switchNotificationShow = ViewBindings.findChildViewById(rootView, id);
            if (switchNotificationShow == null) {
                break missingId;
            }

            id = R.id.switchReminder;
            SwitchCompat switchReminder = ViewBindings.findChildViewById(rootView, id);
            if (switchReminder == null) {
                break missingId;
            }

            id = R.id.tvBgKey;
            TextView tvBgKey = ViewBindings.findChildViewById(rootView, id);
            if (tvBgKey == null) {
                break missingId;
            }

            id = R.id.tvColor;
            TextView tvColor = ViewBindings.findChildViewById(rootView, id);
            if (tvColor == null) {
                break missingId;
            }

            id = R.id.tvCoverKey;
            TextView tvCoverKey = ViewBindings.findChildViewById(rootView, id);
            if (tvCoverKey == null) {
                break missingId;
            }

            id = R.id.tvDayInAdvanceKey;
            TextView tvDayInAdvanceKey = ViewBindings.findChildViewById(rootView, id);
            if (tvDayInAdvanceKey == null) {
                break missingId;
            }

            id = R.id.tvDayInAdvanceValue;
            TextView tvDayInAdvanceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDayInAdvanceValue == null) {
                break missingId;
            }

            id = R.id.tvHideDayOnDesktop;
            TextView tvHideDayOnDesktop = ViewBindings.findChildViewById(rootView, id);
            if (tvHideDayOnDesktop == null) {
                break missingId;
            }

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tvLeftTimeFormat;
            TextView tvLeftTimeFormat = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftTimeFormat == null) {
                break missingId;
            }

            id = R.id.tvNotificationShow;
            TextView tvNotificationShow = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationShow == null) {
                break missingId;
            }

            id = R.id.tvRecycleEndKey;
            TextView tvRecycleEndKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleEndKey == null) {
                break missingId;
            }

            id = R.id.tvRecycleEndValue;
            TextView tvRecycleEndValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleEndValue == null) {
                break missingId;
            }

            id = R.id.tvRecycleKey;
            TextView tvRecycleKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleKey == null) {
                break missingId;
            }

            id = R.id.tvRecycleNumKey;
            TextView tvRecycleNumKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleNumKey == null) {
                break missingId;
            }

            id = R.id.tvRecycleNumValue;
            TextView tvRecycleNumValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleNumValue == null) {
                break missingId;
            }

            id = R.id.tvRecycleValue;
            TextView tvRecycleValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRecycleValue == null) {
                break missingId;
            }

            id = R.id.tvRemindEndTimeKey;
            TextView tvRemindEndTimeKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindEndTimeKey == null) {
                break missingId;
            }

            id = R.id.tvRemindEndTimeValue;
            TextView tvRemindEndTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindEndTimeValue == null) {
                break missingId;
            }

            id = R.id.tvRemindModeKey;
            TextView tvRemindModeKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindModeKey == null) {
                break missingId;
            }

            id = R.id.tvRemindModeValue;
            TextView tvRemindModeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindModeValue == null) {
                break missingId;
            }

            id = R.id.tvRemindSpecialKey;
            TextView tvRemindSpecialKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindSpecialKey == null) {
                break missingId;
            }

            id = R.id.tvRemindSpecialValue;
            TextView tvRemindSpecialValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindSpecialValue == null) {
                break missingId;
            }

            id = R.id.tvRemindTimeKey;
            TextView tvRemindTimeKey = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindTimeKey == null) {
                break missingId;
            }

            id = R.id.tvRemindTimeValue;
            TextView tvRemindTimeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvRemindTimeValue == null) {
                break missingId;
            }

            // Last lookup in the chain: a view missing here is only detected after every earlier
            // lookup has succeeded, and its id is the one the message reports.
            id = R.id.tvReminder;
            TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
            if (tvReminder == null) {
                break missingId;
            }

            // The cast of the root to LinearLayoutCompat happens only here, after all lookups. A
            // root of another type passes every lookup and then throws ClassCastException, not the
            // missing-view exception below. Arguments follow the constructor's parameter order
            // exactly.
            return new ActivityDayModifyBinding((LinearLayoutCompat) rootView, clColor, clLabel, dividerBg,
                    dividerCover, dividerEndDate, dividerHideDay, dividerNotification, dividerRecy, eksLunar,
                    ekvPreviewStyle, flexboxLayout, guildColor, itemEndDate, itemLeftTimeFormat, itemRemark, itemStartDate,
                    itemTitle, ivBgValue, ivColorRandom, ivCoverValue, linBg, linCover, linDayInAdvance, linEndDate,
                    linHideDayOnnDesktop, linLeftTimeFormat, linNotificationShow, linRecycle, linRecycleEnd,
                    linRecycleNum, linRemindEndTime, linRemindMode, linRemindSpecial, linRemindTime, linStartDate,
                    mScrollview, mToolBar, svCloseEndDate, svColor, svOpenEndDate, switchHideDayOnDesktop,
                    switchNotificationShow, switchReminder, tvBgKey, tvColor, tvCoverKey, tvDayInAdvanceKey,
                    tvDayInAdvanceValue, tvHideDayOnDesktop, tvLabel, tvLeftTimeFormat, tvNotificationShow,
                    tvRecycleEndKey, tvRecycleEndValue, tvRecycleKey, tvRecycleNumKey, tvRecycleNumValue,
                    tvRecycleValue, tvRemindEndTimeKey, tvRemindEndTimeValue, tvRemindModeKey, tvRemindModeValue,
                    tvRemindSpecialKey, tvRemindSpecialValue, tvRemindTimeKey, tvRemindTimeValue, tvReminder);
        }
        // Reached only through a break. getResourceName returns the full name in
        // package:type/entry form, so the message names the view; example: with clLabel absent the
        // message ends in :id/clLabel. If id were not a known resource, getResourceName itself
        // would throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means callers of bind and of both inflate
        // methods never receive a partly filled binding; the exception propagates unchecked
        // through all of them.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
