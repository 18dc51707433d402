/*
 * Gives typed access to the four required views of the archive layout: a multi-state container, a
 * list, its pull-to-refresh wrapper and the toolbar. inflate builds the layout and hands its root
 * to bind. bind finds each child by ID in turn and constructs the binding only when all four
 * exist; otherwise it throws, naming the first absent ID.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.MultiplyStateView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityArchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MultiplyStateView mMultiStateView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final ToolBarPro mToolBar;

  private ActivityArchiveBinding(@NonNull LinearLayoutCompat rootView,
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
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout's own root. The parent, if any,
    // only supplies layout params, and attaching happens next by hand.
    View root = inflater.inflate(R.layout.activity_archive, parent, false);
    // Passing attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArchiveBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.mMultiStateView;
      MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
      if (mMultiStateView == null) {
        break missingId;
      }

      // This ID is taken from com.torvinor.remember.mod_domestic.R, not from the R imported above.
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

      // Reached only when every lookup returned non-null. The cast fails with ClassCastException
      // if the root is not a LinearLayoutCompat.
      return new ActivityArchiveBinding((LinearLayoutCompat) rootView, mMultiStateView,
          mRecyclerView, mRefreshLayout, mToolBar);
    }
    // The numeric ID becomes its resource name, in package:type/entry form, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
