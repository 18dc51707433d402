/*
 * Gives typed access to the views of the activity_single_day_select4_screen layout, whose root is
 * a FrameLayout holding a MultiplyStateView, a RecyclerView, a SwipeRefreshLayout and a
 * ToolBarPro. Both inflate overloads lead into bind, so every instance is built the same way. bind
 * looks up each required child by id and calls the private constructor only once all four are
 * found. The public fields are final and are filled only from non-null lookups, so holders can use
 * them without null checks for as long as they keep this tree.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.MultiplyStateView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivitySingleDaySelect4ScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiplyStateView mMultiStateView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final ToolBarPro mToolBar;

  private ActivitySingleDaySelect4ScreenBinding(@NonNull FrameLayout rootView,
      @NonNull MultiplyStateView mMultiStateView, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mRefreshLayout, @NonNull ToolBarPro mToolBar) {
    this.rootView = rootView;
    this.mMultiStateView = mMultiStateView;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.mToolBar = mToolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleDaySelect4ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root gets no layout params from a container and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleDaySelect4ScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build layout params for the root, and
    // attaching happens separately below; with attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_single_day_select4_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleDaySelect4ScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a null result breaks out of this labeled block,
    // id still names the child that was not found and the code below can report it.
    missingId: {
      id = R.id.mMultiStateView;
      MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
      if (mMultiStateView == null) {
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

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      return new ActivitySingleDaySelect4ScreenBinding((FrameLayout) rootView, mMultiStateView,
          mRecyclerView, mRefreshLayout, mToolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
