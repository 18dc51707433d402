/*
 * Wraps the calendar header row layout, whose root LinearLayout is the only view exposed, also as
 * rowContainer. inflate builds the layout and passes its root to bind. bind looks up no children,
 * so it never reports a missing id.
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

public final class ViewCalendarRowHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowContainer;

  private ViewCalendarRowHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the call returns the row root rather than the parent.
    View root = inflater.inflate(R.layout.view_calendar_row_header, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarRowHeaderBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView; the NonNull annotation
    // alone does not stop a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rowContainer and rootView are the same object; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout rowContainer = (LinearLayout) rootView;

    return new ViewCalendarRowHeaderBinding((LinearLayout) rootView, rowContainer);
  }
}
