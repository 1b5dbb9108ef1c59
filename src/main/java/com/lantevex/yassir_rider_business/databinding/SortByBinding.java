/*
 * Binds the sort_by layout's two CheckBoxes, owner_option and trip_option, under a LinearLayout
 * root. inflate simply builds the tree and calls bind. bind finds both views by ID and returns a
 * binding holding them; if either is absent, it throws with the missing ID's name.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class SortByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ownerOption;

  @NonNull
  public final CheckBox tripOption;

  private SortByBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ownerOption,
      @NonNull CheckBox tripOption) {
    this.rootView = rootView;
    this.ownerOption = ownerOption;
    this.tripOption = tripOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortByBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is kept out of the inflater call so the root, not the parent, comes back for bind.
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortByBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.owner_option;
      // Assigned to CheckBox, so a view with owner_option that is not a CheckBox fails with
      // ClassCastException here.
      CheckBox ownerOption = ViewBindings.findChildViewById(rootView, id);
      if (ownerOption == null) {
        break missingId;
      }

      id = R.id.trip_option;
      CheckBox tripOption = ViewBindings.findChildViewById(rootView, id);
      if (tripOption == null) {
        break missingId;
      }

      return new SortByBinding((LinearLayout) rootView, ownerOption, tripOption);
    }
    // If owner_option is found but trip_option is missing, id holds R.id.trip_option and its name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
