/*
 * Binds the fragment_services layout, whose ConstraintLayout root must contain a RecyclerView with
 * id services_list. Both inflate overloads build the view tree and then delegate to bind, which
 * returns an instance holding that list and the root.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView servicesList;

  private FragmentServicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView servicesList) {
    this.rootView = rootView;
    this.servicesList = servicesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching depends on the flag below, and a true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    int id;
    // Only one view is required, so the block is left only when services_list is absent under
    // rootView.
    missingId: {
      id = R.id.services_list;
      RecyclerView servicesList = ViewBindings.findChildViewById(rootView, id);
      if (servicesList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new FragmentServicesBinding((ConstraintLayout) rootView, servicesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of services_list, the only id this method can
    // report.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
