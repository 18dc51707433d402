/*
 * Binds the activity_theme layout, a LinearLayout root holding eleven required children. These are
 * one LinearLayout and two ConstraintLayouts (linDarkMode, linDarkTheme, linLightTheme), a
 * ToolBarPro, a SimpleView and six TextViews. Both inflate overloads route into bind, which checks
 * the children one by one in field order. It builds the instance only after the last check passes,
 * so no instance has a missing view. Afterwards every field refers to a view inside the tree that
 * getRoot returns.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityThemeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linDarkMode;

  @NonNull
  public final ConstraintLayout linDarkTheme;

  @NonNull
  public final ConstraintLayout linLightTheme;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SimpleView svColor;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvDarkMode;

  @NonNull
  public final TextView tvDarkModeValue;

  @NonNull
  public final TextView tvDarkTheme;

  @NonNull
  public final TextView tvDarkThemeValue;

  @NonNull
  public final TextView tvLightTheme;

  private ActivityThemeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linDarkMode,
      @NonNull ConstraintLayout linDarkTheme, @NonNull ConstraintLayout linLightTheme,
      @NonNull ToolBarPro mToolBar, @NonNull SimpleView svColor, @NonNull TextView tvColor,
      @NonNull TextView tvDarkMode, @NonNull TextView tvDarkModeValue,
      @NonNull TextView tvDarkTheme, @NonNull TextView tvDarkThemeValue,
      @NonNull TextView tvLightTheme) {
    this.rootView = rootView;
    this.linDarkMode = linDarkMode;
    this.linDarkTheme = linDarkTheme;
    this.linLightTheme = linLightTheme;
    this.mToolBar = mToolBar;
    this.svColor = svColor;
    this.tvColor = tvColor;
    this.tvDarkMode = tvDarkMode;
    this.tvDarkModeValue = tvDarkModeValue;
    this.tvDarkTheme = tvDarkTheme;
    this.tvDarkThemeValue = tvDarkThemeValue;
    this.tvLightTheme = tvLightTheme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no container, so the root keeps no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return this layout's root; the explicit
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThemeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, linDarkMode first and tvLightTheme last. For example, if only
    // tvDarkTheme and tvLightTheme were missing, the first eight checks pass, the ninth lookup
    // returns null, and the message names tvDarkTheme.
    missingId: {
      id = R.id.linDarkMode;
      LinearLayout linDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (linDarkMode == null) {
        break missingId;
      }

      id = R.id.linDarkTheme;
      ConstraintLayout linDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (linDarkTheme == null) {
        break missingId;
      }

      id = R.id.linLightTheme;
      ConstraintLayout linLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (linLightTheme == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.svColor;
      // findChildViewById is generic, so its result is cast to SimpleView at this assignment, and
      // a view with this id of another type throws ClassCastException.
      SimpleView svColor = ViewBindings.findChildViewById(rootView, id);
      if (svColor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvDarkMode;
      TextView tvDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkMode == null) {
        break missingId;
      }

      id = R.id.tvDarkModeValue;
      TextView tvDarkModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkModeValue == null) {
        break missingId;
      }

      id = R.id.tvDarkTheme;
      TextView tvDarkTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkTheme == null) {
        break missingId;
      }

      id = R.id.tvDarkThemeValue;
      TextView tvDarkThemeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDarkThemeValue == null) {
        break missingId;
      }

      id = R.id.tvLightTheme;
      TextView tvLightTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvLightTheme == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. The argument order must match the
      // constructor, where several TextView parameters sit side by side and would not be caught if
      // swapped.
      return new ActivityThemeBinding((LinearLayout) rootView, linDarkMode, linDarkTheme,
          linLightTheme, mToolBar, svColor, tvColor, tvDarkMode, tvDarkModeValue, tvDarkTheme,
          tvDarkThemeValue, tvLightTheme);
    }
    // Resolves the id left by the failed step into its resource name, so the exception says which
    // child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
