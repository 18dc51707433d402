/*
 * Binds the view tree of R.layout.adapter_grid_widget, rooted in a LinearLayout, to typed fields
 * for an action card, three images, a title and a divider. inflate builds the tree and passes the
 * root to bind, which looks up each child by id and builds the binding only if every one is found,
 * otherwise throwing with the missing id's name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;

/**
 * Fields are final and tied to the tree passed to bind; another inflated tree needs its own
 * binding.
 */
public final class AdapterGridWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardAction;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  /**
   * Private and reached only from bind after each view has been null-checked.
   */
  private AdapterGridWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardAction, @NonNull ImageView ivEdit, @NonNull ImageView ivPreview,
      @NonNull ImageView ivSend, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cardAction = cardAction;
    this.ivEdit = ivEdit;
    this.ivPreview = ivPreview;
    this.ivSend = ivSend;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the root LinearLayout passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGridWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGridWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that root is the inflated item; when attachToParent is true, the
    // addView below attaches it.
    View root = inflater.inflate(R.layout.adapter_grid_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGridWidgetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here to the shared throw, with id still set to the id that was not
    // found.
    missingId: {
      id = R.id.cardAction;
      // findChildViewById skips the root itself, so cardAction must be on a descendant of the
      // LinearLayout.
      MaterialCardView cardAction = ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups; a root of another type throws
      // ClassCastException at this point.
      return new AdapterGridWidgetBinding((LinearLayout) rootView, cardAction, ivEdit, ivPreview,
          ivSend, tvTitle, viewDivider);
    }
    // Turns the failing numeric id into its resource name, for example the name of viewDivider if
    // the layout lacks it, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
