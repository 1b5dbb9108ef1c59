/*
 * Binds the running_trip_view layout to typed final fields: a RelativeLayout root with sixteen
 * required children, among them a Google Maps MapView, an ImageButton, four RelativeLayouts, image
 * views and text views. inflate builds the tree and hands the root to bind. bind resolves the
 * children in declaration order, stopping at the first one not found and throwing with its
 * resource name. The private constructor is called only when all sixteen are present, so every
 * field of a returned binding is non-null.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.lantevex.yassir_rider_business.R;

public final class RunningTripViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout barstatus;

  @NonNull
  public final ImageButton callDriver;

  @NonNull
  public final LinearLayout cancelTrip;

  @NonNull
  public final TextView car;

  @NonNull
  public final RelativeLayout carLayout;

  @NonNull
  public final RelativeLayout chauffeurProfile;

  @NonNull
  public final ImageView driverImage;

  @NonNull
  public final TextView driverRating;

  @NonNull
  public final TextView fullNameDriver;

  @NonNull
  public final ImageView icnCar;

  @NonNull
  public final TextView matricule;

  @NonNull
  public final RelativeLayout picReview;

  /**
   * bind only looks this MapView up and starts nothing on it. Under the Maps SDK, whoever owns
   * this binding still has to forward the MapView lifecycle methods to it.
   */
  @NonNull
  public final MapView scheduleMap;

  @NonNull
  public final ImageView separatorprofil;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView statusTripActive;

  /**
   * Private, so the only way to get an instance is bind, which supplies every argument non-null
   * and in the same order as the fields.
   */
  private RunningTripViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout barstatus, @NonNull ImageButton callDriver,
      @NonNull LinearLayout cancelTrip, @NonNull TextView car, @NonNull RelativeLayout carLayout,
      @NonNull RelativeLayout chauffeurProfile, @NonNull ImageView driverImage,
      @NonNull TextView driverRating, @NonNull TextView fullNameDriver, @NonNull ImageView icnCar,
      @NonNull TextView matricule, @NonNull RelativeLayout picReview, @NonNull MapView scheduleMap,
      @NonNull ImageView separatorprofil, @NonNull ImageView starIcon,
      @NonNull TextView statusTripActive) {
    this.rootView = rootView;
    this.barstatus = barstatus;
    this.callDriver = callDriver;
    this.cancelTrip = cancelTrip;
    this.car = car;
    this.carLayout = carLayout;
    this.chauffeurProfile = chauffeurProfile;
    this.driverImage = driverImage;
    this.driverRating = driverRating;
    this.fullNameDriver = fullNameDriver;
    this.icnCar = icnCar;
    this.matricule = matricule;
    this.picReview = picReview;
    this.scheduleMap = scheduleMap;
    this.separatorprofil = separatorprofil;
    this.starIcon = starIcon;
    this.statusTripActive = statusTripActive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunningTripViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunningTripViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView instead of the inflater, so the method can always pass
    // the inflated root to bind. A true value with a null parent throws at addView.
    View root = inflater.inflate(R.layout.running_trip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunningTripViewBinding bind(@NonNull View rootView) {
    int id;
    // All sixteen lookups share one exit. Each failing check breaks out of this block, skipping
    // the constructor call, with id left at the ID being looked up.
    missingId: {
      id = R.id.barstatus;
      RelativeLayout barstatus = ViewBindings.findChildViewById(rootView, id);
      if (barstatus == null) {
        break missingId;
      }

      id = R.id.call_driver;
      ImageButton callDriver = ViewBindings.findChildViewById(rootView, id);
      if (callDriver == null) {
        break missingId;
      }

      id = R.id.cancel_trip;
      LinearLayout cancelTrip = ViewBindings.findChildViewById(rootView, id);
      if (cancelTrip == null) {
        break missingId;
      }

      id = R.id.car;
      TextView car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.car_layout;
      RelativeLayout carLayout = ViewBindings.findChildViewById(rootView, id);
      if (carLayout == null) {
        break missingId;
      }

      id = R.id.chauffeur_profile;
      RelativeLayout chauffeurProfile = ViewBindings.findChildViewById(rootView, id);
      if (chauffeurProfile == null) {
        break missingId;
      }

      id = R.id.driver_image;
      ImageView driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driver_rating;
      TextView driverRating = ViewBindings.findChildViewById(rootView, id);
      if (driverRating == null) {
        break missingId;
      }

      id = R.id.full_name_driver;
      TextView fullNameDriver = ViewBindings.findChildViewById(rootView, id);
      if (fullNameDriver == null) {
        break missingId;
      }

      id = R.id.icn_car;
      ImageView icnCar = ViewBindings.findChildViewById(rootView, id);
      if (icnCar == null) {
        break missingId;
      }

      id = R.id.matricule;
      TextView matricule = ViewBindings.findChildViewById(rootView, id);
      if (matricule == null) {
        break missingId;
      }

      id = R.id.pic_review;
      RelativeLayout picReview = ViewBindings.findChildViewById(rootView, id);
      if (picReview == null) {
        break missingId;
      }

      id = R.id.schedule_map;
      // Typed as MapView, so the view with schedule_map must be one; a view of a different class
      // would fail with ClassCastException when assigned here.
      MapView scheduleMap = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMap == null) {
        break missingId;
      }

      id = R.id.separatorprofil;
      ImageView separatorprofil = ViewBindings.findChildViewById(rootView, id);
      if (separatorprofil == null) {
        break missingId;
      }

      id = R.id.star_icon;
      ImageView starIcon = ViewBindings.findChildViewById(rootView, id);
      if (starIcon == null) {
        break missingId;
      }

      id = R.id.status_trip_active;
      TextView statusTripActive = ViewBindings.findChildViewById(rootView, id);
      if (statusTripActive == null) {
        break missingId;
      }

      // Reached only when all sixteen views have been found.
      return new RunningTripViewBinding((RelativeLayout) rootView, barstatus, callDriver,
          cancelTrip, car, carLayout, chauffeurProfile, driverImage, driverRating, fullNameDriver,
          icnCar, matricule, picReview, scheduleMap, separatorprofil, starIcon, statusTripActive);
    }
    // If, say, the first fifteen are found but status_trip_active is not, id holds
    // R.id.status_trip_active and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
