/*
 * Binds the activity_webdav_setting layout, whose root LinearLayoutCompat doubles as the
 * mContainer field. inflate builds the tree, and bind fetches the toolbar and two
 * SettingKeyValueView rows below the root, throwing if any is absent. Callers display getRoot and
 * use the fields directly.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityWebdavSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the same object as rootView; bind assigns both from the one view it receives.
   */
  @NonNull
  public final LinearLayoutCompat mContainer;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SettingKeyValueView skvWebDavConfig;

  @NonNull
  public final SettingKeyValueView skvWebDavFrequency;

  private ActivityWebdavSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat mContainer, @NonNull ToolBarPro mToolBar,
      @NonNull SettingKeyValueView skvWebDavConfig,
      @NonNull SettingKeyValueView skvWebDavFrequency) {
    this.rootView = rootView;
    this.mContainer = mContainer;
    this.mToolBar = mToolBar;
    this.skvWebDavConfig = skvWebDavConfig;
    this.skvWebDavFrequency = skvWebDavFrequency;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebdavSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebdavSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the addView call below does the attaching, so
    // the root passed to bind is the layout's own top view.
    View root = inflater.inflate(R.layout.activity_webdav_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebdavSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than searched for, since
      // findChildViewById only searches below the root. Because this cast runs before any lookup,
      // a root of another type fails at once with ClassCastException.
      LinearLayoutCompat mContainer = (LinearLayoutCompat) rootView;

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.skvWebDavConfig;
      SettingKeyValueView skvWebDavConfig = ViewBindings.findChildViewById(rootView, id);
      if (skvWebDavConfig == null) {
        break missingId;
      }

      id = R.id.skvWebDavFrequency;
      SettingKeyValueView skvWebDavFrequency = ViewBindings.findChildViewById(rootView, id);
      if (skvWebDavFrequency == null) {
        break missingId;
      }

      return new ActivityWebdavSettingBinding((LinearLayoutCompat) rootView, mContainer, mToolBar,
          skvWebDavConfig, skvWebDavFrequency);
    }
    // id holds whichever of the three child ids was being checked when the break happened, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
