/*
 * Binds the activity_data_import layout to typed fields. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up six required children by ID and hands them, with
 * the LinearLayoutCompat root, to the private constructor. A layout lacking any of those IDs fails
 * with a NullPointerException naming the first missing one, and a root of another type fails the
 * cast. Fields are final and set once, so a binding stays tied to the tree it was built from.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityDataImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final MaterialButton tvDemoExcel;

  @NonNull
  public final MaterialButton tvDemoVideo;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivityDataImportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ToolBarPro mToolBar, @NonNull MaterialButton tvDemoExcel,
      @NonNull MaterialButton tvDemoVideo, @NonNull TextView tvSubTitle, @NonNull TextView tvTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mToolBar = mToolBar;
    this.tvDemoExcel = tvDemoExcel;
    this.tvDemoVideo = tvDemoVideo;
    this.tvSubTitle = tvSubTitle;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataImportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true, so this returns the layout's
    // own root, which bind needs. The parent only supplies layout params; attaching is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_data_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataImportBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block and skips the constructor call. id
    // always holds the ID just tried, so the throw reports the first missing view in this order.
    // For example, if tvDemoExcel is absent, the message names tvDemoExcel and tvDemoVideo is
    // never checked.
    missingId: {
      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.tvDemoExcel;
      MaterialButton tvDemoExcel = ViewBindings.findChildViewById(rootView, id);
      if (tvDemoExcel == null) {
        break missingId;
      }

      id = R.id.tvDemoVideo;
      MaterialButton tvDemoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvDemoVideo == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDataImportBinding((LinearLayoutCompat) rootView, mToolBar, tvDemoExcel,
          tvDemoVideo, tvSubTitle, tvTips, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the ID left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
