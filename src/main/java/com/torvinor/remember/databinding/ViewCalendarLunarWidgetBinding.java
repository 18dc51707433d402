/*
 * Binds the lunar calendar widget, whose FrameLayout root holds the calendar grid, a background
 * image, a date area with lunar and solar TextViews, a month bar with previous and next buttons,
 * and a tvVip label. inflate builds the view tree and passes its root to bind, which can also take
 * a view inflated elsewhere. bind requires all nine children and returns a holder only when each
 * one is present. The root is also exposed as flContainer, so getRoot and flContainer return the
 * same FrameLayout.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ViewCalendarLunarWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Found by the id bgImageView, so the field name does not match the layout id.
   */
  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout linDate;

  /**
   * Found by the id month_bar.
   */
  @NonNull
  public final LinearLayout monthBar;

  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final ImageButton prevMonthButton;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextView tvSolar;

  @NonNull
  public final TextView tvVip;

  /**
   * Private, so every instance has passed all nine lookups in bind.
   */
  private ViewCalendarLunarWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout calendar, @NonNull FrameLayout flContainer, @NonNull ImageView ivBg,
      @NonNull LinearLayout linDate, @NonNull LinearLayout monthBar,
      @NonNull ImageButton nextMonthButton, @NonNull ImageButton prevMonthButton,
      @NonNull TextView tvLunar, @NonNull TextView tvSolar, @NonNull TextView tvVip) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.flContainer = flContainer;
    this.ivBg = ivBg;
    this.linDate = linDate;
    this.monthBar = monthBar;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
    this.tvLunar = tvLunar;
    this.tvSolar = tvSolar;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarLunarWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarLunarWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the widget root rather than the parent, which
    // bind needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_calendar_lunar_widget, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in a fixed order: calendar, bgImageView, linDate, month_bar, next_month_button,
   * prev_month_button, tvLunar, tvSolar, tvVip. Only the first absent one is reported. Reordering
   * the checks changes which id appears in the exception when several are missing.
   */
  @NonNull
  public static ViewCalendarLunarWidgetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its id.
    int id;
    // id is set just before each lookup, so on a break it still names the failed view; the
    // labelled block lets every failure reach the single throw at the end.
    missingId: {
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // flContainer is the root itself, cast rather than looked up; a root that is not a
      // FrameLayout throws ClassCastException here, but only after calendar has been found.
      FrameLayout flContainer = (FrameLayout) rootView;

      id = R.id.bgImageView;
      // The lookup's result is cast to the type being assigned, so a view with this id but a
      // different class throws ClassCastException instead of the missing-id message.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.linDate;
      LinearLayout linDate = ViewBindings.findChildViewById(rootView, id);
      if (linDate == null) {
        break missingId;
      }

      id = R.id.month_bar;
      LinearLayout monthBar = ViewBindings.findChildViewById(rootView, id);
      if (monthBar == null) {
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

      id = R.id.tvLunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tvSolar;
      TextView tvSolar = ViewBindings.findChildViewById(rootView, id);
      if (tvSolar == null) {
        break missingId;
      }

      id = R.id.tvVip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The root is cast again for the constructor; it is the same object already held as
      // flContainer.
      return new ViewCalendarLunarWidgetBinding((FrameLayout) rootView, calendar, flContainer,
          ivBg, linDate, monthBar, nextMonthButton, prevMonthButton, tvLunar, tvSolar, tvVip);
    }
    // Example: if calendar through next_month_button are present and prev_month_button is absent,
    // id equals R.id.prev_month_button here, and getResourceName returns a name of the form
    // package:id/prev_month_button for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
