/*
 * Binds the disabled work day cell layout: a root LinearLayout, also exposed as linCell, holding
 * the TextViews tvDayLunar and tvDaySolar. Both inflate overloads end in bind, which resolves the
 * two children and builds the holder. Callers that already hold an inflated root can call bind
 * themselves.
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

public final class ViewCalendarLunarCellWorkUnableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCell;

  @NonNull
  public final TextView tvDayLunar;

  @NonNull
  public final TextView tvDaySolar;

  /**
   * Private, so a holder exists only once bind has found both TextViews.
   */
  private ViewCalendarLunarCellWorkUnableBinding(@NonNull LinearLayout rootView,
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
  public static ViewCalendarLunarCellWorkUnableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLunarCellWorkUnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false yields the cell root rather than the parent; the parent
    // still determines the generated layout params.
    View root = inflater.inflate(R.layout.view_calendar_lunar_cell_work_unable, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast first, so a root that is not a LinearLayout throws ClassCastException before
   * any child lookup.
   */
  @NonNull
  public static ViewCalendarLunarCellWorkUnableBinding bind(@NonNull View rootView) {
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

      return new ViewCalendarLunarCellWorkUnableBinding((LinearLayout) rootView, linCell,
          tvDayLunar, tvDaySolar);
    }
    // id holds the id of the lookup that returned null; for example, an absent tvDayLunar is
    // reported and tvDaySolar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
