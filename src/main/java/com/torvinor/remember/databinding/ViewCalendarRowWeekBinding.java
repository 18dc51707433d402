/*
 * Wraps the calendar week row layout, whose root LinearLayout is also exposed as rowContainer.
 * inflate creates the row and passes its root to bind. bind needs no child lookups, so it fails
 * only on a null root or a root of the wrong type.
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

public final class ViewCalendarRowWeekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowContainer;

  private ViewCalendarRowWeekBinding(@NonNull LinearLayout rootView,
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
  public static ViewCalendarRowWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarRowWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the call return the row root, not the parent; parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.view_calendar_row_week, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarRowWeekBinding bind(@NonNull View rootView) {
    // This explicit null check gives a clear message, because the NonNull annotation does not
    // reject a null argument at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast both checks the root's type and supplies rowContainer, so both fields hold one
    // object.
    LinearLayout rowContainer = (LinearLayout) rootView;

    return new ViewCalendarRowWeekBinding((LinearLayout) rootView, rowContainer);
  }
}
