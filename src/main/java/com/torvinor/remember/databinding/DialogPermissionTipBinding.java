/*
 * Binds a permission tip dialog layout rooted in a FrameLayout with fourteen child views: two
 * ConstraintLayouts, two ImageViews, a LinearLayout and nine TextViews. inflate turns the layout
 * resource into a root view and passes it to bind, the only place that looks ids up. bind walks
 * the fourteen ids in declaration order and stops at the first null. Only on full success does it
 * call the private constructor, so every field of a built instance is non-null.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DialogPermissionTipBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind, kept so getRoot can return it. Unlike mContainer, it is not
   * found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final ConstraintLayout clStore;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivStore;

  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final TextView tvCalendarMsg;

  @NonNull
  public final TextView tvCalendarTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvStoreMsg;

  @NonNull
  public final TextView tvStoreTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogPermissionTipBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clCalendar, @NonNull ConstraintLayout clStore,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivStore, @NonNull LinearLayout mContainer,
      @NonNull TextView tvCalendarMsg, @NonNull TextView tvCalendarTitle,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvPrivacy,
      @NonNull TextView tvStoreMsg, @NonNull TextView tvStoreTitle, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clCalendar = clCalendar;
    this.clStore = clStore;
    this.ivCalendar = ivCalendar;
    this.ivStore = ivStore;
    this.mContainer = mContainer;
    this.tvCalendarMsg = tvCalendarMsg;
    this.tvCalendarTitle = tvCalendarTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvPrivacy = tvPrivacy;
    this.tvStoreMsg = tvStoreMsg;
    this.tvStoreTitle = tvStoreTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with false attach: the result has no parent and no parent-derived layout params,
    // so the caller must add it to a view or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. Attaching happens on the next lines, which throw if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.dialog_permission_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. When a lookup returns null and breaks out, id still
    // names the view that was missing.
    missingId: {
      id = R.id.clCalendar;
      ConstraintLayout clCalendar = ViewBindings.findChildViewById(rootView, id);
      if (clCalendar == null) {
        break missingId;
      }

      id = R.id.clStore;
      ConstraintLayout clStore = ViewBindings.findChildViewById(rootView, id);
      if (clStore == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivStore;
      ImageView ivStore = ViewBindings.findChildViewById(rootView, id);
      if (ivStore == null) {
        break missingId;
      }

      id = R.id.mContainer;
      LinearLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.tvCalendarMsg;
      TextView tvCalendarMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarMsg == null) {
        break missingId;
      }

      id = R.id.tvCalendarTitle;
      TextView tvCalendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarTitle == null) {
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

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvStoreMsg;
      TextView tvStoreMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreMsg == null) {
        break missingId;
      }

      id = R.id.tvStoreTitle;
      TextView tvStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fourteen lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new DialogPermissionTipBinding((FrameLayout) rootView, clCalendar, clStore, ivCalendar,
          ivStore, mContainer, tvCalendarMsg, tvCalendarTitle, tvCancel, tvConfirm, tvPrivacy,
          tvStoreMsg, tvStoreTitle, tvSubtitle, tvTitle);
    }
    // Example: with clCalendar, clStore and ivCalendar present but ivStore absent, id equals
    // R.id.ivStore here. The exception text is the fixed prefix followed by that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
