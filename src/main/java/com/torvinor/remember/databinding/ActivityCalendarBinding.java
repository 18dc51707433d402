/*
 * Gives typed fields for the views of the activity_calendar layout, found once in bind so screens
 * need no findViewById. inflate builds the view tree and passes its root to bind. bind looks up
 * each required id in turn and either returns a binding holding all of them or throws for the
 * first one missing.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.torvinor.remember.R;

/**
 * Binding for activity_calendar: a FrameLayout root with the toolbar, the month calendar, the lunar
 * details of the selected day and the add button.
 */
public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each view field is non-null because the constructor is reached only after every lookup in bind
   * succeeded.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvLunarJi;

  @NonNull
  public final TextView tvLunarYi;

  @NonNull
  public final TextView tvToday;

  /**
   * Private, so a binding can only come from bind or inflate.
   */
  private ActivityCalendarBinding(@NonNull FrameLayout rootView, @NonNull CalendarLayout
      calendarLayout, @NonNull CalendarView calendarView, @NonNull ConstraintLayout clToolBar,
      @NonNull FloatingActionButton fabAdd, @NonNull ImageView ivToday, @NonNull TextView tvDate,
      @NonNull TextView tvLunarDate, @NonNull TextView tvLunarJi, @NonNull TextView tvLunarYi,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.clToolBar = clToolBar;
    this.fabAdd = fabAdd;
    this.ivToday = ivToday;
    this.tvDate = tvDate;
    this.tvLunarDate = tvLunarDate;
    this.tvLunarJi = tvLunarJi;
    this.tvLunarYi = tvLunarYi;
    this.tvToday = tvToday;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. The root is added here when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the message after the block names the one that failed.
    int id;
    // Every failed lookup breaks out of this block, skipping the return and reaching the throw.
    missingId: {
      id = R.id.calendarLayout;
      // A view with this id but of another type fails with ClassCastException at the assignment
      // instead of the missing-view message.
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clToolBar;
      ConstraintLayout clToolBar = ViewBindings.findChildViewById(rootView, id);
      if (clToolBar == null) {
        break missingId;
      }

      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.ivToday;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLunarDate;
      TextView tvLunarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarDate == null) {
        break missingId;
      }

      // Lookups run in field order. For example, if tvLunarJi and tvToday are both absent, the
      // error names tvLunarJi.
      id = R.id.tvLunarJi;
      TextView tvLunarJi = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarJi == null) {
        break missingId;
      }

      id = R.id.tvLunarYi;
      TextView tvLunarYi = ViewBindings.findChildViewById(rootView, id);
      if (tvLunarYi == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new ActivityCalendarBinding((FrameLayout) rootView, calendarLayout, calendarView,
          clToolBar, fabAdd, ivToday, tvDate, tvLunarDate, tvLunarJi, tvLunarYi, tvToday);
    }
    // Gives the full package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
