/*
 * Binds the list_item_tag_in_modify layout: a ConstraintLayout root with an input field, a prefix
 * image, a suffix image and two Divider views, all held as final fields. Both inflate overloads
 * inflate the layout without attaching it and hand the root to bind. bind resolves every child by
 * id in a fixed order and either returns a complete holder or throws naming the missing view.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.Divider;

public final class ListItemTagInModifyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivPrefix;

    @NonNull
    public final ImageView ivSuffix;

    @NonNull
    public final Divider mDividerBottom;

    @NonNull
    public final Divider mDividerTop;

    private ListItemTagInModifyBinding(@NonNull final ConstraintLayout rootView, @NonNull final EditText etInput, @NonNull final ImageView ivPrefix, @NonNull final ImageView ivSuffix, @NonNull final Divider mDividerBottom, @NonNull final Divider mDividerTop) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.ivPrefix = ivPrefix;
        this.ivSuffix = ivSuffix;
        this.mDividerBottom = mDividerBottom;
        this.mDividerTop = mDividerTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemTagInModifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemTagInModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing false keeps LayoutInflater from attaching the view. The root is added to parent
        // below only when asked, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_item_tag_in_modify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemTagInModifyBinding bind(@NonNull View rootView) {

        int id;
        // Each lookup stores its id before searching, so breaking out leaves id at the first view
        // not found in the order etInput, ivPrefix, ivSuffix, mDividerBottom, mDividerTop. If both
        // dividers are missing, only mDividerBottom is reported.
        missingId: {
            id = R.id.etInput;
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.ivPrefix;
            ImageView ivPrefix = ViewBindings.findChildViewById(rootView, id);
            if (ivPrefix == null) {
                break missingId;
            }

            id = R.id.ivSuffix;
            ImageView ivSuffix = ViewBindings.findChildViewById(rootView, id);
            if (ivSuffix == null) {
                break missingId;
            }

            id = R.id.mDividerBottom;
            Divider mDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (mDividerBottom == null) {
                break missingId;
            }

            id = R.id.mDividerTop;
            Divider mDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (mDividerTop == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of any other type fails here with
            // ClassCastException, even after all five children were found.
            return new ListItemTagInModifyBinding((ConstraintLayout) rootView, etInput, ivPrefix,
                    ivSuffix, mDividerBottom, mDividerTop);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
