/*
 * Binds a dialog layout rooted in a FrameLayout and exposes thirteen views under it: an ImageView,
 * three LinearLayouts, two SeekBars and seven TextViews. inflate turns the layout resource into a
 * root view and passes it to bind. bind resolves the thirteen ids in a fixed order and stops at
 * the first one it cannot find, so a built instance always has every field set. The class holds no
 * state beyond these final references, so binding the same root again yields a new instance
 * pointing at the same views.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DialogImageCustomBinding implements ViewBinding {
  /**
   * The root FrameLayout itself; getRoot returns it, and it is never looked up by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout linBlur;

  @NonNull
  public final LinearLayout linMask;

  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final SeekBar sbBlur;

  @NonNull
  public final SeekBar sbMask;

  @NonNull
  public final TextView tvBlurKey;

  @NonNull
  public final TextView tvBlurValue;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMaskKey;

  @NonNull
  public final TextView tvMaskValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogImageCustomBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg,
      @NonNull LinearLayout linBlur, @NonNull LinearLayout linMask,
      @NonNull LinearLayout mContainer, @NonNull SeekBar sbBlur, @NonNull SeekBar sbMask,
      @NonNull TextView tvBlurKey, @NonNull TextView tvBlurValue, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvMaskKey, @NonNull TextView tvMaskValue,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.linBlur = linBlur;
    this.linMask = linMask;
    this.mContainer = mContainer;
    this.sbBlur = sbBlur;
    this.sbMask = sbMask;
    this.tvBlurKey = tvBlurKey;
    this.tvBlurValue = tvBlurValue;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMaskKey = tvMaskKey;
    this.tvMaskValue = tvMaskValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: the parent only shapes the layout params, and attaching
    // is left to the next lines.
    View root = inflater.inflate(R.layout.dialog_image_custom, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws before any binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageCustomBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, with id set to the
    // view it was looking for. Reaching the return means all thirteen were found.
    missingId: {
      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.linBlur;
      LinearLayout linBlur = ViewBindings.findChildViewById(rootView, id);
      if (linBlur == null) {
        break missingId;
      }

      id = R.id.linMask;
      LinearLayout linMask = ViewBindings.findChildViewById(rootView, id);
      if (linMask == null) {
        break missingId;
      }

      id = R.id.mContainer;
      LinearLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.sbBlur;
      SeekBar sbBlur = ViewBindings.findChildViewById(rootView, id);
      if (sbBlur == null) {
        break missingId;
      }

      id = R.id.sbMask;
      SeekBar sbMask = ViewBindings.findChildViewById(rootView, id);
      if (sbMask == null) {
        break missingId;
      }

      id = R.id.tvBlurKey;
      TextView tvBlurKey = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurKey == null) {
        break missingId;
      }

      id = R.id.tvBlurValue;
      TextView tvBlurValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBlurValue == null) {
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

      id = R.id.tvMaskKey;
      TextView tvMaskKey = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskKey == null) {
        break missingId;
      }

      id = R.id.tvMaskValue;
      TextView tvMaskValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskValue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout, even after every
      // child was found.
      return new DialogImageCustomBinding((FrameLayout) rootView, ivImg, linBlur, linMask,
          mContainer, sbBlur, sbMask, tvBlurKey, tvBlurValue, tvCancel, tvConfirm, tvMaskKey,
          tvMaskValue, tvTitle);
    }
    // Example: if ivImg and linBlur are found but linMask is missing, id equals R.id.linMask here.
    // The message then ends with that id's full resource name in package:id/name form, and the
    // remaining ten lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
