/*
 * Binds the activity_widget_gallery layout. The root LinearLayout also serves as the container
 * field, and bind looks up a RecyclerView and a toolbar below it. The RecyclerView id comes from
 * another module's R class, so that module's resources must define the id the layout uses. Any
 * missing view stops bind with an exception that names it.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityWidgetGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, set from the single view that bind receives.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ToolBarPro mToolBar;

  private ActivityWidgetGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView mRecyclerView,
      @NonNull ToolBarPro mToolBar) {
    this.rootView = rootView;
    this.container = container;
    this.mRecyclerView = mRecyclerView;
    this.mToolBar = mToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attaching is left to addView so that bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.activity_widget_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetGalleryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException before the missing-view check can run.
      LinearLayout container = (LinearLayout) rootView;

      // This id comes from com.torvinor.remember.mod_domestic.R rather than this module's R, so the
      // layout must use that same resource id.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      return new ActivityWidgetGalleryBinding((LinearLayout) rootView, container, mRecyclerView,
          mToolBar);
    }
    // If the RecyclerView lookup failed, id still holds the other module's id, so the reported
    // resource name comes from that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
