/*
 * Exposes the views of the activity_user_info layout as typed fields. inflate creates the tree and
 * hands it to bind, which checks for twenty-three required child views in a fixed order and builds
 * the holder only when all are found. One of those ids is read from another module's R class, so
 * the layout and that module must agree on the scroll view id. The holder keeps no other state:
 * every field is final and set once in the private constructor.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.UserInfoItemView;
import com.torvinor.ui.widget.Divider;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the view it is given when it constructs
   * the holder.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared field types must match the layout's widget classes. findChildViewById returns an
   * unchecked generic result, so a mismatch shows up as a ClassCastException at the assignment in
   * bind, not as the missing-view error.
   */
  @NonNull
  public final SimpleView btnLogOut;

  @NonNull
  public final MaterialCardView cardVip;

  @NonNull
  public final Divider dividerCloudSync;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBgValue;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ConstraintLayout linBg;

  @NonNull
  public final ConstraintLayout linCloudSync;

  @NonNull
  public final MaterialCardView mCardInfo;

  /**
   * Found through the other module's id; see the lookup in bind.
   */
  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SwitchCompat switchCloudSync;

  @NonNull
  public final TextView tvBgKey;

  @NonNull
  public final TextView tvCloudSync;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVipKey;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final SimpleView tvVipValue;

  @NonNull
  public final UserInfoItemView uivDayNum;

  @NonNull
  public final UserInfoItemView uivNickName;

  @NonNull
  public final UserInfoItemView uivUsedTime;

  @NonNull
  public final UserInfoItemView uivUserBind;

  /**
   * Parameters follow the same order as the lookups in bind, which is alphabetical by field name.
   * Six are TextView and four are UserInfoItemView, so two swapped arguments of the same type
   * would still compile; keep the two lists in step when adding or removing a view.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull SimpleView btnLogOut,
      @NonNull MaterialCardView cardVip, @NonNull Divider dividerCloudSync,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBgValue, @NonNull ImageView ivVip,
      @NonNull ConstraintLayout linBg, @NonNull ConstraintLayout linCloudSync,
      @NonNull MaterialCardView mCardInfo, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull SwitchCompat switchCloudSync,
      @NonNull TextView tvBgKey, @NonNull TextView tvCloudSync, @NonNull TextView tvEmail,
      @NonNull TextView tvNickName, @NonNull TextView tvVipKey, @NonNull TextView tvVipTips,
      @NonNull SimpleView tvVipValue, @NonNull UserInfoItemView uivDayNum,
      @NonNull UserInfoItemView uivNickName, @NonNull UserInfoItemView uivUsedTime,
      @NonNull UserInfoItemView uivUserBind) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.cardVip = cardVip;
    this.dividerCloudSync = dividerCloudSync;
    this.ivAvatar = ivAvatar;
    this.ivBgValue = ivBgValue;
    this.ivVip = ivVip;
    this.linBg = linBg;
    this.linCloudSync = linCloudSync;
    this.mCardInfo = mCardInfo;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.switchCloudSync = switchCloudSync;
    this.tvBgKey = tvBgKey;
    this.tvCloudSync = tvCloudSync;
    this.tvEmail = tvEmail;
    this.tvNickName = tvNickName;
    this.tvVipKey = tvVipKey;
    this.tvVipTips = tvVipTips;
    this.tvVipValue = tvVipValue;
    this.uivDayNum = uivDayNum;
    this.uivNickName = uivNickName;
    this.uivUsedTime = uivUsedTime;
    this.uivUserBind = uivUserBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view bind received, which is the layout's top view and never a parent
    // passed to inflate.
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root carries no layout params from a container. Whoever adds the root,
    // or sets it as content, supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but the parent still shapes the root's
    // layout params. Attaching goes through addView, so the tree handed to bind is always the
    // layout root.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets one throw site serve all twenty-three checks. A successful run
    // returns from inside the block, so falling out of it always means a lookup failed.
    missingId: {
      id = R.id.btnLogOut;
      SimpleView btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.cardVip;
      MaterialCardView cardVip = ViewBindings.findChildViewById(rootView, id);
      if (cardVip == null) {
        break missingId;
      }

      id = R.id.dividerCloudSync;
      Divider dividerCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (dividerCloudSync == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBgValue;
      ImageView ivBgValue = ViewBindings.findChildViewById(rootView, id);
      if (ivBgValue == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.linBg;
      ConstraintLayout linBg = ViewBindings.findChildViewById(rootView, id);
      if (linBg == null) {
        break missingId;
      }

      id = R.id.linCloudSync;
      ConstraintLayout linCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (linCloudSync == null) {
        break missingId;
      }

      id = R.id.mCardInfo;
      MaterialCardView mCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (mCardInfo == null) {
        break missingId;
      }

      // This id comes from com.torvinor.center.R, not this module's R. It only resolves if the layout
      // uses that same resource id for the scroll view.
      id = com.torvinor.center.R.id.mScrollview;
      // If the ids differ, this returns null and bind fails at this step even when the layout does
      // contain a scroll view.
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.switchCloudSync;
      SwitchCompat switchCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (switchCloudSync == null) {
        break missingId;
      }

      id = R.id.tvBgKey;
      TextView tvBgKey = ViewBindings.findChildViewById(rootView, id);
      if (tvBgKey == null) {
        break missingId;
      }

      id = R.id.tvCloudSync;
      TextView tvCloudSync = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSync == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvVipKey;
      TextView tvVipKey = ViewBindings.findChildViewById(rootView, id);
      if (tvVipKey == null) {
        break missingId;
      }

      id = R.id.tvVipTips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      id = R.id.tvVipValue;
      SimpleView tvVipValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValue == null) {
        break missingId;
      }

      id = R.id.uivDayNum;
      UserInfoItemView uivDayNum = ViewBindings.findChildViewById(rootView, id);
      if (uivDayNum == null) {
        break missingId;
      }

      id = R.id.uivNickName;
      UserInfoItemView uivNickName = ViewBindings.findChildViewById(rootView, id);
      if (uivNickName == null) {
        break missingId;
      }

      id = R.id.uivUsedTime;
      UserInfoItemView uivUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (uivUsedTime == null) {
        break missingId;
      }

      id = R.id.uivUserBind;
      UserInfoItemView uivUserBind = ViewBindings.findChildViewById(rootView, id);
      if (uivUserBind == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has passed. A root of the wrong type
      // is therefore reported as a ClassCastException, not as a missing view.
      return new ActivityUserInfoBinding((LinearLayout) rootView, btnLogOut, cardVip,
          dividerCloudSync, ivAvatar, ivBgValue, ivVip, linBg, linCloudSync, mCardInfo, mScrollview,
          mToolBar, switchCloudSync, tvBgKey, tvCloudSync, tvEmail, tvNickName, tvVipKey, tvVipTips,
          tvVipValue, uivDayNum, uivNickName, uivUsedTime, uivUserBind);
    }
    // getResourceName turns the id left by the failed lookup into a package:id/entry name. For
    // example, a missing tvEmail produces the message text followed by a name ending in
    // id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
