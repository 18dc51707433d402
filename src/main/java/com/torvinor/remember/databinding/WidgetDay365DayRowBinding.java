/*
 * Binds the widget_day365_day_row layout, a LinearLayout root holding 31 child views with ids
 * ivDot1 to ivDot31. For each child, bind finds the view by id and wraps it with
 * ListItemDay365WidgetBinding.bind, so every ivDot field is a nested binding rather than a raw
 * view. linDaysRow is the root cast again, the same object getRoot returns. Both inflate overloads
 * inflate detached, optionally add the root to parent, then call bind. A missing child stops
 * binding at once with a NullPointerException naming its id.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class WidgetDay365DayRowBinding implements ViewBinding {
  /**
   * Same instance as linDaysRow; both come from the one rootView passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the ivDot1 child; ListItemDay365WidgetBinding.bind ran on that child before
   * this object was built, so a failure there prevents construction.
   */
  @NonNull
  public final ListItemDay365WidgetBinding ivDot1;

  /**
   * Fields are declared in string order of their names, so ivDot10 to ivDot19 sit between ivDot1
   * and ivDot2; each field matches the child id of the same name, not its position in this list.
   */
  @NonNull
  public final ListItemDay365WidgetBinding ivDot10;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot11;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot12;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot13;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot14;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot15;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot16;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot17;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot18;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot19;

  /**
   * ivDot2 follows ivDot19 here, matching the string order used by the constructor and bind.
   */
  @NonNull
  public final ListItemDay365WidgetBinding ivDot2;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot20;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot21;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot22;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot23;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot24;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot25;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot26;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot27;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot28;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot29;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot3;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot30;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot31;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot4;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot5;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot6;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot7;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot8;

  @NonNull
  public final ListItemDay365WidgetBinding ivDot9;

  /**
   * Refers to the root LinearLayout itself, not a child looked up by id; bind sets it by casting
   * rootView.
   */
  @NonNull
  public final LinearLayout linDaysRow;

  /**
   * Arguments are positional and follow the same string order as the fields, so ivDot2 is the
   * twelfth binding argument; swapping two arguments of this single type would still compile and
   * assign the wrong children.
   */
  private WidgetDay365DayRowBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemDay365WidgetBinding ivDot1, @NonNull ListItemDay365WidgetBinding ivDot10,
      @NonNull ListItemDay365WidgetBinding ivDot11, @NonNull ListItemDay365WidgetBinding ivDot12,
      @NonNull ListItemDay365WidgetBinding ivDot13, @NonNull ListItemDay365WidgetBinding ivDot14,
      @NonNull ListItemDay365WidgetBinding ivDot15, @NonNull ListItemDay365WidgetBinding ivDot16,
      @NonNull ListItemDay365WidgetBinding ivDot17, @NonNull ListItemDay365WidgetBinding ivDot18,
      @NonNull ListItemDay365WidgetBinding ivDot19, @NonNull ListItemDay365WidgetBinding ivDot2,
      @NonNull ListItemDay365WidgetBinding ivDot20, @NonNull ListItemDay365WidgetBinding ivDot21,
      @NonNull ListItemDay365WidgetBinding ivDot22, @NonNull ListItemDay365WidgetBinding ivDot23,
      @NonNull ListItemDay365WidgetBinding ivDot24, @NonNull ListItemDay365WidgetBinding ivDot25,
      @NonNull ListItemDay365WidgetBinding ivDot26, @NonNull ListItemDay365WidgetBinding ivDot27,
      @NonNull ListItemDay365WidgetBinding ivDot28, @NonNull ListItemDay365WidgetBinding ivDot29,
      @NonNull ListItemDay365WidgetBinding ivDot3, @NonNull ListItemDay365WidgetBinding ivDot30,
      @NonNull ListItemDay365WidgetBinding ivDot31, @NonNull ListItemDay365WidgetBinding ivDot4,
      @NonNull ListItemDay365WidgetBinding ivDot5, @NonNull ListItemDay365WidgetBinding ivDot6,
      @NonNull ListItemDay365WidgetBinding ivDot7, @NonNull ListItemDay365WidgetBinding ivDot8,
      @NonNull ListItemDay365WidgetBinding ivDot9, @NonNull LinearLayout linDaysRow) {
    // All 33 assignments store the references as given, with no checks.
    this.rootView = rootView;
    this.ivDot1 = ivDot1;
    this.ivDot10 = ivDot10;
    this.ivDot11 = ivDot11;
    this.ivDot12 = ivDot12;
    this.ivDot13 = ivDot13;
    this.ivDot14 = ivDot14;
    this.ivDot15 = ivDot15;
    this.ivDot16 = ivDot16;
    this.ivDot17 = ivDot17;
    this.ivDot18 = ivDot18;
    this.ivDot19 = ivDot19;
    this.ivDot2 = ivDot2;
    this.ivDot20 = ivDot20;
    this.ivDot21 = ivDot21;
    this.ivDot22 = ivDot22;
    this.ivDot23 = ivDot23;
    this.ivDot24 = ivDot24;
    this.ivDot25 = ivDot25;
    this.ivDot26 = ivDot26;
    this.ivDot27 = ivDot27;
    this.ivDot28 = ivDot28;
    this.ivDot29 = ivDot29;
    this.ivDot3 = ivDot3;
    this.ivDot30 = ivDot30;
    this.ivDot31 = ivDot31;
    this.ivDot4 = ivDot4;
    this.ivDot5 = ivDot5;
    this.ivDot6 = ivDot6;
    this.ivDot7 = ivDot7;
    this.ivDot8 = ivDot8;
    this.ivDot9 = ivDot9;
    this.linDaysRow = linDaysRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which linDaysRow also holds.
    return rootView;
  }

  @NonNull
  public static WidgetDay365DayRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row whose root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDay365DayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so parent only informs layout params; the optional attach is done
    // below.
    View root = inflater.inflate(R.layout.widget_day365_day_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    // The root is already in parent by now when attaching was requested, so if bind throws for a
    // missing id the row stays added.
    return bind(root);
  }

  /**
   * Takes any view whose descendants carry the 31 ivDot ids; the view itself must be a
   * LinearLayout for the casts at the end to pass.
   */
  @NonNull
  public static WidgetDay365DayRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in string order of the ids: ivDot1, ivDot10 to ivDot19, ivDot2, ivDot20 to
    // ivDot29, ivDot3, ivDot30, ivDot31, then ivDot4 to ivDot9. If ivDot2 and ivDot15 are both
    // absent, the break happens at ivDot15 and only that name appears in the message.
    missingId: {
      id = R.id.ivDot1;
      View ivDot1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot1 == null) {
        break missingId;
      }
      // The nested bind runs right after each successful lookup, so an exception it throws ends
      // this method before later ids are searched.
      ListItemDay365WidgetBinding ivDot1Binding = ListItemDay365WidgetBinding.bind(ivDot1);

      // ivDot10 is looked up second, before ivDot2, because of the string ordering.
      id = R.id.ivDot10;
      View ivDot10 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot10 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot10Binding = ListItemDay365WidgetBinding.bind(ivDot10);

      id = R.id.ivDot11;
      View ivDot11 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot11 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot11Binding = ListItemDay365WidgetBinding.bind(ivDot11);

      id = R.id.ivDot12;
      View ivDot12 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot12 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot12Binding = ListItemDay365WidgetBinding.bind(ivDot12);

      id = R.id.ivDot13;
      View ivDot13 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot13 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot13Binding = ListItemDay365WidgetBinding.bind(ivDot13);

      id = R.id.ivDot14;
      View ivDot14 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot14 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot14Binding = ListItemDay365WidgetBinding.bind(ivDot14);

      id = R.id.ivDot15;
      View ivDot15 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot15 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot15Binding = ListItemDay365WidgetBinding.bind(ivDot15);

      id = R.id.ivDot16;
      View ivDot16 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot16 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot16Binding = ListItemDay365WidgetBinding.bind(ivDot16);

      id = R.id.ivDot17;
      View ivDot17 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot17 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot17Binding = ListItemDay365WidgetBinding.bind(ivDot17);

      id = R.id.ivDot18;
      View ivDot18 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot18 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot18Binding = ListItemDay365WidgetBinding.bind(ivDot18);

      id = R.id.ivDot19;
      View ivDot19 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot19 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot19Binding = ListItemDay365WidgetBinding.bind(ivDot19);

      // Reaching this point means ivDot1 and ivDot10 to ivDot19 were all found and bound.
      id = R.id.ivDot2;
      View ivDot2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot2 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot2Binding = ListItemDay365WidgetBinding.bind(ivDot2);

      id = R.id.ivDot20;
      View ivDot20 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot20 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot20Binding = ListItemDay365WidgetBinding.bind(ivDot20);

      id = R.id.ivDot21;
      View ivDot21 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot21 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot21Binding = ListItemDay365WidgetBinding.bind(ivDot21);

      id = R.id.ivDot22;
      View ivDot22 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot22 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot22Binding = ListItemDay365WidgetBinding.bind(ivDot22);

      id = R.id.ivDot23;
      View ivDot23 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot23 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot23Binding = ListItemDay365WidgetBinding.bind(ivDot23);

      id = R.id.ivDot24;
      View ivDot24 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot24 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot24Binding = ListItemDay365WidgetBinding.bind(ivDot24);

      id = R.id.ivDot25;
      View ivDot25 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot25 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot25Binding = ListItemDay365WidgetBinding.bind(ivDot25);

      id = R.id.ivDot26;
      View ivDot26 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot26 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot26Binding = ListItemDay365WidgetBinding.bind(ivDot26);

      id = R.id.ivDot27;
      View ivDot27 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot27 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot27Binding = ListItemDay365WidgetBinding.bind(ivDot27);

      id = R.id.ivDot28;
      View ivDot28 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot28 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot28Binding = ListItemDay365WidgetBinding.bind(ivDot28);

      id = R.id.ivDot29;
      View ivDot29 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot29 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot29Binding = ListItemDay365WidgetBinding.bind(ivDot29);

      // Reaching ivDot3 means the first 22 ids, ivDot1 through ivDot29 in string order, were
      // found.
      id = R.id.ivDot3;
      View ivDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot3 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot3Binding = ListItemDay365WidgetBinding.bind(ivDot3);

      id = R.id.ivDot30;
      View ivDot30 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot30 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot30Binding = ListItemDay365WidgetBinding.bind(ivDot30);

      // ivDot31 is the last two-digit id; after it only ivDot4 to ivDot9 remain.
      id = R.id.ivDot31;
      View ivDot31 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot31 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot31Binding = ListItemDay365WidgetBinding.bind(ivDot31);

      id = R.id.ivDot4;
      View ivDot4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot4 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot4Binding = ListItemDay365WidgetBinding.bind(ivDot4);

      id = R.id.ivDot5;
      View ivDot5 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot5 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot5Binding = ListItemDay365WidgetBinding.bind(ivDot5);

      id = R.id.ivDot6;
      View ivDot6 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot6 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot6Binding = ListItemDay365WidgetBinding.bind(ivDot6);

      id = R.id.ivDot7;
      View ivDot7 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot7 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot7Binding = ListItemDay365WidgetBinding.bind(ivDot7);

      id = R.id.ivDot8;
      View ivDot8 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot8 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot8Binding = ListItemDay365WidgetBinding.bind(ivDot8);

      // ivDot9 is the final lookup; a row missing only this child still searches and binds all 30
      // earlier ids first.
      id = R.id.ivDot9;
      View ivDot9 = ViewBindings.findChildViewById(rootView, id);
      if (ivDot9 == null) {
        break missingId;
      }
      ListItemDay365WidgetBinding ivDot9Binding = ListItemDay365WidgetBinding.bind(ivDot9);

      // No lookup is needed because linDaysRow is the root itself; a non-LinearLayout root throws
      // ClassCastException here, after all 31 children are bound.
      LinearLayout linDaysRow = (LinearLayout) rootView;

      // The root is cast a second time for the rootView argument, giving the same object as
      // linDaysRow.
      return new WidgetDay365DayRowBinding((LinearLayout) rootView, ivDot1Binding,
          ivDot10Binding, ivDot11Binding, ivDot12Binding, ivDot13Binding, ivDot14Binding,
          ivDot15Binding, ivDot16Binding, ivDot17Binding, ivDot18Binding, ivDot19Binding,
          ivDot2Binding, ivDot20Binding, ivDot21Binding, ivDot22Binding, ivDot23Binding,
          ivDot24Binding, ivDot25Binding, ivDot26Binding, ivDot27Binding, ivDot28Binding,
          ivDot29Binding, ivDot3Binding, ivDot30Binding, ivDot31Binding, ivDot4Binding,
          ivDot5Binding, ivDot6Binding, ivDot7Binding, ivDot8Binding, ivDot9Binding, linDaysRow);
    }
    // id still holds the value assigned just before the failing lookup; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
