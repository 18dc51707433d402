/*
 * Holds typed references to the views of the list_item_color layout, whose root is a
 * ConstraintLayout that is also exposed as clColor. Both inflate overloads inflate the layout and
 * hand the root to bind, and bind can also be called on a root inflated elsewhere. bind looks up
 * four children by id and builds the holder only when all of them are found, so getRoot and
 * clColor return the same view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.SimpleView;

public final class ListItemColorBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same object as clColor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final Guideline guildColor;

  @NonNull
  public final ImageView ivVipNum;

  @NonNull
  public final SimpleView svColor;

  @NonNull
  public final TextView tvColor;

  private ListItemColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clColor, @NonNull Guideline guildColor,
      @NonNull ImageView ivVipNum, @NonNull SimpleView svColor, @NonNull TextView tvColor) {
    this.rootView = rootView;
    this.clColor = clColor;
    this.guildColor = guildColor;
    this.ivVipNum = ivVipNum;
    this.svColor = svColor;
    this.tvColor = tvColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view; the view is added just below only when asked.
    View root = inflater.inflate(R.layout.list_item_color, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed for the root, so it cannot be reported missing; a root that is not a
      // ConstraintLayout throws ClassCastException instead.
      ConstraintLayout clColor = (ConstraintLayout) rootView;

      id = R.id.guildColor;
      Guideline guildColor = ViewBindings.findChildViewById(rootView, id);
      if (guildColor == null) {
        break missingId;
      }

      id = R.id.ivVipNum;
      ImageView ivVipNum = ViewBindings.findChildViewById(rootView, id);
      if (ivVipNum == null) {
        break missingId;
      }

      id = R.id.svColor;
      SimpleView svColor = ViewBindings.findChildViewById(rootView, id);
      if (svColor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      return new ListItemColorBinding((ConstraintLayout) rootView, clColor, guildColor, ivVipNum,
          svColor, tvColor);
    }
    // id still holds the last id tried, which is the first one not found. For example, if
    // guildColor and ivVipNum exist but svColor does not, the message names svColor and tvColor is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
