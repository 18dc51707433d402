/*
 * Binds the activity_recnent_day_config layout to a FrameLayout root and twenty-six required child
 * views, which include setting rows, a seek bar, text views and a card. Both inflate overloads
 * create the tree and pass it to bind. bind resolves every child by id in a fixed order and
 * constructs the binding only when all of them exist. Otherwise it reports the first missing id
 * through a NullPointerException. The fields are final, and they are set only through that path,
 * so a binding instance never holds a null view reference.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeySwitchView;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityRecnentDayConfigBinding implements ViewBinding {
  /**
   * Root of the layout. It is typed as FrameLayout because bind casts the root view to that class,
   * and it is returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardRecentFestival;

  @NonNull
  public final ConstraintLayout clWidgetWrap;

  @NonNull
  public final FrameLayout flTextColor;

  @NonNull
  public final FrameLayout flWidgetBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linCard;

  @NonNull
  public final LinearLayout linTextColor;

  @NonNull
  public final LinearLayout linWidgetBg;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SeekBar sbWidgetBg;

  @NonNull
  public final SettingKeySwitchView sksIncludeFestival;

  @NonNull
  public final SettingKeySwitchView sksShowDate;

  @NonNull
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SettingKeyValueView skvTvSize;

  @NonNull
  public final SimpleView svTextColor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTextColorTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  /**
   * Declared as plain View, so the lookup for viewBg accepts a view of any class. The other fields
   * have a concrete type, and a view with a matching id but another class fails the assignment in
   * bind.
   */
  @NonNull
  public final View viewBg;

  private ActivityRecnentDayConfigBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardRecentFestival, @NonNull ConstraintLayout clWidgetWrap,
      @NonNull FrameLayout flTextColor, @NonNull FrameLayout flWidgetBg, @NonNull ImageView ivBg,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout linCard,
      @NonNull LinearLayout linTextColor, @NonNull LinearLayout linWidgetBg,
      @NonNull NestedScrollView mScrollview, @NonNull ToolBarPro mToolBar,
      @NonNull SeekBar sbWidgetBg, @NonNull SettingKeySwitchView sksIncludeFestival,
      @NonNull SettingKeySwitchView sksShowDate, @NonNull SettingKeyValueView skvCornerRadius,
      @NonNull SettingKeyValueView skvTvSize, @NonNull SimpleView svTextColor,
      @NonNull TextView tvDate, @NonNull TextView tvDefault, @NonNull TextView tvLeftDays,
      @NonNull TextView tvTextColor, @NonNull TextView tvTextColorTips, @NonNull TextView tvTitle,
      @NonNull TextView tvWidgetBgKey, @NonNull TextView tvWidgetBgValue, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardRecentFestival = cardRecentFestival;
    this.clWidgetWrap = clWidgetWrap;
    this.flTextColor = flTextColor;
    this.flWidgetBg = flWidgetBg;
    this.ivBg = ivBg;
    this.ivWidgetBg = ivWidgetBg;
    this.linCard = linCard;
    this.linTextColor = linTextColor;
    this.linWidgetBg = linWidgetBg;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.sbWidgetBg = sbWidgetBg;
    this.sksIncludeFestival = sksIncludeFestival;
    this.sksShowDate = sksShowDate;
    this.skvCornerRadius = skvCornerRadius;
    this.skvTvSize = skvTvSize;
    this.svTextColor = svTextColor;
    this.tvDate = tvDate;
    this.tvDefault = tvDefault;
    this.tvLeftDays = tvLeftDays;
    this.tvTextColor = tvTextColor;
    this.tvTextColorTips = tvTextColorTips;
    this.tvTitle = tvTitle;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecnentDayConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment. The root is returned detached, and its layout params are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecnentDayConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root itself, which bind needs.
    // Passing parent still lets layout params be generated for it.
    View root = inflater.inflate(R.layout.activity_recnent_day_config, parent, false);
    // attachToParent set to true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecnentDayConfigBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that it is still in scope after a break. The
    // code after the block uses it to name the failed lookup.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure. If both ivBg and tvTitle are
      // absent, only ivBg is reported.
      id = R.id.cardRecentFestival;
      MaterialCardView cardRecentFestival = ViewBindings.findChildViewById(rootView, id);
      if (cardRecentFestival == null) {
        break missingId;
      }

      id = R.id.clWidgetWrap;
      ConstraintLayout clWidgetWrap = ViewBindings.findChildViewById(rootView, id);
      if (clWidgetWrap == null) {
        break missingId;
      }

      id = R.id.flTextColor;
      FrameLayout flTextColor = ViewBindings.findChildViewById(rootView, id);
      if (flTextColor == null) {
        break missingId;
      }

      id = R.id.flWidgetBg;
      FrameLayout flWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (flWidgetBg == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivWidgetBg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      // The lookup uses the resource id lin_card, while the field it fills is named linCard.
      id = R.id.lin_card;
      LinearLayout linCard = ViewBindings.findChildViewById(rootView, id);
      if (linCard == null) {
        break missingId;
      }

      id = R.id.linTextColor;
      LinearLayout linTextColor = ViewBindings.findChildViewById(rootView, id);
      if (linTextColor == null) {
        break missingId;
      }

      id = R.id.linWidgetBg;
      LinearLayout linWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetBg == null) {
        break missingId;
      }

      // This id is resolved from another package's R class, not from the local R.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.sbWidgetBg;
      // The result is assigned to a SeekBar. A child with this id that is a different view class
      // throws ClassCastException here, which is raised before the missing-view path can run.
      SeekBar sbWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (sbWidgetBg == null) {
        break missingId;
      }

      id = R.id.sksIncludeFestival;
      SettingKeySwitchView sksIncludeFestival = ViewBindings.findChildViewById(rootView, id);
      if (sksIncludeFestival == null) {
        break missingId;
      }

      id = R.id.sksShowDate;
      SettingKeySwitchView sksShowDate = ViewBindings.findChildViewById(rootView, id);
      if (sksShowDate == null) {
        break missingId;
      }

      id = R.id.skvCornerRadius;
      SettingKeyValueView skvCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (skvCornerRadius == null) {
        break missingId;
      }

      id = R.id.skvTvSize;
      SettingKeyValueView skvTvSize = ViewBindings.findChildViewById(rootView, id);
      if (skvTvSize == null) {
        break missingId;
      }

      id = R.id.svTextColor;
      SimpleView svTextColor = ViewBindings.findChildViewById(rootView, id);
      if (svTextColor == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvLeftDays;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tvTextColor;
      TextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = R.id.tvTextColorTips;
      TextView tvTextColorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColorTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWidgetBgKey;
      TextView tvWidgetBgKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetBgKey == null) {
        break missingId;
      }

      id = R.id.tvWidgetBgValue;
      TextView tvWidgetBgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetBgValue == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share the
      // type TextView, so swapping two of them would still compile but bind the wrong views. A
      // root that is not a FrameLayout throws ClassCastException in the cast.
      return new ActivityRecnentDayConfigBinding((FrameLayout) rootView, cardRecentFestival,
          clWidgetWrap, flTextColor, flWidgetBg, ivBg, ivWidgetBg, linCard, linTextColor,
          linWidgetBg, mScrollview, mToolBar, sbWidgetBg, sksIncludeFestival, sksShowDate,
          skvCornerRadius, skvTvSize, svTextColor, tvDate, tvDefault, tvLeftDays, tvTextColor,
          tvTextColorTips, tvTitle, tvWidgetBgKey, tvWidgetBgValue, viewBg);
    }
    // Only reached through a break. id holds the failed lookup, so a layout missing only
    // tvLeftDays produces "Missing required view with ID: " followed by that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
