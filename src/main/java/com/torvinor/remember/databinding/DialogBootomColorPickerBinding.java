/*
 * Wraps the dialog_bootom_color_picker layout, exposing its ConstraintLayout root, a LinearLayout
 * and a RecyclerView. The inflate overloads end in bind. bind looks up the two children in order,
 * taking their ids from two different R classes, and either builds the binding or throws for the
 * first missing id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DialogBootomColorPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.mMenuWrap from this module's R.
   */
  @NonNull
  public final LinearLayout mMenuWrap;

  /**
   * Found by the mRecyclerView id from the mod_domestic R class, not this module's.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  private DialogBootomColorPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mMenuWrap, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mMenuWrap = mMenuWrap;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBootomColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBootomColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params; attachToParent true then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bootom_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBootomColorPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // The menu wrapper is checked first, so when both views are absent the error names
      // mMenuWrap.
      id = R.id.mMenuWrap;
      LinearLayout mMenuWrap = ViewBindings.findChildViewById(rootView, id);
      if (mMenuWrap == null) {
        break missingId;
      }

      // This id comes from com.torvinor.remember.mod_domestic.R, not this module's R. The layout must
      // give the list that id, or bind throws with its name.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException once both children are
      // found.
      return new DialogBootomColorPickerBinding((ConstraintLayout) rootView, mMenuWrap,
          mRecyclerView);
    }
    // The name comes from rootView's resources, so it resolves whichever R class supplied the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
