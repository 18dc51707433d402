/*
 * Binds the activity_single_day_config layout, whose root is a FrameLayout, to twenty-eight typed
 * child views. inflate builds the tree and passes the root to bind. bind looks up each id in a
 * fixed order, taking one id from com.torvinor.center.R and the rest from this module's R, and
 * builds the binding only when all lookups return a view. The first absent view stops binding with
 * a NullPointerException naming it, so every public field of a returned binding is non-null and
 * stays fixed for the binding's life.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivitySingleDayConfigBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Named with a capital T, unlike its neighbours. Field, parameter and id all spell TvSizeValue
   * exactly, and a separate tvTvSize field exists, so take care not to mix the two when renaming.
   */
  @NonNull
  public final TextView TvSizeValue;

  /**
   * The only MaterialCardView in this binding, from the Material components library.
   */
  @NonNull
  public final MaterialCardView cardSingleWidget;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linBgColor;

  @NonNull
  public final LinearLayout linCard;

  @NonNull
  public final LinearLayout linShowDate;

  @NonNull
  public final LinearLayout linShowRemark;

  @NonNull
  public final LinearLayout linTextColor;

  @NonNull
  public final LinearLayout linTvSize;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  /**
   * Its type comes from com.torvinor.remember.views, while svBgColor, svTextColor and mToolBar use
   * classes from com.torvinor.ui.widget.
   */
  @NonNull
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SimpleView svBgColor;

  @NonNull
  public final SimpleView svTextColor;

  @NonNull
  public final SwitchCompat switchShowDate;

  @NonNull
  public final SwitchCompat switchShowRemark;

  @NonNull
  public final TextView tvBgColor;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvShowDate;

  @NonNull
  public final TextView tvShowRemark;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTvSize;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * Takes twenty-nine positional views: six LinearLayouts, eleven TextViews, and pairs of
   * ImageViews, SimpleViews and SwitchCompats. The argument order in bind must match this list,
   * because a swap between same-typed views compiles and binds the wrong fields.
   */
  private ActivitySingleDayConfigBinding(@NonNull FrameLayout rootView,
      @NonNull TextView TvSizeValue, @NonNull MaterialCardView cardSingleWidget,
      @NonNull ImageView ivBg, @NonNull ImageView ivWidgetBg, @NonNull LinearLayout linBgColor,
      @NonNull LinearLayout linCard, @NonNull LinearLayout linShowDate,
      @NonNull LinearLayout linShowRemark, @NonNull LinearLayout linTextColor,
      @NonNull LinearLayout linTvSize, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull SettingKeyValueView skvCornerRadius,
      @NonNull SimpleView svBgColor, @NonNull SimpleView svTextColor,
      @NonNull SwitchCompat switchShowDate, @NonNull SwitchCompat switchShowRemark,
      @NonNull TextView tvBgColor, @NonNull TextView tvDate, @NonNull TextView tvDefault,
      @NonNull TextView tvLeftDays, @NonNull TextView tvRemark, @NonNull TextView tvShowDate,
      @NonNull TextView tvShowRemark, @NonNull TextView tvTextColor, @NonNull TextView tvTitle,
      @NonNull TextView tvTvSize, @NonNull View viewBg) {
    // Stores the references without checking them. The non-null guarantee comes from the checks in
    // bind, not from this constructor.
    this.rootView = rootView;
    this.TvSizeValue = TvSizeValue;
    this.cardSingleWidget = cardSingleWidget;
    this.ivBg = ivBg;
    this.ivWidgetBg = ivWidgetBg;
    this.linBgColor = linBgColor;
    this.linCard = linCard;
    this.linShowDate = linShowDate;
    this.linShowRemark = linShowRemark;
    this.linTextColor = linTextColor;
    this.linTvSize = linTvSize;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.skvCornerRadius = skvCornerRadius;
    this.svBgColor = svBgColor;
    this.svTextColor = svTextColor;
    this.switchShowDate = switchShowDate;
    this.switchShowRemark = switchShowRemark;
    this.tvBgColor = tvBgColor;
    this.tvDate = tvDate;
    this.tvDefault = tvDefault;
    this.tvLeftDays = tvLeftDays;
    this.tvRemark = tvRemark;
    this.tvShowDate = tvShowDate;
    this.tvShowRemark = tvShowRemark;
    this.tvTextColor = tvTextColor;
    this.tvTitle = tvTitle;
    this.tvTvSize = tvTvSize;
    this.viewBg = viewBg;
  }

  /**
   * Returns the FrameLayout root that bind cast, not a child view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is detached and gets no layout params from a
   * parent.
   */
  @NonNull
  public static ActivitySingleDayConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleDayConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated FrameLayout; with true it
    // would return parent, and bind would search and cast that. The parent still supplies layout
    // params. Attaching happens on the next line and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_single_day_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as long as it is a FrameLayout that contains every required
   * id. Otherwise a failed lookup or the cast throws.
   */
  @NonNull
  public static ActivitySingleDayConfigBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, sorted by name with the capitalised TvSizeValue before the
      // lowercase names. If tvDate and viewBg are both absent, the error names tvDate and viewBg
      // is never searched.
      id = R.id.TvSizeValue;
      TextView TvSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (TvSizeValue == null) {
        break missingId;
      }

      id = R.id.cardSingleWidget;
      MaterialCardView cardSingleWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardSingleWidget == null) {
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

      id = R.id.linBgColor;
      LinearLayout linBgColor = ViewBindings.findChildViewById(rootView, id);
      if (linBgColor == null) {
        break missingId;
      }

      id = R.id.linCard;
      LinearLayout linCard = ViewBindings.findChildViewById(rootView, id);
      if (linCard == null) {
        break missingId;
      }

      id = R.id.linShowDate;
      LinearLayout linShowDate = ViewBindings.findChildViewById(rootView, id);
      if (linShowDate == null) {
        break missingId;
      }

      id = R.id.linShowRemark;
      LinearLayout linShowRemark = ViewBindings.findChildViewById(rootView, id);
      if (linShowRemark == null) {
        break missingId;
      }

      id = R.id.linTextColor;
      LinearLayout linTextColor = ViewBindings.findChildViewById(rootView, id);
      if (linTextColor == null) {
        break missingId;
      }

      id = R.id.linTvSize;
      LinearLayout linTvSize = ViewBindings.findChildViewById(rootView, id);
      if (linTvSize == null) {
        break missingId;
      }

      // This id comes from com.torvinor.center.R and not from this module's R. Renaming or removing it
      // there breaks this lookup even if this layout is unchanged.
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

      // The generic lookup result is cast to the local type on assignment. A view that has this id
      // but a different class fails here with ClassCastException, not through the missing-view
      // path.
      id = R.id.skvCornerRadius;
      SettingKeyValueView skvCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (skvCornerRadius == null) {
        break missingId;
      }

      id = R.id.svBgColor;
      SimpleView svBgColor = ViewBindings.findChildViewById(rootView, id);
      if (svBgColor == null) {
        break missingId;
      }

      id = R.id.svTextColor;
      SimpleView svTextColor = ViewBindings.findChildViewById(rootView, id);
      if (svTextColor == null) {
        break missingId;
      }

      id = R.id.switchShowDate;
      SwitchCompat switchShowDate = ViewBindings.findChildViewById(rootView, id);
      if (switchShowDate == null) {
        break missingId;
      }

      id = R.id.switchShowRemark;
      SwitchCompat switchShowRemark = ViewBindings.findChildViewById(rootView, id);
      if (switchShowRemark == null) {
        break missingId;
      }

      id = R.id.tvBgColor;
      TextView tvBgColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColor == null) {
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

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvShowDate;
      TextView tvShowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDate == null) {
        break missingId;
      }

      id = R.id.tvShowRemark;
      TextView tvShowRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvShowRemark == null) {
        break missingId;
      }

      id = R.id.tvTextColor;
      TextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTvSize;
      TextView tvTvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTvSize == null) {
        break missingId;
      }

      // Checked last, so it is reached only after all twenty-seven earlier views were found.
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only here, after every lookup, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ActivitySingleDayConfigBinding((FrameLayout) rootView, TvSizeValue,
          cardSingleWidget, ivBg, ivWidgetBg, linBgColor, linCard, linShowDate, linShowRemark,
          linTextColor, linTvSize, mScrollview, mToolBar, skvCornerRadius, svBgColor, svTextColor,
          switchShowDate, switchShowRemark, tvBgColor, tvDate, tvDefault, tvLeftDays, tvRemark,
          tvShowDate, tvShowRemark, tvTextColor, tvTitle, tvTvSize, viewBg);
    }
    // getResourceName turns the integer held in id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
