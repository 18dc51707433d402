/*
 * Binds the activity_setting layout, whose root is a LinearLayoutCompat, to an object with a
 * non-null field for each required view. Views are reached through fields rather than repeated
 * lookups. The inflate overloads build the tree from the layout and pass its root to bind. bind
 * resolves each child by ID in a fixed order and breaks out at the first one it can't find, then
 * throws a NullPointerException naming that ID. The root itself is not looked up but cast, and it
 * serves as both the value of getRoot() and the mContainer field. Among the fields are two
 * RecommendAppView children, each bound under its own ID.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.RecommendAppView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Instances come only from bind, so every field is set exactly once and the object refers to one
 * specific view tree for its lifetime.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Same object as mContainer; the field type fixes the return type of getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout linClearCache;

  @NonNull
  public final LinearLayout linLanguage;

  /**
   * Set by casting the root rather than by an ID lookup, so a layout whose root is not a
   * LinearLayoutCompat fails in bind with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat mContainer;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  /**
   * ravDiary and ravKeepBooking share a view type but have distinct IDs and are resolved
   * separately. Neither can stand in for the other, and either being absent stops the bind.
   */
  @NonNull
  public final RecommendAppView ravDiary;

  @NonNull
  public final RecommendAppView ravKeepBooking;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvBackups;

  /**
   * The key and value text views are bound as two independent views; each has its own ID and each
   * is required.
   */
  @NonNull
  public final TextView tvClearCacheKey;

  @NonNull
  public final TextView tvClearCacheValue;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDataImport;

  @NonNull
  public final TextView tvDev;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvLab;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLanguageValue;

  @NonNull
  public final TextView tvMoreApp;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvRedeem;

  @NonNull
  public final TextView tvSecurity;

  @NonNull
  public final TextView tvThemeSetting;

  @NonNull
  public final TextView tvTipDev;

  @NonNull
  public final TextView tvWidgetCustom;

  @NonNull
  public final TextView tvWidgetSetting;

  /**
   * Private so that a binding can't exist with unresolved views; bind passes only references it
   * has already checked for null.
   */
  private ActivitySettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout linClearCache, @NonNull LinearLayout linLanguage,
      @NonNull LinearLayoutCompat mContainer, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull RecommendAppView ravDiary,
      @NonNull RecommendAppView ravKeepBooking, @NonNull TextView tvAboutUs, @NonNull TextView tvApp,
      @NonNull TextView tvBackups, @NonNull TextView tvClearCacheKey,
      @NonNull TextView tvClearCacheValue, @NonNull TextView tvData,
      @NonNull TextView tvDataImport, @NonNull TextView tvDev, @NonNull TextView tvFestival,
      @NonNull TextView tvGeneral, @NonNull TextView tvLab, @NonNull TextView tvLanguage,
      @NonNull TextView tvLanguageValue, @NonNull TextView tvMoreApp,
      @NonNull TextView tvNotification, @NonNull TextView tvRedeem, @NonNull TextView tvSecurity,
      @NonNull TextView tvThemeSetting, @NonNull TextView tvTipDev, @NonNull TextView tvWidgetCustom,
      @NonNull TextView tvWidgetSetting) {
    this.rootView = rootView;
    this.linClearCache = linClearCache;
    this.linLanguage = linLanguage;
    this.mContainer = mContainer;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.ravDiary = ravDiary;
    this.ravKeepBooking = ravKeepBooking;
    this.tvAboutUs = tvAboutUs;
    this.tvApp = tvApp;
    this.tvBackups = tvBackups;
    this.tvClearCacheKey = tvClearCacheKey;
    this.tvClearCacheValue = tvClearCacheValue;
    this.tvData = tvData;
    this.tvDataImport = tvDataImport;
    this.tvDev = tvDev;
    this.tvFestival = tvFestival;
    this.tvGeneral = tvGeneral;
    this.tvLab = tvLab;
    this.tvLanguage = tvLanguage;
    this.tvLanguageValue = tvLanguageValue;
    this.tvMoreApp = tvMoreApp;
    this.tvNotification = tvNotification;
    this.tvRedeem = tvRedeem;
    this.tvSecurity = tvSecurity;
    this.tvThemeSetting = tvThemeSetting;
    this.tvTipDev = tvTipDev;
    this.tvWidgetCustom = tvWidgetCustom;
    this.tvWidgetSetting = tvWidgetSetting;
  }

  /**
   * Returns the root cast in bind, typed as LinearLayoutCompat so callers need no cast of their
   * own.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent layout params; the caller is responsible for
   * placing getRoot() in a window or container.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not the parent. The parent
    // only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order matters only for the error: the first ID in this sequence that can't be found is the one
   * reported. For example, with both tvRedeem and tvLab missing, the message names tvLab because
   * it is checked earlier.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so that, after a break, it still identifies the missing
    // view for the exception.
    int id;
    // Every break jumps past the return at the end of this block straight to the throw; completing
    // the block always returns a binding.
    missingId: {
      id = R.id.linClearCache;
      LinearLayout linClearCache = ViewBindings.findChildViewById(rootView, id);
      if (linClearCache == null) {
        break missingId;
      }

      id = R.id.linLanguage;
      LinearLayout linLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linLanguage == null) {
        break missingId;
      }

      // No null check is needed because the root was passed in non-null; a wrong root type
      // surfaces here as ClassCastException.
      LinearLayoutCompat mContainer = (LinearLayoutCompat) rootView;

      // This ID belongs to the com.torvinor.center module's R class, not this module's. The layout must
      // reference that module's mScrollview ID, or the lookup returns null.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      // This layout's toolbar is bound under the mToolBar ID, so renaming that ID in the layout
      // breaks this lookup.
      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.ravDiary;
      RecommendAppView ravDiary = ViewBindings.findChildViewById(rootView, id);
      if (ravDiary == null) {
        break missingId;
      }

      id = R.id.ravKeepBooking;
      RecommendAppView ravKeepBooking = ViewBindings.findChildViewById(rootView, id);
      if (ravKeepBooking == null) {
        break missingId;
      }

      id = R.id.tvAboutUs;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tvApp;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tvBackups;
      TextView tvBackups = ViewBindings.findChildViewById(rootView, id);
      if (tvBackups == null) {
        break missingId;
      }

      id = R.id.tvClearCacheKey;
      TextView tvClearCacheKey = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCacheKey == null) {
        break missingId;
      }

      id = R.id.tvClearCacheValue;
      TextView tvClearCacheValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCacheValue == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDataImport;
      TextView tvDataImport = ViewBindings.findChildViewById(rootView, id);
      if (tvDataImport == null) {
        break missingId;
      }

      id = R.id.tvDev;
      TextView tvDev = ViewBindings.findChildViewById(rootView, id);
      if (tvDev == null) {
        break missingId;
      }

      id = R.id.tvFestival;
      TextView tvFestival = ViewBindings.findChildViewById(rootView, id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tvGeneral;
      TextView tvGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tvLab;
      TextView tvLab = ViewBindings.findChildViewById(rootView, id);
      if (tvLab == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvLanguageValue;
      TextView tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tvMoreApp;
      TextView tvMoreApp = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreApp == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tvRedeem;
      TextView tvRedeem = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeem == null) {
        break missingId;
      }

      id = R.id.tvSecurity;
      TextView tvSecurity = ViewBindings.findChildViewById(rootView, id);
      if (tvSecurity == null) {
        break missingId;
      }

      id = R.id.tvThemeSetting;
      TextView tvThemeSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeSetting == null) {
        break missingId;
      }

      id = R.id.tvTipDev;
      TextView tvTipDev = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDev == null) {
        break missingId;
      }

      id = R.id.tvWidgetCustom;
      TextView tvWidgetCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetCustom == null) {
        break missingId;
      }

      id = R.id.tvWidgetSetting;
      TextView tvWidgetSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSetting == null) {
        break missingId;
      }

      // Reached only after every ID lookup succeeded, so the constructor receives no null
      // arguments.
      return new ActivitySettingBinding((LinearLayoutCompat) rootView, linClearCache, linLanguage,
          mContainer, mScrollview, mToolBar, ravDiary, ravKeepBooking, tvAboutUs, tvApp, tvBackups,
          tvClearCacheKey, tvClearCacheValue, tvData, tvDataImport, tvDev, tvFestival, tvGeneral,
          tvLab, tvLanguage, tvLanguageValue, tvMoreApp, tvNotification, tvRedeem, tvSecurity,
          tvThemeSetting, tvTipDev, tvWidgetCustom, tvWidgetSetting);
    }
    // Resolves the stored numeric ID to a package:id/entry name so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
