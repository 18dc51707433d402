/*
 * Holds typed references to the list_item_day_history layout, a MaterialCardView root that doubles
 * as mCard, with a ConstraintLayout container, a cover image and two text views inside it. The
 * inflate overloads inflate the layout and defer to bind. bind resolves the children in a fixed
 * order and returns a holder only when every one is present; otherwise it throws and names the
 * first missing id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;

public final class ListItemDayHistoryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MaterialCardView mCard;

  /**
   * Found under the card by id, unlike mCard, which is the card itself.
   */
  @NonNull
  public final ConstraintLayout mContainer;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListItemDayHistoryBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivCover,
      @NonNull MaterialCardView mCard, @NonNull ConstraintLayout mContainer,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.mCard = mCard;
    this.mContainer = mContainer;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDayHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDayHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, because attachToRoot is false; attaching is
    // left to the check below.
    View root = inflater.inflate(R.layout.list_item_day_history, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDayHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Taken from the root without a lookup. A root of another type throws ClassCastException
      // before mContainer is searched.
      MaterialCardView mCard = (MaterialCardView) rootView;

      id = R.id.mContainer;
      ConstraintLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemDayHistoryBinding((MaterialCardView) rootView, ivCover, mCard, mContainer,
          tvTime, tvTitle);
    }
    // For example, when ivCover and mContainer are found but tvTime is not, id is R.id.tvTime and
    // tvTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
