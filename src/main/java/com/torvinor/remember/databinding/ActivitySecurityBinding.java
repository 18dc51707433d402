/*
 * Binds the activity_security layout to ten typed child views plus its LinearLayout root. Callers
 * get an instance from inflate, or from bind on an existing view. bind searches each id in turn,
 * stops at the first absent one and throws a NullPointerException with its resource name, so a
 * returned binding never has a null field. The object holds only these final view references and
 * does no work after construction.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout linFingerprintLock;

  @NonNull
  public final ConstraintLayout linGestureLock;

  @NonNull
  public final LinearLayout linLockTime;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SwitchCompat switchFingerprintLock;

  @NonNull
  public final SwitchCompat switchGestureLock;

  @NonNull
  public final TextView tvFingerprintLock;

  @NonNull
  public final TextView tvGestureLock;

  @NonNull
  public final TextView tvHolidayValue;

  @NonNull
  public final TextView tvLockTimeKey;

  /**
   * Arguments are positional, and two ConstraintLayouts, two SwitchCompats and four TextViews
   * share types. A reordering at the call in bind would compile and quietly bind the wrong views.
   */
  private ActivitySecurityBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout linFingerprintLock, @NonNull ConstraintLayout linGestureLock,
      @NonNull LinearLayout linLockTime, @NonNull ToolBarPro mToolBar,
      @NonNull SwitchCompat switchFingerprintLock, @NonNull SwitchCompat switchGestureLock,
      @NonNull TextView tvFingerprintLock, @NonNull TextView tvGestureLock,
      @NonNull TextView tvHolidayValue, @NonNull TextView tvLockTimeKey) {
    this.rootView = rootView;
    this.linFingerprintLock = linFingerprintLock;
    this.linGestureLock = linGestureLock;
    this.linLockTime = linLockTime;
    this.mToolBar = mToolBar;
    this.switchFingerprintLock = switchFingerprintLock;
    this.switchGestureLock = switchGestureLock;
    this.tvFingerprintLock = tvFingerprintLock;
    this.tvGestureLock = tvGestureLock;
    this.tvHolidayValue = tvHolidayValue;
    this.tvLockTimeKey = tvLockTimeKey;
  }

  /**
   * Returns the root as LinearLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the inflated root. With true,
    // the inflater would return parent, and bind would search and cast that instead. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the error. If linFingerprintLock and tvLockTimeKey are both
      // missing, only linFingerprintLock is named, and later ids are never searched.
      id = R.id.linFingerprintLock;
      ConstraintLayout linFingerprintLock = ViewBindings.findChildViewById(rootView, id);
      if (linFingerprintLock == null) {
        break missingId;
      }

      id = R.id.linGestureLock;
      ConstraintLayout linGestureLock = ViewBindings.findChildViewById(rootView, id);
      if (linGestureLock == null) {
        break missingId;
      }

      id = R.id.linLockTime;
      LinearLayout linLockTime = ViewBindings.findChildViewById(rootView, id);
      if (linLockTime == null) {
        break missingId;
      }

      // Other bindings in this package use the same mToolBar id name. Each binding searches only
      // the children of its own root, so the shared name does not clash.
      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.switchFingerprintLock;
      SwitchCompat switchFingerprintLock = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerprintLock == null) {
        break missingId;
      }

      id = R.id.switchGestureLock;
      SwitchCompat switchGestureLock = ViewBindings.findChildViewById(rootView, id);
      if (switchGestureLock == null) {
        break missingId;
      }

      id = R.id.tvFingerprintLock;
      TextView tvFingerprintLock = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerprintLock == null) {
        break missingId;
      }

      id = R.id.tvGestureLock;
      TextView tvGestureLock = ViewBindings.findChildViewById(rootView, id);
      if (tvGestureLock == null) {
        break missingId;
      }

      id = R.id.tvHolidayValue;
      TextView tvHolidayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHolidayValue == null) {
        break missingId;
      }

      id = R.id.tvLockTimeKey;
      TextView tvLockTimeKey = ViewBindings.findChildViewById(rootView, id);
      if (tvLockTimeKey == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a wrong root type shows up as
      // ClassCastException rather than the missing-view message.
      return new ActivitySecurityBinding((LinearLayout) rootView, linFingerprintLock,
          linGestureLock, linLockTime, mToolBar, switchFingerprintLock, switchGestureLock,
          tvFingerprintLock, tvGestureLock, tvHolidayValue, tvLockTimeKey);
    }
    // The resource name, in package:type/entry form, identifies the absent view in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
