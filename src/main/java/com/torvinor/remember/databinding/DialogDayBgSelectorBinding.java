/*
 * Wraps an inflated selector dialog layout whose root is a LinearLayout, giving typed, non-null
 * references to a RecyclerView and a TextView found under it. Either inflate overload produces the
 * root view and hands it to bind, which resolves each child by id and builds the immutable
 * instance through the private constructor. bind can also wrap a view that was inflated elsewhere.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DialogDayBgSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout mMenuWrap;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvCustom;

  private DialogDayBgSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mMenuWrap, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvCustom) {
    this.rootView = rootView;
    this.mMenuWrap = mMenuWrap;
    this.mRecyclerView = mRecyclerView;
    this.tvCustom = tvCustom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDayBgSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDayBgSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. It is added below only when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_day_bg_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDayBgSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout mMenuWrap = (LinearLayout) rootView;
      // Unlike the other id, this one is taken from the mod_domestic module's R class, not this
      // package's.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCustom;
      TextView tvCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvCustom == null) {
        break missingId;
      }

      return new DialogDayBgSelectorBinding((LinearLayout) rootView, mMenuWrap,
          mRecyclerView, tvCustom);
    }
    // id still holds the lookup that failed, so the message names that view. If mRecyclerView is
    // absent, tvCustom is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
