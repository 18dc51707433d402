/*
 * Binds the views of the activity_remote_backups_set layout to typed fields, so callers need no
 * findViewById calls of their own. Both inflate methods build the view tree and pass its root to
 * bind. bind looks up ten child views by id in a fixed order and calls the private constructor
 * only after every lookup succeeds. So an instance holds eleven non-null views and no other state,
 * and the first absent id ends binding with a NullPointerException.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityRemoteBackupsSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final SimpleView btnConnect;

  @NonNull
  public final SimpleView btnDisconnect;

  @NonNull
  public final AppCompatEditText etAct;

  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final AppCompatEditText etUrl;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final TextInputLayout tilAct;

  @NonNull
  public final TextInputLayout tilPwd;

  @NonNull
  public final TextInputLayout tilUrl;

  /**
   * Views are passed by position, and three parameters are AppCompatEditText and three are
   * TextInputLayout. If two same-typed arguments are swapped at the call in bind, the code still
   * compiles but binds the wrong fields.
   */
  private ActivityRemoteBackupsSetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull SimpleView btnConnect, @NonNull SimpleView btnDisconnect,
      @NonNull AppCompatEditText etAct, @NonNull AppCompatEditText etPwd,
      @NonNull AppCompatEditText etUrl, @NonNull ImageView ivAdd, @NonNull ToolBarPro mToolBar,
      @NonNull TextInputLayout tilAct, @NonNull TextInputLayout tilPwd,
      @NonNull TextInputLayout tilUrl) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.etAct = etAct;
    this.etPwd = etPwd;
    this.etUrl = etUrl;
    this.ivAdd = ivAdd;
    this.mToolBar = mToolBar;
    this.tilAct = tilAct;
    this.tilPwd = tilPwd;
    this.tilUrl = tilUrl;
  }

  /**
   * Returns the LinearLayoutCompat type itself, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back unattached and without layout params from a
   * parent.
   */
  @NonNull
  public static ActivityRemoteBackupsSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always passes false to the inflater and then attaches by hand. With true, LayoutInflater would
   * return the parent instead of the inflated root, and bind would search and cast the wrong view.
   * A true attachToParent needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityRemoteBackupsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_remote_backups_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteBackupsSetBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so the error names only the earliest absent view. If both
      // etAct and tilUrl are missing, the message names etAct.
      id = R.id.btnConnect;
      SimpleView btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnDisconnect;
      SimpleView btnDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDisconnect == null) {
        break missingId;
      }

      id = R.id.etAct;
      AppCompatEditText etAct = ViewBindings.findChildViewById(rootView, id);
      if (etAct == null) {
        break missingId;
      }

      id = R.id.etPwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etUrl;
      AppCompatEditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.tilAct;
      TextInputLayout tilAct = ViewBindings.findChildViewById(rootView, id);
      if (tilAct == null) {
        break missingId;
      }

      id = R.id.tilPwd;
      TextInputLayout tilPwd = ViewBindings.findChildViewById(rootView, id);
      if (tilPwd == null) {
        break missingId;
      }

      id = R.id.tilUrl;
      TextInputLayout tilUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilUrl == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root of another type fails with
      // ClassCastException, not the missing-view error.
      return new ActivityRemoteBackupsSetBinding((LinearLayoutCompat) rootView, btnConnect,
          btnDisconnect, etAct, etPwd, etUrl, ivAdd, mToolBar, tilAct, tilPwd, tilUrl);
    }
    // getResourceName gives the package:type/entry form, so the message names the absent id
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
