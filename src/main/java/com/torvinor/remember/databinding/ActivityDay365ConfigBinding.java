/*
 * Ties the activity_day365_config layout to typed public fields. inflate builds the view tree
 * without letting the inflater attach it, optionally adds it to a parent, and passes the root to
 * bind. bind resolves each child by ID in declaration order and stops at the first missing one
 * with a NullPointerException that names it. Otherwise it wraps the views and the FrameLayout root
 * in a new binding. Fields never change after construction, so a binding refers to one inflated
 * tree for its whole life.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Binds R.layout.activity_day365_config. All 16 child views are required and the root must be a
 * FrameLayout.
 */
public final class ActivityDay365ConfigBinding implements ViewBinding {
  /**
   * Private; callers reach it only through getRoot, typed as FrameLayout rather than View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardDay365;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linWidgetBg;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SeekBar sbWidgetBg;

  @NonNull
  public final SettingKeyValueView skvBgImgLocal;

  @NonNull
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SettingKeyValueView skvTextSizeRatio;

  @NonNull
  public final TextView tvProcess;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  /**
   * Declared as plain View, so a view of any type under this ID is accepted.
   */
  @NonNull
  public final View viewBg;

  /**
   * Only bind calls this, and arguments match by position. Several parameters share a type, such
   * as the five TextViews and the three SettingKeyValueViews, so a swap in bind would compile and
   * bind the wrong view.
   */
  private ActivityDay365ConfigBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardDay365, @NonNull ImageView ivBg, @NonNull ImageView ivWidgetBg,
      @NonNull LinearLayout linWidgetBg, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull SeekBar sbWidgetBg,
      @NonNull SettingKeyValueView skvBgImgLocal, @NonNull SettingKeyValueView skvCornerRadius,
      @NonNull SettingKeyValueView skvTextSizeRatio, @NonNull TextView tvProcess,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvWidgetBgKey,
      @NonNull TextView tvWidgetBgValue, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardDay365 = cardDay365;
    this.ivBg = ivBg;
    this.ivWidgetBg = ivWidgetBg;
    this.linWidgetBg = linWidgetBg;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.sbWidgetBg = sbWidgetBg;
    this.skvBgImgLocal = skvBgImgLocal;
    this.skvCornerRadius = skvCornerRadius;
    this.skvTextSizeRatio = skvTextSizeRatio;
    this.tvProcess = tvProcess;
    this.tvTime = tvTime;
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
  public static ActivityDay365ConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back unattached, with no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDay365ConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so root is the layout's own root view that bind needs, even when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_day365_config, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; with attachToParent true and parent null, this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDay365ConfigBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the throw after the block reports the failing one.
    // For example, if cardDay365 is present and ivBg is missing, bind stops at ivBg and skips all
    // later lookups.
    missingId: {
      id = R.id.cardDay365;
      // The generic result is cast to MaterialCardView at this assignment. A view of another type
      // under this ID throws ClassCastException rather than breaking out.
      MaterialCardView cardDay365 = ViewBindings.findChildViewById(rootView, id);
      if (cardDay365 == null) {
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

      id = R.id.linWidgetBg;
      LinearLayout linWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetBg == null) {
        break missingId;
      }

      // This ID is from com.torvinor.center.R, not this module's R, so the layout's scroll view
      // must carry that ID or bind reports it missing.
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

      id = R.id.skvBgImgLocal;
      SettingKeyValueView skvBgImgLocal = ViewBindings.findChildViewById(rootView, id);
      if (skvBgImgLocal == null) {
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

      id = R.id.tvProcess;
      TextView tvProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvProcess == null) {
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

      // Reached only after all 16 lookups return non-null. The root cast then throws
      // ClassCastException for a root that is not a FrameLayout.
      return new ActivityDay365ConfigBinding((FrameLayout) rootView, cardDay365, ivBg, ivWidgetBg,
          linWidgetBg, mScrollview, mToolBar, sbWidgetBg, skvBgImgLocal, skvCornerRadius,
          skvTextSizeRatio, tvProcess, tvTime, tvTitle, tvWidgetBgKey, tvWidgetBgValue, viewBg);
    }
    // Resources.getResourceName gives the package:type/entry name of the ID left by the break,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
