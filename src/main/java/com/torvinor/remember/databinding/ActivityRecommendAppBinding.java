/*
 * Binds the activity_recommend_app layout to a LinearLayout root and five child views kept as
 * final fields. The inflate overloads inflate the layout and hand the root to bind. bind finds
 * each child by id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityRecommendAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clWallpaper;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final TextView tvWallpaperDesc;

  @NonNull
  public final TextView tvWallpaperTitle;

  /**
   * Private, so bind is the only way to create an instance. It stores the arguments unchanged.
   */
  private ActivityRecommendAppBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clWallpaper, @NonNull ImageView ivWallpaper,
      @NonNull ToolBarPro mToolBar, @NonNull TextView tvWallpaperDesc,
      @NonNull TextView tvWallpaperTitle) {
    this.rootView = rootView;
    this.clWallpaper = clWallpaper;
    this.ivWallpaper = ivWallpaper;
    this.mToolBar = mToolBar;
    this.tvWallpaperDesc = tvWallpaperDesc;
    this.tvWallpaperTitle = tvWallpaperTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params and never attaches there, so the value returned is
    // the layout root. Attaching is left to the addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recommend_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendAppBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Order decides which id is reported. With ivWallpaper and tvWallpaperTitle both absent, the
      // error names ivWallpaper, because the lookup stops at the first miss.
      id = R.id.clWallpaper;
      ConstraintLayout clWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (clWallpaper == null) {
        break missingId;
      }

      id = R.id.ivWallpaper;
      ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.tvWallpaperDesc;
      TextView tvWallpaperDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperDesc == null) {
        break missingId;
      }

      id = R.id.tvWallpaperTitle;
      TextView tvWallpaperTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWallpaperTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed. A root of another class
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityRecommendAppBinding((LinearLayout) rootView, clWallpaper, ivWallpaper,
          mToolBar, tvWallpaperDesc, tvWallpaperTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
