/*
 * Binds the widget_single_day_empty layout, which has only a title. inflate builds the view tree
 * and passes it to bind. bind looks up tvTitle and returns a binding whose root and mContainer are
 * the same FrameLayout.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class WidgetSingleDayEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mContainer;

  @NonNull
  public final TextView tvTitle;

  private WidgetSingleDayEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mContainer = mContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSingleDayEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSingleDayEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and, when attachToParent is true, added to the parent afterwards, so the
    // binding's root is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.widget_single_day_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSingleDayEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any id check, so a root of another type raises ClassCastException
      // rather than the missing-view error.
      FrameLayout mContainer = (FrameLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetSingleDayEmptyBinding((FrameLayout) rootView, mContainer, tvTitle);
    }
    // id is only ever set to R.id.tvTitle before a break, so this message always names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
