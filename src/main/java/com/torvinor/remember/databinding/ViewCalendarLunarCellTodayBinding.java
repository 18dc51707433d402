/*
 * Binds the cell layout for the current day: a root LinearLayout, also exposed as linCell, with
 * the TextViews tvDayLunar and tvDaySolar inside it. inflate builds the layout and passes its root
 * to bind; callers holding an inflated view can call bind themselves. bind looks up both children
 * and returns a holder only when both are present.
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

public final class ViewCalendarLunarCellTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCell;

  @NonNull
  public final TextView tvDayLunar;

  @NonNull
  public final TextView tvDaySolar;

  /**
   * Reachable only from bind, after both lookups have succeeded.
   */
  private ViewCalendarLunarCellTodayBinding(@NonNull LinearLayout rootView,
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
  public static ViewCalendarLunarCellTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLunarCellTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the cell root, which bind expects, instead of
    // the parent; layout params still come from parent.
    View root = inflater.inflate(R.layout.view_calendar_lunar_cell_today, parent, false);
    // Calling this with attachToParent true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of the root runs first, so a root that is not a LinearLayout throws
   * ClassCastException before either child is searched.
   */
  @NonNull
  public static ViewCalendarLunarCellTodayBinding bind(@NonNull View rootView) {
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

      return new ViewCalendarLunarCellTodayBinding((LinearLayout) rootView, linCell, tvDayLunar,
          tvDaySolar);
    }
    // id names whichever lookup failed last; a missing tvDayLunar stops the search early, so the
    // message names it even if tvDaySolar is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
