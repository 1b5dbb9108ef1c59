/*
 * Holds typed references to every view of the activity_all_details layout, so callers can read
 * them as fields instead of looking each one up. inflate builds the view tree from that layout and
 * hands its root to bind, and bind can also be called directly on a tree that already exists. bind
 * resolves thirty-five child views by id in a fixed order and builds the holder only if every one
 * is found; otherwise it throws, naming the first id that was absent. The root must be a
 * RelativeLayout, and getRoot returns it.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lantevex.yassir_rider_business.R;

public final class ActivityAllDetailsBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout because bind casts the root to that class; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and assigned once by the constructor. The constructor runs
   * only after bind has checked every lookup for null, so none of these fields is null in a built
   * instance.
   */
  @NonNull
  public final AppBarLayout appbar;

  /**
   * The approve and reject buttons are exposed as plain fields; nothing here attaches click
   * listeners, so callers must do that after binding.
   */
  @NonNull
  public final Button approve;

  @NonNull
  public final TextView bookedFor;

  @NonNull
  public final TextView bookedForTitle;

  @NonNull
  public final TextView carinfo;

  @NonNull
  public final TextView courseType;

  @NonNull
  public final TextView courseTypeTitle;

  @NonNull
  public final TextView creationDate;

  @NonNull
  public final TextView creationDateTitle;

  @NonNull
  public final RelativeLayout destLinearLayout;

  @NonNull
  public final TextView driverfullname;

  @NonNull
  public final TextView driverrating;

  @NonNull
  public final LinearLayout driversection;

  @NonNull
  public final LinearLayout empTrips;

  @NonNull
  public final ImageView endingPointLogo;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final TextView group;

  @NonNull
  public final TextView groupeTitle;

  @NonNull
  public final RelativeLayout headerLinearLayout;

  @NonNull
  public final TextView nameDest;

  @NonNull
  public final TextView namePickup;

  @NonNull
  public final TextView observation;

  @NonNull
  public final TextView observationTitle;

  @NonNull
  public final TextView owner;

  @NonNull
  public final RelativeLayout pickupAndDest;

  @NonNull
  public final RelativeLayout pickupLinearLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final Button reject;

  @NonNull
  public final ImageView separator;

  @NonNull
  public final ImageView separatorHeight;

  @NonNull
  public final ImageView startingPointLogo;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout triplayout;

  /**
   * Private, so bind is the only way to obtain an instance; the arguments arrive in the same order
   * as the fields are declared and are stored without further checks.
   */
  private ActivityAllDetailsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Button approve, @NonNull TextView bookedFor, @NonNull TextView bookedForTitle,
      @NonNull TextView carinfo, @NonNull TextView courseType, @NonNull TextView courseTypeTitle,
      @NonNull TextView creationDate, @NonNull TextView creationDateTitle,
      @NonNull RelativeLayout destLinearLayout, @NonNull TextView driverfullname,
      @NonNull TextView driverrating, @NonNull LinearLayout driversection,
      @NonNull LinearLayout empTrips, @NonNull ImageView endingPointLogo,
      @NonNull TextView fullname, @NonNull TextView group, @NonNull TextView groupeTitle,
      @NonNull RelativeLayout headerLinearLayout, @NonNull TextView nameDest,
      @NonNull TextView namePickup, @NonNull TextView observation,
      @NonNull TextView observationTitle, @NonNull TextView owner,
      @NonNull RelativeLayout pickupAndDest, @NonNull RelativeLayout pickupLinearLayout,
      @NonNull TextView price, @NonNull Button reject, @NonNull ImageView separator,
      @NonNull ImageView separatorHeight, @NonNull ImageView startingPointLogo,
      @NonNull TextView status, @NonNull TextView statusTitle, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout triplayout) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.approve = approve;
    this.bookedFor = bookedFor;
    this.bookedForTitle = bookedForTitle;
    this.carinfo = carinfo;
    this.courseType = courseType;
    this.courseTypeTitle = courseTypeTitle;
    this.creationDate = creationDate;
    this.creationDateTitle = creationDateTitle;
    this.destLinearLayout = destLinearLayout;
    this.driverfullname = driverfullname;
    this.driverrating = driverrating;
    this.driversection = driversection;
    this.empTrips = empTrips;
    this.endingPointLogo = endingPointLogo;
    this.fullname = fullname;
    this.group = group;
    this.groupeTitle = groupeTitle;
    this.headerLinearLayout = headerLinearLayout;
    this.nameDest = nameDest;
    this.namePickup = namePickup;
    this.observation = observation;
    this.observationTitle = observationTitle;
    this.owner = owner;
    this.pickupAndDest = pickupAndDest;
    this.pickupLinearLayout = pickupLinearLayout;
    this.price = price;
    this.reject = reject;
    this.separator = separator;
    this.separatorHeight = separatorHeight;
    this.startingPointLogo = startingPointLogo;
    this.status = status;
    this.statusTitle = statusTitle;
    this.toolbar = toolbar;
    this.triplayout = triplayout;
  }

  /**
   * Returns the same object that bind received, cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater builds no
   * layout parameters for the root, so the root's layout_ attributes take effect only once the
   * caller adds it to a container.
   */
  @NonNull
  public static ActivityAllDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can use it to create matching
    // layout parameters without adding the view; adding is done separately below.
    View root = inflater.inflate(R.layout.activity_all_details, parent, false);
    // attachToParent true requires a non-null parent despite the @Nullable annotation, or addView
    // fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failing bind leaves the view already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAllDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the code after the block turns it into the message.
    int id;
    // Every null check breaks out of this labelled block, and the block otherwise ends only with
    // the return, so the code after it runs only on failure.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: if both approve and reject were
      // absent, only approve would be reported, because it is checked first.
      id = R.id.appbar;
      // findChildViewById searches the views below rootView, not rootView itself, so a root that
      // is not a ViewGroup fails on this first id. The result is cast to the declared type on
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // breaking.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.approve;
      Button approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      // Several text views come in pairs, a value view and its title view, and each half is
      // checked on its own, so a layout that lacks only the title still fails.
      id = R.id.booked_for;
      TextView bookedFor = ViewBindings.findChildViewById(rootView, id);
      if (bookedFor == null) {
        break missingId;
      }

      id = R.id.booked_for_title;
      TextView bookedForTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookedForTitle == null) {
        break missingId;
      }

      id = R.id.carinfo;
      TextView carinfo = ViewBindings.findChildViewById(rootView, id);
      if (carinfo == null) {
        break missingId;
      }

      id = R.id.course_type;
      TextView courseType = ViewBindings.findChildViewById(rootView, id);
      if (courseType == null) {
        break missingId;
      }

      id = R.id.course_type_title;
      TextView courseTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTypeTitle == null) {
        break missingId;
      }

      id = R.id.creation_date;
      TextView creationDate = ViewBindings.findChildViewById(rootView, id);
      if (creationDate == null) {
        break missingId;
      }

      id = R.id.creation_date_title;
      TextView creationDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (creationDateTitle == null) {
        break missingId;
      }

      id = R.id.dest_linear_layout;
      RelativeLayout destLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (destLinearLayout == null) {
        break missingId;
      }

      id = R.id.driverfullname;
      TextView driverfullname = ViewBindings.findChildViewById(rootView, id);
      if (driverfullname == null) {
        break missingId;
      }

      id = R.id.driverrating;
      TextView driverrating = ViewBindings.findChildViewById(rootView, id);
      if (driverrating == null) {
        break missingId;
      }

      // Container views are looked up the same way as content views, so removing a wrapper from
      // the layout makes bind fail even if its children remain.
      id = R.id.driversection;
      LinearLayout driversection = ViewBindings.findChildViewById(rootView, id);
      if (driversection == null) {
        break missingId;
      }

      id = R.id.emp_trips;
      LinearLayout empTrips = ViewBindings.findChildViewById(rootView, id);
      if (empTrips == null) {
        break missingId;
      }

      id = R.id.ending_point_logo;
      ImageView endingPointLogo = ViewBindings.findChildViewById(rootView, id);
      if (endingPointLogo == null) {
        break missingId;
      }

      id = R.id.fullname;
      TextView fullname = ViewBindings.findChildViewById(rootView, id);
      if (fullname == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.groupe_title;
      TextView groupeTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupeTitle == null) {
        break missingId;
      }

      id = R.id.header_linear_layout;
      RelativeLayout headerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLinearLayout == null) {
        break missingId;
      }

      id = R.id.name_dest;
      TextView nameDest = ViewBindings.findChildViewById(rootView, id);
      if (nameDest == null) {
        break missingId;
      }

      id = R.id.name_pickup;
      TextView namePickup = ViewBindings.findChildViewById(rootView, id);
      if (namePickup == null) {
        break missingId;
      }

      id = R.id.observation;
      TextView observation = ViewBindings.findChildViewById(rootView, id);
      if (observation == null) {
        break missingId;
      }

      id = R.id.observation_title;
      TextView observationTitle = ViewBindings.findChildViewById(rootView, id);
      if (observationTitle == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.pickup_and_dest;
      RelativeLayout pickupAndDest = ViewBindings.findChildViewById(rootView, id);
      if (pickupAndDest == null) {
        break missingId;
      }

      id = R.id.pickup_linear_layout;
      RelativeLayout pickupLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupLinearLayout == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.reject;
      Button reject = ViewBindings.findChildViewById(rootView, id);
      if (reject == null) {
        break missingId;
      }

      id = R.id.separator;
      ImageView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorHeight;
      ImageView separatorHeight = ViewBindings.findChildViewById(rootView, id);
      if (separatorHeight == null) {
        break missingId;
      }

      id = R.id.starting_point_logo;
      ImageView startingPointLogo = ViewBindings.findChildViewById(rootView, id);
      if (startingPointLogo == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // The declared type is the AppCompat Toolbar, so a framework Toolbar under this id would
      // fail the cast in this lookup.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.triplayout;
      RelativeLayout triplayout = ViewBindings.findChildViewById(rootView, id);
      if (triplayout == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups have succeeded. The RelativeLayout cast is the
      // last check, so a layout whose root is another class throws ClassCastException here rather
      // than the missing-id error.
      return new ActivityAllDetailsBinding((RelativeLayout) rootView, appbar, approve, bookedFor,
          bookedForTitle, carinfo, courseType, courseTypeTitle, creationDate, creationDateTitle,
          destLinearLayout, driverfullname, driverrating, driversection, empTrips, endingPointLogo,
          fullname, group, groupeTitle, headerLinearLayout, nameDest, namePickup, observation,
          observationTitle, owner, pickupAndDest, pickupLinearLayout, price, reject, separator,
          separatorHeight, startingPointLogo, status, statusTitle, toolbar, triplayout);
    }
    // Reached only through a break. The name has the full form, e.g.
    // com.lantevex.yassir_rider_business:id/approve when the approve button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException carrying the resource name rather than as a
    // null result, so callers never receive a partly filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
