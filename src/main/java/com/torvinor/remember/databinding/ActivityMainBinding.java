/*
 * Turns the inflated activity_main view tree into one object whose public final fields hold typed
 * references to its named views. Either inflate overload builds the root from
 * R.layout.activity_main and hands it to bind. bind looks up every required id under that root and
 * then passes all results to the private constructor in one call. The root must be a DrawerLayout
 * and is stored twice, behind getRoot and as mDrawerLayout. Lookups run in a fixed order, and the
 * first id not found ends bind with a NullPointerException naming that resource, so no binding is
 * ever created with a view missing.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvinor.center.views.MDNavigationView;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.Divider;
import com.torvinor.ui.widget.MultiplyStateView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A {@link ViewBinding} implementation class for the {@code @layout/activity_main} layout.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind passes the same cast object here and as
     * mDrawerLayout, so the two fields always refer to one instance.
     */
    @NonNull private final DrawerLayout rootView;

    /**
     * @see com.google.android.material.appbar.AppBarLayout
     */
    @NonNull
    public final AppBarLayout ablParent;

    /**
     * @see androidx.constraintlayout.widget.ConstraintLayout
     */
    @NonNull
    public final ConstraintLayout clAvatarWrap;

    /**
     * @see com.google.android.material.appbar.CollapsingToolbarLayout
     */
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * @see com.torvinor.ui.widget.Divider
     */
    @NonNull
    public final com.torvinor.ui.widget.Divider dividerMiniApp;

    /**
     * @see com.google.android.material.floatingactionbutton.FloatingActionButton
     */
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd;

    /**
     * @see com.google.android.material.floatingactionbutton.FloatingActionButton
     */
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabAddTransparent;

    /**
     * @see android.widget.FrameLayout
     */
    @NonNull
    public final FrameLayout flSearch;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivArchive;

    /**
     * @see de.hdodenhof.circleimageview.CircleImageView
     */
    @NonNull
    public final CircleImageView ivAvatar;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivBg;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivClose4EditPanel;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivDelete;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivEdit;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivIsTop;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivLabel;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivNavigation;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivSearch;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivShape;

    /**
     * @see de.hdodenhof.circleimageview.CircleImageView
     */
    @NonNull
    public final CircleImageView ivSyncTag;

    /**
     * @see android.widget.ImageView
     */
    @NonNull
    public final ImageView ivVip;

    /**
     * @see androidx.appcompat.widget.LinearLayoutCompat
     */
    @NonNull
    public final LinearLayoutCompat linEditPanel;

    /**
     * @see androidx.appcompat.widget.LinearLayoutCompat
     */
    @NonNull
    public final LinearLayoutCompat linSearchPanel;

    /**
     * @see androidx.coordinatorlayout.widget.CoordinatorLayout
     */
    @NonNull
    public final CoordinatorLayout mCoordinatorLayout;

    /**
     * @see androidx.drawerlayout.widget.DrawerLayout
     */
    @NonNull
    public final DrawerLayout mDrawerLayout;

    /**
     * @see android.widget.LinearLayout
     */
    @NonNull
    public final LinearLayout mLeftDrawer;

    /**
     * @see com.torvinor.ui.widget.MultiplyStateView
     */
    @NonNull
    public final MultiplyStateView mMultiStateView;

    /**
     * @see android.widget.ProgressBar
     */
    @NonNull
    public final ProgressBar mProgressBar;

    /**
     * @see androidx.recyclerview.widget.RecyclerView
     */
    @NonNull
    public final RecyclerView mRecyTag;

    /**
     * @see androidx.recyclerview.widget.RecyclerView
     */
    @NonNull
    public final RecyclerView mRecyclerView;

    /**
     * @see androidx.swiperefreshlayout.widget.SwipeRefreshLayout
     */
    @NonNull
    public final SwipeRefreshLayout mRefreshLayout;

    /**
     * @see androidx.core.widget.NestedScrollView
     */
    @NonNull
    public final NestedScrollView mScrollview;

    /**
     * @see com.google.android.material.card.MaterialCardView
     */
    @NonNull
    public final MaterialCardView mSearchCard;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivAddLabel;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivAll;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivArchive;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivCalculator;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivFestival;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivHelp;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivHistoryDay;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivLabelOff;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivLifeProcessBar;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivMonth;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivQQGroup;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivRedeem;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivRememberSeriesApp;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivReminder;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivSetting;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivToday;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivTrashBin;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivWeek;

    /**
     * @see com.torvinor.center.views.MDNavigationView
     */
    @NonNull
    public final MDNavigationView nivYear;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvCalendar;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvCalendar2;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvLabel;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvLabelModify;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvLogo;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvTag;

    /**
     * @see android.widget.TextView
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this constructor, and it passes arguments by position in the same order as
     * the field declarations. Many neighbouring parameters share a type (eleven ImageView,
     * nineteen MDNavigationView and seven TextView), so swapping two of them still compiles and
     * silently wires a field to the wrong view. Adding a view means extending the field list, this
     * parameter list, the assignments below and the call in bind, all in the same order.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarLayout ablParent,
                @NonNull ConstraintLayout clAvatarWrap,
                @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
                @NonNull com.torvinor.ui.widget.Divider dividerMiniApp,
                @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd,
                @NonNull com.google.android.material.floatingactionbutton.FloatingActionButton fabAddTransparent,
                @NonNull FrameLayout flSearch, @NonNull ImageView ivArchive,
                @NonNull CircleImageView ivAvatar, @NonNull ImageView ivBg,
                @NonNull ImageView ivClose4EditPanel, @NonNull ImageView ivDelete,
                @NonNull ImageView ivEdit, @NonNull ImageView ivIsTop, @NonNull ImageView ivLabel,
                @NonNull ImageView ivNavigation, @NonNull ImageView ivSearch,
                @NonNull ImageView ivShape, @NonNull CircleImageView ivSyncTag,
                @NonNull ImageView ivVip, @NonNull LinearLayoutCompat linEditPanel,
                @NonNull LinearLayoutCompat linSearchPanel,
                @NonNull CoordinatorLayout mCoordinatorLayout, @NonNull DrawerLayout mDrawerLayout,
                @NonNull LinearLayout mLeftDrawer, @NonNull MultiplyStateView mMultiStateView,
                @NonNull ProgressBar mProgressBar, @NonNull RecyclerView mRecyTag,
                @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mRefreshLayout,
                @NonNull NestedScrollView mScrollview, @NonNull MaterialCardView mSearchCard,
                @NonNull MDNavigationView nivAddLabel, @NonNull MDNavigationView nivAll,
                @NonNull MDNavigationView nivArchive, @NonNull MDNavigationView nivCalculator,
                @NonNull MDNavigationView nivFestival, @NonNull MDNavigationView nivHelp,
                @NonNull MDNavigationView nivHistoryDay, @NonNull MDNavigationView nivLabelOff,
                @NonNull MDNavigationView nivLifeProcessBar, @NonNull MDNavigationView nivMonth,
                @NonNull MDNavigationView nivQQGroup, @NonNull MDNavigationView nivRedeem,
                @NonNull MDNavigationView nivRememberSeriesApp,
                @NonNull MDNavigationView nivReminder, @NonNull MDNavigationView nivSetting,
                @NonNull MDNavigationView nivToday, @NonNull MDNavigationView nivTrashBin,
                @NonNull MDNavigationView nivWeek, @NonNull MDNavigationView nivYear,
                @NonNull TextView tvCalendar, @NonNull TextView tvCalendar2,
                @NonNull TextView tvLabel, @NonNull TextView tvLabelModify,
                @NonNull TextView tvLogo, @NonNull TextView tvTag, @NonNull TextView tvTitle) {
      // No null checks happen here, because @NonNull is only an annotation; non-null values are
      // guaranteed because bind breaks out before calling this whenever a lookup returns null.
      this.rootView = rootView;
      this.ablParent = ablParent;
      this.clAvatarWrap = clAvatarWrap;
      this.collapsingToolbarLayout = collapsingToolbarLayout;
      this.dividerMiniApp = dividerMiniApp;
      this.fabAdd = fabAdd;
      this.fabAddTransparent = fabAddTransparent;
      this.flSearch = flSearch;
      this.ivArchive = ivArchive;
      this.ivAvatar = ivAvatar;
      this.ivBg = ivBg;
      this.ivClose4EditPanel = ivClose4EditPanel;
      this.ivDelete = ivDelete;
      this.ivEdit = ivEdit;
      this.ivIsTop = ivIsTop;
      this.ivLabel = ivLabel;
      this.ivNavigation = ivNavigation;
      this.ivSearch = ivSearch;
      this.ivShape = ivShape;
      this.ivSyncTag = ivSyncTag;
      this.ivVip = ivVip;
      this.linEditPanel = linEditPanel;
      this.linSearchPanel = linSearchPanel;
      this.mCoordinatorLayout = mCoordinatorLayout;
      // Receives the same object as rootView above, since bind casts its root for this argument
      // too.
      this.mDrawerLayout = mDrawerLayout;
      this.mLeftDrawer = mLeftDrawer;
      this.mMultiStateView = mMultiStateView;
      this.mProgressBar = mProgressBar;
      this.mRecyTag = mRecyTag;
      this.mRecyclerView = mRecyclerView;
      this.mRefreshLayout = mRefreshLayout;
      this.mScrollview = mScrollview;
      this.mSearchCard = mSearchCard;
      this.nivAddLabel = nivAddLabel;
      this.nivAll = nivAll;
      this.nivArchive = nivArchive;
      this.nivCalculator = nivCalculator;
      this.nivFestival = nivFestival;
      this.nivHelp = nivHelp;
      this.nivHistoryDay = nivHistoryDay;
      this.nivLabelOff = nivLabelOff;
      this.nivLifeProcessBar = nivLifeProcessBar;
      this.nivMonth = nivMonth;
      this.nivQQGroup = nivQQGroup;
      this.nivRedeem = nivRedeem;
      this.nivRememberSeriesApp = nivRememberSeriesApp;
      this.nivReminder = nivReminder;
      this.nivSetting = nivSetting;
      this.nivToday = nivToday;
      this.nivTrashBin = nivTrashBin;
      this.nivWeek = nivWeek;
      this.nivYear = nivYear;
      this.tvCalendar = tvCalendar;
      this.tvCalendar2 = tvCalendar2;
      this.tvLabel = tvLabel;
      this.tvLabelModify = tvLabelModify;
      this.tvLogo = tvLogo;
      this.tvTag = tvTag;
      // After this assignment every field is set and none is reassigned, since all are final; the
      // binding keeps only references, while the views themselves stay owned by their tree.
      this.tvTitle = tvTitle;
    }

    /**
     * Satisfies the ViewBinding contract by returning the stored root, typed as DrawerLayout
     * rather than View, so callers can use drawer methods without a cast.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
      return rootView;
    }

    /**
     * Convenience form for when there is no parent: it delegates with a null parent and
     * attachToParent false, so the addView branch is never reached with that null parent.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // false is always passed here so the inflater never attaches by itself. With a non-null
      // parent the inflater still uses it to build layout params from the root's layout_
      // attributes; with a null parent those attributes are not applied. Attaching, when asked
      // for, is done separately below.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      // attachToParent true requires a non-null parent, since addView is called on it directly
      // with no check.
      if (attachToParent) {
        // Runs before bind, so if bind then throws for a missing id, the root stays added to the
        // parent even though no binding is returned.
        parent.addView(root);
      }
      // The binding wraps the inflated root, not the parent, even when the root was just attached
      // to that parent.
      return bind(root);
    }

    /**
     * Works on any already inflated tree, whether it comes from inflate or from elsewhere, as long
     * as it holds every id looked up below. The root must itself be a DrawerLayout or the casts
     * further down throw ClassCastException, and that cast is only reached after every lookup
     * before the mDrawerLayout line has succeeded.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup in progress, so after a break the code below the block can
      // still tell which view was missing.
      int id;
      // Labeled block used as the single failure exit: each null result breaks out, skipping the
      // return at the end of the block and falling through to the throw.
      missingId: {
        // findChildViewById searches below the root for the id and returns null when nothing
        // matches. Its result is cast to the declared local type, so a view that has this id but
        // is of another class fails with ClassCastException rather than yielding null.
        id = R.id.abl_parent;
        AppBarLayout ablParent = ViewBindings.findChildViewById(rootView, id);
        if (ablParent == null) {
          break missingId;
        }

        // The XML ids mix styles: abl_parent and collapsing_toolbar_layout are snake case while
        // clAvatarWrap is camel case, yet every field is camel case, so searching the layout for a
        // field's name will not find the snake-case ids.
        id = R.id.clAvatarWrap;
        ConstraintLayout clAvatarWrap = ViewBindings.findChildViewById(rootView, id);
        if (clAvatarWrap == null) {
          break missingId;
        }

        id = R.id.collapsing_toolbar_layout;
        CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbarLayout == null) {
          break missingId;
        }

        id = R.id.dividerMiniApp;
        // The fully qualified type names here and in the two FloatingActionButton lookups name the
        // same classes as the imports and change nothing at run time.
        com.torvinor.ui.widget.Divider dividerMiniApp = ViewBindings.findChildViewById(rootView, id);
        if (dividerMiniApp == null) {
          break missingId;
        }

        id = R.id.fabAdd;
        com.google.android.material.floatingactionbutton.FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
        if (fabAdd == null) {
          break missingId;
        }

        id = R.id.fabAddTransparent;
        com.google.android.material.floatingactionbutton.FloatingActionButton fabAddTransparent = ViewBindings.findChildViewById(rootView, id);
        if (fabAddTransparent == null) {
          break missingId;
        }

        id = R.id.flSearch;
        FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
        if (flSearch == null) {
          break missingId;
        }

        id = R.id.ivArchive;
        ImageView ivArchive = ViewBindings.findChildViewById(rootView, id);
        if (ivArchive == null) {
          break missingId;
        }

        id = R.id.ivAvatar;
        // ivAvatar and ivSyncTag must be CircleImageView in the layout, not just any ImageView, or
        // this typed lookup fails with a cast error.
        CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
          break missingId;
        }

        // Lookups stop at the first failure, so the error names only the earliest missing view;
        // for example, with both ivBg and tvTitle absent, id still holds R.id.ivBg at the break
        // and the message names ivBg alone.
        id = R.id.ivBg;
        ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
        if (ivBg == null) {
          break missingId;
        }

        id = R.id.ivClose4EditPanel;
        ImageView ivClose4EditPanel = ViewBindings.findChildViewById(rootView, id);
        if (ivClose4EditPanel == null) {
          break missingId;
        }

        id = R.id.ivDelete;
        ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
        if (ivDelete == null) {
          break missingId;
        }

        id = R.id.ivEdit;
        ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
        if (ivEdit == null) {
          break missingId;
        }

        id = R.id.ivIsTop;
        ImageView ivIsTop = ViewBindings.findChildViewById(rootView, id);
        if (ivIsTop == null) {
          break missingId;
        }

        id = R.id.ivLabel;
        ImageView ivLabel = ViewBindings.findChildViewById(rootView, id);
        if (ivLabel == null) {
          break missingId;
        }

        id = R.id.ivNavigation;
        ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
        if (ivNavigation == null) {
          break missingId;
        }

        id = R.id.ivSearch;
        ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
        if (ivSearch == null) {
          break missingId;
        }

        id = R.id.ivShape;
        ImageView ivShape = ViewBindings.findChildViewById(rootView, id);
        if (ivShape == null) {
          break missingId;
        }

        id = R.id.ivSyncTag;
        CircleImageView ivSyncTag = ViewBindings.findChildViewById(rootView, id);
        if (ivSyncTag == null) {
          break missingId;
        }

        id = R.id.ivVip;
        ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
        if (ivVip == null) {
          break missingId;
        }

        id = R.id.linEditPanel;
        LinearLayoutCompat linEditPanel = ViewBindings.findChildViewById(rootView, id);
        if (linEditPanel == null) {
          break missingId;
        }

        id = R.id.linSearchPanel;
        LinearLayoutCompat linSearchPanel = ViewBindings.findChildViewById(rootView, id);
        if (linSearchPanel == null) {
          break missingId;
        }

        id = R.id.mCoordinatorLayout;
        CoordinatorLayout mCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
        if (mCoordinatorLayout == null) {
          break missingId;
        }

        // The drawer is the root itself, so it is taken by casting rather than by lookup;
        // findChildViewById searches below the root and would not match the root's own id. If
        // rootView is not a DrawerLayout, the ClassCastException here stops bind before any later
        // lookup is tried.
        DrawerLayout mDrawerLayout = (DrawerLayout) rootView;

        id = R.id.mLeftDrawer;
        LinearLayout mLeftDrawer = ViewBindings.findChildViewById(rootView, id);
        if (mLeftDrawer == null) {
          break missingId;
        }

        id = R.id.mMultiStateView;
        MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
        if (mMultiStateView == null) {
          break missingId;
        }

        id = R.id.mProgressBar;
        ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (mProgressBar == null) {
          break missingId;
        }

        // mRecyTag and mRecyclerView share the RecyclerView type, so only their different ids keep
        // each field on its own list; exchanging the ids in the layout would still bind without
        // error.
        id = R.id.mRecyTag;
        RecyclerView mRecyTag = ViewBindings.findChildViewById(rootView, id);
        if (mRecyTag == null) {
          break missingId;
        }

        id = R.id.mRecyclerView;
        RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (mRecyclerView == null) {
          break missingId;
        }

        id = R.id.mRefreshLayout;
        SwipeRefreshLayout mRefreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (mRefreshLayout == null) {
          break missingId;
        }

        id = R.id.mScrollview;
        NestedScrollView mScrollview = ViewBindings.findChildViewById(rootView, id);
        if (mScrollview == null) {
          break missingId;
        }

        id = R.id.mSearchCard;
        MaterialCardView mSearchCard = ViewBindings.findChildViewById(rootView, id);
        if (mSearchCard == null) {
          break missingId;
        }

        // Nineteen MDNavigationView lookups start here, and each one is required, so removing any
        // of these views from the layout makes bind fail at it unless its lookup, field and
        // constructor argument are removed together.
        id = R.id.nivAddLabel;
        MDNavigationView nivAddLabel = ViewBindings.findChildViewById(rootView, id);
        if (nivAddLabel == null) {
          break missingId;
        }

        id = R.id.nivAll;
        MDNavigationView nivAll = ViewBindings.findChildViewById(rootView, id);
        if (nivAll == null) {
          break missingId;
        }

        id = R.id.nivArchive;
        MDNavigationView nivArchive = ViewBindings.findChildViewById(rootView, id);
        if (nivArchive == null) {
          break missingId;
        }

        id = R.id.nivCalculator;
        MDNavigationView nivCalculator = ViewBindings.findChildViewById(rootView, id);
        if (nivCalculator == null) {
          break missingId;
        }

        id = R.id.nivFestival;
        MDNavigationView nivFestival = ViewBindings.findChildViewById(rootView, id);
        if (nivFestival == null) {
          break missingId;
        }

        id = R.id.nivHelp;
        MDNavigationView nivHelp = ViewBindings.findChildViewById(rootView, id);
        if (nivHelp == null) {
          break missingId;
        }

        id = R.id.nivHistoryDay;
        MDNavigationView nivHistoryDay = ViewBindings.findChildViewById(rootView, id);
        if (nivHistoryDay == null) {
          break missingId;
        }

        id = R.id.nivLabelOff;
        MDNavigationView nivLabelOff = ViewBindings.findChildViewById(rootView, id);
        if (nivLabelOff == null) {
          break missingId;
        }

        id = R.id.nivLifeProcessBar;
        MDNavigationView nivLifeProcessBar = ViewBindings.findChildViewById(rootView, id);
        if (nivLifeProcessBar == null) {
          break missingId;
        }

        id = R.id.nivMonth;
        MDNavigationView nivMonth = ViewBindings.findChildViewById(rootView, id);
        if (nivMonth == null) {
          break missingId;
        }

        id = R.id.nivQQGroup;
        MDNavigationView nivQQGroup = ViewBindings.findChildViewById(rootView, id);
        if (nivQQGroup == null) {
          break missingId;
        }

        id = R.id.nivRedeem;
        MDNavigationView nivRedeem = ViewBindings.findChildViewById(rootView, id);
        if (nivRedeem == null) {
          break missingId;
        }

        id = R.id.nivRememberSeriesApp;
        MDNavigationView nivRememberSeriesApp = ViewBindings.findChildViewById(rootView, id);
        if (nivRememberSeriesApp == null) {
          break missingId;
        }

        id = R.id.nivReminder;
        MDNavigationView nivReminder = ViewBindings.findChildViewById(rootView, id);
        if (nivReminder == null) {
          break missingId;
        }

        id = R.id.nivSetting;
        MDNavigationView nivSetting = ViewBindings.findChildViewById(rootView, id);
        if (nivSetting == null) {
          break missingId;
        }

        id = R.id.nivToday;
        MDNavigationView nivToday = ViewBindings.findChildViewById(rootView, id);
        if (nivToday == null) {
          break missingId;
        }

        id = R.id.nivTrashBin;
        MDNavigationView nivTrashBin = ViewBindings.findChildViewById(rootView, id);
        if (nivTrashBin == null) {
          break missingId;
        }

        id = R.id.nivWeek;
        MDNavigationView nivWeek = ViewBindings.findChildViewById(rootView, id);
        if (nivWeek == null) {
          break missingId;
        }

        id = R.id.nivYear;
        MDNavigationView nivYear = ViewBindings.findChildViewById(rootView, id);
        if (nivYear == null) {
          break missingId;
        }

        // tvCalendar and tvCalendar2 are both TextView with separate ids; as with the other
        // same-typed pairs, the id alone decides which field each one fills.
        id = R.id.tvCalendar;
        TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
        if (tvCalendar == null) {
          break missingId;
        }

        id = R.id.tvCalendar2;
        TextView tvCalendar2 = ViewBindings.findChildViewById(rootView, id);
        if (tvCalendar2 == null) {
          break missingId;
        }

        id = R.id.tvLabel;
        TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
        if (tvLabel == null) {
          break missingId;
        }

        id = R.id.tvLabelModify;
        TextView tvLabelModify = ViewBindings.findChildViewById(rootView, id);
        if (tvLabelModify == null) {
          break missingId;
        }

        id = R.id.tvLogo;
        TextView tvLogo = ViewBindings.findChildViewById(rootView, id);
        if (tvLogo == null) {
          break missingId;
        }

        id = R.id.tvTag;
        TextView tvTag = ViewBindings.findChildViewById(rootView, id);
        if (tvTag == null) {
          break missingId;
        }

        // This is the last required lookup; reaching the return below means every listed id was
        // found with a matching type, so no field of the binding is ever null.
        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        // Passes the cast root twice, once as the root and once as mDrawerLayout, with the rest in
        // the constructor's parameter order; that order, not the names, decides which field each
        // view lands in.
        return new ActivityMainBinding((DrawerLayout) rootView, ablParent, clAvatarWrap,
            collapsingToolbarLayout, dividerMiniApp, fabAdd, fabAddTransparent, flSearch, ivArchive,
            ivAvatar, ivBg, ivClose4EditPanel, ivDelete, ivEdit, ivIsTop, ivLabel, ivNavigation,
            ivSearch, ivShape, ivSyncTag, ivVip, linEditPanel, linSearchPanel, mCoordinatorLayout,
            mDrawerLayout, mLeftDrawer, mMultiStateView, mProgressBar, mRecyTag, mRecyclerView,
            mRefreshLayout, mScrollview, mSearchCard, nivAddLabel, nivAll, nivArchive,
            nivCalculator, nivFestival, nivHelp, nivHistoryDay, nivLabelOff, nivLifeProcessBar,
            nivMonth, nivQQGroup, nivRedeem, nivRememberSeriesApp, nivReminder, nivSetting, nivToday,
            nivTrashBin, nivWeek, nivYear, tvCalendar, tvCalendar2, tvLabel, tvLabelModify, tvLogo,
            tvTag, tvTitle);
      }
      // getResourceName turns the numeric id into a readable name of the form package:id/entry,
      // ending in id/tvTitle when that lookup failed. This line is reached only through a break,
      // so id always holds the id of the lookup that failed.
      String missingId = rootView.getResources().getResourceName(id);
      // The failure surfaces as a NullPointerException carrying the resource name; it leaves bind
      // and passes through either inflate overload to the caller, and no partly filled binding is
      // ever returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
