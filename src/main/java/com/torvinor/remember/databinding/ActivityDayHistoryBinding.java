/*
 * Turns the activity_day_history layout into a typed holder for its toolbar, its MultiplyStateView
 * and its ObservableWebView. inflate builds the tree and hands the root to bind. bind finds the
 * three views by id in that order and returns a binding holding them. It stops at the first lookup
 * that returns null and throws, naming that id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.MultiplyStateView;
import com.torvinor.ui.widget.ObservableWebView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Only bind can create an instance, because the constructor is private, and bind does so only
 * after all three lookups have returned a view.
 */
public final class ActivityDayHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolBarPro mToolbar;

    @NonNull
    public final MultiplyStateView multiStateView;

    @NonNull
    public final ObservableWebView webview;

    private ActivityDayHistoryBinding(@NonNull LinearLayout rootView, @NonNull ToolBarPro mToolbar,
            @NonNull MultiplyStateView multiStateView, @NonNull ObservableWebView webview) {
        this.rootView = rootView;
        this.mToolbar = mToolbar;
        this.multiStateView = multiStateView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDayHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching lets the root get layout params that suit the
        // parent. When attachToParent is true, the following addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_day_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDayHistoryBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.mToolbar;
            ToolBarPro mToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mToolbar == null) {
                break missingId;
            }

            // The resource id is snake case (multi_state_view) while the field is its camel-case
            // form (multiStateView); both name the same view.
            id = R.id.multi_state_view;
            MultiplyStateView multiStateView = ViewBindings.findChildViewById(rootView, id);
            if (multiStateView == null) {
                break missingId;
            }

            id = R.id.webview;
            ObservableWebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout. It
            // runs only after all three lookups have succeeded.
            return new ActivityDayHistoryBinding((LinearLayout) rootView, mToolbar, multiStateView,
                    webview);
        }
        // This point is reached only through a break, so id holds the first id whose lookup
        // returned null. getResourceName turns that int into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
