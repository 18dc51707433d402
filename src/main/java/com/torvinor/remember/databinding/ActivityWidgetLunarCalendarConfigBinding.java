/*
 * Wraps the view tree of R.layout.activity_widget_lunar_calendar_config so callers reach its views
 * through typed final fields instead of repeated lookups. A caller either uses inflate, which
 * inflates that layout and hands the new root to bind, or calls bind directly on a root it already
 * has. bind resolves each required child by id in a fixed order and runs the private constructor
 * only once all are found. A root that is not a FrameLayout, or that lacks any listed id,
 * therefore fails at bind time rather than at first use of a field.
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
 * One reference per required view, fixed when bind succeeds; a newly inflated tree needs a new
 * binding, because these fields keep pointing at the tree that was bound.
 */
public final class ActivityWidgetLunarCalendarConfigBinding implements ViewBinding {
  /**
   * The FrameLayout given to bind, kept private and reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child, so the
   * outer FrameLayout needs no id for this field.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linWidgetBg;

  @NonNull
  public final MaterialCardView mCard;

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
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * view; the constructor just stores the references.
   */
  private ActivityWidgetLunarCalendarConfigBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ImageView ivBg, @NonNull ImageView ivWidgetBg,
      @NonNull LinearLayout linWidgetBg, @NonNull MaterialCardView mCard,
      @NonNull NestedScrollView mScrollview, @NonNull ToolBarPro mToolBar,
      @NonNull SeekBar sbWidgetBg, @NonNull SettingKeyValueView skvBgImgLocal,
      @NonNull SettingKeyValueView skvCornerRadius, @NonNull TextView tvTitle,
      @NonNull TextView tvWidgetBgKey, @NonNull TextView tvWidgetBgValue, @NonNull View viewBg) {
    this.rootView = rootView;
    this.container = container;
    this.ivBg = ivBg;
    this.ivWidgetBg = ivWidgetBg;
    this.linWidgetBg = linWidgetBg;
    this.mCard = mCard;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.sbWidgetBg = sbWidgetBg;
    this.skvBgImgLocal = skvBgImgLocal;
    this.skvCornerRadius = skvCornerRadius;
    this.tvTitle = tvTitle;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.viewBg = viewBg;
  }

  /**
   * Returns the exact root passed to bind, typed as FrameLayout, so callers can use FrameLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; LayoutInflater then builds no layout params for
   * the root, because it only does that when a parent is given.
   */
  @NonNull
  public static ActivityWidgetLunarCalendarConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetLunarCalendarConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, but attach is
    // always false; the addView below does the attaching, so bind receives the inflated root and
    // not the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_widget_lunar_calendar_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetLunarCalendarConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block sends every failed lookup to one shared throw; id is set before each
    // lookup, so at the throw it holds the first id that was not found.
    missingId: {
      // This cast happens before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_bg;
      // findChildViewById searches the root's descendants, not the root itself; if the layout gave
      // iv_bg to the root, this would return null and bind would throw.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_widget_bg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.linWidgetBg;
      LinearLayout linWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetBg == null) {
        break missingId;
      }

      id = R.id.mCard;
      MaterialCardView mCard = ViewBindings.findChildViewById(rootView, id);
      if (mCard == null) {
        break missingId;
      }

      // This id comes from the com.torvinor.center module's R class, so the scroll view's id is
      // declared there; renaming it there breaks this lookup.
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

      id = R.id.sb_widget_bg;
      SeekBar sbWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (sbWidgetBg == null) {
        break missingId;
      }

      id = R.id.skv_bg_img_local;
      SettingKeyValueView skvBgImgLocal = ViewBindings.findChildViewById(rootView, id);
      if (skvBgImgLocal == null) {
        break missingId;
      }

      id = R.id.skv_corner_radius;
      SettingKeyValueView skvCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (skvCornerRadius == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWidgetBgKey;
      TextView tvWidgetBgKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetBgKey == null) {
        break missingId;
      }

      id = R.id.tv_widget_bg_value;
      TextView tvWidgetBgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetBgValue == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // rootView is cast again here instead of reusing container, so the first two constructor
      // arguments are the same object.
      return new ActivityWidgetLunarCalendarConfigBinding((FrameLayout) rootView, container, ivBg,
          ivWidgetBg, linWidgetBg, mCard, mScrollview, mToolBar, sbWidgetBg, skvBgImgLocal,
          skvCornerRadius, tvTitle, tvWidgetBgKey, tvWidgetBgValue, viewBg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name, so a missing iv_widget_bg is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that drops or renames any listed id fails here on the first bind call, not later
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
