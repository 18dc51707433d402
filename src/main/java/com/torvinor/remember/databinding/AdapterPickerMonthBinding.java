/*
 * Wraps the adapter_picker_month layout, exposing its ConstraintLayout root and the TextView
 * tvMonthInList as fields. Both inflate overloads end in bind, which looks the TextView up once
 * and then builds the binding, or throws if the view is absent.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class AdapterPickerMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMonthInList;

  private AdapterPickerMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMonthInList) {
    this.rootView = rootView;
    this.tvMonthInList = tvMonthInList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPickerMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPickerMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with parent only as the layout-params source, then added by
    // hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_picker_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPickerMonthBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.tvMonthInList;
      // The search covers the views below rootView, so the root itself never counts as the match
      // for this id.
      TextView tvMonthInList = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthInList == null) {
        break missingId;
      }

      return new AdapterPickerMonthBinding((ConstraintLayout) rootView, tvMonthInList);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so the message
    // names the missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
