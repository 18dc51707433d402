/*
 * Binds the view tree of R.layout.activity_widget_setting, whose root is a LinearLayout, to typed
 * final fields for buttons, switches, rows and text views. inflate builds the tree and passes its
 * root to bind; bind can also be called on a root that already exists. Unlike the calendar config
 * bindings, every field here comes from a child lookup and the root is cast only at the end. A
 * layout missing any listed id makes bind throw on the first missing one, so the layout and this
 * list must stay in step.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * Every public field is final and set once from a successful bind; the binding stays tied to that
 * one tree.
 */
public final class ActivityWidgetSettingBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, typed by the final cast, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field below corresponds to one R.id lookup in bind with the same Java type; changing a
   * view's type in the layout makes bind's assignment fail with a ClassCastException.
   */
  @NonNull
  public final MaterialButton btnAddWidget;

  @NonNull
  public final MaterialButton btnKeepWidgetAlive;

  /**
   * Looked up as ConstraintLayout; the layout must declare linForcePortrait as that class or a
   * subclass of it.
   */
  @NonNull
  public final ConstraintLayout linForcePortrait;

  @NonNull
  public final ConstraintLayout linRemoveFromTask;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final SettingKeyValueView skvIgnoreBattery;

  @NonNull
  public final SettingKeyValueView skvWidget365;

  @NonNull
  public final SettingKeyValueView skvWidgetDatetime;

  @NonNull
  public final SettingKeyValueView skvWidgetNormalList;

  @NonNull
  public final SettingKeyValueView skvWidgetRecentDay;

  @NonNull
  public final SettingKeyValueView skvWidgetRecentFestival;

  /**
   * SwitchCompat from appcompat; a plain platform Switch with this id would not match this type.
   */
  @NonNull
  public final SwitchCompat switchForcePortrait;

  @NonNull
  public final SwitchCompat switchRemoveFromTask;

  @NonNull
  public final TextView tvForcePortrait;

  @NonNull
  public final TextView tvRemoveFromTask;

  @NonNull
  public final TextView tvWidgetLifeProgressBar;

  @NonNull
  public final TextView tvWidgetSimpleList;

  @NonNull
  public final TextView tvWidgetSingleDay;

  /**
   * Private and called only by bind after each of its lookups has been null-checked; it just
   * assigns the arguments to fields.
   */
  private ActivityWidgetSettingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddWidget, @NonNull MaterialButton btnKeepWidgetAlive,
      @NonNull ConstraintLayout linForcePortrait, @NonNull ConstraintLayout linRemoveFromTask,
      @NonNull ToolBarPro mToolBar, @NonNull SettingKeyValueView skvIgnoreBattery,
      @NonNull SettingKeyValueView skvWidget365, @NonNull SettingKeyValueView skvWidgetDatetime,
      @NonNull SettingKeyValueView skvWidgetNormalList,
      @NonNull SettingKeyValueView skvWidgetRecentDay,
      @NonNull SettingKeyValueView skvWidgetRecentFestival,
      @NonNull SwitchCompat switchForcePortrait, @NonNull SwitchCompat switchRemoveFromTask,
      @NonNull TextView tvForcePortrait, @NonNull TextView tvRemoveFromTask,
      @NonNull TextView tvWidgetLifeProgressBar, @NonNull TextView tvWidgetSimpleList,
      @NonNull TextView tvWidgetSingleDay) {
    this.rootView = rootView;
    this.btnAddWidget = btnAddWidget;
    this.btnKeepWidgetAlive = btnKeepWidgetAlive;
    this.linForcePortrait = linForcePortrait;
    this.linRemoveFromTask = linRemoveFromTask;
    this.mToolBar = mToolBar;
    this.skvIgnoreBattery = skvIgnoreBattery;
    this.skvWidget365 = skvWidget365;
    this.skvWidgetDatetime = skvWidgetDatetime;
    this.skvWidgetNormalList = skvWidgetNormalList;
    this.skvWidgetRecentDay = skvWidgetRecentDay;
    this.skvWidgetRecentFestival = skvWidgetRecentFestival;
    this.switchForcePortrait = switchForcePortrait;
    this.switchRemoveFromTask = switchRemoveFromTask;
    this.tvForcePortrait = tvForcePortrait;
    this.tvRemoveFromTask = tvRemoveFromTask;
    this.tvWidgetLifeProgressBar = tvWidgetLifeProgressBar;
    this.tvWidgetSimpleList = tvWidgetSimpleList;
    this.tvWidgetSingleDay = tvWidgetSingleDay;
  }

  /**
   * Returns the root passed to bind as a LinearLayout, the type forced by the cast in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent layout params are built for the root, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityWidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build fitting layout params for the root, while attach
    // false keeps the return value the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_widget_setting, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of by LayoutInflater so that root still refers to the
      // inflated tree.
      parent.addView(root);
    }
    // bind runs after addView, so a layout lacking an id throws only after the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block: any null lookup breaks to the shared throw, where id still holds the id that
    // failed.
    missingId: {
      // Lookups start directly, with no cast of the root first, because no field here is the root
      // itself.
      id = R.id.btnAddWidget;
      // findChildViewById searches below the root only; an id placed on the root LinearLayout
      // would not be found and would make bind throw.
      MaterialButton btnAddWidget = ViewBindings.findChildViewById(rootView, id);
      if (btnAddWidget == null) {
        break missingId;
      }

      id = R.id.btnKeepWidgetAlive;
      MaterialButton btnKeepWidgetAlive = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepWidgetAlive == null) {
        break missingId;
      }

      id = R.id.linForcePortrait;
      ConstraintLayout linForcePortrait = ViewBindings.findChildViewById(rootView, id);
      if (linForcePortrait == null) {
        break missingId;
      }

      id = R.id.linRemoveFromTask;
      ConstraintLayout linRemoveFromTask = ViewBindings.findChildViewById(rootView, id);
      if (linRemoveFromTask == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      // skvIgnoreBattery and the other SettingKeyValueView rows are found the same way, so each
      // must be declared in the layout as that class.
      id = R.id.skvIgnoreBattery;
      SettingKeyValueView skvIgnoreBattery = ViewBindings.findChildViewById(rootView, id);
      if (skvIgnoreBattery == null) {
        break missingId;
      }

      id = R.id.skvWidget365;
      SettingKeyValueView skvWidget365 = ViewBindings.findChildViewById(rootView, id);
      if (skvWidget365 == null) {
        break missingId;
      }

      id = R.id.skvWidgetDatetime;
      SettingKeyValueView skvWidgetDatetime = ViewBindings.findChildViewById(rootView, id);
      if (skvWidgetDatetime == null) {
        break missingId;
      }

      id = R.id.skvWidgetNormalList;
      SettingKeyValueView skvWidgetNormalList = ViewBindings.findChildViewById(rootView, id);
      if (skvWidgetNormalList == null) {
        break missingId;
      }

      id = R.id.skvWidgetRecentDay;
      SettingKeyValueView skvWidgetRecentDay = ViewBindings.findChildViewById(rootView, id);
      if (skvWidgetRecentDay == null) {
        break missingId;
      }

      id = R.id.skvWidgetRecentFestival;
      SettingKeyValueView skvWidgetRecentFestival = ViewBindings.findChildViewById(rootView, id);
      if (skvWidgetRecentFestival == null) {
        break missingId;
      }

      // Both switches are required; removing either from the layout breaks bind even if no code
      // uses that field.
      id = R.id.switchForcePortrait;
      SwitchCompat switchForcePortrait = ViewBindings.findChildViewById(rootView, id);
      if (switchForcePortrait == null) {
        break missingId;
      }

      id = R.id.switchRemoveFromTask;
      SwitchCompat switchRemoveFromTask = ViewBindings.findChildViewById(rootView, id);
      if (switchRemoveFromTask == null) {
        break missingId;
      }

      id = R.id.tvForcePortrait;
      TextView tvForcePortrait = ViewBindings.findChildViewById(rootView, id);
      if (tvForcePortrait == null) {
        break missingId;
      }

      id = R.id.tvRemoveFromTask;
      TextView tvRemoveFromTask = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveFromTask == null) {
        break missingId;
      }

      id = R.id.tvWidgetLifeProgressBar;
      TextView tvWidgetLifeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetLifeProgressBar == null) {
        break missingId;
      }

      id = R.id.tvWidgetSimpleList;
      TextView tvWidgetSimpleList = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSimpleList == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all eighteen children were found.
      id = R.id.tvWidgetSingleDay;
      TextView tvWidgetSingleDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetSingleDay == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type that still holds
      // every id passes all lookups and then throws ClassCastException.
      return new ActivityWidgetSettingBinding((LinearLayout) rootView, btnAddWidget,
          btnKeepWidgetAlive, linForcePortrait, linRemoveFromTask, mToolBar, skvIgnoreBattery,
          skvWidget365, skvWidgetDatetime, skvWidgetNormalList, skvWidgetRecentDay,
          skvWidgetRecentFestival, switchForcePortrait, switchRemoveFromTask, tvForcePortrait,
          tvRemoveFromTask, tvWidgetLifeProgressBar, tvWidgetSimpleList, tvWidgetSingleDay);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its full
    // name, for example the name of tvWidgetSingleDay when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failing name is appended to the message, so the exception identifies the missing layout
    // view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
