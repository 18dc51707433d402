/*
 * Wraps the day365_widget layout, a FrameLayout holding a background image, a LinearLayout, twelve
 * month TextViews and four more TextViews. The inflate overloads end in bind. bind resolves each
 * child by id in a fixed order and either builds the binding or throws for the first missing id.
 * Three field names differ from the ids they are bound to, so the layout must be read by the ids
 * used in bind.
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

public final class Day365WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the root FrameLayout itself, since bind assigns it from the cast root and does no
   * lookup.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout linDays;

  /**
   * The month fields are declared and checked in string order (1, 10, 11, 12, 2 … 9), not in
   * calendar order.
   */
  @NonNull
  public final TextView tvMonth1;

  @NonNull
  public final TextView tvMonth10;

  @NonNull
  public final TextView tvMonth11;

  @NonNull
  public final TextView tvMonth12;

  @NonNull
  public final TextView tvMonth2;

  @NonNull
  public final TextView tvMonth3;

  @NonNull
  public final TextView tvMonth4;

  @NonNull
  public final TextView tvMonth5;

  @NonNull
  public final TextView tvMonth6;

  @NonNull
  public final TextView tvMonth7;

  @NonNull
  public final TextView tvMonth8;

  @NonNull
  public final TextView tvMonth9;

  /**
   * Filled from the view with id R.id.tvChineseDay, not from an id named tvProcess.
   */
  @NonNull
  public final TextView tvProcess;

  /**
   * Filled from the view with id R.id.tvDate.
   */
  @NonNull
  public final TextView tvTime;

  /**
   * Filled from the view with id R.id.tvDay.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVip;

  private Day365WidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivBg, @NonNull LinearLayout linDays, @NonNull TextView tvMonth1,
      @NonNull TextView tvMonth10, @NonNull TextView tvMonth11, @NonNull TextView tvMonth12,
      @NonNull TextView tvMonth2, @NonNull TextView tvMonth3, @NonNull TextView tvMonth4,
      @NonNull TextView tvMonth5, @NonNull TextView tvMonth6, @NonNull TextView tvMonth7,
      @NonNull TextView tvMonth8, @NonNull TextView tvMonth9, @NonNull TextView tvProcess,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivBg = ivBg;
    this.linDays = linDays;
    this.tvMonth1 = tvMonth1;
    this.tvMonth10 = tvMonth10;
    this.tvMonth11 = tvMonth11;
    this.tvMonth12 = tvMonth12;
    this.tvMonth2 = tvMonth2;
    this.tvMonth3 = tvMonth3;
    this.tvMonth4 = tvMonth4;
    this.tvMonth5 = tvMonth5;
    this.tvMonth6 = tvMonth6;
    this.tvMonth7 = tvMonth7;
    this.tvMonth8 = tvMonth8;
    this.tvMonth9 = tvMonth9;
    this.tvProcess = tvProcess;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Day365WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Day365WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true calls addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.day365_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Day365WidgetBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before any child is
      // checked.
      FrameLayout flContainer = (FrameLayout) rootView;
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.linDays;
      LinearLayout linDays = ViewBindings.findChildViewById(rootView, id);
      if (linDays == null) {
        break missingId;
      }

      // The month lookups run in string order, so if both tvMonth2 and tvMonth10 are missing, the
      // error names tvMonth10 because it is checked first.
      id = R.id.tvMonth1;
      TextView tvMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth1 == null) {
        break missingId;
      }

      id = R.id.tvMonth10;
      TextView tvMonth10 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth10 == null) {
        break missingId;
      }

      id = R.id.tvMonth11;
      TextView tvMonth11 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth11 == null) {
        break missingId;
      }

      id = R.id.tvMonth12;
      TextView tvMonth12 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth12 == null) {
        break missingId;
      }

      id = R.id.tvMonth2;
      TextView tvMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth2 == null) {
        break missingId;
      }

      id = R.id.tvMonth3;
      TextView tvMonth3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth3 == null) {
        break missingId;
      }

      id = R.id.tvMonth4;
      TextView tvMonth4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth4 == null) {
        break missingId;
      }

      id = R.id.tvMonth5;
      TextView tvMonth5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth5 == null) {
        break missingId;
      }

      id = R.id.tvMonth6;
      TextView tvMonth6 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth6 == null) {
        break missingId;
      }

      id = R.id.tvMonth7;
      TextView tvMonth7 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth7 == null) {
        break missingId;
      }

      id = R.id.tvMonth8;
      TextView tvMonth8 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth8 == null) {
        break missingId;
      }

      id = R.id.tvMonth9;
      TextView tvMonth9 = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth9 == null) {
        break missingId;
      }

      // The local is named tvProcess, but the lookup uses R.id.tvChineseDay, and that id is the
      // one a failure reports.
      id = R.id.tvChineseDay;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
        break missingId;
      }

      // A missing view here is reported as tvDate, the id, even though the field is tvTime.
      id = R.id.tvDate;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A missing view here is reported as tvDay, the id, even though the field is tvTitle.
      id = R.id.tvDay;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // Twenty views of mostly the same TextView type are passed by position, so any reordering
      // must be matched in the constructor or the fields will silently hold the wrong views.
      return new Day365WidgetBinding((FrameLayout) rootView, flContainer, ivBg, linDays, tvMonth1,
          tvMonth10, tvMonth11, tvMonth12, tvMonth2, tvMonth3, tvMonth4, tvMonth5, tvMonth6,
          tvMonth7, tvMonth8, tvMonth9, tvProcess, tvTime, tvTitle, tvVip);
    }
    // The id holds the last value assigned before the break, which is the id of the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
