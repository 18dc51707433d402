/*
 * Binds the activity_life_process_bar layout to typed fields. Both inflate overloads inflate the
 * layout and hand its root to bind, which looks up each child view by ID. Only when all of them
 * are found does bind pass them to the private constructor. Lookups run in a fixed sequence and
 * stop at the first absent ID, whose resource name then goes into a NullPointerException. The
 * resulting object never changes: getRoot returns the FrameLayout that callers put on screen, and
 * the same object is also stored as the container field.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Holds one reference per view in the layout. Every instance comes from bind, since the
 * constructor is private, so no field is null on a constructed binding.
 */
public final class ActivityLifeProcessBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardLifeProgressBar;

  @NonNull
  public final ConstraintLayout clMotto;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linLife;

  @NonNull
  public final LinearLayout linShowDetail;

  @NonNull
  public final LinearLayout linWidgetBg;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  /**
   * First of five ProgressBar fields, pbLife, pbMonth, pbToday, pbWeek and pbYear, each bound from
   * the ID of the same name in this module's R.
   */
  @NonNull
  public final ProgressBar pbLife;

  @NonNull
  public final ProgressBar pbMonth;

  @NonNull
  public final ProgressBar pbToday;

  @NonNull
  public final ProgressBar pbWeek;

  @NonNull
  public final ProgressBar pbYear;

  @NonNull
  public final SeekBar sbWidgetBg;

  /**
   * First of seven SettingKeyValueView fields, a project view type. bind casts the found view to
   * it, so the layout must declare this class or a subclass under each of these IDs.
   */
  @NonNull
  public final SettingKeyValueView skvBgImgLocal;

  @NonNull
  public final SettingKeyValueView skvBirthDay;

  @NonNull
  public final SettingKeyValueView skvColorTemplate;

  @NonNull
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SettingKeyValueView skvLifetime;

  @NonNull
  public final SettingKeyValueView skvMotto;

  @NonNull
  public final SettingKeyValueView skvMottoTextSize;

  @NonNull
  public final SwitchCompat switchShowDetail;

  @NonNull
  public final TextView tvLife;

  @NonNull
  public final TextView tvLifeCenterValue;

  @NonNull
  public final TextView tvLifeValue;

  @NonNull
  public final TextView tvMonthCenterValue;

  @NonNull
  public final TextView tvMonthInList;

  @NonNull
  public final TextView tvMonthValue;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvMottoLeft;

  @NonNull
  public final TextView tvMottoRight;

  @NonNull
  public final TextView tvSectionData;

  @NonNull
  public final TextView tvSectionDisplay;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTodayCenterValue;

  @NonNull
  public final TextView tvTodayValue;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWeekCenterValue;

  @NonNull
  public final TextView tvWeekValue;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearCenterValue;

  @NonNull
  public final TextView tvYearValue;

  @NonNull
  public final View viewBg;

  /**
   * Stores the references as given, without checks, and only bind calls it. Because 22 parameters
   * share the TextView type, swapping two arguments in bind's call still compiles but ties each
   * field to the wrong view. The argument list in bind and this parameter list must therefore stay
   * in the same order.
   */
  private ActivityLifeProcessBarBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardLifeProgressBar, @NonNull ConstraintLayout clMotto,
      @NonNull FrameLayout container, @NonNull ImageView ivBg, @NonNull ImageView ivWidgetBg,
      @NonNull LinearLayout linLife, @NonNull LinearLayout linShowDetail,
      @NonNull LinearLayout linWidgetBg, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull ProgressBar pbLife, @NonNull ProgressBar pbMonth,
      @NonNull ProgressBar pbToday, @NonNull ProgressBar pbWeek, @NonNull ProgressBar pbYear,
      @NonNull SeekBar sbWidgetBg, @NonNull SettingKeyValueView skvBgImgLocal,
      @NonNull SettingKeyValueView skvBirthDay, @NonNull SettingKeyValueView skvColorTemplate,
      @NonNull SettingKeyValueView skvCornerRadius, @NonNull SettingKeyValueView skvLifetime,
      @NonNull SettingKeyValueView skvMotto, @NonNull SettingKeyValueView skvMottoTextSize,
      @NonNull SwitchCompat switchShowDetail, @NonNull TextView tvLife,
      @NonNull TextView tvLifeCenterValue, @NonNull TextView tvLifeValue,
      @NonNull TextView tvMonthCenterValue, @NonNull TextView tvMonthInList,
      @NonNull TextView tvMonthValue, @NonNull TextView tvMotto, @NonNull TextView tvMottoLeft,
      @NonNull TextView tvMottoRight, @NonNull TextView tvSectionData,
      @NonNull TextView tvSectionDisplay, @NonNull TextView tvToday,
      @NonNull TextView tvTodayCenterValue, @NonNull TextView tvTodayValue, @NonNull TextView tvWeek,
      @NonNull TextView tvWeekCenterValue, @NonNull TextView tvWeekValue,
      @NonNull TextView tvWidgetBgKey, @NonNull TextView tvWidgetBgValue, @NonNull TextView tvYear,
      @NonNull TextView tvYearCenterValue, @NonNull TextView tvYearValue, @NonNull View viewBg) {
    this.rootView = rootView;
    this.cardLifeProgressBar = cardLifeProgressBar;
    this.clMotto = clMotto;
    this.container = container;
    this.ivBg = ivBg;
    this.ivWidgetBg = ivWidgetBg;
    this.linLife = linLife;
    this.linShowDetail = linShowDetail;
    this.linWidgetBg = linWidgetBg;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.pbLife = pbLife;
    this.pbMonth = pbMonth;
    this.pbToday = pbToday;
    this.pbWeek = pbWeek;
    this.pbYear = pbYear;
    this.sbWidgetBg = sbWidgetBg;
    this.skvBgImgLocal = skvBgImgLocal;
    this.skvBirthDay = skvBirthDay;
    this.skvColorTemplate = skvColorTemplate;
    this.skvCornerRadius = skvCornerRadius;
    this.skvLifetime = skvLifetime;
    this.skvMotto = skvMotto;
    this.skvMottoTextSize = skvMottoTextSize;
    this.switchShowDetail = switchShowDetail;
    this.tvLife = tvLife;
    this.tvLifeCenterValue = tvLifeCenterValue;
    this.tvLifeValue = tvLifeValue;
    this.tvMonthCenterValue = tvMonthCenterValue;
    this.tvMonthInList = tvMonthInList;
    this.tvMonthValue = tvMonthValue;
    this.tvMotto = tvMotto;
    this.tvMottoLeft = tvMottoLeft;
    this.tvMottoRight = tvMottoRight;
    this.tvSectionData = tvSectionData;
    this.tvSectionDisplay = tvSectionDisplay;
    this.tvToday = tvToday;
    this.tvTodayCenterValue = tvTodayCenterValue;
    this.tvTodayValue = tvTodayValue;
    this.tvWeek = tvWeek;
    this.tvWeekCenterValue = tvWeekCenterValue;
    this.tvWeekValue = tvWeekValue;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.tvYear = tvYear;
    this.tvYearCenterValue = tvYearCenterValue;
    this.tvYearValue = tvYearValue;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored root each time rather than inflating anew, so repeated calls give the
    // same view.
    return rootView;
  }

  @NonNull
  public static ActivityLifeProcessBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. With a null parent the inflater has no container from which to
    // build layout params for the root, and attaching the view is left to the caller, for example
    // through an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifeProcessBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root rather than parent. A
    // given parent is still used to build the root's layout params, and attaching is left to the
    // next step.
    View root = inflater.inflate(R.layout.activity_life_process_bar, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, and bind searches only below root, so the result is the same
    // whether or not the view was added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLifeProcessBarBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it still names the ID that failed and
    // the throw below can report it.
    int id;
    // Labeled block: an absent view breaks out past the return and lands on the throw. The only
    // normal exit is the constructor call at the end.
    missingId: {
      id = R.id.cardLifeProgressBar;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID. The generic result is cast to the declared type on assignment, so a view of another
      // class under this ID fails with ClassCastException instead of the missing-view message.
      MaterialCardView cardLifeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cardLifeProgressBar == null) {
        break missingId;
      }

      // Checks run in this fixed sequence, and the first absent ID ends the binding. If both
      // clMotto and tvMotto were missing, only clMotto would be reported.
      id = R.id.clMotto;
      ConstraintLayout clMotto = ViewBindings.findChildViewById(rootView, id);
      if (clMotto == null) {
        break missingId;
      }

      // No lookup here: the root is cast, so it is never reported as missing. A layout whose root
      // is not a FrameLayout throws ClassCastException at this line, after cardLifeProgressBar and
      // clMotto have already been found.
      FrameLayout container = (FrameLayout) rootView;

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

      id = R.id.linLife;
      LinearLayout linLife = ViewBindings.findChildViewById(rootView, id);
      if (linLife == null) {
        break missingId;
      }

      id = R.id.linShowDetail;
      LinearLayout linShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (linShowDetail == null) {
        break missingId;
      }

      id = R.id.linWidgetBg;
      LinearLayout linWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetBg == null) {
        break missingId;
      }

      // This ID comes from com.torvinor.center.R rather than this module's R; the view must still sit
      // under rootView for the lookup to find it.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      // ToolBarPro is a project widget. The layout must declare this class, or one extending it,
      // under R.id.mToolBar for the cast to succeed.
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.pbLife;
      ProgressBar pbLife = ViewBindings.findChildViewById(rootView, id);
      if (pbLife == null) {
        break missingId;
      }

      id = R.id.pbMonth;
      ProgressBar pbMonth = ViewBindings.findChildViewById(rootView, id);
      if (pbMonth == null) {
        break missingId;
      }

      id = R.id.pbToday;
      ProgressBar pbToday = ViewBindings.findChildViewById(rootView, id);
      if (pbToday == null) {
        break missingId;
      }

      id = R.id.pbWeek;
      ProgressBar pbWeek = ViewBindings.findChildViewById(rootView, id);
      if (pbWeek == null) {
        break missingId;
      }

      id = R.id.pbYear;
      ProgressBar pbYear = ViewBindings.findChildViewById(rootView, id);
      if (pbYear == null) {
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

      id = R.id.skvBirthDay;
      SettingKeyValueView skvBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (skvBirthDay == null) {
        break missingId;
      }

      id = R.id.skvColorTemplate;
      SettingKeyValueView skvColorTemplate = ViewBindings.findChildViewById(rootView, id);
      if (skvColorTemplate == null) {
        break missingId;
      }

      id = R.id.skvCornerRadius;
      SettingKeyValueView skvCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (skvCornerRadius == null) {
        break missingId;
      }

      id = R.id.skvLifetime;
      SettingKeyValueView skvLifetime = ViewBindings.findChildViewById(rootView, id);
      if (skvLifetime == null) {
        break missingId;
      }

      id = R.id.skvMotto;
      SettingKeyValueView skvMotto = ViewBindings.findChildViewById(rootView, id);
      if (skvMotto == null) {
        break missingId;
      }

      id = R.id.skvMottoTextSize;
      SettingKeyValueView skvMottoTextSize = ViewBindings.findChildViewById(rootView, id);
      if (skvMottoTextSize == null) {
        break missingId;
      }

      id = R.id.switchShowDetail;
      // SwitchCompat is required here; a framework android.widget.Switch does not extend it, so
      // one placed under this ID would fail the cast.
      SwitchCompat switchShowDetail = ViewBindings.findChildViewById(rootView, id);
      if (switchShowDetail == null) {
        break missingId;
      }

      id = R.id.tvLife;
      TextView tvLife = ViewBindings.findChildViewById(rootView, id);
      if (tvLife == null) {
        break missingId;
      }

      id = R.id.tvLifeCenterValue;
      TextView tvLifeCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeCenterValue == null) {
        break missingId;
      }

      id = R.id.tvLifeValue;
      TextView tvLifeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeValue == null) {
        break missingId;
      }

      id = R.id.tvMonthCenterValue;
      TextView tvMonthCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthCenterValue == null) {
        break missingId;
      }

      id = R.id.tvMonthInList;
      TextView tvMonthInList = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthInList == null) {
        break missingId;
      }

      id = R.id.tvMonthValue;
      TextView tvMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthValue == null) {
        break missingId;
      }

      id = R.id.tvMotto;
      TextView tvMotto = ViewBindings.findChildViewById(rootView, id);
      if (tvMotto == null) {
        break missingId;
      }

      id = R.id.tvMottoLeft;
      TextView tvMottoLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMottoLeft == null) {
        break missingId;
      }

      id = R.id.tvMottoRight;
      TextView tvMottoRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMottoRight == null) {
        break missingId;
      }

      id = R.id.tvSectionData;
      TextView tvSectionData = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionData == null) {
        break missingId;
      }

      id = R.id.tvSectionDisplay;
      TextView tvSectionDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDisplay == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvTodayCenterValue;
      TextView tvTodayCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayCenterValue == null) {
        break missingId;
      }

      id = R.id.tvTodayValue;
      TextView tvTodayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayValue == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvWeekCenterValue;
      TextView tvWeekCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekCenterValue == null) {
        break missingId;
      }

      id = R.id.tvWeekValue;
      TextView tvWeekValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekValue == null) {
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

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tvYearCenterValue;
      TextView tvYearCenterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvYearCenterValue == null) {
        break missingId;
      }

      id = R.id.tvYearValue;
      TextView tvYearValue = ViewBindings.findChildViewById(rootView, id);
      if (tvYearValue == null) {
        break missingId;
      }

      id = R.id.viewBg;
      // As the field is a plain View, this lookup can fail only when the view is absent, never
      // through a cast.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null. The root is cast
      // again for the rootView parameter and is also passed as container, making both fields the
      // same object.
      return new ActivityLifeProcessBarBinding((FrameLayout) rootView, cardLifeProgressBar, clMotto,
          container, ivBg, ivWidgetBg, linLife, linShowDetail, linWidgetBg, mScrollview, mToolBar,
          pbLife, pbMonth, pbToday, pbWeek, pbYear, sbWidgetBg, skvBgImgLocal, skvBirthDay,
          skvColorTemplate, skvCornerRadius, skvLifetime, skvMotto, skvMottoTextSize,
          switchShowDetail, tvLife, tvLifeCenterValue, tvLifeValue, tvMonthCenterValue,
          tvMonthInList, tvMonthValue, tvMotto, tvMottoLeft, tvMottoRight, tvSectionData,
          tvSectionDisplay, tvToday, tvTodayCenterValue, tvTodayValue, tvWeek, tvWeekCenterValue,
          tvWeekValue, tvWidgetBgKey, tvWidgetBgValue, tvYear, tvYearCenterValue, tvYearValue,
          viewBg);
    }
    // id still holds the ID of the failed lookup. getResourceName turns it into a readable name in
    // the package:type/entry form, for example one ending in id/tvMotto when that TextView is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of inflate or bind get either a fully
    // populated binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
