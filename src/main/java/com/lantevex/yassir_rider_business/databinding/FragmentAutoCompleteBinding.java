/*
 * Gives typed access to the ten child views of the fragment_auto_complete layout, whose root is a
 * LinearLayout: back and GPS buttons, pickup and destination text fields with their icons and
 * clear images, a list view, and a toolbar container. Instances come only from the static
 * factories, since the constructor is private. inflate builds the layout and delegates to bind,
 * which resolves every child by id in a fixed order and throws on the first one absent, so a
 * returned binding never holds a null field.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class FragmentAutoCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backAutoComplete;

  @NonNull
  public final ImageView destClear;

  @NonNull
  public final ImageView destIcon;

  @NonNull
  public final ImageButton gpsPosition;

  @NonNull
  public final ListView listitems;

  @NonNull
  public final ImageView pickupClear;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final EditText searchDestination;

  @NonNull
  public final EditText searchPickup;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private: every instance passes through bind, which ensures each argument was found.
   */
  private FragmentAutoCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backAutoComplete, @NonNull ImageView destClear,
      @NonNull ImageView destIcon, @NonNull ImageButton gpsPosition, @NonNull ListView listitems,
      @NonNull ImageView pickupClear, @NonNull ImageView positionIcon,
      @NonNull EditText searchDestination, @NonNull EditText searchPickup,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.backAutoComplete = backAutoComplete;
    this.destClear = destClear;
    this.destIcon = destIcon;
    this.gpsPosition = gpsPosition;
    this.listitems = listitems;
    this.pickupClear = pickupClear;
    this.positionIcon = positionIcon;
    this.searchDestination = searchDestination;
    this.searchPickup = searchPickup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With parent null the layout is inflated without parent layout parameters; attachToParent must
   * then be false, because a true value calls addView on the parent.
   */
  @NonNull
  public static FragmentAutoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auto_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutoCompleteBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // The ten lookups run from back_auto_complete through toolbar; if, say, the first nine are
    // found but toolbar is not, the block is left with id set to R.id.toolbar and the message
    // names that resource.
    missingId: {
      id = R.id.back_auto_complete;
      ImageButton backAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (backAutoComplete == null) {
        break missingId;
      }

      id = R.id.dest_clear;
      ImageView destClear = ViewBindings.findChildViewById(rootView, id);
      if (destClear == null) {
        break missingId;
      }

      id = R.id.dest_icon;
      ImageView destIcon = ViewBindings.findChildViewById(rootView, id);
      if (destIcon == null) {
        break missingId;
      }

      id = R.id.gps_position;
      ImageButton gpsPosition = ViewBindings.findChildViewById(rootView, id);
      if (gpsPosition == null) {
        break missingId;
      }

      id = R.id.listitems;
      // findChildViewById returns a generic type inferred from this declaration, so a view with
      // this id but another class fails with ClassCastException here rather than with the
      // missing-view error.
      ListView listitems = ViewBindings.findChildViewById(rootView, id);
      if (listitems == null) {
        break missingId;
      }

      id = R.id.pickup_clear;
      ImageView pickupClear = ViewBindings.findChildViewById(rootView, id);
      if (pickupClear == null) {
        break missingId;
      }

      id = R.id.position_icon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.search_destination;
      EditText searchDestination = ViewBindings.findChildViewById(rootView, id);
      if (searchDestination == null) {
        break missingId;
      }

      id = R.id.search_pickup;
      EditText searchPickup = ViewBindings.findChildViewById(rootView, id);
      if (searchPickup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout ties this binding to a layout whose top-level view has
      // that type.
      return new FragmentAutoCompleteBinding((LinearLayout) rootView, backAutoComplete, destClear,
          destIcon, gpsPosition, listitems, pickupClear, positionIcon, searchDestination,
          searchPickup, toolbar);
    }
    // Reached only by a break; getResourceName maps the stored integer id to its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
