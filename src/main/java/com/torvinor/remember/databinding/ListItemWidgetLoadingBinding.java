/*
 * Wraps the list_item_widget_loading layout, whose root LinearLayout is the only view exposed. The
 * layout has no child ids to resolve, so bind only checks and casts the root.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvinor.remember.R;

public final class ListItemWidgetLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ListItemWidgetLoadingBinding(@NonNull final LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root gets no parent layout params and
        // stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and attached afterwards only on request, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_widget_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemWidgetLoadingBinding bind(@NonNull View rootView) {
        // bind does no child lookups. It throws NullPointerException with the message rootView for
        // a null root, and ClassCastException for a root that is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListItemWidgetLoadingBinding((LinearLayout) rootView);
    }
}
