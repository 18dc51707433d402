/*
 * Binds the views of the dialog_user layout to typed fields. inflate builds the view tree from the
 * layout and hands its root to bind. bind looks up each required child by id, throws naming the
 * first one it cannot find, and otherwise passes them all to the private constructor. The root
 * serves as both rootView and mContainer, so it must be a ConstraintLayout. Callers then reach the
 * tree through getRoot and the public final fields, which never change after construction.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.Divider;
import com.torvinor.ui.widget.SimpleView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogUserBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout as mContainer, since bind casts the root once for both;
   * getRoot is the only way out for this reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleView btnLogOut;

  @NonNull
  public final SimpleView btnLogin;

  @NonNull
  public final ConstraintLayout clBtns;

  @NonNull
  public final ConstraintLayout clUserWrap;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final CardView mCard;

  /**
   * Not looked up by id: bind takes the root view itself, so this is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mContainer;

  @NonNull
  public final Divider mDivider;

  @NonNull
  public final TextView mtvTermsOfUser;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private, so every instance comes from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private DialogUserBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleView btnLogOut,
      @NonNull SimpleView btnLogin, @NonNull ConstraintLayout clBtns,
      @NonNull ConstraintLayout clUserWrap, @NonNull CircleImageView ivAvatar,
      @NonNull CardView mCard, @NonNull ConstraintLayout mContainer, @NonNull Divider mDivider,
      @NonNull TextView mtvTermsOfUser, @NonNull TextView tvEmail, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.btnLogin = btnLogin;
    this.clBtns = clBtns;
    this.clUserWrap = clUserWrap;
    this.ivAvatar = ivAvatar;
    this.mCard = mCard;
    this.mContainer = mContainer;
    this.mDivider = mDivider;
    this.mtvTermsOfUser = mtvTermsOfUser;
    this.tvEmail = tvEmail;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root; use the three-argument
    // form to have a container supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is what bind needs; the parent is passed only to build layout params, and attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.dialog_user, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out to the throw after this block, and only a full pass reaches
    // the return. Lookups run in field order, so if btnLogOut and tvEmail were both missing,
    // btnLogOut is the one reported and tvEmail is never checked.
    missingId: {
      id = R.id.btnLogOut;
      SimpleView btnLogOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      SimpleView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.clBtns;
      ConstraintLayout clBtns = ViewBindings.findChildViewById(rootView, id);
      if (clBtns == null) {
        break missingId;
      }

      id = R.id.clUserWrap;
      ConstraintLayout clUserWrap = ViewBindings.findChildViewById(rootView, id);
      if (clUserWrap == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.mCard;
      CardView mCard = ViewBindings.findChildViewById(rootView, id);
      if (mCard == null) {
        break missingId;
      }

      // A cast rather than a lookup: if the layout root is not a ConstraintLayout this throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout mContainer = (ConstraintLayout) rootView;

      id = R.id.mDivider;
      Divider mDivider = ViewBindings.findChildViewById(rootView, id);
      if (mDivider == null) {
        break missingId;
      }

      id = R.id.mtvTermsOfUser;
      TextView mtvTermsOfUser = ViewBindings.findChildViewById(rootView, id);
      if (mtvTermsOfUser == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new DialogUserBinding((ConstraintLayout) rootView, btnLogOut, btnLogin, clBtns,
          clUserWrap, ivAvatar, mCard, mContainer, mDivider, mtvTermsOfUser, tvEmail, tvNickName);
    }
    // Reached only through a break, so id holds the lookup that failed; getResourceName turns it
    // into a package:type/entry string, so a missing tvEmail appears under its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
