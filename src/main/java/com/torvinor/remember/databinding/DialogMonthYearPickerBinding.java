/*
 * Binds a month-and-year picker dialog layout rooted in a LinearLayout that holds two
 * RecyclerViews and three TextViews. Either inflate overload creates the root and hands it to
 * bind. bind casts the root, resolves the five child ids in the listed order and throws on the
 * first one missing, so callers never get a partly built binding.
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

public final class DialogMonthYearPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind stores the root view here too, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final RecyclerView recyMonth;

  @NonNull
  public final RecyclerView recyYear;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMonthInList;

  @NonNull
  public final TextView tvYear;

  private DialogMonthYearPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mContainer, @NonNull RecyclerView recyMonth,
      @NonNull RecyclerView recyYear, @NonNull TextView tvConfirm,
      @NonNull TextView tvMonthInList, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.mContainer = mContainer;
    this.recyMonth = recyMonth;
    this.recyYear = recyYear;
    this.tvConfirm = tvConfirm;
    this.tvMonthInList = tvMonthInList;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach, so the returned root is detached and lacks parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_month_year_picker, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonthYearPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      LinearLayout mContainer = (LinearLayout) rootView;
      id = R.id.recyMonth;
      RecyclerView recyMonth = ViewBindings.findChildViewById(rootView, id);
      if (recyMonth == null) {
        break missingId;
      }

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

      id = R.id.tvMonthInList;
      TextView tvMonthInList = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthInList == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      return new DialogMonthYearPickerBinding((LinearLayout) rootView, mContainer, recyMonth,
          recyYear, tvConfirm, tvMonthInList, tvYear);
    }
    // Example: if recyMonth is present but recyYear is not, id was last set to R.id.recyYear. The
    // message names recyYear, and tvConfirm onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
