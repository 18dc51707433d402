/*
 * Holds typed references to the list_item_day layout: a MaterialCardView root, exposed as mCard,
 * plus ten child views. The inflate overloads inflate the layout and delegate to bind, which can
 * also be called on a root inflated elsewhere. bind looks the children up one by one in a fixed
 * order and either returns a fully populated holder or throws an exception naming the first id it
 * could not find, so every public field is non-null once an instance exists.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;

public final class ListItemDayBinding implements ViewBinding {
  /**
   * Backs getRoot and refers to the same card as mCard.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout linPeriod;

  @NonNull
  public final MaterialCardView mCard;

  @NonNull
  public final ProgressBar pbPeriod;

  @NonNull
  public final Space spaceBtn;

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

  private ListItemDayBinding(@NonNull MaterialCardView rootView,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ImageView ivCover,
      @NonNull LinearLayout linPeriod, @NonNull MaterialCardView mCard,
      @NonNull ProgressBar pbPeriod, @NonNull Space spaceBtn, @NonNull ImageView tvBookMark,
      @NonNull TextView tvLeftDays, @NonNull TextView tvLeftDays2, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flexboxLayout = flexboxLayout;
    this.ivCover = ivCover;
    this.linPeriod = linPeriod;
    this.mCard = mCard;
    this.pbPeriod = pbPeriod;
    this.spaceBtn = spaceBtn;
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
  public static ListItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives the card layout params from the parent
    // without adding it; the view is added below only on request.
    View root = inflater.inflate(R.layout.list_item_day, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The block can only end by
    // returning, so the throw runs only after a break.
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

      id = R.id.linPeriod;
      LinearLayout linPeriod = ViewBindings.findChildViewById(rootView, id);
      if (linPeriod == null) {
        break missingId;
      }

      // mCard is the root itself, so it needs no lookup and cannot be missing. The cast throws
      // ClassCastException if the root is not a MaterialCardView.
      MaterialCardView mCard = (MaterialCardView) rootView;

      id = R.id.pbPeriod;
      ProgressBar pbPeriod = ViewBindings.findChildViewById(rootView, id);
      if (pbPeriod == null) {
        break missingId;
      }

      id = R.id.spaceBtn;
      Space spaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (spaceBtn == null) {
        break missingId;
      }

      // tvBookMark is declared as an ImageView, and the lookup's result is cast to that type, so a
      // view with this id of an unrelated class fails with ClassCastException rather than the
      // missing-view message.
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

      return new ListItemDayBinding((MaterialCardView) rootView, flexboxLayout, ivCover, linPeriod,
          mCard, pbPeriod, spaceBtn, tvBookMark, tvLeftDays, tvLeftDays2, tvTime, tvTitle);
    }
    // If both tvTime and tvTitle are absent, id holds R.id.tvTime here because tvTime is checked
    // first, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
