/*
 * Holds the views of the activity_tag_add_day layout: a LinearLayoutCompat root with an EditText,
 * an ImageView, a RecyclerView and a TextView. Callers get a binding either by inflating that
 * layout or by passing an existing tree to bind. In both cases all four children must be present
 * before an instance exists, and the fields then stay fixed to those exact views.
 */
package com.torvinor.remember.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvinor.remember.R;

public final class ActivityTagAddDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvAddTag;

  private ActivityTagAddDayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivNavigation,
      @NonNull RecyclerView mRecyclerView, @NonNull TextView tvAddTag) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivNavigation = ivNavigation;
    this.mRecyclerView = mRecyclerView;
    this.tvAddTag = tvAddTag;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagAddDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagAddDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below by addView, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tag_add_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagAddDayBinding bind(@NonNull View rootView) {
    int id;
    // Each step follows one pattern: set id, look up the child under rootView, and break out on
    // null. The constructor is reached only when every check passes.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivNavigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvAddTag;
      TextView tvAddTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddTag == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new ActivityTagAddDayBinding((LinearLayoutCompat) rootView, etSearch, ivNavigation,
          mRecyclerView, tvAddTag);
    }
    // After a break, id holds the last id tried, which is the missing child, and its resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
