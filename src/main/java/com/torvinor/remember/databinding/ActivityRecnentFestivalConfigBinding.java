/*
 * Inflates or wraps the activity_recnent_festival_config layout and exposes its 27 child views as
 * final fields beside a FrameLayout root. Both inflate overloads end in bind. bind looks up every
 * child id under the root in a fixed order, casts each result to its declared widget type and
 * passes them all to the private constructor. A binding exists only when every listed view was
 * found, because the first absent id ends the lookup and is reported in a NullPointerException.
 * The fields hold the found views themselves, so changes made through them apply to the inflated
 * hierarchy.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Holds one reference per required view. The constructor is private, so instances come only from
 * bind and a caller never receives a binding with a null field.
 */
public final class ActivityRecnentFestivalConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the view it was given, so
   * the layout's top element must be a FrameLayout.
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
  public final LinearLayout linShowDate;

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
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SettingKeyValueView skvTvSize;

  @NonNull
  public final SimpleView svTextColor;

  @NonNull
  public final SwitchCompat switchShowDate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvShowDate;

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
   * Callers get only View methods through this field and must cast it themselves for anything more
   * specific.
   */
  @NonNull
  public final View viewBg;

  /**
   * Stores each argument unchanged in the field of the same name and runs no checks itself. It
   * relies on bind having already rejected every null lookup. Many parameters share the type
   * TextView, so swapping two arguments in bind would still compile but would attach the wrong
   * views to the fields.
   */
  private ActivityRecnentFestivalConfigBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardRecentFestival, @NonNull ConstraintLayout clWidgetWrap,
      @NonNull FrameLayout flTextColor, @NonNull FrameLayout flWidgetBg, @NonNull ImageView ivBg,
      @NonNull ImageView ivWidgetBg, @NonNull LinearLayout linCard,
      @NonNull LinearLayout linShowDate, @NonNull LinearLayout linTextColor,
      @NonNull LinearLayout linWidgetBg, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull SeekBar sbWidgetBg,
      @NonNull SettingKeyValueView skvCornerRadius, @NonNull SettingKeyValueView skvTvSize,
      @NonNull SimpleView svTextColor, @NonNull SwitchCompat switchShowDate, @NonNull TextView tvDate,
      @NonNull TextView tvDefault, @NonNull TextView tvLeftDays, @NonNull TextView tvShowDate,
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
    this.linShowDate = linShowDate;
    this.linTextColor = linTextColor;
    this.linWidgetBg = linWidgetBg;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.sbWidgetBg = sbWidgetBg;
    this.skvCornerRadius = skvCornerRadius;
    this.skvTvSize = skvTvSize;
    this.svTextColor = svTextColor;
    this.switchShowDate = switchShowDate;
    this.tvDate = tvDate;
    this.tvDefault = tvDefault;
    this.tvLeftDays = tvLeftDays;
    this.tvShowDate = tvShowDate;
    this.tvTextColor = tvTextColor;
    this.tvTextColorTips = tvTextColorTips;
    this.tvTitle = tvTitle;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.viewBg = viewBg;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers can use
   * FrameLayout methods on the top of the bound hierarchy without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's own layout_ attributes therefore take
   * effect only once some other code adds it to a parent.
   */
  @NonNull
  public static ActivityRecnentFestivalConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecnentFestivalConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built for that parent's type, but always with
    // attachToRoot false. Attaching is done below by addView, so this inflate call returns the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_recnent_festival_config, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout that lacks a required view is already inside
    // parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any hierarchy inflated from this layout, including one that other code inflated
   * earlier. Assigning each lookup result to a typed local casts it, so a view of the wrong class
   * throws ClassCastException rather than producing the missing-view error.
   */
  @NonNull
  public static ActivityRecnentFestivalConfigBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // A break jumps past the return to the error path below with id still holding the id that
    // failed. Falling off the end of the block cannot happen, because the block ends in a return.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first in the
      // sequence is reported. For example, if linShowDate and tvTitle are both absent, id stays at
      // R.id.linShowDate and tvTitle is never searched.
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

      // The layout id is lin_card while the field is linCard. Renaming the id in the layout
      // changes this R constant, and this line must change with it.
      id = R.id.lin_card;
      LinearLayout linCard = ViewBindings.findChildViewById(rootView, id);
      if (linCard == null) {
        break missingId;
      }

      id = R.id.linShowDate;
      LinearLayout linShowDate = ViewBindings.findChildViewById(rootView, id);
      if (linShowDate == null) {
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

      // This id comes from the com.torvinor.center R class rather than the app's own, so it is declared
      // in that module. Removing it there stops this line from compiling.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      // Ids need to be unique only within this root's hierarchy, because the search starts from
      // rootView. Other layouts can reuse R.id.mToolBar without affecting this lookup.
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

      id = R.id.switchShowDate;
      SwitchCompat switchShowDate = ViewBindings.findChildViewById(rootView, id);
      if (switchShowDate == null) {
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

      id = R.id.tvShowDate;
      TextView tvShowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShowDate == null) {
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
      // Typed as plain View, so any widget class carrying viewBg passes the check.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned a view. The cast of rootView comes last, so a
      // hierarchy whose top is another ViewGroup passes every lookup and then fails here with
      // ClassCastException.
      return new ActivityRecnentFestivalConfigBinding((FrameLayout) rootView, cardRecentFestival,
          clWidgetWrap, flTextColor, flWidgetBg, ivBg, ivWidgetBg, linCard, linShowDate,
          linTextColor, linWidgetBg, mScrollview, mToolBar, sbWidgetBg, skvCornerRadius,
          skvTvSize, svTextColor, switchShowDate, tvDate, tvDefault, tvLeftDays, tvShowDate,
          tvTextColor, tvTextColorTips, tvTitle, tvWidgetBgKey, tvWidgetBgValue, viewBg);
    }
    // getResourceName gives the package:type/entry form, so the message names the exact id, for
    // example one ending in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    // Carries only the first missing id, so the exception does not tell a caller whether later
    // views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
