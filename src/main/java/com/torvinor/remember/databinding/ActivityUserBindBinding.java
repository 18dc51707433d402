/*
 * Wraps the activity_user_bind layout in typed view references. inflate builds the view tree and
 * passes it to bind, which looks up six required child views by id and builds an immutable holder
 * around them and the root. Callers show getRoot and reach the children through the public final
 * fields. If the layout lacks any required id, bind throws rather than returning a partly filled
 * binding.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.UserInfoItemView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityUserBindBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts the view it receives when it builds the
   * holder.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView mCardInfo;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final UserInfoItemView uivAccountCancellation;

  @NonNull
  public final UserInfoItemView uivBindQQ;

  @NonNull
  public final UserInfoItemView uivBindWechat;

  @NonNull
  public final UserInfoItemView uivEmail;

  /**
   * Private, so every instance comes from bind, which has already checked that each child view is
   * non-null.
   */
  private ActivityUserBindBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView mCardInfo,
      @NonNull ToolBarPro mToolBar, @NonNull UserInfoItemView uivAccountCancellation,
      @NonNull UserInfoItemView uivBindQQ, @NonNull UserInfoItemView uivBindWechat,
      @NonNull UserInfoItemView uivEmail) {
    this.rootView = rootView;
    this.mCardInfo = mCardInfo;
    this.mToolBar = mToolBar;
    this.uivAccountCancellation = uivAccountCancellation;
    this.uivBindQQ = uivBindQQ;
    this.uivBindWechat = uivBindWechat;
    this.uivEmail = uivEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent the root gets no container layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attaching is done by addView below, which keeps the returned root the layout's own
    // top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_user_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBindBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // When every lookup succeeds, the constructor call at the end of the block returns, so the
    // code after the block runs only after a break.
    missingId: {
      id = R.id.mCardInfo;
      MaterialCardView mCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (mCardInfo == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.uivAccountCancellation;
      UserInfoItemView uivAccountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (uivAccountCancellation == null) {
        break missingId;
      }

      id = R.id.uivBindQQ;
      UserInfoItemView uivBindQQ = ViewBindings.findChildViewById(rootView, id);
      if (uivBindQQ == null) {
        break missingId;
      }

      id = R.id.uivBindWechat;
      UserInfoItemView uivBindWechat = ViewBindings.findChildViewById(rootView, id);
      if (uivBindWechat == null) {
        break missingId;
      }

      id = R.id.uivEmail;
      UserInfoItemView uivEmail = ViewBindings.findChildViewById(rootView, id);
      if (uivEmail == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a root of another type fails here with
      // ClassCastException instead of the missing-view message.
      return new ActivityUserBindBinding((LinearLayout) rootView, mCardInfo, mToolBar,
          uivAccountCancellation, uivBindQQ, uivBindWechat, uivEmail);
    }
    // id still holds the value from the lookup that failed. For example, a missing mToolBar leaves
    // id = R.id.mToolBar, and getResourceName yields a name in package:id/mToolBar form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
