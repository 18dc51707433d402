/*
 * Binds the activity_local_backups layout: a toolbar, a swipe-refresh list with a
 * MultiplyStateView, a tips text view and a floating add button, plus the root exposed a second
 * time as mContainer. Either inflate overload hands the new root to bind. bind finds six views by
 * ID, takes mContainer from the root itself, and either returns a complete binding or throws,
 * naming the first missing ID.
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

public final class ActivityLocalBackupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  /**
   * The same object as rootView, exposed under the name mContainer; bind takes it from the root
   * instead of looking it up.
   */
  @NonNull
  public final LinearLayoutCompat mContainer;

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
   * Private, so bind is the only caller and every argument arrives non-null.
   */
  private ActivityLocalBackupsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull LinearLayoutCompat mContainer,
      @NonNull MultiplyStateView mMultiStateView, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mRefreshLayout, @NonNull ToolBarPro mToolBar,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.mContainer = mContainer;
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
  public static ActivityLocalBackupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalBackupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; attaching afterward
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_local_backups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalBackupsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id holding the failing ID; the checks run in the order
    // written.
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      // The container is the root itself, so it is obtained by casting rather than searched for
      // and can never be the reported missing view. A root of another type fails here with
      // ClassCastException, before the remaining lookups run.
      LinearLayoutCompat mContainer = (LinearLayoutCompat) rootView;

      id = R.id.mMultiStateView;
      MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
      if (mMultiStateView == null) {
        break missingId;
      }

      // This ID comes from the mod_domestic module's R class rather than com.torvinor.remember.R, so
      // that module's naming controls it.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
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

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // rootView is cast again here; because it is the same object as mContainer, getRoot() and
      // mContainer return the same view.
      return new ActivityLocalBackupsBinding((LinearLayoutCompat) rootView, fabAdd, mContainer,
          mMultiStateView, mRecyclerView, mRefreshLayout, mToolBar, tvTips);
    }
    // Converts the failing ID into its package:id/entry resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
