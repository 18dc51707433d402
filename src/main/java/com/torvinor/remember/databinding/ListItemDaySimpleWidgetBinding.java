/*
 * Holds typed references to the list_item_day_simple_widget layout, a LinearLayout root that is
 * also exposed as mContainer. linWrap is bound to the id llItem and tvLeftDays to the id tvDays,
 * so failures are reported under those id names. The inflate overloads inflate the layout and pass
 * the root to bind, which returns a complete holder or throws naming the first missing id.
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

public final class ListItemDaySimpleWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDivider;

  /**
   * Bound from R.id.llItem; an error message reports llItem, not linWrap.
   */
  @NonNull
  public final LinearLayout linWrap;

  @NonNull
  public final LinearLayout mContainer;

  /**
   * Bound from R.id.tvDays; an error message reports tvDays.
   */
  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvTitle;

  private ListItemDaySimpleWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDivider, @NonNull LinearLayout linWrap,
      @NonNull LinearLayout mContainer, @NonNull TextView tvLeftDays, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDivider = ivDivider;
    this.linWrap = linWrap;
    this.mContainer = mContainer;
    this.tvLeftDays = tvLeftDays;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDaySimpleWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDaySimpleWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent gives only layout params; a true attachToParent adds
    // the view below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_day_simple_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDaySimpleWidgetBinding bind(@NonNull View rootView) {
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

      // The root itself is mContainer; no lookup is done, and a root of another type throws
      // ClassCastException.
      LinearLayout mContainer = (LinearLayout) rootView;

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

      return new ListItemDaySimpleWidgetBinding((LinearLayout) rootView, ivDivider, linWrap,
          mContainer, tvLeftDays, tvTitle);
    }
    // If ivDivider is found but the llItem view is not, id is R.id.llItem here and the two text
    // views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
