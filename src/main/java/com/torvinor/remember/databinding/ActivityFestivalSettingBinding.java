/*
 * Holds typed references to the views of the activity_festival_setting layout so callers reach
 * them without repeated ID lookups. Both inflate overloads build the view tree and hand its root
 * to bind. bind looks up each required view by ID in a fixed order. It either builds the binding
 * from all of them or throws, naming the first one it could not find. Once an instance exists,
 * every field refers to a view inside the tree returned by getRoot.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityFestivalSettingBinding implements ViewBinding {
  /**
   * bind casts the root view to LinearLayoutCompat, so the layout's top-level element must be that
   * type or a subclass, or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The public view fields are final and set only by the private constructor, which bind calls
   * only after every lookup returned non-null, so none of them is ever null.
   */
  @NonNull
  public final ConstraintLayout linDayInAdvance;

  @NonNull
  public final LinearLayout linHolidayCoverColor;

  @NonNull
  public final ConstraintLayout linRemindTime;

  @NonNull
  public final LinearLayout linShowFestivalCover;

  @NonNull
  public final LinearLayout linShowFestivalEmoji;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final RelativeLayout rlReminder;

  /**
   * findChildViewById has a generic return type, so if a view with this ID exists but is not a
   * SettingKeyValueView, the assignment in bind fails with ClassCastException rather than
   * returning null.
   */
  @NonNull
  public final SettingKeyValueView skvDayInHomePage;

  @NonNull
  public final SettingKeyValueView skvDayOnNotification;

  @NonNull
  public final SwitchCompat switchReminder;

  @NonNull
  public final SwitchCompat switchShowFestivalCover;

  @NonNull
  public final SwitchCompat switchShowFestivalEmoji;

  @NonNull
  public final TextView tvDayInAdvanceKey;

  @NonNull
  public final TextView tvDayInAdvanceValue;

  @NonNull
  public final TextView tvFestivalHide;

  @NonNull
  public final TextView tvHolidayCoverColorKey;

  @NonNull
  public final TextView tvHolidayCoverColorValue;

  @NonNull
  public final TextView tvRemindTimeKey;

  @NonNull
  public final TextView tvRemindTimeValue;

  @NonNull
  public final TextView tvReminder;

  @NonNull
  public final TextView tvShowFestivalCover;

  @NonNull
  public final TextView tvShowFestivalEmoji;

  /**
   * Private, so bind is the only way to obtain an instance; it stores each argument as given and
   * checks nothing itself, relying on bind's null checks.
   */
  private ActivityFestivalSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout linDayInAdvance, @NonNull LinearLayout linHolidayCoverColor,
      @NonNull ConstraintLayout linRemindTime, @NonNull LinearLayout linShowFestivalCover,
      @NonNull LinearLayout linShowFestivalEmoji, @NonNull ToolBarPro mToolBar,
      @NonNull RelativeLayout rlReminder, @NonNull SettingKeyValueView skvDayInHomePage,
      @NonNull SettingKeyValueView skvDayOnNotification, @NonNull SwitchCompat switchReminder,
      @NonNull SwitchCompat switchShowFestivalCover, @NonNull SwitchCompat switchShowFestivalEmoji,
      @NonNull TextView tvDayInAdvanceKey, @NonNull TextView tvDayInAdvanceValue,
      @NonNull TextView tvFestivalHide, @NonNull TextView tvHolidayCoverColorKey,
      @NonNull TextView tvHolidayCoverColorValue, @NonNull TextView tvRemindTimeKey,
      @NonNull TextView tvRemindTimeValue, @NonNull TextView tvReminder,
      @NonNull TextView tvShowFestivalCover, @NonNull TextView tvShowFestivalEmoji) {
    this.rootView = rootView;
    this.linDayInAdvance = linDayInAdvance;
    this.linHolidayCoverColor = linHolidayCoverColor;
    this.linRemindTime = linRemindTime;
    this.linShowFestivalCover = linShowFestivalCover;
    this.linShowFestivalEmoji = linShowFestivalEmoji;
    this.mToolBar = mToolBar;
    this.rlReminder = rlReminder;
    this.skvDayInHomePage = skvDayInHomePage;
    this.skvDayOnNotification = skvDayOnNotification;
    this.switchReminder = switchReminder;
    this.switchShowFestivalCover = switchShowFestivalCover;
    this.switchShowFestivalEmoji = switchShowFestivalEmoji;
    this.tvDayInAdvanceKey = tvDayInAdvanceKey;
    this.tvDayInAdvanceValue = tvDayInAdvanceValue;
    this.tvFestivalHide = tvFestivalHide;
    this.tvHolidayCoverColorKey = tvHolidayCoverColorKey;
    this.tvHolidayCoverColorValue = tvHolidayCoverColorValue;
    this.tvRemindTimeKey = tvRemindTimeKey;
    this.tvRemindTimeValue = tvRemindTimeValue;
    this.tvReminder = tvReminder;
    this.tvShowFestivalCover = tvShowFestivalCover;
    this.tvShowFestivalEmoji = tvShowFestivalEmoji;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat so callers can use the root's
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller decides where the view goes.
   */
  @NonNull
  public static ActivityFestivalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFestivalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_festival_setting, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView, so a parent is
    // required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFestivalSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed; reaching the return at the end is the only way to leave it with a binding.
    missingId: {
      id = R.id.linDayInAdvance;
      // Checks run in declaration order and stop at the first null, so if both linRemindTime and
      // tvReminder are absent, only linRemindTime is reported.
      ConstraintLayout linDayInAdvance = ViewBindings.findChildViewById(rootView, id);
      if (linDayInAdvance == null) {
        break missingId;
      }

      id = R.id.linHolidayCoverColor;
      LinearLayout linHolidayCoverColor = ViewBindings.findChildViewById(rootView, id);
      if (linHolidayCoverColor == null) {
        break missingId;
      }

      id = R.id.linRemindTime;
      ConstraintLayout linRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (linRemindTime == null) {
        break missingId;
      }

      id = R.id.linShowFestivalCover;
      LinearLayout linShowFestivalCover = ViewBindings.findChildViewById(rootView, id);
      if (linShowFestivalCover == null) {
        break missingId;
      }

      id = R.id.linShowFestivalEmoji;
      LinearLayout linShowFestivalEmoji = ViewBindings.findChildViewById(rootView, id);
      if (linShowFestivalEmoji == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.rlReminder;
      RelativeLayout rlReminder = ViewBindings.findChildViewById(rootView, id);
      if (rlReminder == null) {
        break missingId;
      }

      id = R.id.skvDayInHomePage;
      SettingKeyValueView skvDayInHomePage = ViewBindings.findChildViewById(rootView, id);
      if (skvDayInHomePage == null) {
        break missingId;
      }

      id = R.id.skvDayOnNotification;
      SettingKeyValueView skvDayOnNotification = ViewBindings.findChildViewById(rootView, id);
      if (skvDayOnNotification == null) {
        break missingId;
      }

      id = R.id.switchReminder;
      SwitchCompat switchReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.switchShowFestivalCover;
      SwitchCompat switchShowFestivalCover = ViewBindings.findChildViewById(rootView, id);
      if (switchShowFestivalCover == null) {
        break missingId;
      }

      id = R.id.switchShowFestivalEmoji;
      SwitchCompat switchShowFestivalEmoji = ViewBindings.findChildViewById(rootView, id);
      if (switchShowFestivalEmoji == null) {
        break missingId;
      }

      id = R.id.tvDayInAdvanceKey;
      TextView tvDayInAdvanceKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDayInAdvanceKey == null) {
        break missingId;
      }

      id = R.id.tvDayInAdvanceValue;
      TextView tvDayInAdvanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDayInAdvanceValue == null) {
        break missingId;
      }

      id = R.id.tvFestivalHide;
      TextView tvFestivalHide = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalHide == null) {
        break missingId;
      }

      id = R.id.tvHolidayCoverColorKey;
      TextView tvHolidayCoverColorKey = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayCoverColorKey == null) {
        break missingId;
      }

      id = R.id.tvHolidayCoverColorValue;
      TextView tvHolidayCoverColorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayCoverColorValue == null) {
        break missingId;
      }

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

      id = R.id.tvReminder;
      TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      id = R.id.tvShowFestivalCover;
      TextView tvShowFestivalCover = ViewBindings.findChildViewById(rootView, id);
      if (tvShowFestivalCover == null) {
        break missingId;
      }

      id = R.id.tvShowFestivalEmoji;
      TextView tvShowFestivalEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvShowFestivalEmoji == null) {
        break missingId;
      }

      // The cast runs only after all 22 lookups succeed, so a missing view is reported before a
      // root of the wrong type would raise ClassCastException.
      return new ActivityFestivalSettingBinding((LinearLayoutCompat) rootView, linDayInAdvance,
          linHolidayCoverColor, linRemindTime, linShowFestivalCover, linShowFestivalEmoji, mToolBar,
          rlReminder, skvDayInHomePage, skvDayOnNotification, switchReminder,
          switchShowFestivalCover, switchShowFestivalEmoji, tvDayInAdvanceKey, tvDayInAdvanceValue,
          tvFestivalHide, tvHolidayCoverColorKey, tvHolidayCoverColorValue, tvRemindTimeKey,
          tvRemindTimeValue, tvReminder, tvShowFestivalCover, tvShowFestivalEmoji);
    }
    // Converts the failing integer ID into its full resource name, of the form package:id/entry,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The labelled block guarantees this line is reached only when some lookup returned null, and
    // the failure surfaces as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
