/*
 * Holds typed references to the fourteen required views of the about-app layout, so callers skip
 * repeated ID lookups. A caller gets an instance from one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or by calling bind directly on an existing view
 * tree. bind looks up each child by ID in a fixed order and builds the binding only once every
 * lookup has succeeded. Otherwise it throws, naming the first ID that was not found.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityAboutAppBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it was given to LinearLayout and stores that
   * same object here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is non-null in any built binding, because bind returns only after
   * every lookup has found its view.
   */
  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SettingKeyValueView skvContractEmail;

  @NonNull
  public final SettingKeyValueView skvXHSChannel;

  @NonNull
  public final SimpleView svSuffix;

  @NonNull
  public final TextView tvAllRights;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCheckVersion;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvTermsOfUser;

  @NonNull
  public final TextView tvUpdateLog;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this, and only with views it has already checked are non-null, so the
   * constructor makes no checks of its own.
   */
  private ActivityAboutAppBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull SettingKeyValueView skvContractEmail,
      @NonNull SettingKeyValueView skvXHSChannel, @NonNull SimpleView svSuffix,
      @NonNull TextView tvAllRights, @NonNull TextView tvAppName, @NonNull TextView tvCheckVersion,
      @NonNull TextView tvFeedBack, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvRateUs,
      @NonNull TextView tvTermsOfUser, @NonNull TextView tvUpdateLog, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.skvContractEmail = skvContractEmail;
    this.skvXHSChannel = skvXHSChannel;
    this.svSuffix = svSuffix;
    this.tvAllRights = tvAllRights;
    this.tvAppName = tvAppName;
    this.tvCheckVersion = tvCheckVersion;
    this.tvFeedBack = tvFeedBack;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRateUs = tvRateUs;
    this.tvTermsOfUser = tvTermsOfUser;
    this.tvUpdateLog = tvUpdateLog;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the view that bind received, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root rather than the
    // parent; a non-null parent is used only to build the root's layout params. Attaching is then
    // done by hand, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID about to be searched, so after a break it still
    // names the view that was not found.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the exception below. Because lookups run in field order, only the first missing view is
    // reported.
    missingId: {
      // Unlike the other IDs here, this one is read from com.torvinor.center.R, not the imported R.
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

      id = R.id.skv_contract_email;
      SettingKeyValueView skvContractEmail = ViewBindings.findChildViewById(rootView, id);
      if (skvContractEmail == null) {
        break missingId;
      }

      id = R.id.skv_XHS_channel;
      SettingKeyValueView skvXHSChannel = ViewBindings.findChildViewById(rootView, id);
      if (skvXHSChannel == null) {
        break missingId;
      }

      id = R.id.sv_suffix;
      SimpleView svSuffix = ViewBindings.findChildViewById(rootView, id);
      if (svSuffix == null) {
        break missingId;
      }

      id = R.id.tv_all_rights;
      TextView tvAllRights = ViewBindings.findChildViewById(rootView, id);
      if (tvAllRights == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvCheckVersion;
      TextView tvCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tvFeedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvRateUs;
      TextView tvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tv_terms_of_user;
      TextView tvTermsOfUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfUser == null) {
        break missingId;
      }

      id = R.id.tvUpdateLog;
      TextView tvUpdateLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLog == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityAboutAppBinding((LinearLayout) rootView, mScrollview, mToolBar,
          skvContractEmail, skvXHSChannel, svSuffix, tvAllRights, tvAppName, tvCheckVersion,
          tvFeedBack, tvPrivacyPolicy, tvRateUs, tvTermsOfUser, tvUpdateLog, tvVersion);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. For
    // example, a missing tvVersion gives a name ending in id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
