/*
 * Binds the anchor layout, whose LinearLayout root is the only view kept, because no child ids are
 * looked up. The inflate overloads end in bind, which checks only that the root is non-null.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torvinor.remember.R;

public final class AnchorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AnchorBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.anchor, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only failure apart from the cast below; the
    // missing-view error cannot occur here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new AnchorBinding((LinearLayout) rootView);
  }
}
