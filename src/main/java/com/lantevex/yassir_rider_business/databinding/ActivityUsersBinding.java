/*
 * Gives typed, non-null access to the app bar, toolbar, user list and FrameLayout container of the
 * activity_users layout. inflate builds the layout and passes its root to bind, which looks up the
 * four children by id in order. bind stops at the first absent child with a NullPointerException
 * that names it. The root is kept as a ConstraintLayout and returned by getRoot.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lantevex.yassir_rider_business.R;

public final class ActivityUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout userFragment;

  @NonNull
  public final RecyclerView userList;

  private ActivityUsersBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Toolbar toolbar, @NonNull FrameLayout userFragment, @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.userFragment = userFragment;
    this.userList = userList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent, if any, only supplies layout params. When attachToParent is true the root is
    // added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsersBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it is the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.user_fragment;
      FrameLayout userFragment = ViewBindings.findChildViewById(rootView, id);
      if (userFragment == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all four children were found.
      return new ActivityUsersBinding((ConstraintLayout) rootView, appbar, toolbar, userFragment,
          userList);
    }
    // getResourceName turns the id into its package:type/entry name for the message. For example,
    // it ends in id/user_list when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
