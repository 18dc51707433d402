/*
 * Holds typed references to the views of the activity_custom_setting layout: a toolbar, a nested
 * scroll view, row containers named lin*, switches, SettingKeyValueView fields and many TextViews.
 * Either inflate overload creates the layout and passes its root to bind, which looks up every
 * child by id in a fixed order and, only when all are present, hands them positionally to the
 * private constructor that stores them in final public fields. A single missing id stops the
 * lookups and ends in a NullPointerException naming that id, so no partly filled binding is
 * returned. Callers read the fields directly; the class adds nothing beyond the lookup.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Implements ViewBinding so getRoot exposes the root view, typed here as LinearLayoutCompat rather
 * than View.
 */
public final class ActivityCustomSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; kept private and reached through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Row containers named lin* are ConstraintLayouts, except linHomePageTopDateStyle below, which
   * is a LinearLayout; each field type has to match the view class the layout declares for that
   * id.
   */
  @NonNull
  public final ConstraintLayout linGenerateDayTag;

  /**
   * Declared as LinearLayout, not ConstraintLayout like its neighbours; bind looks it up with the
   * same type, so changing one requires changing the other and the layout.
   */
  @NonNull
  public final LinearLayout linHomePageTopDateStyle;

  /**
   * No switch field shares this row's suffix, while two text fields do (tvLeftTimeFormat and
   * tvLeftTimeFormatValue); the same holds for linRemarkAlignment, linRemindTime and linSortType.
   */
  @NonNull
  public final ConstraintLayout linLeftTimeFormat;

  /**
   * The field is named linPersonalizedAd while the switch and text fields use PersonalizeAd; each
   * name follows its own id, so renaming one does not rename the others.
   */
  @NonNull
  public final ConstraintLayout linPersonalizedAd;

  @NonNull
  public final ConstraintLayout linPositiveNumDayCountFirstDay;

  @NonNull
  public final ConstraintLayout linRemarkAlignment;

  /**
   * linRemindTime's text fields use Key and Value suffixes (tvRemindTimeKey, tvRemindTimeValue)
   * rather than the bare name plus Value used by the other rows.
   */
  @NonNull
  public final ConstraintLayout linRemindTime;

  @NonNull
  public final ConstraintLayout linShortCut;

  @NonNull
  public final ConstraintLayout linShowArchiveDay;

  @NonNull
  public final ConstraintLayout linSideMenuShortCut;

  @NonNull
  public final ConstraintLayout linSimplifyDayPrefix;

  @NonNull
  public final ConstraintLayout linSortType;

  @NonNull
  public final ConstraintLayout linVibrate;

  /**
   * The scroll view and toolbar are found as descendants of the root, so they may sit at any depth
   * under it, not only as its direct children.
   */
  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  /**
   * Fields typed SettingKeyValueView are bound like every other view: the binding only stores them
   * and applies no value to them.
   */
  @NonNull
  public final SettingKeyValueView skvDatePickerStyle;

  @NonNull
  public final SettingKeyValueView skvDayOnNotification;

  /**
   * skvTimeZone and skvWeekBeginningDay, like the other skv* fields, have no lin* row field of
   * their own; callers reach them directly.
   */
  @NonNull
  public final SettingKeyValueView skvTimeZone;

  @NonNull
  public final SettingKeyValueView skvWeekBeginningDay;

  /**
   * Switch fields are stored as SwitchCompat; reading or setting their checked state is left to
   * the code that holds this binding.
   */
  @NonNull
  public final SwitchCompat switchGenerateDayTag;

  @NonNull
  public final SwitchCompat switchPersonalizeAd;

  @NonNull
  public final SwitchCompat switchPositiveNumDayCountFirstDay;

  @NonNull
  public final SwitchCompat switchShortCut;

  @NonNull
  public final SwitchCompat switchShowArchiveDay;

  @NonNull
  public final SwitchCompat switchSideMenuShortCut;

  @NonNull
  public final SwitchCompat switchSimplifyDayPrefix;

  @NonNull
  public final SwitchCompat switchVibrate;

  /**
   * TextView fields run in name order through to tvVibrate, matching the order of both the
   * constructor parameters and the lookups in bind.
   */
  @NonNull
  public final TextView tvGenerateDayTag;

  /**
   * tvHolidaySetting, tvReminderSetting, tvSectionDay and tvSectionGeneral have no lin* or switch
   * field sharing their suffix.
   */
  @NonNull
  public final TextView tvHolidaySetting;

  @NonNull
  public final TextView tvHomePageTopDateValue;

  @NonNull
  public final TextView tvLeftTimeFormat;

  @NonNull
  public final TextView tvLeftTimeFormatValue;

  @NonNull
  public final TextView tvPersonalizeAd;

  @NonNull
  public final TextView tvPositiveNumDayCountFirstDay;

  @NonNull
  public final TextView tvRemarkAlignment;

  @NonNull
  public final TextView tvRemarkAlignmentValue;

  @NonNull
  public final TextView tvRemindTimeKey;

  @NonNull
  public final TextView tvRemindTimeValue;

  @NonNull
  public final TextView tvReminderSetting;

  @NonNull
  public final TextView tvSectionDay;

  @NonNull
  public final TextView tvSectionGeneral;

  @NonNull
  public final TextView tvShortCut;

  @NonNull
  public final TextView tvShowArchiveDay;

  @NonNull
  public final TextView tvSideMenuShortCut;

  @NonNull
  public final TextView tvSimplifyDayPrefix;

  @NonNull
  public final TextView tvSortType;

  @NonNull
  public final TextView tvSortTypeValue;

  @NonNull
  public final TextView tvVibrate;

  /**
   * Parameters are positional and many share a type, so swapping two TextViews or two
   * SwitchCompats in a call still compiles but binds each field to the other view; keep this list,
   * the assignments and the call in bind in the same order.
   */
  private ActivityCustomSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout linGenerateDayTag, @NonNull LinearLayout linHomePageTopDateStyle,
      @NonNull ConstraintLayout linLeftTimeFormat, @NonNull ConstraintLayout linPersonalizedAd,
      @NonNull ConstraintLayout linPositiveNumDayCountFirstDay,
      @NonNull ConstraintLayout linRemarkAlignment, @NonNull ConstraintLayout linRemindTime,
      @NonNull ConstraintLayout linShortCut, @NonNull ConstraintLayout linShowArchiveDay,
      @NonNull ConstraintLayout linSideMenuShortCut, @NonNull ConstraintLayout linSimplifyDayPrefix,
      @NonNull ConstraintLayout linSortType, @NonNull ConstraintLayout linVibrate,
      @NonNull NestedScrollView mScrollview, @NonNull ToolBarPro mToolBar,
      @NonNull SettingKeyValueView skvDatePickerStyle, @NonNull SettingKeyValueView skvDayOnNotification,
      @NonNull SettingKeyValueView skvTimeZone, @NonNull SettingKeyValueView skvWeekBeginningDay,
      @NonNull SwitchCompat switchGenerateDayTag, @NonNull SwitchCompat switchPersonalizeAd,
      @NonNull SwitchCompat switchPositiveNumDayCountFirstDay,
      @NonNull SwitchCompat switchShortCut, @NonNull SwitchCompat switchShowArchiveDay,
      @NonNull SwitchCompat switchSideMenuShortCut, @NonNull SwitchCompat switchSimplifyDayPrefix,
      @NonNull SwitchCompat switchVibrate, @NonNull TextView tvGenerateDayTag,
      @NonNull TextView tvHolidaySetting, @NonNull TextView tvHomePageTopDateValue,
      @NonNull TextView tvLeftTimeFormat, @NonNull TextView tvLeftTimeFormatValue,
      @NonNull TextView tvPersonalizeAd, @NonNull TextView tvPositiveNumDayCountFirstDay,
      @NonNull TextView tvRemarkAlignment, @NonNull TextView tvRemarkAlignmentValue,
      @NonNull TextView tvRemindTimeKey, @NonNull TextView tvRemindTimeValue,
      @NonNull TextView tvReminderSetting, @NonNull TextView tvSectionDay,
      @NonNull TextView tvSectionGeneral, @NonNull TextView tvShortCut,
      @NonNull TextView tvShowArchiveDay, @NonNull TextView tvSideMenuShortCut,
      @NonNull TextView tvSimplifyDayPrefix, @NonNull TextView tvSortType,
      @NonNull TextView tvSortTypeValue, @NonNull TextView tvVibrate) {
    // Each assignment stores the reference it was given; nothing here checks for null at runtime,
    // which is why bind checks every lookup before calling.
    this.rootView = rootView;
    this.linGenerateDayTag = linGenerateDayTag;
    this.linHomePageTopDateStyle = linHomePageTopDateStyle;
    this.linLeftTimeFormat = linLeftTimeFormat;
    this.linPersonalizedAd = linPersonalizedAd;
    this.linPositiveNumDayCountFirstDay = linPositiveNumDayCountFirstDay;
    this.linRemarkAlignment = linRemarkAlignment;
    this.linRemindTime = linRemindTime;
    this.linShortCut = linShortCut;
    this.linShowArchiveDay = linShowArchiveDay;
    this.linSideMenuShortCut = linSideMenuShortCut;
    this.linSimplifyDayPrefix = linSimplifyDayPrefix;
    this.linSortType = linSortType;
    this.linVibrate = linVibrate;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.skvDatePickerStyle = skvDatePickerStyle;
    this.skvDayOnNotification = skvDayOnNotification;
    this.skvTimeZone = skvTimeZone;
    this.skvWeekBeginningDay = skvWeekBeginningDay;
    this.switchGenerateDayTag = switchGenerateDayTag;
    this.switchPersonalizeAd = switchPersonalizeAd;
    this.switchPositiveNumDayCountFirstDay = switchPositiveNumDayCountFirstDay;
    this.switchShortCut = switchShortCut;
    this.switchShowArchiveDay = switchShowArchiveDay;
    this.switchSideMenuShortCut = switchSideMenuShortCut;
    this.switchSimplifyDayPrefix = switchSimplifyDayPrefix;
    this.switchVibrate = switchVibrate;
    this.tvGenerateDayTag = tvGenerateDayTag;
    this.tvHolidaySetting = tvHolidaySetting;
    this.tvHomePageTopDateValue = tvHomePageTopDateValue;
    this.tvLeftTimeFormat = tvLeftTimeFormat;
    this.tvLeftTimeFormatValue = tvLeftTimeFormatValue;
    this.tvPersonalizeAd = tvPersonalizeAd;
    this.tvPositiveNumDayCountFirstDay = tvPositiveNumDayCountFirstDay;
    this.tvRemarkAlignment = tvRemarkAlignment;
    this.tvRemarkAlignmentValue = tvRemarkAlignmentValue;
    this.tvRemindTimeKey = tvRemindTimeKey;
    this.tvRemindTimeValue = tvRemindTimeValue;
    this.tvReminderSetting = tvReminderSetting;
    this.tvSectionDay = tvSectionDay;
    this.tvSectionGeneral = tvSectionGeneral;
    this.tvShortCut = tvShortCut;
    this.tvShowArchiveDay = tvShowArchiveDay;
    this.tvSideMenuShortCut = tvSideMenuShortCut;
    this.tvSimplifyDayPrefix = tvSimplifyDayPrefix;
    this.tvSortType = tvSortType;
    this.tvSortTypeValue = tvSortTypeValue;
    this.tvVibrate = tvVibrate;
  }

  /**
   * Returns the same root instance on every call, the view bind received.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a parent and is not
   * attached.
   */
  @NonNull
  public static ActivityCustomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means a non-null parent only supplies layout params; the optional attach
    // happens on the next lines, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws for a missing child the root has already been
    // added to parent and stays there.
    return bind(root);
  }

  /**
   * Can be used on a root inflated elsewhere, provided it holds every id below and is itself a
   * LinearLayoutCompat.
   */
  @NonNull
  public static ActivityCustomSettingBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in field order; when several ids are absent, the first in this sequence,
      // starting with linGenerateDayTag, is the one named in the exception.
      id = R.id.linGenerateDayTag;
      ConstraintLayout linGenerateDayTag = ViewBindings.findChildViewById(rootView, id);
      if (linGenerateDayTag == null) {
        break missingId;
      }

      // Looked up as LinearLayout; if the layout declared a class for this id that is not a
      // LinearLayout, the assignment would throw ClassCastException instead of the missing-view
      // error.
      id = R.id.linHomePageTopDateStyle;
      LinearLayout linHomePageTopDateStyle = ViewBindings.findChildViewById(rootView, id);
      if (linHomePageTopDateStyle == null) {
        break missingId;
      }

      id = R.id.linLeftTimeFormat;
      ConstraintLayout linLeftTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (linLeftTimeFormat == null) {
        break missingId;
      }

      id = R.id.linPersonalizedAd;
      ConstraintLayout linPersonalizedAd = ViewBindings.findChildViewById(rootView, id);
      if (linPersonalizedAd == null) {
        break missingId;
      }

      // Each id is resolved separately against the same root, so every lookup searches the view
      // tree again; this cost is paid once per bind, not per field access.
      id = R.id.linPositiveNumDayCountFirstDay;
      ConstraintLayout linPositiveNumDayCountFirstDay = ViewBindings.findChildViewById(rootView, id);
      if (linPositiveNumDayCountFirstDay == null) {
        break missingId;
      }

      id = R.id.linRemarkAlignment;
      ConstraintLayout linRemarkAlignment = ViewBindings.findChildViewById(rootView, id);
      if (linRemarkAlignment == null) {
        break missingId;
      }

      id = R.id.linRemindTime;
      ConstraintLayout linRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (linRemindTime == null) {
        break missingId;
      }

      id = R.id.linShortCut;
      ConstraintLayout linShortCut = ViewBindings.findChildViewById(rootView, id);
      if (linShortCut == null) {
        break missingId;
      }

      id = R.id.linShowArchiveDay;
      ConstraintLayout linShowArchiveDay = ViewBindings.findChildViewById(rootView, id);
      if (linShowArchiveDay == null) {
        break missingId;
      }

      id = R.id.linSideMenuShortCut;
      ConstraintLayout linSideMenuShortCut = ViewBindings.findChildViewById(rootView, id);
      if (linSideMenuShortCut == null) {
        break missingId;
      }

      id = R.id.linSimplifyDayPrefix;
      ConstraintLayout linSimplifyDayPrefix = ViewBindings.findChildViewById(rootView, id);
      if (linSimplifyDayPrefix == null) {
        break missingId;
      }

      id = R.id.linSortType;
      ConstraintLayout linSortType = ViewBindings.findChildViewById(rootView, id);
      if (linSortType == null) {
        break missingId;
      }

      id = R.id.linVibrate;
      ConstraintLayout linVibrate = ViewBindings.findChildViewById(rootView, id);
      if (linVibrate == null) {
        break missingId;
      }

      // From here the lookups leave the lin* rows; mScrollview and mToolBar come next because bind
      // keeps the same order as the field declarations.
      id = R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      // The skv* lookups, like every other, return null when no view under the root has the id,
      // which sends control to the error path.
      id = R.id.skvDatePickerStyle;
      SettingKeyValueView skvDatePickerStyle = ViewBindings.findChildViewById(rootView, id);
      if (skvDatePickerStyle == null) {
        break missingId;
      }

      id = R.id.skvDayOnNotification;
      SettingKeyValueView skvDayOnNotification = ViewBindings.findChildViewById(rootView, id);
      if (skvDayOnNotification == null) {
        break missingId;
      }

      id = R.id.skvTimeZone;
      SettingKeyValueView skvTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (skvTimeZone == null) {
        break missingId;
      }

      id = R.id.skvWeekBeginningDay;
      SettingKeyValueView skvWeekBeginningDay = ViewBindings.findChildViewById(rootView, id);
      if (skvWeekBeginningDay == null) {
        break missingId;
      }

      // Switches are looked up before the text views; if both a switch and a text view are
      // missing, the switch's id is the one reported.
      id = R.id.switchGenerateDayTag;
      SwitchCompat switchGenerateDayTag = ViewBindings.findChildViewById(rootView, id);
      if (switchGenerateDayTag == null) {
        break missingId;
      }

      id = R.id.switchPersonalizeAd;
      SwitchCompat switchPersonalizeAd = ViewBindings.findChildViewById(rootView, id);
      if (switchPersonalizeAd == null) {
        break missingId;
      }

      // A null result, not an exception from the lookup, is what signals a missing view here as
      // everywhere else.
      id = R.id.switchPositiveNumDayCountFirstDay;
      SwitchCompat switchPositiveNumDayCountFirstDay = ViewBindings.findChildViewById(rootView, id);
      if (switchPositiveNumDayCountFirstDay == null) {
        break missingId;
      }

      id = R.id.switchShortCut;
      SwitchCompat switchShortCut = ViewBindings.findChildViewById(rootView, id);
      if (switchShortCut == null) {
        break missingId;
      }

      id = R.id.switchShowArchiveDay;
      SwitchCompat switchShowArchiveDay = ViewBindings.findChildViewById(rootView, id);
      if (switchShowArchiveDay == null) {
        break missingId;
      }

      id = R.id.switchSideMenuShortCut;
      SwitchCompat switchSideMenuShortCut = ViewBindings.findChildViewById(rootView, id);
      if (switchSideMenuShortCut == null) {
        break missingId;
      }

      id = R.id.switchSimplifyDayPrefix;
      SwitchCompat switchSimplifyDayPrefix = ViewBindings.findChildViewById(rootView, id);
      if (switchSimplifyDayPrefix == null) {
        break missingId;
      }

      id = R.id.switchVibrate;
      SwitchCompat switchVibrate = ViewBindings.findChildViewById(rootView, id);
      if (switchVibrate == null) {
        break missingId;
      }

      // For example, with tvGenerateDayTag absent, id holds R.id.tvGenerateDayTag when the break
      // fires, and every later lookup is skipped.
      id = R.id.tvGenerateDayTag;
      TextView tvGenerateDayTag = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateDayTag == null) {
        break missingId;
      }

      id = R.id.tvHolidaySetting;
      TextView tvHolidaySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidaySetting == null) {
        break missingId;
      }

      id = R.id.tvHomePageTopDateValue;
      TextView tvHomePageTopDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHomePageTopDateValue == null) {
        break missingId;
      }

      id = R.id.tvLeftTimeFormat;
      TextView tvLeftTimeFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTimeFormat == null) {
        break missingId;
      }

      id = R.id.tvLeftTimeFormatValue;
      TextView tvLeftTimeFormatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTimeFormatValue == null) {
        break missingId;
      }

      id = R.id.tvPersonalizeAd;
      TextView tvPersonalizeAd = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalizeAd == null) {
        break missingId;
      }

      id = R.id.tvPositiveNumDayCountFirstDay;
      TextView tvPositiveNumDayCountFirstDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPositiveNumDayCountFirstDay == null) {
        break missingId;
      }

      id = R.id.tvRemarkAlignment;
      TextView tvRemarkAlignment = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkAlignment == null) {
        break missingId;
      }

      id = R.id.tvRemarkAlignmentValue;
      TextView tvRemarkAlignmentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkAlignmentValue == null) {
        break missingId;
      }

      // tvRemindTimeKey sorts before tvRemindTimeValue and tvReminderSetting, so the order here
      // follows the declarations, not any grouping by row.
      id = R.id.tvRemindTimeKey;
      TextView tvRemindTimeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTimeKey == null) {
        break missingId;
      }

      id = R.id.tvRemindTimeValue;
      TextView tvRemindTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTimeValue == null) {
        break missingId;
      }

      id = R.id.tvReminderSetting;
      TextView tvReminderSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderSetting == null) {
        break missingId;
      }

      id = R.id.tvSectionDay;
      TextView tvSectionDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDay == null) {
        break missingId;
      }

      id = R.id.tvSectionGeneral;
      TextView tvSectionGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionGeneral == null) {
        break missingId;
      }

      id = R.id.tvShortCut;
      TextView tvShortCut = ViewBindings.findChildViewById(rootView, id);
      if (tvShortCut == null) {
        break missingId;
      }

      id = R.id.tvShowArchiveDay;
      TextView tvShowArchiveDay = ViewBindings.findChildViewById(rootView, id);
      if (tvShowArchiveDay == null) {
        break missingId;
      }

      id = R.id.tvSideMenuShortCut;
      TextView tvSideMenuShortCut = ViewBindings.findChildViewById(rootView, id);
      if (tvSideMenuShortCut == null) {
        break missingId;
      }

      id = R.id.tvSimplifyDayPrefix;
      TextView tvSimplifyDayPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvSimplifyDayPrefix == null) {
        break missingId;
      }

      // The last lookups, tvSortType, tvSortTypeValue and tvVibrate, must all succeed before the
      // constructor below runs; a missing tvVibrate still aborts the whole bind.
      id = R.id.tvSortType;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      id = R.id.tvSortTypeValue;
      TextView tvSortTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTypeValue == null) {
        break missingId;
      }

      id = R.id.tvVibrate;
      TextView tvVibrate = ViewBindings.findChildViewById(rootView, id);
      if (tvVibrate == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the root to be a
      // LinearLayoutCompat and otherwise throws ClassCastException even though all children exist.
      return new ActivityCustomSettingBinding((LinearLayoutCompat) rootView, linGenerateDayTag,
          linHomePageTopDateStyle, linLeftTimeFormat, linPersonalizedAd,
          linPositiveNumDayCountFirstDay, linRemarkAlignment, linRemindTime, linShortCut,
          linShowArchiveDay, linSideMenuShortCut, linSimplifyDayPrefix, linSortType, linVibrate,
          mScrollview, mToolBar, skvDatePickerStyle, skvDayOnNotification, skvTimeZone,
          skvWeekBeginningDay, switchGenerateDayTag, switchPersonalizeAd,
          switchPositiveNumDayCountFirstDay, switchShortCut, switchShowArchiveDay,
          switchSideMenuShortCut, switchSimplifyDayPrefix, switchVibrate, tvGenerateDayTag,
          tvHolidaySetting, tvHomePageTopDateValue, tvLeftTimeFormat, tvLeftTimeFormatValue,
          tvPersonalizeAd, tvPositiveNumDayCountFirstDay, tvRemarkAlignment,
          tvRemarkAlignmentValue, tvRemindTimeKey, tvRemindTimeValue, tvReminderSetting,
          tvSectionDay, tvSectionGeneral, tvShortCut, tvShowArchiveDay, tvSideMenuShortCut,
          tvSimplifyDayPrefix, tvSortType, tvSortTypeValue, tvVibrate);
    }
    // getResourceName gives the id's full package:type/entry name, so the message ends with
    // something like id/tvGenerateDayTag rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract declared on bind and on both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
