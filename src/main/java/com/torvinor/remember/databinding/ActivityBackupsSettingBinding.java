/*
 * Binds the toolbar and the tvCloud and tvLocal text views of the backups-setting layout to typed
 * final fields. inflate builds the layout and passes its root to bind. bind checks the three IDs
 * in order and returns a binding only if all are found; otherwise it throws NullPointerException
 * with the first missing ID's resource name.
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

import com.torvinor.remember.R;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityBackupsSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvLocal;

  private ActivityBackupsSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ToolBarPro mToolBar, @NonNull TextView tvCloud, @NonNull TextView tvLocal) {
    this.rootView = rootView;
    this.mToolBar = mToolBar;
    this.tvCloud = tvCloud;
    this.tvLocal = tvLocal;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind gets the layout root and not the parent.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_backups_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupsSettingBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.tvCloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tvLocal;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so a root of any other type throws
      // ClassCastException.
      return new ActivityBackupsSettingBinding((LinearLayoutCompat) rootView, mToolBar, tvCloud,
          tvLocal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
