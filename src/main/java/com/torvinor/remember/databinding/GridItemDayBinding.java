/*
 * Gives typed access to the views of the grid_item_day layout, whose root is a MaterialCardView.
 * The inflate overloads create the root and pass it to bind. bind checks each required descendant
 * by id in field order and fails with a NullPointerException naming the first absent id. The root
 * card is exposed both through getRoot and as mCard.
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

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;

/**
 * Built only through bind. All nine public fields are non-null once construction returns.
 */
public final class GridItemDayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView ivCover;

  /**
   * The same object as the root view, not a separate child card.
   */
  @NonNull
  public final MaterialCardView mCard;

  @NonNull
  public final ConstraintLayout mContainer;

  /**
   * Typed as ImageView, so the view with this id in the layout must be an ImageView or a subclass,
   * or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView tvBookMark;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvLeftDays2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private GridItemDayBinding(@NonNull MaterialCardView rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ImageView ivCover,
      @NonNull MaterialCardView mCard, @NonNull ConstraintLayout mContainer,
      @NonNull ImageView tvBookMark, @NonNull TextView tvLeftDays, @NonNull TextView tvLeftDays2,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.ivCover = ivCover;
    this.mCard = mCard;
    this.mContainer = mContainer;
    this.tvBookMark = tvBookMark;
    this.tvLeftDays = tvLeftDays;
    this.tvLeftDays2 = tvLeftDays2;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root layout params for that
    // parent, while still returning the card itself for bind.
    View root = inflater.inflate(R.layout.grid_item_day, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast comes after the ivCover lookup. With a root that is not a card, a missing
      // flexboxLayout or ivCover is reported first, and only when both exist does
      // ClassCastException occur here.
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

      id = R.id.tvLeftDays2;
      TextView tvLeftDays2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays2 == null) {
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

      // rootView is cast a second time, yielding the object already held in mCard, so getRoot and
      // mCard always match.
      return new GridItemDayBinding((MaterialCardView) rootView, flexboxLayout, ivCover, mCard,
          mContainer, tvBookMark, tvLeftDays, tvLeftDays2, tvTime, tvTitle);
    }
    // Reports only the first missing id in lookup order, for example
    // "com.torvinor.remember:id/mContainer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
