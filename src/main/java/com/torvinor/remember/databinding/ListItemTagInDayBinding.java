/*
 * Holds typed references to the list_item_tag_in_day layout, a ConstraintLayout root with a prefix
 * image, a suffix image and a label. The inflate overloads inflate the layout and defer to bind,
 * which resolves the three children in order and returns a holder only when all are found,
 * otherwise throwing with the first missing id's resource name.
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

public final class ListItemTagInDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPrefix;

  /**
   * Declared as an ImageView; a view with this id of an unrelated class fails the cast in bind.
   */
  @NonNull
  public final ImageView sivSuffix;

  @NonNull
  public final TextView tvLabel;

  private ListItemTagInDayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPrefix,
      @NonNull ImageView sivSuffix, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivPrefix = ivPrefix;
    this.sivSuffix = sivSuffix;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTagInDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTagInDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout params; attaching happens below
    // when requested.
    View root = inflater.inflate(R.layout.list_item_tag_in_day, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTagInDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run as ivPrefix, sivSuffix, tvLabel, and each one overwrites id before searching, so
    // id always names the view that was just searched.
    missingId: {
      id = R.id.ivPrefix;
      ImageView ivPrefix = ViewBindings.findChildViewById(rootView, id);
      if (ivPrefix == null) {
        break missingId;
      }

      id = R.id.sivSuffix;
      ImageView sivSuffix = ViewBindings.findChildViewById(rootView, id);
      if (sivSuffix == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new ListItemTagInDayBinding((ConstraintLayout) rootView, ivPrefix, sivSuffix, tvLabel);
    }
    // The message carries the full resource name, e.g. com.torvinor.remember:id/sivSuffix when
    // sivSuffix is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
