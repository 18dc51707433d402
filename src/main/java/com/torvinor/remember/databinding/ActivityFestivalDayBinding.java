/*
 * Turns the activity_festival_day layout into a typed holder for a search field with a close icon,
 * its container, a MultiplyStateView, a RecyclerView inside a SwipeRefreshLayout, and a toolbar.
 * inflate builds the tree and hands the root to bind. bind looks up the seven views by id in a
 * fixed order. It returns a binding when every lookup finds its view. Otherwise it throws, naming
 * the first id it could not find.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.MultiplyStateView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Because the constructor is private and bind calls it only after all seven lookups have
 * succeeded, each public field of a binding is non-null.
 */
public final class ActivityFestivalDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final ImageView ivClose;

    /**
     * linSearch has the same type as the root but is a separate view found by its own id; it is
     * not the root itself.
     */
    @NonNull
    public final LinearLayoutCompat linSearch;

    @NonNull
    public final MultiplyStateView mMultiStateView;

    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final SwipeRefreshLayout mRefreshLayout;

    @NonNull
    public final ToolBarPro mToolBar;

    private ActivityFestivalDayBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull EditText etSearch, @NonNull ImageView ivClose,
            @NonNull LinearLayoutCompat linSearch, @NonNull MultiplyStateView mMultiStateView,
            @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mRefreshLayout,
            @NonNull ToolBarPro mToolBar) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.ivClose = ivClose;
        this.linSearch = linSearch;
        this.mMultiStateView = mMultiStateView;
        this.mRecyclerView = mRecyclerView;
        this.mRefreshLayout = mRefreshLayout;
        this.mToolBar = mToolBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the concrete LinearLayoutCompat instead of the View declared by ViewBinding.
        return rootView;
    }

    @NonNull
    public static ActivityFestivalDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFestivalDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent serves only to build layout params for the
        // root, and addView below attaches it, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.activity_festival_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFestivalDayBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.linSearch;
            LinearLayoutCompat linSearch = ViewBindings.findChildViewById(rootView, id);
            if (linSearch == null) {
                break missingId;
            }

            id = R.id.mMultiStateView;
            MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
            if (mMultiStateView == null) {
                break missingId;
            }

            id = R.id.mRecyclerView;
            RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.mRefreshLayout;
            SwipeRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (mRefreshLayout == null) {
                break missingId;
            }

            id = R.id.mToolBar;
            ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
            // It happens only after every lookup has succeeded.
            return new ActivityFestivalDayBinding((LinearLayoutCompat) rootView, etSearch, ivClose,
                    linSearch, mMultiStateView, mRecyclerView, mRefreshLayout, mToolBar);
        }
        // Only a break reaches this line, so id holds the failing lookup's id. getResourceName
        // converts it to the full resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
