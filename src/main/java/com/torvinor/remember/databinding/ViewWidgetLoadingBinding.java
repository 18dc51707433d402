/*
 * Wraps the view_widget_loading layout, exposing only its FrameLayout root. inflate inflates
 * detached, adds the root to parent when attachToParent is true, and passes it to bind.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvinor.remember.R;

public final class ViewWidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewWidgetLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_widget_loading, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWidgetLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast assumes the layout's root is a FrameLayout; anything else throws
    // ClassCastException.
    return new ViewWidgetLoadingBinding((FrameLayout) rootView);
  }
}
