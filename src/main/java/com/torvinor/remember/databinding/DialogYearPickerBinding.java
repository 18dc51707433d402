/*
 * Binds the views of the dialog_year_picker layout to typed fields. inflate builds the tree and
 * hands its root to bind. bind takes the root as mContainer, then finds recyYear, tvConfirm and
 * tvYear by id in that order, and throws naming the first one absent. Only when all three are
 * found does it build the binding, so no instance ever has a null field.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class DialogYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root LinearLayout itself, the same object getRoot returns, not a separate child.
   */
  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final RecyclerView recyYear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvYear;

  private DialogYearPickerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mContainer,
      @NonNull RecyclerView recyYear, @NonNull TextView tvConfirm, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.mContainer = mContainer;
    this.recyYear = recyYear;
    this.tvConfirm = tvConfirm;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root; the three-argument form
    // lets a container supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so inflate returns the layout's own root for bind; if attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.dialog_year_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYearPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Taken before any id is assigned. The cast cannot reach the throw below, so every break
      // happens after a lookup has set id.
      LinearLayout mContainer = (LinearLayout) rootView;

      id = R.id.recyYear;
      RecyclerView recyYear = ViewBindings.findChildViewById(rootView, id);
      if (recyYear == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new DialogYearPickerBinding((LinearLayout) rootView, mContainer, recyYear, tvConfirm,
          tvYear);
    }
    // For example, if tvConfirm is absent, recyYear has already passed and id still holds
    // R.id.tvConfirm, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
