/*
 * Binds the views of the dialog_wechat_redeem layout to typed fields. inflate builds the tree and
 * passes its root to bind. bind finds btnWeChatSan and then mIvWechat by id, throwing a
 * NullPointerException that names the first one absent, and otherwise builds the binding. The root
 * doubles as mContainer, so it must be a LinearLayout.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.SimpleView;

public final class DialogWechatRedeemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleView btnWeChatSan;

  /**
   * Same object as the root returned by getRoot; bind takes it by cast, not by id.
   */
  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final ImageView mIvWechat;

  private DialogWechatRedeemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleView btnWeChatSan, @NonNull LinearLayout mContainer,
      @NonNull ImageView mIvWechat) {
    this.rootView = rootView;
    this.btnWeChatSan = btnWeChatSan;
    this.mContainer = mContainer;
    this.mIvWechat = mIvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWechatRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWechatRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's root, not the parent, reaches bind. The parent
    // only supplies layout params. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_wechat_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWechatRedeemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnWeChatSan;
      SimpleView btnWeChatSan = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChatSan == null) {
        break missingId;
      }

      // Cast with no id check; a root of another type fails here with ClassCastException rather
      // than the missing-view message.
      LinearLayout mContainer = (LinearLayout) rootView;

      id = R.id.mIvWechat;
      ImageView mIvWechat = ViewBindings.findChildViewById(rootView, id);
      if (mIvWechat == null) {
        break missingId;
      }

      return new DialogWechatRedeemBinding((LinearLayout) rootView, btnWeChatSan, mContainer,
          mIvWechat);
    }
    // id still holds the failed lookup; if mIvWechat is absent, the message ends with its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
