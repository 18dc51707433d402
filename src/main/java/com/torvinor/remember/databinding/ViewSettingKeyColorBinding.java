/*
 * Binds the view_setting_key_color layout, whose root must be a LinearLayout, to one SimpleView
 * and two TextView children. Both inflate overloads inflate without attaching, add the result to
 * parent by hand if asked, and pass the root to bind. bind looks up the children by id and throws
 * naming the first one that is missing.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.SimpleView;

public final class ViewSettingKeyColorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleView sivColor;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvColorTips;

  private ViewSettingKeyColorBinding(@NonNull LinearLayout rootView, @NonNull SimpleView sivColor,
      @NonNull TextView tvColor, @NonNull TextView tvColorTips) {
    this.rootView = rootView;
    this.sivColor = sivColor;
    this.tvColor = tvColor;
    this.tvColorTips = tvColorTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingKeyColorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingKeyColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params while the
    // flag below decides whether to attach.
    View root = inflater.inflate(R.layout.view_setting_key_color, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingKeyColorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run sivColor, tvColor, tvColorTips, and id keeps the last one tried, so a failure
      // reports exactly the first absent child.
      id = R.id.sivColor;
      SimpleView sivColor = ViewBindings.findChildViewById(rootView, id);
      if (sivColor == null) {
        break missingId;
      }

      id = R.id.tvColor;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tvColorTips;
      TextView tvColorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTips == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ViewSettingKeyColorBinding((LinearLayout) rootView, sivColor, tvColor, 
          tvColorTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
