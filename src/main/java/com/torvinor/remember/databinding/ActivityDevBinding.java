/*
 * Turns the activity_dev layout into a typed holder for twelve buttons and a toolbar. inflate
 * builds the tree from the layout and then delegates to bind. bind finds each view by id in a
 * fixed order, with the twelve buttons first and the toolbar last. It returns a binding only when
 * all thirteen lookups succeed. The first lookup that returns null ends the search with a
 * NullPointerException that names that id. Callers wire up the buttons through the public final
 * fields.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * The private constructor is reached only from bind, after every lookup has returned a view, so
 * none of the thirteen public view fields is ever null.
 */
public final class ActivityDevBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnClearTag;

    @NonNull
    public final Button btnCreateCalendar;

    @NonNull
    public final Button btnDeleteCalendar;

    @NonNull
    public final Button btnGetCalendarAccount;

    @NonNull
    public final Button btnInitCalendar;

    @NonNull
    public final Button btnListCalendar;

    @NonNull
    public final Button btnQQ;

    @NonNull
    public final Button btnRefreshWidget;

    @NonNull
    public final Button btnTest;

    /**
     * The field names match their ids exactly, so deleteCalendarAccount and listCalendarAccount
     * carry no btn prefix, unlike the other buttons.
     */
    @NonNull
    public final Button deleteCalendarAccount;

    @NonNull
    public final Button listCalendarAccount;

    @NonNull
    public final ToolBarPro mToolBar;

    private ActivityDevBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnClear,
            @NonNull Button btnClearTag, @NonNull Button btnCreateCalendar,
            @NonNull Button btnDeleteCalendar, @NonNull Button btnGetCalendarAccount,
            @NonNull Button btnInitCalendar, @NonNull Button btnListCalendar,
            @NonNull Button btnQQ, @NonNull Button btnRefreshWidget, @NonNull Button btnTest,
            @NonNull Button deleteCalendarAccount, @NonNull Button listCalendarAccount,
            @NonNull ToolBarPro mToolBar) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnClearTag = btnClearTag;
        this.btnCreateCalendar = btnCreateCalendar;
        this.btnDeleteCalendar = btnDeleteCalendar;
        this.btnGetCalendarAccount = btnGetCalendarAccount;
        this.btnInitCalendar = btnInitCalendar;
        this.btnListCalendar = btnListCalendar;
        this.btnQQ = btnQQ;
        this.btnRefreshWidget = btnRefreshWidget;
        this.btnTest = btnTest;
        this.deleteCalendarAccount = deleteCalendarAccount;
        this.listCalendarAccount = listCalendarAccount;
        this.mToolBar = mToolBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Declares LinearLayoutCompat instead of the View that ViewBinding specifies, so callers
        // get the concrete root type.
        return rootView;
    }

    @NonNull
    public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment. The returned root has no parent layout params,
        // and the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given with attachToRoot false, so the root picks up layout params that
        // suit the parent but is not yet added to it. addView does the attaching, and it requires
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dev, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDevBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            // The ids btn_clear and btn_clear_tag are snake case, while their fields btnClear and
            // btnClearTag are the same words in camel case.
            id = R.id.btn_clear;
            Button btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_clear_tag;
            Button btnClearTag = ViewBindings.findChildViewById(rootView, id);
            if (btnClearTag == null) {
                break missingId;
            }

            id = R.id.btnCreateCalendar;
            Button btnCreateCalendar = ViewBindings.findChildViewById(rootView, id);
            if (btnCreateCalendar == null) {
                break missingId;
            }

            id = R.id.btnDeleteCalendar;
            Button btnDeleteCalendar = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteCalendar == null) {
                break missingId;
            }

            id = R.id.btnGetCalendarAccount;
            Button btnGetCalendarAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCalendarAccount == null) {
                break missingId;
            }

            id = R.id.btnInitCalendar;
            Button btnInitCalendar = ViewBindings.findChildViewById(rootView, id);
            if (btnInitCalendar == null) {
                break missingId;
            }

            id = R.id.btnListCalendar;
            Button btnListCalendar = ViewBindings.findChildViewById(rootView, id);
            if (btnListCalendar == null) {
                break missingId;
            }

            id = R.id.btnQQ;
            Button btnQQ = ViewBindings.findChildViewById(rootView, id);
            if (btnQQ == null) {
                break missingId;
            }

            id = R.id.btnRefreshWidget;
            Button btnRefreshWidget = ViewBindings.findChildViewById(rootView, id);
            if (btnRefreshWidget == null) {
                break missingId;
            }

            id = R.id.btnTest;
            Button btnTest = ViewBindings.findChildViewById(rootView, id);
            if (btnTest == null) {
                break missingId;
            }

            id = R.id.deleteCalendarAccount;
            Button deleteCalendarAccount = ViewBindings.findChildViewById(rootView, id);
            if (deleteCalendarAccount == null) {
                break missingId;
            }

            id = R.id.listCalendarAccount;
            Button listCalendarAccount = ViewBindings.findChildViewById(rootView, id);
            if (listCalendarAccount == null) {
                break missingId;
            }

            // The toolbar is checked last. If a layout lacks both a button and the toolbar, only
            // the button's id is reported, because the chain stops at the first null.
            id = R.id.mToolBar;
            ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            // It runs only after all thirteen lookups have succeeded.
            return new ActivityDevBinding((LinearLayoutCompat) rootView, btnClear, btnClearTag,
                    btnCreateCalendar, btnDeleteCalendar, btnGetCalendarAccount, btnInitCalendar,
                    btnListCalendar, btnQQ, btnRefreshWidget, btnTest, deleteCalendarAccount,
                    listCalendarAccount, mToolBar);
        }
        // Only a break leads here, so id holds the first id that found no view. getResourceName
        // resolves it to the resource name that is used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
