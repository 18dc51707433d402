/*
 * Binds the holiday day cell layout: a root LinearLayout, exposed again as linCell, holding the
 * TextViews tvDayLunar and tvDaySolar. inflate creates the layout and hands its root to bind, and
 * bind can also take a view inflated elsewhere. bind checks the two children in order and builds
 * the holder only when both exist.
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

public final class ViewCalendarLunarCellHolidayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCell;

  @NonNull
  public final TextView tvDayLunar;

  @NonNull
  public final TextView tvDaySolar;

  /**
   * Only bind calls this, once both children have been found.
   */
  private ViewCalendarLunarCellHolidayBinding(@NonNull LinearLayout rootView,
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
  public static ViewCalendarLunarCellHolidayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLunarCellHolidayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the cell root itself; the
    // parent is passed only for its layout params.
    View root = inflater.inflate(R.layout.view_calendar_lunar_cell_holiday, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * linCell comes from casting the root, not from a lookup; a root of any other type throws
   * ClassCastException before the missing-id path can run.
   */
  @NonNull
  public static ViewCalendarLunarCellHolidayBinding bind(@NonNull View rootView) {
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

      return new ViewCalendarLunarCellHolidayBinding((LinearLayout) rootView, linCell, tvDayLunar,
          tvDaySolar);
    }
    // At the break, id equals the id of the failed lookup; for example, if tvDayLunar is absent,
    // tvDaySolar is never searched and the message names tvDayLunar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
