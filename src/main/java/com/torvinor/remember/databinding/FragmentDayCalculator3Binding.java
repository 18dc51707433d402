/*
 * Binds the views of the fragment_day_calculator_3 layout to typed final fields, so callers reach
 * them without doing their own lookups. Both inflate overloads produce a root view and pass it to
 * bind. bind looks up each required descendant by id in a fixed order and casts the root itself to
 * NestedScrollView. It builds the binding only when every lookup succeeded. A missing child stops
 * the lookups and becomes a NullPointerException naming that id, so a layout that drops or renames
 * an id fails at bind time instead of later in use.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.torvinor.center.views.MDTextView;
import com.torvinor.remember.R;

/**
 * Instances come only from bind, because the constructor is private. Every public field is set
 * once and is non-null afterwards.
 */
public final class FragmentDayCalculator3Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It holds the same object as mScrollview.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputEditText etDiffHour;

  @NonNull
  public final TextInputEditText etDiffMinute;

  @NonNull
  public final MDTextView itemDiffHour;

  @NonNull
  public final TextView itemDiffHourUnit;

  @NonNull
  public final MDTextView itemDiffMinute;

  @NonNull
  public final TextView itemDiffMinuteUnit;

  @NonNull
  public final MDTextView itemStartDate;

  @NonNull
  public final MDTextView itemTargetDate1;

  @NonNull
  public final MDTextView itemTargetDate2;

  @NonNull
  public final LinearLayout linStartDate;

  @NonNull
  public final LinearLayout linTargetDate;

  /**
   * Not found by a child lookup: bind assigns the root view here, so this field and getRoot return
   * the same instance.
   */
  @NonNull
  public final NestedScrollView mScrollview;

  /**
   * Only stores views that bind has already checked; it does no lookup or null check of its own.
   */
  private FragmentDayCalculator3Binding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText etDiffHour, @NonNull TextInputEditText etDiffMinute,
      @NonNull MDTextView itemDiffHour, @NonNull TextView itemDiffHourUnit,
      @NonNull MDTextView itemDiffMinute, @NonNull TextView itemDiffMinuteUnit,
      @NonNull MDTextView itemStartDate, @NonNull MDTextView itemTargetDate1,
      @NonNull MDTextView itemTargetDate2, @NonNull LinearLayout linStartDate,
      @NonNull LinearLayout linTargetDate, @NonNull NestedScrollView mScrollview) {
    this.rootView = rootView;
    this.etDiffHour = etDiffHour;
    this.etDiffMinute = etDiffMinute;
    this.itemDiffHour = itemDiffHour;
    this.itemDiffHourUnit = itemDiffHourUnit;
    this.itemDiffMinute = itemDiffMinute;
    this.itemDiffMinuteUnit = itemDiffMinuteUnit;
    this.itemStartDate = itemStartDate;
    this.itemTargetDate1 = itemTargetDate1;
    this.itemTargetDate2 = itemTargetDate2;
    this.linStartDate = linStartDate;
    this.linTargetDate = linTargetDate;
    this.mScrollview = mScrollview;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayCalculator3Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root's layout
    // params are not generated for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayCalculator3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand keeps root as the layout's own root, which
    // bind expects; attaching during inflate would return the parent instead. The parent is still
    // passed so the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_day_calculator_3, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayCalculator3Binding bind(@NonNull View rootView) {
    // id holds the id of the most recently attempted lookup, which is the one the error path
    // reports after a break.
    int id;
    missingId: {
      id = R.id.etDiffHour;
      // A null result means no view below rootView carries this id. A view with this id but an
      // incompatible type fails instead with ClassCastException at this assignment.
      TextInputEditText etDiffHour = ViewBindings.findChildViewById(rootView, id);
      if (etDiffHour == null) {
        break missingId;
      }

      id = R.id.etDiffMinute;
      TextInputEditText etDiffMinute = ViewBindings.findChildViewById(rootView, id);
      if (etDiffMinute == null) {
        break missingId;
      }

      id = R.id.itemDiffHour;
      MDTextView itemDiffHour = ViewBindings.findChildViewById(rootView, id);
      if (itemDiffHour == null) {
        break missingId;
      }

      id = R.id.itemDiffHourUnit;
      TextView itemDiffHourUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemDiffHourUnit == null) {
        break missingId;
      }

      id = R.id.itemDiffMinute;
      MDTextView itemDiffMinute = ViewBindings.findChildViewById(rootView, id);
      if (itemDiffMinute == null) {
        break missingId;
      }

      id = R.id.itemDiffMinuteUnit;
      TextView itemDiffMinuteUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemDiffMinuteUnit == null) {
        break missingId;
      }

      id = R.id.itemStartDate;
      MDTextView itemStartDate = ViewBindings.findChildViewById(rootView, id);
      if (itemStartDate == null) {
        break missingId;
      }

      id = R.id.itemTargetDate1;
      MDTextView itemTargetDate1 = ViewBindings.findChildViewById(rootView, id);
      if (itemTargetDate1 == null) {
        break missingId;
      }

      id = R.id.itemTargetDate2;
      MDTextView itemTargetDate2 = ViewBindings.findChildViewById(rootView, id);
      if (itemTargetDate2 == null) {
        break missingId;
      }

      id = R.id.linStartDate;
      LinearLayout linStartDate = ViewBindings.findChildViewById(rootView, id);
      if (linStartDate == null) {
        break missingId;
      }

      id = R.id.linTargetDate;
      LinearLayout linTargetDate = ViewBindings.findChildViewById(rootView, id);
      if (linTargetDate == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a NestedScrollView throws
      // ClassCastException here, after all eleven child lookups have passed.
      NestedScrollView mScrollview = (NestedScrollView) rootView;

      return new FragmentDayCalculator3Binding((NestedScrollView) rootView, etDiffHour,
          etDiffMinute, itemDiffHour, itemDiffHourUnit, itemDiffMinute, itemDiffMinuteUnit,
          itemStartDate, itemTargetDate1, itemTargetDate2, linStartDate, linTargetDate, mScrollview);
    }
    // Example message: "Missing required view with ID: com.torvinor.remember:id/etDiffHour". Lookups
    // run in field order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException even though nothing was dereferenced;
    // callers catching a specific type must expect this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
