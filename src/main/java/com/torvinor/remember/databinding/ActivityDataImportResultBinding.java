/*
 * Binds the activity_data_import_result layout. inflate builds the tree from that layout, and bind
 * resolves four required children and wraps them with the LinearLayout root. bind checks
 * btnAddAll, mMultiStateView, mRecyclerView and mToolBar in that order. It stops at the first
 * absent one and throws a NullPointerException carrying that view's resource name. A root that is
 * not a LinearLayout fails the cast only after all four lookups succeed.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;
import com.torvinor.ui.widget.MultiplyStateView;
import com.torvinor.ui.widget.SimpleView;
import com.torvinor.ui.widget.ToolBarPro;

public final class ActivityDataImportResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleView btnAddAll;

  @NonNull
  public final MultiplyStateView mMultiStateView;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final ToolBarPro mToolBar;

  private ActivityDataImportResultBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleView btnAddAll, @NonNull MultiplyStateView mMultiStateView,
      @NonNull RecyclerView mRecyclerView, @NonNull ToolBarPro mToolBar) {
    this.rootView = rootView;
    this.btnAddAll = btnAddAll;
    this.mMultiStateView = mMultiStateView;
    this.mRecyclerView = mRecyclerView;
    this.mToolBar = mToolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataImportResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataImportResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. When attachToParent is true,
    // a null parent throws at addView below.
    View root = inflater.inflate(R.layout.activity_data_import_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataImportResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddAll;
      // The generic result is cast to SimpleView at this assignment. A view of another type under
      // this ID therefore throws ClassCastException rather than taking the missing-ID path.
      SimpleView btnAddAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAll == null) {
        break missingId;
      }

      id = R.id.mMultiStateView;
      MultiplyStateView mMultiStateView = ViewBindings.findChildViewById(rootView, id);
      if (mMultiStateView == null) {
        break missingId;
      }

      // This ID is read from com.torvinor.remember.mod_domestic.R, not this module's R. The layout must
      // carry that same ID or the lookup fails.
      id = com.torvinor.remember.mod_domestic.R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mToolBar;
      ToolBarPro mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      return new ActivityDataImportResultBinding((LinearLayout) rootView, btnAddAll,
          mMultiStateView, mRecyclerView, mToolBar);
    }
    // id still holds the ID whose lookup returned null; for example, it is R.id.mToolBar when only
    // the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
