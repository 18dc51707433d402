/*
 * Wraps the include_list_state_empty_backups layout, a NestedScrollView root with one required
 * text view, in a binding with typed fields. Inflation feeds bind, which reuses the root as
 * mScrollview and finds tvEmpty by id. It throws a NullPointerException naming that id when
 * tvEmpty is absent.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class IncludeListStateEmptyBackupsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView mScrollview;

  @NonNull
  public final TextView tvEmpty;

  private IncludeListStateEmptyBackupsBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView mScrollview, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.mScrollview = mScrollview;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListStateEmptyBackupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListStateEmptyBackupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_list_state_empty_backups, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListStateEmptyBackupsBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when tvEmpty exists.
    NestedScrollView mScrollview = (NestedScrollView) rootView;

    int id;
    missingId: {
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new IncludeListStateEmptyBackupsBinding((NestedScrollView) rootView, mScrollview,
          tvEmpty);
    }
    // tvEmpty is the only id ever assigned, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
