/*
 * Gives typed access to the fifteen child views of the car_types_fragment layout. They include a
 * ViewPager and a TabLayout, two search texts with two icons, a date text with a delete button, a
 * progress bar, a price text and a request button. The rest are a FrameLayout and three nested
 * ConstraintLayouts. inflate builds the layout and forwards its root to bind, which resolves every
 * child by id in a fixed order, then casts the root to ConstraintLayout and constructs the
 * binding. If any child is absent, the binding is never created and a NullPointerException names
 * the first missing id.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassir_rider_business.R;

public final class CarTypesFragmentBinding implements ViewBinding {
  /**
   * A ConstraintLayout like bottomButtons, contentCartypes and directionLayout, but this one is
   * the root passed to bind rather than a view found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomButtons;

  @NonNull
  public final ViewPager carTypesPager;

  /**
   * Bound only by id; nothing here connects it to carTypesPager, so callers must set up any
   * pairing between them.
   */
  @NonNull
  public final TabLayout carTypesTable;

  @NonNull
  public final ConstraintLayout contentCartypes;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton deleteDate;

  @NonNull
  public final ImageView destIcon;

  @NonNull
  public final ConstraintLayout directionLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final TextView priceInv;

  @NonNull
  public final Button request;

  @NonNull
  public final TextView searchDestination;

  @NonNull
  public final TextView searchLocation;

  /**
   * Bound as a plain FrameLayout; the binding itself places nothing in it.
   */
  @NonNull
  public final FrameLayout serviceTypeFragment;

  /**
   * Arguments are positional, and bind passes them in this order. Several parameters share a type
   * (three ConstraintLayouts, four TextViews), so a swapped argument would still compile and fill
   * the wrong field.
   */
  private CarTypesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomButtons, @NonNull ViewPager carTypesPager,
      @NonNull TabLayout carTypesTable, @NonNull ConstraintLayout contentCartypes,
      @NonNull TextView date, @NonNull ImageButton deleteDate, @NonNull ImageView destIcon,
      @NonNull ConstraintLayout directionLayout, @NonNull ProgressBar loading,
      @NonNull ImageView positionIcon, @NonNull TextView priceInv, @NonNull Button request,
      @NonNull TextView searchDestination, @NonNull TextView searchLocation,
      @NonNull FrameLayout serviceTypeFragment) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.carTypesPager = carTypesPager;
    this.carTypesTable = carTypesTable;
    this.contentCartypes = contentCartypes;
    this.date = date;
    this.deleteDate = deleteDate;
    this.destIcon = destIcon;
    this.directionLayout = directionLayout;
    this.loading = loading;
    this.positionIcon = positionIcon;
    this.priceInv = priceInv;
    this.request = request;
    this.searchDestination = searchDestination;
    this.searchLocation = searchLocation;
    this.serviceTypeFragment = serviceTypeFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTypesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTypesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes root's layout params here. Adding happens below only if
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.car_types_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTypesFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      ConstraintLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.car_types_pager;
      ViewPager carTypesPager = ViewBindings.findChildViewById(rootView, id);
      if (carTypesPager == null) {
        break missingId;
      }

      id = R.id.car_types_table;
      TabLayout carTypesTable = ViewBindings.findChildViewById(rootView, id);
      if (carTypesTable == null) {
        break missingId;
      }

      id = R.id.content_cartypes;
      ConstraintLayout contentCartypes = ViewBindings.findChildViewById(rootView, id);
      if (contentCartypes == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_date;
      ImageButton deleteDate = ViewBindings.findChildViewById(rootView, id);
      if (deleteDate == null) {
        break missingId;
      }

      id = R.id.dest_icon;
      ImageView destIcon = ViewBindings.findChildViewById(rootView, id);
      if (destIcon == null) {
        break missingId;
      }

      id = R.id.direction_layout;
      ConstraintLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.position_icon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = R.id.price_inv;
      TextView priceInv = ViewBindings.findChildViewById(rootView, id);
      if (priceInv == null) {
        break missingId;
      }

      id = R.id.request;
      Button request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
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

      // Last lookup: reaching the return means all fifteen children were found.
      id = R.id.service_type_fragment;
      FrameLayout serviceTypeFragment = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeFragment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even though
      // every child lookup already succeeded.
      return new CarTypesFragmentBinding((ConstraintLayout) rootView, bottomButtons, carTypesPager,
          carTypesTable, contentCartypes, date, deleteDate, destIcon, directionLayout, loading,
          positionIcon, priceInv, request, searchDestination, searchLocation, serviceTypeFragment);
    }
    // Example: with bottom_buttons through date found and delete_date absent, id here is
    // R.id.delete_date and the message ends in id/delete_date. The nine remaining lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
