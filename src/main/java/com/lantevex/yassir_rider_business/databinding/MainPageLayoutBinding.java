/*
 * Binds the main_page_layout screen. Its DrawerLayout root holds a NavigationView, several
 * FrameLayout containers, search text fields, icons, a GPS button and a trip request button. bind
 * looks up eighteen children by id in a fixed order and stops at the first one absent. The root is
 * cast and stored both as the root and as drawerLayout. The public fields are final, so a binding
 * always points at the views found when it was created, and a new view tree needs a new binding.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.lantevex.yassir_rider_business.R;

public final class MainPageLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout autoCompleteFragment;

  @NonNull
  public final RelativeLayout buttonsLayout;

  @NonNull
  public final FrameLayout cartypesfragment;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView destIcon;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton gpsPosition;

  @NonNull
  public final ImageView invite;

  /**
   * A Material NavigationView, looked up by id like the other children and not cast from the root.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ImageView navigationDrawerButton;

  @NonNull
  public final RelativeLayout passager;

  @NonNull
  public final FrameLayout passagerfragment;

  @NonNull
  public final LinearLayout placeAutocompleteLayout;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final ImageView satelite;

  @NonNull
  public final TextView searchDestination;

  @NonNull
  public final TextView searchLocation;

  @NonNull
  public final Button tripRequest;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * each lookup returned non-null.
   */
  private MainPageLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout autoCompleteFragment, @NonNull RelativeLayout buttonsLayout,
      @NonNull FrameLayout cartypesfragment, @NonNull ImageView checkMark,
      @NonNull FrameLayout contentFrame, @NonNull ImageView destIcon,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageButton gpsPosition,
      @NonNull ImageView invite, @NonNull NavigationView navView,
      @NonNull ImageView navigationDrawerButton, @NonNull RelativeLayout passager,
      @NonNull FrameLayout passagerfragment, @NonNull LinearLayout placeAutocompleteLayout,
      @NonNull ImageView positionIcon, @NonNull ImageView satelite,
      @NonNull TextView searchDestination, @NonNull TextView searchLocation,
      @NonNull Button tripRequest) {
    this.rootView = rootView;
    this.autoCompleteFragment = autoCompleteFragment;
    this.buttonsLayout = buttonsLayout;
    this.cartypesfragment = cartypesfragment;
    this.checkMark = checkMark;
    this.contentFrame = contentFrame;
    this.destIcon = destIcon;
    this.drawerLayout = drawerLayout;
    this.gpsPosition = gpsPosition;
    this.invite = invite;
    this.navView = navView;
    this.navigationDrawerButton = navigationDrawerButton;
    this.passager = passager;
    this.passagerfragment = passagerfragment;
    this.placeAutocompleteLayout = placeAutocompleteLayout;
    this.positionIcon = positionIcon;
    this.satelite = satelite;
    this.searchDestination = searchDestination;
    this.searchLocation = searchLocation;
    this.tripRequest = tripRequest;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches the view itself. The parent, when
    // given, supplies layout params for the root.
    View root = inflater.inflate(R.layout.main_page_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if every view up to dest_icon exists but gps_position does not, id holds
    // gps_position when the block is left. The eleven lookups from invite to trip_request are
    // skipped, so after one id is added to the layout, the next missing one can surface on the
    // following run.
    missingId: {
      id = R.id.autoCompleteFragment;
      FrameLayout autoCompleteFragment = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteFragment == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      RelativeLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cartypesfragment;
      FrameLayout cartypesfragment = ViewBindings.findChildViewById(rootView, id);
      if (cartypesfragment == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dest_icon;
      ImageView destIcon = ViewBindings.findChildViewById(rootView, id);
      if (destIcon == null) {
        break missingId;
      }

      // The root becomes drawerLayout without a lookup, so id keeps its previous value. If the
      // root is not a DrawerLayout, this throws ClassCastException, but only after the six earlier
      // lookups succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.gps_position;
      ImageButton gpsPosition = ViewBindings.findChildViewById(rootView, id);
      if (gpsPosition == null) {
        break missingId;
      }

      id = R.id.invite;
      ImageView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // findChildViewById returns a generic type, so the assignment casts the result. A view with
      // id nav_view of another class throws ClassCastException rather than counting as missing.
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_button;
      ImageView navigationDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerButton == null) {
        break missingId;
      }

      id = R.id.passager;
      RelativeLayout passager = ViewBindings.findChildViewById(rootView, id);
      if (passager == null) {
        break missingId;
      }

      id = R.id.passagerfragment;
      FrameLayout passagerfragment = ViewBindings.findChildViewById(rootView, id);
      if (passagerfragment == null) {
        break missingId;
      }

      id = R.id.place_autocomplete_layout;
      LinearLayout placeAutocompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeAutocompleteLayout == null) {
        break missingId;
      }

      id = R.id.position_icon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.satelite;
      ImageView satelite = ViewBindings.findChildViewById(rootView, id);
      if (satelite == null) {
        break missingId;
      }

      id = R.id.search_destination;
      TextView searchDestination = ViewBindings.findChildViewById(rootView, id);
      if (searchDestination == null) {
        break missingId;
      }

      id = R.id.search_location;
      TextView searchLocation = ViewBindings.findChildViewById(rootView, id);
      if (searchLocation == null) {
        break missingId;
      }

      id = R.id.trip_request;
      // trip_request is checked last, so it is reported missing only when all seventeen earlier
      // lookups found their views.
      Button tripRequest = ViewBindings.findChildViewById(rootView, id);
      if (tripRequest == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object already stored as drawerLayout.
      return new MainPageLayoutBinding((DrawerLayout) rootView, autoCompleteFragment, buttonsLayout,
          cartypesfragment, checkMark, contentFrame, destIcon, drawerLayout, gpsPosition, invite,
          navView, navigationDrawerButton, passager, passagerfragment, placeAutocompleteLayout,
          positionIcon, satelite, searchDestination, searchLocation, tripRequest);
    }
    // getResourceName converts the numeric id left by the block into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
