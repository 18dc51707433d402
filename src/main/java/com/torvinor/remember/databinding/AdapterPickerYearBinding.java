/*
 * Wraps the adapter_picker_year layout, exposing its ConstraintLayout root and one TextView as
 * fields. Both inflate overloads end in bind, which resolves that TextView by id and either
 * returns the binding or throws with the missing id's resource name.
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

public final class AdapterPickerYearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tMonthInList;

  private AdapterPickerYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tMonthInList) {
    this.rootView = rootView;
    this.tMonthInList = tMonthInList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPickerYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPickerYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached; attachToParent true then calls parent.addView, so that case
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_picker_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPickerYearBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      // The year layout's TextView is found by R.id.tMonthInList; if the layout gives it any other
      // id, bind throws instead of returning.
      id = R.id.tMonthInList;
      TextView tMonthInList = ViewBindings.findChildViewById(rootView, id);
      if (tMonthInList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException after the
      // child has been found.
      return new AdapterPickerYearBinding((ConstraintLayout) rootView, tMonthInList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
