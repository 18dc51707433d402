/*
 * Binds the views of the fragment_day_calculator_1 layout, whose root is a NestedScrollView, to
 * typed fields. inflate builds the tree from the layout and hands its root to bind. bind looks up
 * the eleven id-bearing views in field order, throws a NullPointerException naming the first one
 * absent, and otherwise passes them with the root to the private constructor. The root appears
 * twice in the result, as rootView and as mScrollview, so the layout's root must stay a
 * NestedScrollView for both casts in bind to succeed.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.torvinor.center.views.MDTextView;
import com.torvinor.remember.R;

public final class FragmentDayCalculator1Binding implements ViewBinding {
  /**
   * Typed NestedScrollView because bind casts the root to that type; reachable only through
   * getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Like every view field here, its declared type is checked when bind assigns the lookup result,
   * so a view of another class at this id fails with ClassCastException.
   */
  @NonNull
  public final TextInputEditText etDiffHour;

  @NonNull
  public final MDTextView itemDiffHour;

  @NonNull
  public final TextView itemDiffHourUnit;

  @NonNull
  public final MDTextView itemStartDate;

  @NonNull
  public final MDTextView itemTargetDate1;

  @NonNull
  public final MDTextView itemTargetDate2;

  @NonNull
  public final ImageView ivAdd1;

  @NonNull
  public final ImageView ivAdd2;

  @NonNull
  public final LinearLayout linStartDate;

  @NonNull
  public final LinearLayout linTargetDate;

  /**
   * The same object as rootView. bind casts the root instead of looking up an id, so this is not a
   * separate view.
   */
  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final SwitchCompat switchStartLunar;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field is non-null from
   * construction on.
   */
  private FragmentDayCalculator1Binding(@NonNull NestedScrollView rootView,
      @NonNull TextInputEditText etDiffHour, @NonNull MDTextView itemDiffHour,
      @NonNull TextView itemDiffHourUnit, @NonNull MDTextView itemStartDate,
      @NonNull MDTextView itemTargetDate1, @NonNull MDTextView itemTargetDate2,
      @NonNull ImageView ivAdd1, @NonNull ImageView ivAdd2, @NonNull LinearLayout linStartDate,
      @NonNull LinearLayout linTargetDate, @NonNull NestedScrollView mScrollview,
      @NonNull SwitchCompat switchStartLunar) {
    this.rootView = rootView;
    this.etDiffHour = etDiffHour;
    this.itemDiffHour = itemDiffHour;
    this.itemDiffHourUnit = itemDiffHourUnit;
    this.itemStartDate = itemStartDate;
    this.itemTargetDate1 = itemTargetDate1;
    this.itemTargetDate2 = itemTargetDate2;
    this.ivAdd1 = ivAdd1;
    this.ivAdd2 = ivAdd2;
    this.linStartDate = linStartDate;
    this.linTargetDate = linTargetDate;
    this.mScrollview = mScrollview;
    this.switchStartLunar = switchStartLunar;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayCalculator1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, which means no layout params are built for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayCalculator1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than the parent; bind
    // depends on receiving that root. The parent is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_day_calculator_1, parent, false);
    if (attachToParent) {
      // Manual attach; if attachToParent is true, a null parent makes addView throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayCalculator1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw after this block, and the block's only normal exit is
    // the return. A caller therefore gets either a complete binding or an exception, never a
    // partial one.
    missingId: {
      id = R.id.etDiffHour;
      TextInputEditText etDiffHour = ViewBindings.findChildViewById(rootView, id);
      if (etDiffHour == null) {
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

      id = R.id.ivAdd1;
      ImageView ivAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd1 == null) {
        break missingId;
      }

      id = R.id.ivAdd2;
      ImageView ivAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd2 == null) {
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

      // Cast between two lookups without changing id. A root that is not a NestedScrollView fails
      // here with ClassCastException, not with the missing-view message.
      NestedScrollView mScrollview = (NestedScrollView) rootView;

      id = R.id.switchStartLunar;
      SwitchCompat switchStartLunar = ViewBindings.findChildViewById(rootView, id);
      if (switchStartLunar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mScrollview, so both fields name the same
      // view.
      return new FragmentDayCalculator1Binding((NestedScrollView) rootView, etDiffHour,
          itemDiffHour, itemDiffHourUnit, itemStartDate, itemTargetDate1, itemTargetDate2, ivAdd1,
          ivAdd2, linStartDate, linTargetDate, mScrollview, switchStartLunar);
    }
    // If ivAdd2 is absent, say, the lookups through ivAdd1 pass, id holds R.id.ivAdd2 at the
    // break, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
