/*
 * Holds typed references to the list_item_day_medium_widget layout, a LinearLayout root that is
 * also exposed as mContainer. Several fields are bound to ids whose names differ from the field
 * names: linWrap to llItem, tvDate to tvTargetDate, and tvLeftDays to tvDays. The inflate
 * overloads inflate the layout and pass the root to bind, which returns a complete holder or
 * throws an exception naming the first id not found.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ListItemDayMediumWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDivider;

  /**
   * Bound from R.id.llItem, so a failure for this field is reported under that id's name, not
   * under linWrap.
   */
  @NonNull
  public final LinearLayout linWrap;

  @NonNull
  public final LinearLayout mContainer;

  /**
   * Bound from R.id.tvTargetDate; an error message names that id.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * Bound from R.id.tvDays; an error message names that id.
   */
  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvTitle;

  private ListItemDayMediumWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDivider, @NonNull LinearLayout linWrap,
      @NonNull LinearLayout mContainer, @NonNull TextView tvDate, @NonNull TextView tvLeftDays,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDivider = ivDivider;
    this.linWrap = linWrap;
    this.mContainer = mContainer;
    this.tvDate = tvDate;
    this.tvLeftDays = tvLeftDays;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDayMediumWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDayMediumWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params, and adding is done below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_day_medium_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDayMediumWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDivider;
      ImageView ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.llItem;
      LinearLayout linWrap = ViewBindings.findChildViewById(rootView, id);
      if (linWrap == null) {
        break missingId;
      }

      // The root itself serves as mContainer, so it needs no lookup; a non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout mContainer = (LinearLayout) rootView;

      id = R.id.tvTargetDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemDayMediumWidgetBinding((LinearLayout) rootView, ivDivider, linWrap,
          mContainer, tvDate, tvLeftDays, tvTitle);
    }
    // The name comes from the id, not the field. If linWrap's view is missing, the message reports
    // llItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
