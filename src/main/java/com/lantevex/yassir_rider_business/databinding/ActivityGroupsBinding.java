/*
 * Holds typed references to the four required child views of the activity_groups layout, whose
 * root must be a ConstraintLayout. inflate builds the tree and passes it to bind, or bind is
 * called on a tree that already exists. bind looks up each id in turn and returns the holder only
 * if all four are present; otherwise it throws with the resource name of the first missing id.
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

public final class ActivityGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FrameLayout groupFragment;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reachable only from bind after all four lookups have passed, so no field is null.
   */
  private ActivityGroupsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout groupFragment, @NonNull RecyclerView groupList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.groupFragment = groupFragment;
    this.groupList = groupList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw with id still set to the failed lookup.
    // For example, the error names group_list if the list is absent but appbar and group_fragment
    // exist.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.group_fragment;
      FrameLayout groupFragment = ViewBindings.findChildViewById(rootView, id);
      if (groupFragment == null) {
        break missingId;
      }

      id = R.id.group_list;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout throws ClassCastException here.
      return new ActivityGroupsBinding((ConstraintLayout) rootView, appbar, groupFragment,
          groupList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
