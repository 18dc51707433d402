/*
 * Wraps the widget_single_day layout so its views are reached through typed fields instead of
 * repeated id lookups. Both inflate overloads create the view tree and hand it to bind, and bind
 * can also be called on an already inflated view. bind resolves every child by id and builds the
 * immutable binding, failing on the first view it cannot find. The root RelativeLayout serves both
 * as getRoot and as mContainer.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class WidgetSingleDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivFg;

  @NonNull
  public final LinearLayout linWrap;

  @NonNull
  public final RelativeLayout mContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field ends up null.
   */
  private WidgetSingleDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivFg, @NonNull LinearLayout linWrap, @NonNull RelativeLayout mContainer,
      @NonNull TextView tvDate, @NonNull TextView tvLeftDays, @NonNull TextView tvRemark,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivFg = ivFg;
    this.linWrap = linWrap;
    this.mContainer = mContainer;
    this.tvDate = tvDate;
    this.tvLeftDays = tvLeftDays;
    this.tvRemark = tvRemark;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same RelativeLayout object that mContainer holds.
    return rootView;
  }

  @NonNull
  public static WidgetSingleDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSingleDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; when attachToParent is true the root is added
    // afterwards with addView, so the binding wraps the layout root, not the parent.
    View root = inflater.inflate(R.layout.widget_single_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSingleDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id, skipping
    // the return so control reaches the error path.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivFg;
      ImageView ivFg = ViewBindings.findChildViewById(rootView, id);
      if (ivFg == null) {
        break missingId;
      }

      id = R.id.linWrap;
      LinearLayout linWrap = ViewBindings.findChildViewById(rootView, id);
      if (linWrap == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup is needed; a root that is not a
      // RelativeLayout raises ClassCastException here instead of the missing-view error.
      RelativeLayout mContainer = (RelativeLayout) rootView;

      // The tvDate field is filled from id tvTargetDate, and tvLeftDays below from tvLeftDay, so
      // field and layout names differ.
      id = R.id.tvTargetDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLeftDay;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WidgetSingleDayBinding((RelativeLayout) rootView, ivBg, ivFg, linWrap, mContainer,
          tvDate, tvLeftDays, tvRemark, tvTitle);
    }
    // Reached only after a break; getResourceName turns the numeric id into a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
