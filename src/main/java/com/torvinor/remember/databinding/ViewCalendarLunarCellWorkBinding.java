/*
 * Binds the work day cell layout, a root LinearLayout (also exposed as linCell) containing the
 * TextViews tvDayLunar and tvDaySolar. inflate creates the view tree and delegates to bind. bind
 * can also take a view inflated elsewhere. It requires both TextViews and builds the holder only
 * when both are found.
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

public final class ViewCalendarLunarCellWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCell;

  @NonNull
  public final TextView tvDayLunar;

  @NonNull
  public final TextView tvDaySolar;

  /**
   * Private; only bind creates instances, after both children are found.
   */
  private ViewCalendarLunarCellWorkBinding(@NonNull LinearLayout rootView,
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
  public static ViewCalendarLunarCellWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLunarCellWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the call returns the cell root; the parent argument
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.view_calendar_lunar_cell_work, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before the lookups, so a root that is not a LinearLayout throws
   * ClassCastException rather than a missing-id error.
   */
  @NonNull
  public static ViewCalendarLunarCellWorkBinding bind(@NonNull View rootView) {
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

      return new ViewCalendarLunarCellWorkBinding((LinearLayout) rootView, linCell, tvDayLunar,
          tvDaySolar);
    }
    // The id left in id at the break identifies the absent child; if tvDaySolar alone is missing,
    // the message ends in id/tvDaySolar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
