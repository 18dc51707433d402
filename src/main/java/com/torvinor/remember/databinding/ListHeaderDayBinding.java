/*
 * Exposes the views of the list_header_day layout as typed fields, with the LinearLayout root
 * available both through getRoot and as linShortCut. Either inflate path leads to bind, which
 * resolves five LinearLayout rows and five TextViews by id. Any absent id stops the lookups and
 * raises a NullPointerException. Callers therefore get either a fully populated binding or an
 * exception, never a partial binding.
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

/**
 * Only bind creates instances; the private constructor takes the root plus eleven views.
 */
public final class ListHeaderDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linCalculator;

  @NonNull
  public final LinearLayout linFestival;

  @NonNull
  public final LinearLayout linHistoryDay;

  @NonNull
  public final LinearLayout linLab;

  @NonNull
  public final LinearLayout linLifeProcessBar;

  /**
   * Bound to the root layout rather than found by id, so it is the same instance getRoot returns.
   */
  @NonNull
  public final LinearLayout linShortCut;

  @NonNull
  public final TextView tvCalculator;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvHistoryDay;

  @NonNull
  public final TextView tvLab;

  @NonNull
  public final TextView tvLifeProcessBar;

  /**
   * Assigns only; bind has already confirmed that every argument is non-null.
   */
  private ListHeaderDayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linCalculator,
      @NonNull LinearLayout linFestival, @NonNull LinearLayout linHistoryDay,
      @NonNull LinearLayout linLab, @NonNull LinearLayout linLifeProcessBar,
      @NonNull LinearLayout linShortCut, @NonNull TextView tvCalculator,
      @NonNull TextView tvFestival, @NonNull TextView tvHistoryDay, @NonNull TextView tvLab,
      @NonNull TextView tvLifeProcessBar) {
    this.rootView = rootView;
    this.linCalculator = linCalculator;
    this.linFestival = linFestival;
    this.linHistoryDay = linHistoryDay;
    this.linLab = linLab;
    this.linLifeProcessBar = linLifeProcessBar;
    this.linShortCut = linShortCut;
    this.tvCalculator = tvCalculator;
    this.tvFestival = tvFestival;
    this.tvHistoryDay = tvHistoryDay;
    this.tvLab = tvLab;
    this.tvLifeProcessBar = tvLifeProcessBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root suitable layout params while keeping it, not
    // the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.list_header_day, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderDayBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so that the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.linCalculator;
      LinearLayout linCalculator = ViewBindings.findChildViewById(rootView, id);
      if (linCalculator == null) {
        break missingId;
      }

      id = R.id.linFestival;
      LinearLayout linFestival = ViewBindings.findChildViewById(rootView, id);
      if (linFestival == null) {
        break missingId;
      }

      id = R.id.linHistoryDay;
      LinearLayout linHistoryDay = ViewBindings.findChildViewById(rootView, id);
      if (linHistoryDay == null) {
        break missingId;
      }

      id = R.id.linLab;
      LinearLayout linLab = ViewBindings.findChildViewById(rootView, id);
      if (linLab == null) {
        break missingId;
      }

      id = R.id.linLifeProcessBar;
      LinearLayout linLifeProcessBar = ViewBindings.findChildViewById(rootView, id);
      if (linLifeProcessBar == null) {
        break missingId;
      }

      // The cast happens only after the five row lookups. A root that is not a LinearLayout but
      // has those rows throws ClassCastException here, before any text view is looked up.
      LinearLayout linShortCut = (LinearLayout) rootView;

      id = R.id.tvCalculator;
      TextView tvCalculator = ViewBindings.findChildViewById(rootView, id);
      if (tvCalculator == null) {
        break missingId;
      }

      id = R.id.tvFestival;
      TextView tvFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tvHistoryDay;
      TextView tvHistoryDay = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDay == null) {
        break missingId;
      }

      id = R.id.tvLab;
      TextView tvLab = ViewBindings.findChildViewById(rootView, id);
      if (tvLab == null) {
        break missingId;
      }

      id = R.id.tvLifeProcessBar;
      TextView tvLifeProcessBar = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeProcessBar == null) {
        break missingId;
      }

      // rootView and linShortCut are the same object, passed twice.
      return new ListHeaderDayBinding((LinearLayout) rootView, linCalculator, linFestival,
          linHistoryDay, linLab, linLifeProcessBar, linShortCut, tvCalculator, tvFestival,
          tvHistoryDay, tvLab, tvLifeProcessBar);
    }
    // Example message: "Missing required view with ID: com.torvinor.remember:id/linFestival". Later
    // missing views are not listed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
