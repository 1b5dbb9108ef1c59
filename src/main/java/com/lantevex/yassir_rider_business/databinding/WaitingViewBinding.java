/*
 * Gives typed access to the views of the waiting_view layout, following the same path as the
 * profile binding. inflate() builds the tree and passes its root to bind(), which finds the five
 * child views by id and hands them, with the root, to the private constructor. An instance exists
 * only when every one of those views was found, so its public final fields are never null.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skyfishjy.library.RippleBackground;
import com.lantevex.yassir_rider_business.R;

public final class WaitingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelTripSearch;

  @NonNull
  public final TextView cherchetext;

  @NonNull
  public final RippleBackground effectcircle;

  @NonNull
  public final ImageView imagewaiting;

  @NonNull
  public final TextView statusTrip;

  private WaitingViewBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelTripSearch,
      @NonNull TextView cherchetext, @NonNull RippleBackground effectcircle,
      @NonNull ImageView imagewaiting, @NonNull TextView statusTrip) {
    this.rootView = rootView;
    this.cancelTripSearch = cancelTripSearch;
    this.cherchetext = cherchetext;
    this.effectcircle = effectcircle;
    this.imagewaiting = imagewaiting;
    this.statusTrip = statusTrip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the new root rather than the parent. A
    // true attachToParent then requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.waiting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If cancel_trip_search and status_trip are both missing, the break happens at the first
    // check, so the message reports cancel_trip_search.
    missingId: {
      id = R.id.cancel_trip_search;
      Button cancelTripSearch = ViewBindings.findChildViewById(rootView, id);
      if (cancelTripSearch == null) {
        break missingId;
      }

      id = R.id.cherchetext;
      TextView cherchetext = ViewBindings.findChildViewById(rootView, id);
      if (cherchetext == null) {
        break missingId;
      }

      id = R.id.effectcircle;
      RippleBackground effectcircle = ViewBindings.findChildViewById(rootView, id);
      if (effectcircle == null) {
        break missingId;
      }

      id = R.id.imagewaiting;
      ImageView imagewaiting = ViewBindings.findChildViewById(rootView, id);
      if (imagewaiting == null) {
        break missingId;
      }

      id = R.id.status_trip;
      TextView statusTrip = ViewBindings.findChildViewById(rootView, id);
      if (statusTrip == null) {
        break missingId;
      }

      // This cast is reached only after all five views were found. A root that is not a
      // RelativeLayout throws ClassCastException here instead of the missing-view error.
      return new WaitingViewBinding((RelativeLayout) rootView, cancelTripSearch, cherchetext,
          effectcircle, imagewaiting, statusTrip);
    }
    // Turns the stored id into its resource name for the message. Callers see a thrown
    // NullPointerException, not a null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
