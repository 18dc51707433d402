/*
 * Binds the activity_lock_set layout, whose root is a plain LinearLayout holding a toolbar, a
 * pattern lock view, a fingerprint image and two text views. Both inflate overloads pass the new
 * root to bind. bind finds each view by ID in field order and either returns a complete binding or
 * throws, naming the first missing view.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityLockSetBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so bind requires the layout root to be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFingerPrint;

  /**
   * PatternLockView comes from the com.andrognito patternlockview library; a view with this ID of
   * another class fails with ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final PatternLockView lockView;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final TextView tvRememberStudio;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so only bind creates instances, after all five lookups succeed.
   */
  private ActivityLockSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFingerPrint,
      @NonNull PatternLockView lockView, @NonNull ToolBarPro mToolBar,
      @NonNull TextView tvRememberStudio, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivFingerPrint = ivFingerPrint;
    this.lockView = lockView;
    this.mToolBar = mToolBar;
    this.tvRememberStudio = tvRememberStudio;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_lock_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockSetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to that view's ID, so when several are absent only the
    // first in order, starting with ivFingerPrint, is reported.
    missingId: {
      id = R.id.ivFingerPrint;
      ImageView ivFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerPrint == null) {
        break missingId;
      }

      id = R.id.lockView;
      PatternLockView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.tvRememberStudio;
      TextView tvRememberStudio = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberStudio == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeded, so a missing view is reported ahead
      // of a wrong root type.
      return new ActivityLockSetBinding((LinearLayout) rootView, ivFingerPrint, lockView, mToolBar,
          tvRememberStudio, tvTip);
    }
    // getResourceName turns the integer ID into a readable package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
