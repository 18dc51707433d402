/*
 * Binds a list dialog layout rooted in a FrameLayout, exposing a LinearLayout container, a
 * RecyclerView and three TextViews. inflate produces the root and hands it to bind. bind resolves
 * the five ids in order and builds the instance only if every one is found; otherwise it throws,
 * naming the first missing view.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DialogSpecialReminderListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNickName;

  private DialogSpecialReminderListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mContainer, @NonNull RecyclerView mRecyclerView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.mContainer = mContainer;
    this.mRecyclerView = mRecyclerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecialReminderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent and no attach, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecialReminderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The add below happens only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_special_reminder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpecialReminderListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mContainer;
      LinearLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      // Unlike the other ids, this one is taken from the mod_domestic module's R class.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups, so a wrong root type surfaces only when every
      // child exists.
      return new DialogSpecialReminderListBinding((FrameLayout) rootView, mContainer,
          mRecyclerView, tvCancel, tvConfirm, tvNickName);
    }
    // Example: when mContainer is found but mRecyclerView is not, id holds the mod_domestic id and
    // its resource name goes into the message. The three TextViews are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
