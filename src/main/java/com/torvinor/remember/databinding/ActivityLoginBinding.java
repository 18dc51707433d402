/*
 * Wraps the inflated activity_login layout in an object holding a typed, non-null reference to
 * each required view, so callers reach views through fields instead of repeated lookups. Either
 * inflate overload builds the view tree from the layout and passes its root to bind. bind resolves
 * every view by ID and only then calls the private constructor, and it can also be called alone on
 * a tree inflated elsewhere. Lookups run in a fixed order and stop at the first absent ID, which
 * is reported by resource name in a NullPointerException. The root must be a LinearLayout, because
 * bind casts it for both the root reference and container.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Every field is assigned once in the constructor and never reassigned, so a binding stays tied to
 * the single view tree it was built from; a new inflate or bind call is needed for a new tree.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The same object as container; getRoot exposes it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleView btnLogin;

  @NonNull
  public final SimpleView btnSms;

  @NonNull
  public final MaterialCheckBox cbProtocol;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so container and getRoot() always
   * refer to one object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatEditText etMail;

  @NonNull
  public final ImageView ivQQ;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final LinearLayout linBottomProtocol;

  @NonNull
  public final LinearLayout linOtherLoginArea;

  @NonNull
  public final LinearLayout linOtherLoginTip;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final LinearLayout tilVerifyCode;

  @NonNull
  public final ToolBarPro toolbar;

  @NonNull
  public final TextView tvAppName;

  /**
   * Only bind calls this, and only after every lookup succeeded, so the non-null annotations hold
   * for all fields.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull SimpleView btnLogin,
      @NonNull SimpleView btnSms, @NonNull MaterialCheckBox cbProtocol,
      @NonNull LinearLayout container, @NonNull AppCompatEditText etCode,
      @NonNull AppCompatEditText etMail, @NonNull ImageView ivQQ, @NonNull ImageView ivWechat,
      @NonNull LinearLayout linBottomProtocol, @NonNull LinearLayout linOtherLoginArea,
      @NonNull LinearLayout linOtherLoginTip, @NonNull NestedScrollView mScrollview,
      @NonNull TextInputLayout tilCode, @NonNull TextInputLayout tilEmail,
      @NonNull LinearLayout tilVerifyCode, @NonNull ToolBarPro toolbar, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSms = btnSms;
    this.cbProtocol = cbProtocol;
    this.container = container;
    this.etCode = etCode;
    this.etMail = etMail;
    this.ivQQ = ivQQ;
    this.ivWechat = ivWechat;
    this.linBottomProtocol = linBottomProtocol;
    this.linOtherLoginArea = linOtherLoginArea;
    this.linOtherLoginTip = linOtherLoginTip;
    this.mScrollview = mScrollview;
    this.tilCode = tilCode;
    this.tilEmail = tilEmail;
    this.tilVerifyCode = tilVerifyCode;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached; the caller must add getRoot() to a hierarchy itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false so the call returns the layout's own root rather than the parent, and that root is
    // what bind needs.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Attaching is done here instead of by the inflater. With attachToParent true, parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in the order written and reports only the first missing one: if both et_code
   * and toolbar are absent, the exception names et_code. Each lookup searches the children of
   * rootView and their descendants, so rootView itself never matches an ID.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the ID being checked. After a break it still holds the ID that was not found, and the
    // exception message below uses it.
    int id;
    // Any break leaves this labeled block and falls through to the throw after it; the only other
    // exit is the successful return at its end.
    missingId: {
      id = R.id.btn_login;
      SimpleView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_sms;
      SimpleView btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      id = R.id.cbProtocol;
      MaterialCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it can't break out of the block; it throws
      // ClassCastException instead if the bound root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.et_code;
      AppCompatEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mail;
      AppCompatEditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.ivQQ;
      ImageView ivQQ = ViewBindings.findChildViewById(rootView, id);
      if (ivQQ == null) {
        break missingId;
      }

      id = R.id.ivWechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.linBottomProtocol;
      LinearLayout linBottomProtocol = ViewBindings.findChildViewById(rootView, id);
      if (linBottomProtocol == null) {
        break missingId;
      }

      id = R.id.linOtherLoginArea;
      LinearLayout linOtherLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (linOtherLoginArea == null) {
        break missingId;
      }

      id = R.id.linOtherLoginTip;
      LinearLayout linOtherLoginTip = ViewBindings.findChildViewById(rootView, id);
      if (linOtherLoginTip == null) {
        break missingId;
      }

      // This ID comes from the com.torvinor.center module's R class, so the layout must use that
      // module's mScrollview ID rather than one declared locally.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      id = R.id.tilCode;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilVerifyCode;
      LinearLayout tilVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tilVerifyCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ToolBarPro toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, btnSms, cbProtocol,
          container, etCode, etMail, ivQQ, ivWechat, linBottomProtocol, linOtherLoginArea,
          linOtherLoginTip, mScrollview, tilCode, tilEmail, tilVerifyCode, toolbar, tvAppName);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, so
    // the message names the view that was not found instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
