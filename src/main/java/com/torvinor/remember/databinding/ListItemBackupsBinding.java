/*
 * Binds the list_item_backups layout, a ConstraintLayout root with three required descendants, to
 * typed fields. bind casts the root, then looks up ivDone, linWrap and tvTitle in that order. It
 * creates the binding only if all three are found, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

/**
 * Instances exist only through bind, and getRoot and clColor return one object.
 */
public final class ListItemBackupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clColor;

  @NonNull
  public final ImageView ivDone;

  /**
   * Typed as LinearLayoutCompat, so the layout view with this id must be that class or a subclass.
   */
  @NonNull
  public final LinearLayoutCompat linWrap;

  @NonNull
  public final TextView tvTitle;

  private ListItemBackupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clColor, @NonNull ImageView ivDone,
      @NonNull LinearLayoutCompat linWrap, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clColor = clColor;
    this.ivDone = ivDone;
    this.linWrap = linWrap;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBackupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBackupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout root for bind, while parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.list_item_backups, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBackupsBinding bind(@NonNull View rootView) {
    // The root layout doubles as clColor
    ConstraintLayout clColor = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.linWrap;
      LinearLayoutCompat linWrap = ViewBindings.findChildViewById(rootView, id);
      if (linWrap == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Passing the already cast clColor for both slots needs no second cast and keeps the root
      // and clColor identical.
      return new ListItemBackupsBinding(clColor, clColor, ivDone, linWrap, tvTitle);
    }
    // If both ivDone and linWrap are absent, the message names ivDone, because the block breaks at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
