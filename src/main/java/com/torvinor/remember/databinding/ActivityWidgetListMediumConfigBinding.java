/*
 * Holds typed references to the views of the activity_widget_list_medium_config layout so that
 * calling code can reach them without its own findViewById calls. Callers start at one of the
 * inflate methods or at bind. inflate only creates the view tree and hands it to bind. bind looks
 * up each required child id below the root in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. The private constructor is reached only from
 * bind, so every field of a returned binding refers to a view that was found and has the declared
 * type.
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
 * Every field is final and is set once in the constructor, so a binding stays tied to the one view
 * tree it was bound to. Inflating again yields a new binding over new views.
 */
public final class ActivityWidgetListMediumConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its declared type is FrameLayout because bind
   * casts the root it receives, so a layout whose top view is another class fails with a
   * ClassCastException.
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
   * Typed as ConstraintLayout, although its neighbours with the same prefix are LinearLayout. Code
   * that treats it as a LinearLayout will not compile, and bind throws ClassCastException if the
   * view under this id is not a ConstraintLayout.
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
  public final LinearLayout linWrap;

  @NonNull
  public final LinearLayout linWrap1;

  @NonNull
  public final NestedScrollView mScrollview;

  /**
   * Bound from the resource id mToolBar.
   */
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

  /**
   * SimpleView comes from the com.torvinor.ui.widget package. The view under this id must be that
   * class or a subclass of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SimpleView svBgColor;

  @NonNull
  public final SimpleView svTextColor;

  /**
   * SwitchCompat is the AppCompat class, not the platform Switch, and a platform Switch is not a
   * subclass of it. A layout that declares a platform Switch under any of these three ids fails
   * the lookup cast in bind.
   */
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

  /**
   * tvDate and tvDate1 are separate ids that are looked up independently. Both must exist in the
   * layout, and neither stands in for the other when one is absent.
   */
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate1;

  @NonNull
  public final TextView tvDayNumKey;

  @NonNull
  public final TextView tvDayNumValue;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvLeftDays;

  @NonNull
  public final TextView tvLeftDays1;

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
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitleTime;

  @NonNull
  public final TextView tvWidgetBgKey;

  @NonNull
  public final TextView tvWidgetBgValue;

  /**
   * Declared as plain View, so any view class under this id satisfies bind. Only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View viewBg;

  @NonNull
  public final View viewDivider;

  private ActivityWidgetListMediumConfigBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardListWidget, @NonNull FrameLayout flBgColor,
      @NonNull FrameLayout flTextColor, @NonNull ImageView ivAdd, @NonNull ImageView ivBg,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivWidgetBg, @NonNull LinearLayout linBgColor,
      @NonNull ConstraintLayout linDayNum, @NonNull LinearLayout linShowItemDivider,
      @NonNull LinearLayout linShowLunar, @NonNull LinearLayout linTag,
      @NonNull LinearLayout linTextColor, @NonNull LinearLayout linTitleTime,
      @NonNull LinearLayout linWidgetBg, @NonNull LinearLayout linWrap,
      @NonNull LinearLayout linWrap1, @NonNull NestedScrollView mScrollview,
      @NonNull ToolBarPro mToolBar, @NonNull RelativeLayout relaHeader, @NonNull SeekBar sbWidgetBg,
      @NonNull SettingKeyValueView skvBgImgLocal, @NonNull SettingKeyValueView skvCornerRadius,
      @NonNull SettingKeyValueView skvLineSpacing, @NonNull SettingKeyValueView skvTextSize,
      @NonNull SimpleView svBgColor, @NonNull SimpleView svTextColor,
      @NonNull SwitchCompat switchShowDivider, @NonNull SwitchCompat switchShowLunar,
      @NonNull SwitchCompat switchTitleTime, @NonNull TextView tvApp, @NonNull TextView tvBgColor,
      @NonNull TextView tvBgColorTips, @NonNull TextView tvDate, @NonNull TextView tvDate1,
      @NonNull TextView tvDayNumKey, @NonNull TextView tvDayNumValue, @NonNull TextView tvDefault,
      @NonNull TextView tvLeftDays, @NonNull TextView tvLeftDays1, @NonNull TextView tvResetColor,
      @NonNull TextView tvSectionData, @NonNull TextView tvSectionGeneral,
      @NonNull TextView tvShowItemDivider, @NonNull TextView tvShowLunar, @NonNull TextView tvTag,
      @NonNull TextView tvTagValue, @NonNull TextView tvTextColor,
      @NonNull TextView tvTextColorTips, @NonNull TextView tvTitle, @NonNull TextView tvTitle1,
      @NonNull TextView tvTitleTime, @NonNull TextView tvWidgetBgKey,
      @NonNull TextView tvWidgetBgValue, @NonNull View viewBg, @NonNull View viewDivider) {
    // Plain assignment with no copying or checks. The binding holds the same view objects that
    // live in the hierarchy, so changes made through a field show on screen.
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
    this.linWrap = linWrap;
    this.linWrap1 = linWrap1;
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
    this.tvDate = tvDate;
    this.tvDate1 = tvDate1;
    this.tvDayNumKey = tvDayNumKey;
    this.tvDayNumValue = tvDayNumValue;
    this.tvDefault = tvDefault;
    this.tvLeftDays = tvLeftDays;
    this.tvLeftDays1 = tvLeftDays1;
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
    this.tvTitle1 = tvTitle1;
    this.tvTitleTime = tvTitleTime;
    this.tvWidgetBgKey = tvWidgetBgKey;
    this.tvWidgetBgValue = tvWidgetBgValue;
    this.viewBg = viewBg;
    this.viewDivider = viewDivider;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers can use FrameLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching. The inflater therefore sets no layout params on
   * the root from a parent, which suits passing the root straight to an activity's setContentView
   * rather than adding it into an existing container.
   */
  @NonNull
  public static ActivityWidgetListMediumConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetListMediumConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With a
    // non-null parent the inflater still uses it to build layout params for the root. The explicit
    // addView below does the attaching, so root is the inflated FrameLayout itself and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_widget_list_medium_config, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    // With attachToParent false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a required view is missing, the exception is thrown with the
    // new root already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere, such as by setContentView. rootView must be
   * a FrameLayout and must hold all 56 ids in its descendants, since the lookup searches the views
   * below rootView and not rootView itself. If an id occurs more than once, the binding holds
   * whichever view the search reaches first.
   */
  @NonNull
  public static ActivityWidgetListMediumConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name below.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // error path after the block. The return inside is reached only when every lookup succeeds.
    // The search stops at the first missing id, so the exception names one id even if several are
    // absent.
    missingId: {
      id = R.id.cardListWidget;
      // The generic return type is inferred from the local variable's declared type. If a view
      // exists under the id but is not a MaterialCardView, this assignment throws
      // ClassCastException instead of taking the missing-id path. The same holds for every lookup
      // below.
      MaterialCardView cardListWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardListWidget == null) {
        break missingId;
      }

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

      id = R.id.linWrap;
      LinearLayout linWrap = ViewBindings.findChildViewById(rootView, id);
      if (linWrap == null) {
        break missingId;
      }

      id = R.id.linWrap1;
      LinearLayout linWrap1 = ViewBindings.findChildViewById(rootView, id);
      if (linWrap1 == null) {
        break missingId;
      }

      // This id comes from the R class of the com.torvinor.center package, not this module's R.
      // Renaming or removing mScrollview there breaks this lookup even though this module's layout
      // is unchanged.
      id = com.torvinor.center.R.id.mScrollview;
      NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mScrollview == null) {
        break missingId;
      }

      // ToolBarPro is the only accepted class here, so a layout that uses a platform or AppCompat
      // Toolbar under mToolBar fails with ClassCastException at this assignment.
      id = R.id.mToolBar;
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // tvDate1 is checked after tvDate. If both ids were missing, only tvDate would be reported,
      // because the first break ends the search.
      id = R.id.tvDate1;
      TextView tvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate1 == null) {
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

      id = R.id.tvLeftDays1;
      TextView tvLeftDays1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDays1 == null) {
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

      id = R.id.tvTag;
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

      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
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

      // Any View subclass satisfies this lookup, so this step can fail only by the id being
      // absent.
      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast of rootView happens only here. A root that is not a FrameLayout passes all 56
      // lookups and then throws ClassCastException at this point, after the search has already
      // succeeded.
      return new ActivityWidgetListMediumConfigBinding((FrameLayout) rootView, cardListWidget,
          flBgColor, flTextColor, ivAdd, ivBg, ivRefresh, ivWidgetBg, linBgColor, linDayNum,
          linShowItemDivider, linShowLunar, linTag, linTextColor, linTitleTime, linWidgetBg,
          linWrap, linWrap1, mScrollview, mToolBar, relaHeader, sbWidgetBg, skvBgImgLocal,
          skvCornerRadius, skvLineSpacing, skvTextSize, svBgColor, svTextColor, switchShowDivider,
          switchShowLunar, switchTitleTime, tvApp, tvBgColor, tvBgColorTips, tvDate, tvDate1,
          tvDayNumKey, tvDayNumValue, tvDefault, tvLeftDays, tvLeftDays1, tvResetColor,
          tvSectionData, tvSectionGeneral, tvShowItemDivider, tvShowLunar, tvTag, tvTagValue,
          tvTextColor, tvTextColorTips, tvTitle, tvTitle1, tvTitleTime, tvWidgetBgKey,
          tvWidgetBgValue, viewBg, viewDivider);
    }
    // Reached only through a break, so id still holds the value set just before the failed lookup.
    // getResourceName turns that value into the package:type/entry form. For example, a missing
    // ivAdd gives a name ending in id/ivAdd, preceded by its resource package.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers that want to handle a bad layout around bind
    // must catch that type. The message carries the resource name rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
