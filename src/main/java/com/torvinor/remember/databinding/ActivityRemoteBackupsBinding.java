/*
 * Binds the activity_remote_backups layout to a LinearLayoutCompat root and six child views. The
 * inflate overloads create the hierarchy and delegate to bind. bind finds each view by id under
 * the root in a fixed order and builds the binding only when all six are present; otherwise it
 * throws a NullPointerException naming the first missing id. The ids come from two R classes.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvinor.remember.R;
import com.torvinor.ui.widget.MultiplyStateView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityRemoteBackupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final MultiplyStateView mMultiStateView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final ToolBarPro mToolBar;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the root and the six views unchanged. The constructor is private, so every instance has
   * passed bind's null checks.
   */
  private ActivityRemoteBackupsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull MultiplyStateView mMultiStateView,
      @NonNull RecyclerView mRecyclerView, @NonNull SwipeRefreshLayout mRefreshLayout,
      @NonNull ToolBarPro mToolBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.mMultiStateView = mMultiStateView;
    this.mRecyclerView = mRecyclerView;
    this.mRefreshLayout = mRefreshLayout;
    this.mToolBar = mToolBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteBackupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteBackupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and never attaches there, so the layout root is what gets
    // bound. The addView below attaches it and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_remote_backups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteBackupsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // If fabAdd is missing, the error names fabAdd and no other lookup runs, even when later
      // lookups would also fail.
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.mMultiStateView;
      MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
      if (mMultiStateView == null) {
        break missingId;
      }

      // This id comes from the com.torvinor.remember.mod_domestic R class, so it is declared in that
      // module. Removing it there stops this line from compiling.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // mRefreshLayout and mRecyclerView are found independently by id, and nothing here checks
      // that one is nested inside the other.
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

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The LinearLayoutCompat cast happens only after every lookup succeeded. A root of any other
      // class throws ClassCastException here rather than the missing-view error.
      return new ActivityRemoteBackupsBinding((LinearLayoutCompat) rootView, fabAdd,
          mMultiStateView, mRecyclerView, mRefreshLayout, mToolBar, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id appears in the message, so a layout with several absent views
    // needs repeated runs to reveal each one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
