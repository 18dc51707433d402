/*
 * Wraps the date_time_widget layout, a FrameLayout holding a background image, two LinearLayout
 * groups and several TextViews. The inflate overloads end in bind. bind resolves each child by id
 * in a fixed order and either builds the binding with every view or throws, naming the first id
 * that is missing. No binding is returned while any view is missing, so every field is non-null.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DateTimeWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as the root, because bind fills it from the cast root rather than by
   * lookup.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout linCalendar;

  @NonNull
  public final LinearLayout linTime;

  @NonNull
  public final TextView tvDateDay;

  @NonNull
  public final TextView tvDayOfWeek;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvHor;

  @NonNull
  public final TextView tvLunarDay;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvVip;

  private DateTimeWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivBg, @NonNull LinearLayout linCalendar, @NonNull LinearLayout linTime,
      @NonNull TextView tvDateDay, @NonNull TextView tvDayOfWeek, @NonNull TextView tvDot,
      @NonNull TextView tvHor, @NonNull TextView tvLunarDay, @NonNull TextView tvMin,
      @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivBg = ivBg;
    this.linCalendar = linCalendar;
    this.linTime = linTime;
    this.tvDateDay = tvDateDay;
    this.tvDayOfWeek = tvDayOfWeek;
    this.tvDot = tvDot;
    this.tvHor = tvHor;
    this.tvLunarDay = tvLunarDay;
    this.tvMin = tvMin;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.date_time_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimeWidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing-id check.
      FrameLayout flContainer = (FrameLayout) rootView;
      // The lookups run in the order written, and each one stops the process as soon as its view
      // is missing. For example, if both tvDot and tvVip are absent, the message names only tvDot.
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.linCalendar;
      LinearLayout linCalendar = ViewBindings.findChildViewById(rootView, id);
      if (linCalendar == null) {
        break missingId;
      }

      id = R.id.linTime;
      LinearLayout linTime = ViewBindings.findChildViewById(rootView, id);
      if (linTime == null) {
        break missingId;
      }

      id = R.id.tvDateDay;
      TextView tvDateDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDay == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvHor;
      TextView tvHor = ViewBindings.findChildViewById(rootView, id);
      if (tvHor == null) {
        break missingId;
      }

      id = R.id.tvLunarDay;
      TextView tvLunarDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDay == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      // tvVip is checked last, so it is reported only when every earlier view was found.
      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The constructor's argument order must match its parameters; several have the same TextView
      // type, so a swap would still compile.
      return new DateTimeWidgetBinding((FrameLayout) rootView, flContainer, ivBg, linCalendar,
          linTime, tvDateDay, tvDayOfWeek, tvDot, tvHor, tvLunarDay, tvMin, tvVip);
    }
    // The id still holds the last value assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
