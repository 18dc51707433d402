/*
 * Binds the views of the activity_widget_list_simple_config layout to typed final fields, so
 * callers reach each control without doing their own lookups. Callers either call one of the
 * inflate methods, which inflate the layout and pass its root to bind, or call bind directly on a
 * root view they already hold. bind looks up every required child id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Only when every lookup succeeds does it
 * build an instance through the private constructor. The layout root must be a FrameLayout,
 * because bind casts it to that type and getRoot returns it as one.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torvinor.remember.R;
import com.torvinor.remember.views.SettingKeyValueView;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

/**
 * @noinspection unused
 */
public final class ActivityWidgetListSimpleConfigBinding
    implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. It is the same
   * object that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardListWidget;

  @NonNull
  public final FrameLayout flBgColor;

  @NonNull
  public final FrameLayout flTextColor;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivWidgetBg;

  @NonNull
  public final LinearLayout linBgColor;

  /**
   * Declared as a ConstraintLayout, so bind's assignment only holds if the layout element carrying
   * this id is a ConstraintLayout or one of its subclasses.
   */
  @NonNull
  public final ConstraintLayout linDayNum;

  @NonNull
  public final LinearLayout linShowItemDivider;

  @NonNull
  public final LinearLayout linShowLunar;

  @NonNull
  public final LinearLayout linTag;

  @NonNull
  public final LinearLayout linTextColor;

  @NonNull
  public final LinearLayout linTitleTime;

  @NonNull
  public final LinearLayout linWidgetBg;

  @NonNull
  public final LinearLayout mContainer;

  @NonNull
  public final LinearLayout mContainer2;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final RelativeLayout relaHeader;

  @NonNull
  public final SeekBar sbWidgetBg;

  @NonNull
  public final SettingKeyValueView skvBgImgLocal;

  @NonNull
  public final SettingKeyValueView skvCornerRadius;

  @NonNull
  public final SettingKeyValueView skvLineSpacing;

  @NonNull
  public final SettingKeyValueView skvTextSize;

  @NonNull
  public final SimpleView svBgColor;

  @NonNull
  public final SimpleView svTextColor;

  @NonNull
  public final SwitchCompat switchShowDivider;

  @NonNull
  public final SwitchCompat switchShowLunar;

  @NonNull
  public final SwitchCompat switchTitleTime;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvBgColor;

  @NonNull
  public final TextView tvBgColorTips;

  @NonNull
  public final TextView tvDayNumKey;

  @NonNull
  public final TextView tvDayNumValue;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvLeftDays2;

  @NonNull
  public final TextView tvResetColor;

  @NonNull
  public final TextView tvSectionData;

  @NonNull
  public final TextView tvSectionGeneral;

  @NonNull
  public final TextView tvShowItemDivider;

  @NonNull
  public final TextView tvShowLunar;

  /**
   * Unlike the other fields, whose ids match their names, this one is filled from the id tv_tag.
   */
  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagValue;

  @NonNull
  public final TextView tvTextColor;

  @NonNull
  public final TextView tvTextColorTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  /**
   * Typed as plain View, so any kind of view carrying this id in the layout satisfies the lookup.
   * The same holds for viewDivider below.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so bind is the only caller, and it passes only views whose lookups returned non-null.
   * Many parameters share a type, with long runs of TextView, LinearLayout and
   * SettingKeyValueView. Swapping two of them here or in bind's return statement would still
   * compile but would wire fields to the wrong views. The parameter order and the argument order
   * in bind must therefore be kept in step.
   */
  private ActivityWidgetListSimpleConfigBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardListWidget, @NonNull FrameLayout flBgColor,
      @NonNull FrameLayout flTextColor, @NonNull ImageView ivAdd, @NonNull ImageView ivBg,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivWidgetBg, @NonNull LinearLayout linBgColor,
      @NonNull ConstraintLayout linDayNum, @NonNull LinearLayout linShowItemDivider,
      @NonNull LinearLayout linShowLunar, @NonNull LinearLayout linTag,
      @NonNull LinearLayout linTextColor, @NonNull LinearLayout linTitleTime,
      @NonNull LinearLayout linWidgetBg, @NonNull LinearLayout mContainer,
      @NonNull LinearLayout mContainer2, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull RelativeLayout relaHeader, @NonNull SeekBar sbWidgetBg,
      @NonNull SettingKeyValueView skvBgImgLocal, @NonNull SettingKeyValueView skvCornerRadius,
      @NonNull SettingKeyValueView skvLineSpacing, @NonNull SettingKeyValueView skvTextSize,
      @NonNull SimpleView svBgColor, @NonNull SimpleView svTextColor,
      @NonNull SwitchCompat switchShowDivider, @NonNull SwitchCompat switchShowLunar,
      @NonNull SwitchCompat switchTitleTime, @NonNull TextView tvApp, @NonNull TextView tvBgColor,
      @NonNull TextView tvBgColorTips, @NonNull TextView tvDayNumKey,
      @NonNull TextView tvDayNumValue, @NonNull TextView tvDefault, @NonNull TextView tvLeftDays,
      @NonNull TextView tvLeftDays2, @NonNull TextView tvResetColor,
      @NonNull TextView tvSectionData, @NonNull TextView tvSectionGeneral,
      @NonNull TextView tvShowItemDivider, @NonNull TextView tvShowLunar, @NonNull TextView tvTag,
      @NonNull TextView tvTagValue, @NonNull TextView tvTextColor,
      @NonNull TextView tvTextColorTips, @NonNull TextView tvTitle, @NonNull TextView tvTitle2,
      @NonNull TextView tvTitleTime, @NonNull TextView tvWidgetBgKey,
      @NonNull TextView tvWidgetBgValue, @NonNull View viewBg, @NonNull View viewDivider) {
    // Each argument is stored in its same-named field without further checks, because bind has
    // already rejected every null lookup before calling this.
    this.rootView = rootView;
    this.cardListWidget = cardListWidget;
    this.flBgColor = flBgColor;
    this.flTextColor = flTextColor;
    this.ivAdd = ivAdd;
    this.ivBg = ivBg;
    this.ivRefresh = ivRefresh;
    this.ivWidgetBg = ivWidgetBg;
    this.linBgColor = linBgColor;
    this.linDayNum = linDayNum;
    this.linShowItemDivider = linShowItemDivider;
    this.linShowLunar = linShowLunar;
    this.linTag = linTag;
    this.linTextColor = linTextColor;
    this.linTitleTime = linTitleTime;
    this.linWidgetBg = linWidgetBg;
    this.mContainer = mContainer;
    this.mContainer2 = mContainer2;
    this.mScrollview = mScrollview;
    this.mToolBar = mToolBar;
    this.relaHeader = relaHeader;
    this.sbWidgetBg = sbWidgetBg;
    this.skvBgImgLocal = skvBgImgLocal;
    this.skvCornerRadius = skvCornerRadius;
    this.skvLineSpacing = skvLineSpacing;
    this.skvTextSize = skvTextSize;
    this.svBgColor = svBgColor;
    this.svTextColor = svTextColor;
    this.switchShowDivider = switchShowDivider;
    this.switchShowLunar = switchShowLunar;
    this.switchTitleTime = switchTitleTime;
    this.tvApp = tvApp;
    this.tvBgColor = tvBgColor;
    this.tvBgColorTips = tvBgColorTips;
    this.tvDayNumKey = tvDayNumKey;
    this.tvDayNumValue = tvDayNumValue;
    this.tvDefault = tvDefault;
    this.tvLeftDays = tvLeftDays;
    this.tvLeftDays2 = tvLeftDays2;
    this.tvResetColor = tvResetColor;
    this.tvSectionData = tvSectionData;
    this.tvSectionGeneral = tvSectionGeneral;
    this.tvShowItemDivider = tvShowItemDivider;
    this.tvShowLunar = tvShowLunar;
    this.tvTag = tvTag;
    this.tvTagValue = tvTagValue;
    this.tvTextColor = tvTextColor;
    this.tvTextColorTips = tvTextColorTips;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitleTime = tvTitleTime;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.viewBg = viewBg;
    this.viewDivider = viewDivider;
  }

  /**
   * Narrows the View return type of the ViewBinding contract to FrameLayout, which matches the
   * cast made in bind.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root instance on every call. No new view is created here.
    return rootView;
  }

  /**
   * Convenience form for callers without a container. The root comes back detached, and the caller
   * must add it to a view hierarchy itself.
   */
  @NonNull
  public static ActivityWidgetListSimpleConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the two-argument path never
    // reaches its addView call.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise the addView call below throws
   * a NullPointerException. When it is false, parent may be null or non-null.
   */
  @NonNull
  public static ActivityWidgetListSimpleConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when the caller asked to attach. A non-null
    // parent still lets the inflater build suitable layout params for the root. Attaching happens
    // explicitly on the next step instead.
    View root = inflater.inflate(R.layout.activity_widget_list_simple_config, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, using the layout params produced during
      // inflation.
      parent.addView(root);
    }
    // bind runs after the root has been added to parent. If a required view is missing, the
    // exception is thrown with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetListSimpleConfigBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked. When the labeled block is left early, this variable
    // still names the id whose lookup failed, and the message after the block uses it.
    int id;
    // The block's only normal exit is the return statement at its end. Every break skips that
    // return and falls through to the throw, so reaching the code after the block always means a
    // lookup returned null.
    missingId: {
      id = R.id.cardListWidget;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches. The result is then cast to the declared type of the local variable. A view that
      // exists but has another class causes a ClassCastException at this assignment, rather than
      // the missing-view exception.
      MaterialCardView cardListWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardListWidget == null) {
        break missingId;
      }

      // Checks run strictly in this order, and the first failure ends the search. If both ivBg and
      // tvTitle were absent, the exception would name only ivBg, because its check comes earlier.
      id = R.id.flBgColor;
      FrameLayout flBgColor = ViewBindings.findChildViewById(rootView, id);
      if (flBgColor == null) {
        break missingId;
      }

      id = R.id.flTextColor;
      FrameLayout flTextColor = ViewBindings.findChildViewById(rootView, id);
      if (flTextColor == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivWidgetBg;
      ImageView ivWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivWidgetBg == null) {
        break missingId;
      }

      id = R.id.linBgColor;
      LinearLayout linBgColor = ViewBindings.findChildViewById(rootView, id);
      if (linBgColor == null) {
        break missingId;
      }

      id = R.id.linDayNum;
      // The cast to ConstraintLayout applies here. A LinearLayout carrying this id would pass the
      // null check but fail the assignment.
      ConstraintLayout linDayNum = ViewBindings.findChildViewById(rootView, id);
      if (linDayNum == null) {
        break missingId;
      }

      id = R.id.linShowItemDivider;
      LinearLayout linShowItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (linShowItemDivider == null) {
        break missingId;
      }

      id = R.id.linShowLunar;
      LinearLayout linShowLunar = ViewBindings.findChildViewById(rootView, id);
      if (linShowLunar == null) {
        break missingId;
      }

      id = R.id.linTag;
      LinearLayout linTag = ViewBindings.findChildViewById(rootView, id);
      if (linTag == null) {
        break missingId;
      }

      id = R.id.linTextColor;
      LinearLayout linTextColor = ViewBindings.findChildViewById(rootView, id);
      if (linTextColor == null) {
        break missingId;
      }

      id = R.id.linTitleTime;
      LinearLayout linTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (linTitleTime == null) {
        break missingId;
      }

      id = R.id.linWidgetBg;
      LinearLayout linWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (linWidgetBg == null) {
        break missingId;
      }

      id = R.id.mContainer;
      LinearLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      id = R.id.mContainer2;
      LinearLayout mContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (mContainer2 == null) {
        break missingId;
      }

      // This id comes from the com.torvinor.center R class, not this app's R. If the scroll view's id
      // is renamed or moved, this reference has to follow it.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      // ToolBarPro is a custom class from com.torvinor.ui.widget, so the layout element with this
      // id must be declared as that class or one of its subclasses.
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.relaHeader;
      RelativeLayout relaHeader = ViewBindings.findChildViewById(rootView, id);
      if (relaHeader == null) {
        break missingId;
      }

      id = R.id.sbWidgetBg;
      SeekBar sbWidgetBg = ViewBindings.findChildViewById(rootView, id);
      if (sbWidgetBg == null) {
        break missingId;
      }

      id = R.id.skvBgImgLocal;
      // These SettingKeyValueView lookups follow the same pattern. Each of them must resolve to
      // that custom view class for the assignment to hold.
      SettingKeyValueView skvBgImgLocal = ViewBindings.findChildViewById(rootView, id);
      if (skvBgImgLocal == null) {
        break missingId;
      }

      id = R.id.skvCornerRadius;
      SettingKeyValueView skvCornerRadius = ViewBindings.findChildViewById(rootView, id);
      if (skvCornerRadius == null) {
        break missingId;
      }

      id = R.id.skvLineSpacing;
      SettingKeyValueView skvLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (skvLineSpacing == null) {
        break missingId;
      }

      id = R.id.skvTextSize;
      SettingKeyValueView skvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (skvTextSize == null) {
        break missingId;
      }

      id = R.id.svBgColor;
      // SimpleView comes from com.torvinor.ui.widget. Both svBgColor and svTextColor must be
      // instances of it in the layout.
      SimpleView svBgColor = ViewBindings.findChildViewById(rootView, id);
      if (svBgColor == null) {
        break missingId;
      }

      id = R.id.svTextColor;
      SimpleView svTextColor = ViewBindings.findChildViewById(rootView, id);
      if (svTextColor == null) {
        break missingId;
      }

      id = R.id.switchShowDivider;
      SwitchCompat switchShowDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchShowDivider == null) {
        break missingId;
      }

      id = R.id.switchShowLunar;
      SwitchCompat switchShowLunar = ViewBindings.findChildViewById(rootView, id);
      if (switchShowLunar == null) {
        break missingId;
      }

      id = R.id.switchTitleTime;
      SwitchCompat switchTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (switchTitleTime == null) {
        break missingId;
      }

      id = R.id.tvApp;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      id = R.id.tvBgColor;
      TextView tvBgColor = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColor == null) {
        break missingId;
      }

      id = R.id.tvBgColorTips;
      TextView tvBgColorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBgColorTips == null) {
        break missingId;
      }

      id = R.id.tvDayNumKey;
      TextView tvDayNumKey = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumKey == null) {
        break missingId;
      }

      id = R.id.tvDayNumValue;
      TextView tvDayNumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumValue == null) {
        break missingId;
      }

      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

      id = R.id.tvLeftDays;
      TextView tvLeftDays = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays == null) {
        break missingId;
      }

      id = R.id.tvLeftDays2;
      TextView tvLeftDays2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays2 == null) {
        break missingId;
      }

      id = R.id.tvResetColor;
      TextView tvResetColor = ViewBindings.findChildViewById(rootView, id);
      if (tvResetColor == null) {
        break missingId;
      }

      id = R.id.tvSectionData;
      TextView tvSectionData = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionData == null) {
        break missingId;
      }

      id = R.id.tvSectionGeneral;
      TextView tvSectionGeneral = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionGeneral == null) {
        break missingId;
      }

      id = R.id.tvShowItemDivider;
      TextView tvShowItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvShowItemDivider == null) {
        break missingId;
      }

      id = R.id.tvShowLunar;
      TextView tvShowLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvShowLunar == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      // The local variable and the field are named tvTag, but the lookup uses the tv_tag id
      // assigned just above. Renaming that id in the layout means changing this reference rather
      // than the field.
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvTagValue;
      TextView tvTagValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTagValue == null) {
        break missingId;
      }

      id = R.id.tvTextColor;
      TextView tvTextColor = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColor == null) {
        break missingId;
      }

      id = R.id.tvTextColorTips;
      TextView tvTextColorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTextColorTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitleTime;
      TextView tvTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTime == null) {
        break missingId;
      }

      id = R.id.tvWidgetBgKey;
      TextView tvWidgetBgKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetBgKey == null) {
        break missingId;
      }

      id = R.id.tvWidgetBgValue;
      TextView tvWidgetBgValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetBgValue == null) {
        break missingId;
      }

      id = R.id.viewBg;
      // Because the target type is plain View, this lookup fails only when the id is absent, never
      // on a class mismatch.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The cast of rootView to FrameLayout
      // happens last, so a root of another type passes all the child checks and then fails here
      // with a ClassCastException. The argument list must follow the constructor's parameter order
      // exactly.
      return new ActivityWidgetListSimpleConfigBinding((FrameLayout) rootView, cardListWidget,
          flBgColor, flTextColor, ivAdd, ivBg, ivRefresh, ivWidgetBg, linBgColor, linDayNum,
          linShowItemDivider, linShowLunar, linTag, linTextColor, linTitleTime, linWidgetBg,
          mContainer, mContainer2, mScrollview, mToolBar, relaHeader, sbWidgetBg, skvBgImgLocal,
          skvCornerRadius, skvLineSpacing, skvTextSize, svBgColor, svTextColor, switchShowDivider,
          switchShowLunar, switchTitleTime, tvApp, tvBgColor, tvBgColorTips, tvDayNumKey,
          tvDayNumValue, tvDefault, tvLeftDays, tvLeftDays2, tvResetColor, tvSectionData,
          tvSectionGeneral, tvShowItemDivider, tvShowLunar, tvTag, tvTagValue, tvTextColor,
          tvTextColorTips, tvTitle, tvTitle2, tvTitleTime, tvWidgetBgKey, tvWidgetBgValue, viewBg,
          viewDivider);
    }
    // Converts the int id left in the id variable into its full resource name for the message.
    // Getting this name needs rootView's Resources, which is why the name is only looked up on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException as the failure type. For example, if the tvTitle2 lookup returned
    // null, the message would be "Missing required view with ID: " followed by that id's full
    // resource name, which ends in id/tvTitle2.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
