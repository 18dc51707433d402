/*
 * Binds the disabled holiday cell layout: a root LinearLayout, also exposed as linCell, containing
 * the TextViews tvDayLunar and tvDaySolar. Each inflate overload ends in bind, which searches for
 * both children and constructs the holder only if neither is missing. bind can also be called on a
 * root inflated by other code.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ViewCalendarLunarCellHolidayUnableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCell;

  @NonNull
  public final TextView tvDayLunar;

  @NonNull
  public final TextView tvDaySolar;

  /**
   * Private, so every instance has already passed the checks in bind.
   */
  private ViewCalendarLunarCellHolidayUnableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linCell, @NonNull TextView tvDayLunar, @NonNull TextView tvDaySolar) {
    this.rootView = rootView;
    this.linCell = linCell;
    this.tvDayLunar = tvDayLunar;
    this.tvDaySolar = tvDaySolar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarLunarCellHolidayUnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLunarCellHolidayUnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value as the cell root instead of the
    // parent; passing parent still gives the root suitable layout params.
    View root = inflater.inflate(R.layout.view_calendar_lunar_cell_holiday_unable, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout first, so a root of another type fails with
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public static ViewCalendarLunarCellHolidayUnableBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    LinearLayout linCell = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvDayLunar;
      TextView tvDayLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvDayLunar == null) {
        break missingId;
      }

      id = R.id.tvDaySolar;
      TextView tvDaySolar = ViewBindings.findChildViewById(rootView, id);
      if (tvDaySolar == null) {
        break missingId;
      }

      return new ViewCalendarLunarCellHolidayUnableBinding((LinearLayout) rootView, linCell,
          tvDayLunar, tvDaySolar);
    }
    // Example: if tvDayLunar is found but tvDaySolar is not, id was last set to R.id.tvDaySolar,
    // so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
