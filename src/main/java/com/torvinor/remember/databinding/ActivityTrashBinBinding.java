/*
 * Gives typed access to the activity_trash_bin layout: a LinearLayoutCompat root holding the
 * ImageView mIvClose, the LinearLayoutCompat mLinTips, a MultiplyStateView, a RecyclerView, a
 * SwipeRefreshLayout and a ToolBarPro. The inflate overloads only inflate the tree and optionally
 * attach it, and bind does all of the lookups. The same six checks therefore apply whether the
 * tree came from inflate or from elsewhere.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public final class ActivityTrashBinBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView mIvClose;

  /**
   * mLinTips shares the LinearLayoutCompat type with the root, but it is held apart from rootView
   * and found through its own lookup.
   */
  @NonNull
  public final LinearLayoutCompat mLinTips;

  @NonNull
  public final MultiplyStateView mMultiStateView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SwipeRefreshLayout mRefreshLayout;

  @NonNull
  public final ToolBarPro mToolBar;

  private ActivityTrashBinBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView mIvClose, @NonNull LinearLayoutCompat mLinTips,
      @NonNull MultiplyStateView mMultiStateView, @NonNull RecyclerView mRecyclerView,
      @NonNull SwipeRefreshLayout mRefreshLayout, @NonNull ToolBarPro mToolBar) {
    this.rootView = rootView;
    this.mIvClose = mIvClose;
    this.mLinTips = mLinTips;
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
  public static ActivityTrashBinBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated with no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrashBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of the parent; the
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_trash_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrashBinBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order, starting with mIvClose. If the layout lacked mRecyclerView
    // and mToolBar, the first three pass, the fourth breaks out, and the exception names
    // mRecyclerView.
    missingId: {
      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      id = R.id.mLinTips;
      LinearLayoutCompat mLinTips = ViewBindings.findChildViewById(rootView, id);
      if (mLinTips == null) {
        break missingId;
      }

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

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException, even when
      // all six children were found.
      return new ActivityTrashBinBinding((LinearLayoutCompat) rootView, mIvClose, mLinTips,
          mMultiStateView, mRecyclerView, mRefreshLayout, mToolBar);
    }
    // id still holds the value from the step that broke out, so its resource name identifies the
    // missing child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
