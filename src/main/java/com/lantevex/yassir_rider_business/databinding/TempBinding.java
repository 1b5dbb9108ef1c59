/*
 * Holds the views of the temp layout, whose root is a ConstraintLayout: two address entry fields,
 * a trip request button, and a set of image, text and container views. inflate creates the tree
 * and always ends in bind, which resolves twenty required child IDs one by one. A single missing
 * view aborts the whole bind, so a binding object exists only when every field refers to a real
 * view. The private constructor just stores the references; nothing here changes after
 * construction.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class TempBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPersonButton;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final TextView carType;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView dateLogo;

  @NonNull
  public final ImageView destLogo;

  @NonNull
  public final AutoCompleteTextView destinationPoint;

  @NonNull
  public final TextView estimate;

  @NonNull
  public final ImageView gpsLogo;

  @NonNull
  public final ImageView navigationDrawerButton;

  @NonNull
  public final ImageView pickupLogo;

  @NonNull
  public final LinearLayout placeAutocompleteLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView selectCarType;

  @NonNull
  public final ImageView selectDestLogo;

  @NonNull
  public final AutoCompleteTextView startingPoint;

  @NonNull
  public final RelativeLayout timeAndCost;

  @NonNull
  public final Button tripRequest;

  @NonNull
  public final RelativeLayout vipDate;

  private TempBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addPersonButton,
      @NonNull RelativeLayout buttonsLayout, @NonNull ImageView carLogo, @NonNull TextView carType,
      @NonNull FrameLayout contentFrame, @NonNull ImageView dateLogo, @NonNull ImageView destLogo,
      @NonNull AutoCompleteTextView destinationPoint, @NonNull TextView estimate,
      @NonNull ImageView gpsLogo, @NonNull ImageView navigationDrawerButton,
      @NonNull ImageView pickupLogo, @NonNull LinearLayout placeAutocompleteLayout,
      @NonNull TextView price, @NonNull ImageView selectCarType, @NonNull ImageView selectDestLogo,
      @NonNull AutoCompleteTextView startingPoint, @NonNull RelativeLayout timeAndCost,
      @NonNull Button tripRequest, @NonNull RelativeLayout vipDate) {
    this.rootView = rootView;
    this.addPersonButton = addPersonButton;
    this.buttonsLayout = buttonsLayout;
    this.carLogo = carLogo;
    this.carType = carType;
    this.contentFrame = contentFrame;
    this.dateLogo = dateLogo;
    this.destLogo = destLogo;
    this.destinationPoint = destinationPoint;
    this.estimate = estimate;
    this.gpsLogo = gpsLogo;
    this.navigationDrawerButton = navigationDrawerButton;
    this.pickupLogo = pickupLogo;
    this.placeAutocompleteLayout = placeAutocompleteLayout;
    this.price = price;
    this.selectCarType = selectCarType;
    this.selectDestLogo = selectDestLogo;
    this.startingPoint = startingPoint;
    this.timeAndCost = timeAndCost;
    this.tripRequest = tripRequest;
    this.vipDate = vipDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; the caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is fixed at false so the inflater returns the layout root, which bind
    // needs, instead of the parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.temp, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup searches the views below rootView, not rootView itself. Each step stores its ID
      // in id before looking, which is what lets the code after the block report the right name.
      id = R.id.add_person_button;
      ImageView addPersonButton = ViewBindings.findChildViewById(rootView, id);
      if (addPersonButton == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.car_logo;
      ImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.car_type;
      TextView carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.date_logo;
      ImageView dateLogo = ViewBindings.findChildViewById(rootView, id);
      if (dateLogo == null) {
        break missingId;
      }

      id = R.id.dest_logo;
      ImageView destLogo = ViewBindings.findChildViewById(rootView, id);
      if (destLogo == null) {
        break missingId;
      }

      // findChildViewById is generic, so the type check happens on this assignment. If the view
      // with this ID is not an AutoCompleteTextView, the assignment throws ClassCastException
      // rather than returning null.
      id = R.id.destination_point;
      AutoCompleteTextView destinationPoint = ViewBindings.findChildViewById(rootView, id);
      if (destinationPoint == null) {
        break missingId;
      }

      id = R.id.estimate;
      TextView estimate = ViewBindings.findChildViewById(rootView, id);
      if (estimate == null) {
        break missingId;
      }

      id = R.id.gps_logo;
      ImageView gpsLogo = ViewBindings.findChildViewById(rootView, id);
      if (gpsLogo == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_button;
      ImageView navigationDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerButton == null) {
        break missingId;
      }

      id = R.id.pickup_logo;
      ImageView pickupLogo = ViewBindings.findChildViewById(rootView, id);
      if (pickupLogo == null) {
        break missingId;
      }

      id = R.id.place_autocomplete_layout;
      LinearLayout placeAutocompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeAutocompleteLayout == null) {
        break missingId;
      }

      // R.id.price is the same constant that tab_holder_view uses for its price text. Each binding
      // searches only its own tree, so the two never collide.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.select_car_type;
      ImageView selectCarType = ViewBindings.findChildViewById(rootView, id);
      if (selectCarType == null) {
        break missingId;
      }

      id = R.id.select_dest_logo;
      ImageView selectDestLogo = ViewBindings.findChildViewById(rootView, id);
      if (selectDestLogo == null) {
        break missingId;
      }

      id = R.id.starting_point;
      AutoCompleteTextView startingPoint = ViewBindings.findChildViewById(rootView, id);
      if (startingPoint == null) {
        break missingId;
      }

      id = R.id.time_and_cost;
      RelativeLayout timeAndCost = ViewBindings.findChildViewById(rootView, id);
      if (timeAndCost == null) {
        break missingId;
      }

      id = R.id.trip_request;
      Button tripRequest = ViewBindings.findChildViewById(rootView, id);
      if (tripRequest == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor call below means all twenty lookups
      // returned a view.
      id = R.id.vip_date;
      RelativeLayout vipDate = ViewBindings.findChildViewById(rootView, id);
      if (vipDate == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // here, after all lookups have already passed.
      return new TempBinding((ConstraintLayout) rootView, addPersonButton, buttonsLayout, carLogo,
          carType, contentFrame, dateLogo, destLogo, destinationPoint, estimate, gpsLogo,
          navigationDrawerButton, pickupLogo, placeAutocompleteLayout, price, selectCarType,
          selectDestLogo, startingPoint, timeAndCost, tripRequest, vipDate);
    }
    // Runs only after a break, when id holds the failed lookup: for example, with every view
    // present except trip_request, the message names trip_request. A null is turned into an
    // exception here, which keeps the NonNull fields from ever holding null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
