/*
 * Binds the activity_reminder_setting layout to a LinearLayout root and its 13 child views.
 * inflate builds the hierarchy and passes the root to bind. bind searches for each required id
 * beneath the root in a fixed order, casts each result to its field type and passes them all to
 * the private constructor. If any id is absent, the search stops there and a NullPointerException
 * reports that resource name, so no binding with a null field is ever returned.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityReminderSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RelativeLayout, unlike the two ConstraintLayout rows below. Changing the element's class
   * in the layout requires changing this type and the matching local in bind, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout linAppRemindWay;

  @NonNull
  public final ConstraintLayout linAppReminder;

  @NonNull
  public final ConstraintLayout linCalendarReminder;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SettingKeyValueView skvCalendarActMgr;

  @NonNull
  public final SwitchCompat switchAppReminder;

  @NonNull
  public final SwitchCompat switchCalendarReminder;

  @NonNull
  public final TextView tvAppRemindWay;

  @NonNull
  public final TextView tvAppRemindWayValue;

  @NonNull
  public final TextView tvAppReminder;

  @NonNull
  public final TextView tvCalendarReminder;

  @NonNull
  public final TextView tvClearCalendarReminder;

  @NonNull
  public final TextView tvInitCalendarReminder;

  /**
   * Assigns each argument to its field. The parameter order must match the argument order in
   * bind's return statement. Seven parameters are TextView, so swapping two would compile but
   * attach the wrong views to the fields.
   */
  private ActivityReminderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout linAppRemindWay, @NonNull ConstraintLayout linAppReminder,
      @NonNull ConstraintLayout linCalendarReminder, @NonNull ToolBarPro mToolBar,
      @NonNull SettingKeyValueView skvCalendarActMgr, @NonNull SwitchCompat switchAppReminder,
      @NonNull SwitchCompat switchCalendarReminder, @NonNull TextView tvAppRemindWay,
      @NonNull TextView tvAppRemindWayValue, @NonNull TextView tvAppReminder,
      @NonNull TextView tvCalendarReminder, @NonNull TextView tvClearCalendarReminder,
      @NonNull TextView tvInitCalendarReminder) {
    this.rootView = rootView;
    this.linAppRemindWay = linAppRemindWay;
    this.linAppReminder = linAppReminder;
    this.linCalendarReminder = linCalendarReminder;
    this.mToolBar = mToolBar;
    this.skvCalendarActMgr = skvCalendarActMgr;
    this.switchAppReminder = switchAppReminder;
    this.switchCalendarReminder = switchCalendarReminder;
    this.tvAppRemindWay = tvAppRemindWay;
    this.tvAppRemindWayValue = tvAppRemindWayValue;
    this.tvAppReminder = tvAppReminder;
    this.tvCalendarReminder = tvCalendarReminder;
    this.tvClearCalendarReminder = tvClearCalendarReminder;
    this.tvInitCalendarReminder = tvInitCalendarReminder;
  }

  /**
   * Returns the LinearLayout that bind received, typed more narrowly than ViewBinding requires so
   * callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards, so the view passed to bind
    // is the layout's own root even when a parent is given.
    View root = inflater.inflate(R.layout.activity_reminder_setting, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload passes
    // false, so it never touches parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderSettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in this sequence and stop at the first miss. If both switchAppReminder and
      // tvInitCalendarReminder were absent, only switchAppReminder would be named and the later
      // ids would not be searched.
      id = R.id.linAppRemindWay;
      RelativeLayout linAppRemindWay = ViewBindings.findChildViewById(rootView, id);
      if (linAppRemindWay == null) {
        break missingId;
      }

      id = R.id.linAppReminder;
      ConstraintLayout linAppReminder = ViewBindings.findChildViewById(rootView, id);
      if (linAppReminder == null) {
        break missingId;
      }

      id = R.id.linCalendarReminder;
      ConstraintLayout linCalendarReminder = ViewBindings.findChildViewById(rootView, id);
      if (linCalendarReminder == null) {
        break missingId;
      }

      // Other bindings can use the same R.id.mToolBar without conflict, because each search is
      // limited to its own rootView.
      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.skvCalendarActMgr;
      SettingKeyValueView skvCalendarActMgr = ViewBindings.findChildViewById(rootView, id);
      if (skvCalendarActMgr == null) {
        break missingId;
      }

      id = R.id.switchAppReminder;
      SwitchCompat switchAppReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchAppReminder == null) {
        break missingId;
      }

      id = R.id.switchCalendarReminder;
      SwitchCompat switchCalendarReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchCalendarReminder == null) {
        break missingId;
      }

      id = R.id.tvAppRemindWay;
      TextView tvAppRemindWay = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRemindWay == null) {
        break missingId;
      }

      id = R.id.tvAppRemindWayValue;
      TextView tvAppRemindWayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAppRemindWayValue == null) {
        break missingId;
      }

      id = R.id.tvAppReminder;
      TextView tvAppReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvAppReminder == null) {
        break missingId;
      }

      id = R.id.tvCalendarReminder;
      TextView tvCalendarReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarReminder == null) {
        break missingId;
      }

      id = R.id.tvClearCalendarReminder;
      TextView tvClearCalendarReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCalendarReminder == null) {
        break missingId;
      }

      id = R.id.tvInitCalendarReminder;
      TextView tvInitCalendarReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvInitCalendarReminder == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned a view. The cast of rootView is last, so a root
      // that is not a LinearLayout fails with ClassCastException instead of the missing-view
      // error.
      return new ActivityReminderSettingBinding((LinearLayout) rootView, linAppRemindWay,
          linAppReminder, linCalendarReminder, mToolBar, skvCalendarActMgr, switchAppReminder,
          switchCalendarReminder, tvAppRemindWay, tvAppRemindWayValue, tvAppReminder,
          tvCalendarReminder, tvClearCalendarReminder, tvInitCalendarReminder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, so it identifies the id
    // even when the id belongs to another module.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
