/*
 * Binds a date picker dialog layout rooted in a LinearLayout, exposing a ConstraintLayout, a
 * GregorianLunarCalendarView, the root again as mContainer, and two TextViews. inflate passes the
 * inflated root to bind, which checks the ids in order and builds the instance only when all of
 * them are present.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.remember.views.datepicker.GregorianLunarCalendarView;

public final class DialogLunarDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHeard;

  @NonNull
  public final GregorianLunarCalendarView datePicker;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTime;

  private DialogLunarDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHeard, @NonNull GregorianLunarCalendarView datePicker,
      @NonNull LinearLayout mContainer, @NonNull TextView tvConfirm, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clHeard = clHeard;
    this.datePicker = datePicker;
    this.mContainer = mContainer;
    this.tvConfirm = tvConfirm;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLunarDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLunarDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the parent still supplies layout params, while adding the view
    // stays under this method's control and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_lunar_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLunarDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clHeard;
      ConstraintLayout clHeard = ViewBindings.findChildViewById(rootView, id);
      if (clHeard == null) {
        break missingId;
      }

      id = R.id.datePicker;
      GregorianLunarCalendarView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      // The root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException only after clHeard and datePicker were found, and a missing clHeard is
      // reported first.
      LinearLayout mContainer = (LinearLayout) rootView;

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new DialogLunarDatePickerBinding((LinearLayout) rootView, clHeard, datePicker,
          mContainer, tvConfirm, tvTime);
    }
    // Example: a layout missing only tvTime fails here with id equal to R.id.tvTime.
    // getResourceName turns that id into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
