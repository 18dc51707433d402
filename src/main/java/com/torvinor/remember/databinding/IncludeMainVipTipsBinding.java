/*
 * Holds typed references to the views of the include_main_vip_tips layout, whose card root is also
 * published as cardVipTip. bind casts the root to MaterialCardView, then requires ivClose4VipTips
 * and tv4VipTips, in that order. The first one not found under the root becomes a
 * NullPointerException carrying its resource name.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;

public final class IncludeMainVipTipsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Points at the root card itself, so it equals what getRoot returns.
   */
  @NonNull
  public final MaterialCardView cardVipTip;

  @NonNull
  public final ImageView ivClose4VipTips;

  @NonNull
  public final TextView tv4VipTips;

  private IncludeMainVipTipsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardVipTip, @NonNull ImageView ivClose4VipTips,
      @NonNull TextView tv4VipTips) {
    this.rootView = rootView;
    this.cardVipTip = cardVipTip;
    this.ivClose4VipTips = ivClose4VipTips;
    this.tv4VipTips = tv4VipTips;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMainVipTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMainVipTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps root as the card rather than the parent. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.include_main_vip_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMainVipTipsBinding bind(@NonNull View rootView) {
    // This cast comes before the lookups, so a root that is not a MaterialCardView throws
    // ClassCastException before any missing id is checked.
    MaterialCardView cardVipTip = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = R.id.ivClose4VipTips;
      ImageView ivClose4VipTips = ViewBindings.findChildViewById(rootView, id);
      if (ivClose4VipTips == null) {
        break missingId;
      }

      id = R.id.tv4VipTips;
      TextView tv4VipTips = ViewBindings.findChildViewById(rootView, id);
      if (tv4VipTips == null) {
        break missingId;
      }

      return new IncludeMainVipTipsBinding((MaterialCardView) rootView, cardVipTip, ivClose4VipTips,
          tv4VipTips);
    }
    // id is the one whose lookup returned null. If both views are missing it is ivClose4VipTips,
    // because the block stops at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
