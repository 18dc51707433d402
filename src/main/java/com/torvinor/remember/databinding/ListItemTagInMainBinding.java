/*
 * Binds the views of the list_item_tag_in_main layout, a ConstraintLayout root holding a prefix
 * image and a text label, and exposes them as final fields. Both inflate overloads inflate the
 * layout and end in bind. A caller can also call bind on a view it already inflated. bind looks up
 * each child by id and either returns a fully populated holder or throws naming the missing view.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ListItemTagInMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final ImageView ivPrefix;

    @NonNull
    public final ConstraintLayout mContainer;

    @NonNull
    public final TextView tvLabel;

    private ListItemTagInMainBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView ivPrefix, @NonNull final ConstraintLayout mContainer, @NonNull final TextView tvLabel) {
        this.rootView = rootView;
        this.ivPrefix = ivPrefix;
        this.mContainer = mContainer;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTagInMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTagInMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so parent only supplies layout
        // params. Attaching is done by hand afterwards, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_tag_in_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTagInMainBinding bind(@NonNull View rootView) {

        int id;
        // id always holds the id being tried, so breaking out names the first missing view in
        // check order. For example, a root with ivPrefix but no tvLabel reports the resource name
        // of tvLabel.
        missingId: {
            id = R.id.ivPrefix;
            ImageView ivPrefix = ViewBindings.findChildViewById(rootView, id);
            if (ivPrefix == null) {
                break missingId;
            }

            // mContainer is the root itself and is taken by cast, since findChildViewById searches
            // only below the root. A root that is not a ConstraintLayout throws ClassCastException
            // here.
            ConstraintLayout mContainer = (ConstraintLayout) rootView;

            id = R.id.tvLabel;
            TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            return new ListItemTagInMainBinding((ConstraintLayout) rootView, ivPrefix, mContainer,
                    tvLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
