/*
 * Holds typed references to the list_item_day_simple layout, a MaterialCardView root that is also
 * exposed as mCard, with a ConstraintLayout container, a cover image, a bookmark image and two
 * text views. The inflate overloads inflate the layout and defer to bind. bind checks the children
 * in a fixed order and returns a holder only when all are present, otherwise it throws an
 * exception naming the first id that was not found.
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

public final class ListItemDaySimpleBinding implements ViewBinding {
  /**
   * Backs getRoot and is the same card object as mCard.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MaterialCardView mCard;

  @NonNull
  public final ConstraintLayout mContainer;

  /**
   * Declared as an ImageView and found by R.id.tvBookMark; a view with that id of an unrelated
   * class fails the cast in bind.
   */
  @NonNull
  public final ImageView tvBookMark;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvTitle;

  private ListItemDaySimpleBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivCover,
      @NonNull MaterialCardView mCard, @NonNull ConstraintLayout mContainer,
      @NonNull ImageView tvBookMark, @NonNull TextView tvLeftDays, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.mCard = mCard;
    this.mContainer = mContainer;
    this.tvBookMark = tvBookMark;
    this.tvLeftDays = tvLeftDays;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDaySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDaySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; since attachToRoot is false, the view is added below
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_day_simple, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDaySimpleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root serves as mCard without a lookup; a root that is not a MaterialCardView throws
      // ClassCastException instead of the missing-view message.
      MaterialCardView mCard = (MaterialCardView) rootView;

      id = R.id.mContainer;
      ConstraintLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.tvBookMark;
      ImageView tvBookMark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookMark == null) {
        break missingId;
      }

      id = R.id.tvLeftDays;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListItemDaySimpleBinding((MaterialCardView) rootView, ivCover, mCard, mContainer,
          tvBookMark, tvLeftDays, tvTitle);
    }
    // For example, with ivCover, mContainer and tvBookMark present but tvLeftDays absent, id is
    // R.id.tvLeftDays and tvTitle is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
