/*
 * Wraps the list_item_day_365_widget layout, whose only bound view is its ImageView root, exposed
 * both through getRoot and as ivDot. The inflate overloads inflate the layout and pass the root to
 * bind, which casts it and returns the holder without any child lookups.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvinor.remember.R;

public final class ListItemDay365WidgetBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivDot;

  private ListItemDay365WidgetBinding(@NonNull ImageView rootView, @NonNull ImageView ivDot) {
    this.rootView = rootView;
    this.ivDot = ivDot;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDay365WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDay365WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that attaching is decided only by attachToParent below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.list_item_day_365_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDay365WidgetBinding bind(@NonNull View rootView) {
    // With no child lookups, this check and the cast below are the only ways bind can fail; a root
    // that is not an ImageView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivDot = (ImageView) rootView;

    return new ListItemDay365WidgetBinding((ImageView) rootView, ivDot);
  }
}
