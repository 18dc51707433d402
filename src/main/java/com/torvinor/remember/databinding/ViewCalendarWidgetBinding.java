/*
 * Binds the plain calendar widget, whose FrameLayout root holds the calendar grid, a background
 * image, a month bar with a month_label Button and previous and next buttons, and a tvVip label.
 * inflate builds the tree and passes its root to bind, and bind can also take a view inflated
 * elsewhere. bind requires all seven children and builds the holder only if each one exists.
 * Unlike the lunar widget, this layout has no lunar or solar date TextViews.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ViewCalendarWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Found by the id calendarBg, not bgImageView as in the lunar widget.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout monthBar;

  @NonNull
  public final Button monthLabel;

  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final ImageButton prevMonthButton;

  @NonNull
  public final TextView tvVip;

  /**
   * Private, so an instance exists only after all seven lookups in bind succeed.
   */
  private ViewCalendarWidgetBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout calendar,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivBg, @NonNull LinearLayout monthBar,
      @NonNull Button monthLabel, @NonNull ImageButton nextMonthButton,
      @NonNull ImageButton prevMonthButton, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.flContainer = flContainer;
    this.ivBg = ivBg;
    this.monthBar = monthBar;
    this.monthLabel = monthLabel;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the widget root, which bind expects; the
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.view_calendar_widget, parent, false);
    // parent must not be null if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in this order: calendar, calendarBg, month_bar, month_label, next_month_button,
   * prev_month_button, tvVip. The first absent one is reported. month_label must be a Button,
   * which differs from the lunar widget's layout.
   */
  @NonNull
  public static ViewCalendarWidgetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root is cast after calendar is found, so a root that is not a FrameLayout throws
      // ClassCastException only once calendar exists.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.calendarBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.month_bar;
      LinearLayout monthBar = ViewBindings.findChildViewById(rootView, id);
      if (monthBar == null) {
        break missingId;
      }

      id = R.id.month_label;
      // A month_label view that is not a Button fails this assignment with ClassCastException
      // rather than the missing-id message.
      Button monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageButton nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.prev_month_button;
      ImageButton prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      return new ViewCalendarWidgetBinding((FrameLayout) rootView, calendar, flContainer, ivBg,
          monthBar, monthLabel, nextMonthButton, prevMonthButton, tvVip);
    }
    // Example: if month_bar is absent, the lookups stop there, id equals R.id.month_bar, and the
    // message ends in id/month_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
