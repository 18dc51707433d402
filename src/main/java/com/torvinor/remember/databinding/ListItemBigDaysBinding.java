/*
 * Provides typed fields for the list_item_big_days layout, whose MaterialCardView root is also
 * published as mCard. The inflate overloads inflate the layout and delegate to bind. bind checks
 * ivCover, mContainer, tvLeftDays, tvTime and tvTitle beneath the root, in that order. The first
 * id without a matching view aborts binding with a NullPointerException naming it; otherwise the
 * private constructor stores the views found.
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

/**
 * All six public fields are non-null after bind returns, since bind is the only way to construct
 * this class.
 */
public final class ListItemBigDaysBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * The same object as the root card, not a nested card.
   */
  @NonNull
  public final MaterialCardView mCard;

  @NonNull
  public final ConstraintLayout mContainer;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ListItemBigDaysBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivCover,
      @NonNull MaterialCardView mCard, @NonNull ConstraintLayout mContainer,
      @NonNull TextView tvLeftDays, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.mCard = mCard;
    this.mContainer = mContainer;
    this.tvLeftDays = tvLeftDays;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBigDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent, so the root's layout params are not
    // generated for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBigDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand returns the card itself rather than the parent,
    // which bind needs for its root cast.
    View root = inflater.inflate(R.layout.list_item_big_days, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBigDaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast is placed after the ivCover lookup. A missing ivCover is reported first, and a
      // root that is not a card then throws ClassCastException here.
      MaterialCardView mCard = (MaterialCardView) rootView;

      id = R.id.mContainer;
      ConstraintLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.tvLeftDays;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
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

      // Casting rootView again yields the same object already stored in mCard.
      return new ListItemBigDaysBinding((MaterialCardView) rootView, ivCover, mCard, mContainer,
          tvLeftDays, tvTime, tvTitle);
    }
    // Example message: "Missing required view with ID: com.torvinor.remember:id/tvTime". Only the first
    // absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
