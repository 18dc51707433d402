/*
 * Binds the views of the fragment_day_calculator_2 layout, whose root is a NestedScrollView, to
 * typed fields. inflate builds the tree and hands its root to bind. bind looks up 21 views by id
 * in the same name order as the fields. It throws a NullPointerException naming the first one
 * absent, and otherwise passes them with the root to the private constructor. The root is stored
 * twice, as rootView and as mScrollview. Adding an id-bearing view to the layout means adding a
 * field, a constructor parameter, an assignment and a lookup, with the constructor call's
 * arguments kept in parameter order.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.center.views.MDTextView;
import com.torvinor.remember.R;

public final class FragmentDayCalculator2Binding implements ViewBinding {
  /**
   * Typed NestedScrollView because bind casts the root to that type; exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed MDTextView, so the view at this id must be of that class or a subclass; anything else
   * fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final MDTextView itemEndDate;

  @NonNull
  public final MDTextView itemStartDate;

  /**
   * The nine LinearLayout fields from here down to linStartDate share one type. The compiler
   * cannot catch two of them swapped in the constructor call, so argument order alone keeps each
   * bound to its own view.
   */
  @NonNull
  public final LinearLayout linDiffMonth;

  @NonNull
  public final LinearLayout linDiffMonthDay;

  @NonNull
  public final LinearLayout linDiffMonthWekDay;

  @NonNull
  public final LinearLayout linDiffWeek;

  @NonNull
  public final LinearLayout linDiffWeekDay;

  @NonNull
  public final LinearLayout linDiffYear;

  @NonNull
  public final LinearLayout linDiffYearMonthDay;

  @NonNull
  public final LinearLayout linEndDate;

  @NonNull
  public final LinearLayout linStartDate;

  /**
   * The same object as rootView: bind casts the root instead of looking up an id.
   */
  @NonNull
  public final NestedScrollView mScrollview;

  /**
   * The only SwitchCompat here, so a mismatch with its argument position would fail to compile.
   */
  @NonNull
  public final SwitchCompat switchStartLunar;

  /**
   * The only tv field typed MDTextView; the other tv fields are plain TextView.
   */
  @NonNull
  public final MDTextView tvDiffDaysKey;

  /**
   * The eight TextView fields from here down are interchangeable to the compiler as well, so their
   * argument order in bind must match the parameter order exactly.
   */
  @NonNull
  public final TextView tvDiffDaysValue;

  @NonNull
  public final TextView tvDiffMonthDayValue;

  @NonNull
  public final TextView tvDiffMonthValue;

  @NonNull
  public final TextView tvDiffMonthWekDayValue;

  @NonNull
  public final TextView tvDiffWeekDayValue;

  @NonNull
  public final TextView tvDiffWeekValue;

  @NonNull
  public final TextView tvDiffYearMonthDay;

  @NonNull
  public final TextView tvDiffYearValue;

  /**
   * Private; bind is its only caller, passing the root twice (as rootView and mScrollview) plus
   * the 21 views it found, all non-null.
   */
  private FragmentDayCalculator2Binding(@NonNull NestedScrollView rootView,
      @NonNull MDTextView itemEndDate, @NonNull MDTextView itemStartDate,
      @NonNull LinearLayout linDiffMonth, @NonNull LinearLayout linDiffMonthDay,
      @NonNull LinearLayout linDiffMonthWekDay, @NonNull LinearLayout linDiffWeek,
      @NonNull LinearLayout linDiffWeekDay, @NonNull LinearLayout linDiffYear,
      @NonNull LinearLayout linDiffYearMonthDay, @NonNull LinearLayout linEndDate,
      @NonNull LinearLayout linStartDate, @NonNull NestedScrollView mScrollview,
      @NonNull SwitchCompat switchStartLunar, @NonNull MDTextView tvDiffDaysKey,
      @NonNull TextView tvDiffDaysValue, @NonNull TextView tvDiffMonthDayValue,
      @NonNull TextView tvDiffMonthValue, @NonNull TextView tvDiffMonthWekDayValue,
      @NonNull TextView tvDiffWeekDayValue, @NonNull TextView tvDiffWeekValue,
      @NonNull TextView tvDiffYearMonthDay, @NonNull TextView tvDiffYearValue) {
    this.rootView = rootView;
    this.itemEndDate = itemEndDate;
    this.itemStartDate = itemStartDate;
    this.linDiffMonth = linDiffMonth;
    this.linDiffMonthDay = linDiffMonthDay;
    this.linDiffMonthWekDay = linDiffMonthWekDay;
    this.linDiffWeek = linDiffWeek;
    this.linDiffWeekDay = linDiffWeekDay;
    this.linDiffYear = linDiffYear;
    this.linDiffYearMonthDay = linDiffYearMonthDay;
    this.linEndDate = linEndDate;
    this.linStartDate = linStartDate;
    this.mScrollview = mScrollview;
    this.switchStartLunar = switchStartLunar;
    this.tvDiffDaysKey = tvDiffDaysKey;
    this.tvDiffDaysValue = tvDiffDaysValue;
    this.tvDiffMonthDayValue = tvDiffMonthDayValue;
    this.tvDiffMonthValue = tvDiffMonthValue;
    this.tvDiffMonthWekDayValue = tvDiffMonthWekDayValue;
    this.tvDiffWeekDayValue = tvDiffWeekDayValue;
    this.tvDiffWeekValue = tvDiffWeekValue;
    this.tvDiffYearMonthDay = tvDiffYearMonthDay;
    this.tvDiffYearValue = tvDiffYearValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same view as mScrollview.
    return rootView;
  }

  @NonNull
  public static FragmentDayCalculator2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are built for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayCalculator2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not the parent, which bind
    // needs to cast and search. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_day_calculator_2, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayCalculator2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out to the throw, and only a full pass reaches the return. For
    // example, with linDiffWeek and tvDiffYearValue both absent, lookups pass through
    // linDiffMonthWekDay, stop at linDiffWeek, and that id is reported; tvDiffYearValue is never
    // checked.
    missingId: {
      id = R.id.itemEndDate;
      MDTextView itemEndDate = ViewBindings.findChildViewById(rootView, id);
      if (itemEndDate == null) {
        break missingId;
      }

      id = R.id.itemStartDate;
      MDTextView itemStartDate = ViewBindings.findChildViewById(rootView, id);
      if (itemStartDate == null) {
        break missingId;
      }

      id = R.id.linDiffMonth;
      LinearLayout linDiffMonth = ViewBindings.findChildViewById(rootView, id);
      if (linDiffMonth == null) {
        break missingId;
      }

      id = R.id.linDiffMonthDay;
      LinearLayout linDiffMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (linDiffMonthDay == null) {
        break missingId;
      }

      id = R.id.linDiffMonthWekDay;
      LinearLayout linDiffMonthWekDay = ViewBindings.findChildViewById(rootView, id);
      if (linDiffMonthWekDay == null) {
        break missingId;
      }

      id = R.id.linDiffWeek;
      LinearLayout linDiffWeek = ViewBindings.findChildViewById(rootView, id);
      if (linDiffWeek == null) {
        break missingId;
      }

      id = R.id.linDiffWeekDay;
      LinearLayout linDiffWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (linDiffWeekDay == null) {
        break missingId;
      }

      id = R.id.linDiffYear;
      LinearLayout linDiffYear = ViewBindings.findChildViewById(rootView, id);
      if (linDiffYear == null) {
        break missingId;
      }

      id = R.id.linDiffYearMonthDay;
      LinearLayout linDiffYearMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (linDiffYearMonthDay == null) {
        break missingId;
      }

      id = R.id.linEndDate;
      LinearLayout linEndDate = ViewBindings.findChildViewById(rootView, id);
      if (linEndDate == null) {
        break missingId;
      }

      id = R.id.linStartDate;
      LinearLayout linStartDate = ViewBindings.findChildViewById(rootView, id);
      if (linStartDate == null) {
        break missingId;
      }

      // Cast between lookups without changing id. A non-NestedScrollView root fails here with
      // ClassCastException, not with the missing-view message.
      NestedScrollView mScrollview = (NestedScrollView) rootView;

      id = R.id.switchStartLunar;
      SwitchCompat switchStartLunar = ViewBindings.findChildViewById(rootView, id);
      if (switchStartLunar == null) {
        break missingId;
      }

      id = R.id.tvDiffDaysKey;
      MDTextView tvDiffDaysKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffDaysKey == null) {
        break missingId;
      }

      id = R.id.tvDiffDaysValue;
      TextView tvDiffDaysValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffDaysValue == null) {
        break missingId;
      }

      id = R.id.tvDiffMonthDayValue;
      TextView tvDiffMonthDayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffMonthDayValue == null) {
        break missingId;
      }

      id = R.id.tvDiffMonthValue;
      TextView tvDiffMonthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffMonthValue == null) {
        break missingId;
      }

      id = R.id.tvDiffMonthWekDayValue;
      TextView tvDiffMonthWekDayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffMonthWekDayValue == null) {
        break missingId;
      }

      id = R.id.tvDiffWeekDayValue;
      TextView tvDiffWeekDayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffWeekDayValue == null) {
        break missingId;
      }

      id = R.id.tvDiffWeekValue;
      TextView tvDiffWeekValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffWeekValue == null) {
        break missingId;
      }

      id = R.id.tvDiffYearMonthDay;
      TextView tvDiffYearMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffYearMonthDay == null) {
        break missingId;
      }

      id = R.id.tvDiffYearValue;
      TextView tvDiffYearValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiffYearValue == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Many neighbours share a type, so a
      // swap here compiles silently and binds a field to the wrong view.
      return new FragmentDayCalculator2Binding((NestedScrollView) rootView, itemEndDate,
          itemStartDate, linDiffMonth, linDiffMonthDay, linDiffMonthWekDay, linDiffWeek,
          linDiffWeekDay, linDiffYear, linDiffYearMonthDay, linEndDate, linStartDate, mScrollview,
          switchStartLunar, tvDiffDaysKey, tvDiffDaysValue, tvDiffMonthDayValue, tvDiffMonthValue,
          tvDiffMonthWekDayValue, tvDiffWeekDayValue, tvDiffWeekValue, tvDiffYearMonthDay,
          tvDiffYearValue);
    }
    // Each id assignment precedes its check, so id holds exactly the lookup that failed.
    // getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
