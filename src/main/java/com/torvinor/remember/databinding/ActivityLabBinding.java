/*
 * Binds the activity_lab layout: a toolbar, a scroll view, and a ConstraintLayout row holding a
 * switch and a text view. Callers inflate through either overload, which passes the new root to
 * bind. bind finds each view by ID in field order and either returns a complete binding or throws,
 * naming the first missing view. Every field of a constructed instance is non-null.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityLabBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout linCustomImageUrl;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SwitchCompat switchCustomImageUrl;

  @NonNull
  public final TextView tvCustomImageUrl;

  /**
   * Private, so bind is the only caller and all arguments arrive already checked for null.
   */
  private ActivityLabBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout linCustomImageUrl, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull SwitchCompat switchCustomImageUrl,
      @NonNull TextView tvCustomImageUrl) {
    this.rootView = rootView;
    this.linCustomImageUrl = linCustomImageUrl;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.switchCustomImageUrl = switchCustomImageUrl;
    this.tvCustomImageUrl = tvCustomImageUrl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below so bind receives the
    // layout root, and attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id set to the failing ID, skipping the constructor call.
    missingId: {
      // Lookups stop at the first missing view, so if linCustomImageUrl and tvCustomImageUrl are
      // both absent, only linCustomImageUrl is named.
      id = R.id.linCustomImageUrl;
      ConstraintLayout linCustomImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (linCustomImageUrl == null) {
        break missingId;
      }

      // This ID is read from the com.torvinor.center module's R class instead of com.torvinor.remember.R, so
      // renaming it in that module changes this lookup.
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

      id = R.id.switchCustomImageUrl;
      // The generic assignment checks the class, so a view with this ID that is not a SwitchCompat
      // throws ClassCastException instead of being reported as missing.
      SwitchCompat switchCustomImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (switchCustomImageUrl == null) {
        break missingId;
      }

      id = R.id.tvCustomImageUrl;
      TextView tvCustomImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomImageUrl == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a missing view is reported
      // ahead of a wrong root type.
      return new ActivityLabBinding((LinearLayoutCompat) rootView, linCustomImageUrl, mScrollview,
          mToolBar, switchCustomImageUrl, tvCustomImageUrl);
    }
    // Turns the integer ID into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
