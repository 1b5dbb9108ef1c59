/*
 * Binds the fragment_trips_tab layout, whose LinearLayout root holds a RecyclerView with id
 * recycler_tab_layout_view. bind looks up only that RecyclerView. It hands the same cast root to
 * both rootView and constraintLayout, so getRoot and constraintLayout always refer to one view.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class FragmentTripsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerTabLayoutView;

  private FragmentTripsTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout constraintLayout, @NonNull RecyclerView recyclerTabLayoutView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.recyclerTabLayoutView = recyclerTabLayoutView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trips_tab, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripsTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root itself serves as constraintLayout, so no lookup or id is needed. A root that is
      // not a LinearLayout throws ClassCastException here, before any id is checked.
      LinearLayout constraintLayout = (LinearLayout) rootView;

      id = R.id.recycler_tab_layout_view;
      RecyclerView recyclerTabLayoutView = ViewBindings.findChildViewById(rootView, id);
      // This null check is the only path that reaches the missing-view exception below.
      if (recyclerTabLayoutView == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; it is the same object as constraintLayout.
      return new FragmentTripsTabBinding((LinearLayout) rootView, constraintLayout,
          recyclerTabLayoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
