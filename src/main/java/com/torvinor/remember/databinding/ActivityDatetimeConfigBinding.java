/*
 * Maps the activity_datetime_config layout onto public final fields so callers reach its views
 * without lookups. Either inflate overload builds the tree from that layout and passes its root to
 * bind. bind looks up every child by ID in a fixed order and breaks out at the first one that is
 * null. Otherwise it passes them all, with the root, to the private constructor. A failed lookup
 * ends in a NullPointerException carrying that ID's resource name, and the root cast happens only
 * after every lookup succeeds.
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
import com.torvinor.remember.views.SettingKeyColorView;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Binds R.layout.activity_datetime_config. Its 28 child views are all required and the root must
 * be a FrameLayout.
 */
public final class ActivityDatetimeConfigBinding implements ViewBinding {
  /**
   * This is private and reached through getRoot. Holding it as FrameLayout lets getRoot return
   * that type instead of plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is looked up first in bind, so a layout missing it is reported before any other view.
   */
  @NonNull
  public final MaterialCardView cardDayDatetime;

  @NonNull
  public final ConstraintLayout flContainer;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linCalendar;

  @NonNull
  public final LinearLayout linTime;

  @NonNull
  public final LinearLayout linWidgetBg;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SeekBar sbWidgetBg;

  @NonNull
  public final SettingKeyValueView skvBgAngle;

  @NonNull
  public final SettingKeyColorView skvBgCenterColor;

  @NonNull
  public final SettingKeyColorView skvBgColor;

  @NonNull
  public final SettingKeyColorView skvBgEndColor;

  @NonNull
  public final SettingKeyValueView skvBgImgLocal;

  @NonNull
  public final SettingKeyColorView skvBgStarColor;

  @NonNull
  public final SettingKeyValueView skvBgType;

  @NonNull
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SettingKeyValueView skvTextSizeRatio;

  @NonNull
  public final TextView tvDateDay;

  @NonNull
  public final TextView tvDayOfWeek;

  @NonNull
  public final TextView tvDot;

  @NonNull
  public final TextView tvHor;

  @NonNull
  public final TextView tvLunarDay;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  /**
   * Declared as plain View, so bind accepts a view of any type under this ID.
   */
  @NonNull
  public final View viewBg;

  /**
   * Only bind calls this, and it passes a non-null view for every parameter. The argument order in
   * bind must match this list: several parameters share a type, such as the SettingKeyColorView
   * and TextView ones, so swapped arguments would still compile and bind the wrong views.
   */
  private ActivityDatetimeConfigBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardDayDatetime, @NonNull ConstraintLayout flContainer,
      @NonNull ImageView ivBg, @NonNull ImageView ivWidgetBg, @NonNull LinearLayout linCalendar,
      @NonNull LinearLayout linTime, @NonNull LinearLayout linWidgetBg,
      @NonNull NestedScrollView mScrollview, @NonNull ToolBarPro mToolBar, @NonNull SeekBar sbWidgetBg,
      @NonNull SettingKeyValueView skvBgAngle, @NonNull SettingKeyColorView skvBgCenterColor,
      @NonNull SettingKeyColorView skvBgColor, @NonNull SettingKeyColorView skvBgEndColor,
      @NonNull SettingKeyValueView skvBgImgLocal, @NonNull SettingKeyColorView skvBgStarColor,
      @NonNull SettingKeyValueView skvBgType, @NonNull SettingKeyValueView skvCornerRadius,
      @NonNull SettingKeyValueView skvTextSizeRatio, @NonNull TextView tvDateDay,
      @NonNull TextView tvDayOfWeek, @NonNull TextView tvDot, @NonNull TextView tvHor,
      @NonNull TextView tvLunarDay, @NonNull TextView tvMin, @NonNull TextView tvWidgetBgKey,
      @NonNull TextView tvWidgetBgValue, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardDayDatetime = cardDayDatetime;
    this.flContainer = flContainer;
    this.ivBg = ivBg;
    this.ivWidgetBg = ivWidgetBg;
    this.linCalendar = linCalendar;
    this.linTime = linTime;
    this.linWidgetBg = linWidgetBg;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.sbWidgetBg = sbWidgetBg;
    this.skvBgAngle = skvBgAngle;
    this.skvBgCenterColor = skvBgCenterColor;
    this.skvBgColor = skvBgColor;
    this.skvBgEndColor = skvBgEndColor;
    this.skvBgImgLocal = skvBgImgLocal;
    this.skvBgStarColor = skvBgStarColor;
    this.skvBgType = skvBgType;
    this.skvCornerRadius = skvCornerRadius;
    this.skvTextSizeRatio = skvTextSizeRatio;
    this.tvDateDay = tvDateDay;
    this.tvDayOfWeek = tvDayOfWeek;
    this.tvDot = tvDot;
    this.tvHor = tvHor;
    this.tvLunarDay = tvLunarDay;
    this.tvMin = tvMin;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.viewBg = viewBg;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatetimeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatetimeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false regardless of attachToParent. The inflater therefore returns the
    // layout's own root rather than the parent, and that is the view bind expects.
    View root = inflater.inflate(R.layout.activity_datetime_config, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent then throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatetimeConfigBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Each break leaves this block and skips the constructor, landing on the throw below. The
    // block ends in a return, so the throw runs only after a break.
    missingId: {
      id = R.id.cardDayDatetime;
      // The generic result is cast to MaterialCardView at this assignment. A view of another type
      // under this ID therefore throws ClassCastException instead of taking the missing-ID path.
      MaterialCardView cardDayDatetime = ViewBindings.findChildViewById(rootView, id);
      if (cardDayDatetime == null) {
        break missingId;
      }

      id = R.id.flContainer;
      ConstraintLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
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

      id = R.id.linCalendar;
      LinearLayout linCalendar = ViewBindings.findChildViewById(rootView, id);
      if (linCalendar == null) {
        break missingId;
      }

      id = R.id.linTime;
      LinearLayout linTime = ViewBindings.findChildViewById(rootView, id);
      if (linTime == null) {
        break missingId;
      }

      id = R.id.linWidgetBg;
      LinearLayout linWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetBg == null) {
        break missingId;
      }

      // This ID comes from com.torvinor.center.R rather than this module's R. If the layout tags
      // the scroll view with a different ID, this lookup returns null and bind reports this ID.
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
      SeekBar sbWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (sbWidgetBg == null) {
        break missingId;
      }

      id = R.id.skvBgAngle;
      SettingKeyValueView skvBgAngle = ViewBindings.findChildViewById(rootView, id);
      if (skvBgAngle == null) {
        break missingId;
      }

      id = R.id.skvBgCenterColor;
      SettingKeyColorView skvBgCenterColor = ViewBindings.findChildViewById(rootView, id);
      if (skvBgCenterColor == null) {
        break missingId;
      }

      id = R.id.skvBgColor;
      SettingKeyColorView skvBgColor = ViewBindings.findChildViewById(rootView, id);
      if (skvBgColor == null) {
        break missingId;
      }

      id = R.id.skvBgEndColor;
      SettingKeyColorView skvBgEndColor = ViewBindings.findChildViewById(rootView, id);
      if (skvBgEndColor == null) {
        break missingId;
      }

      id = R.id.skvBgImgLocal;
      SettingKeyValueView skvBgImgLocal = ViewBindings.findChildViewById(rootView, id);
      if (skvBgImgLocal == null) {
        break missingId;
      }

      id = R.id.skvBgStarColor;
      SettingKeyColorView skvBgStarColor = ViewBindings.findChildViewById(rootView, id);
      if (skvBgStarColor == null) {
        break missingId;
      }

      id = R.id.skvBgType;
      SettingKeyValueView skvBgType = ViewBindings.findChildViewById(rootView, id);
      if (skvBgType == null) {
        break missingId;
      }

      id = R.id.skvCornerRadius;
      SettingKeyValueView skvCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (skvCornerRadius == null) {
        break missingId;
      }

      id = R.id.skvTextSizeRatio;
      SettingKeyValueView skvTextSizeRatio = ViewBindings.findChildViewById(rootView, id);
      if (skvTextSizeRatio == null) {
        break missingId;
      }

      id = R.id.tvDateDay;
      TextView tvDateDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDay == null) {
        break missingId;
      }

      id = R.id.tvDayOfWeek;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvHor;
      TextView tvHor = ViewBindings.findChildViewById(rootView, id);
      if (tvHor == null) {
        break missingId;
      }

      id = R.id.tvLunarDay;
      TextView tvLunarDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDay == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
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

      // Reached only when all 28 lookups succeeded. The cast to FrameLayout throws
      // ClassCastException if the layout root is another type.
      return new ActivityDatetimeConfigBinding((FrameLayout) rootView, cardDayDatetime, flContainer,
          ivBg, ivWidgetBg, linCalendar, linTime, linWidgetBg, mScrollview, mToolBar, sbWidgetBg,
          skvBgAngle, skvBgCenterColor, skvBgColor, skvBgEndColor, skvBgImgLocal, skvBgStarColor,
          skvBgType, skvCornerRadius, skvTextSizeRatio, tvDateDay, tvDayOfWeek, tvDot, tvHor,
          tvLunarDay, tvMin, tvWidgetBgKey, tvWidgetBgValue, viewBg);
    }
    // Example: with tvDot absent, id holds R.id.tvDot and the message ends in its package:id/tvDot
    // name. Lookups after it, such as tvHor, never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
