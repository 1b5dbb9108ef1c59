/*
 * Keeps direct, final references to the views of the tab_holder_view layout, so callers read
 * fields instead of repeating findViewById. Both inflate overloads build the tree and hand its
 * root to bind. bind checks twelve required child IDs in a fixed order and builds the holder only
 * when every lookup succeeds; otherwise it throws, naming the ID that failed. The thirteenth field
 * is not looked up at all but set to the root itself.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class TabHolderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final RelativeLayout destLinearLayout;

  @NonNull
  public final ImageView endingPointLogo;

  @NonNull
  public final RelativeLayout headerLinearLayout;

  @NonNull
  public final TextView nameDest;

  @NonNull
  public final TextView namePickup;

  @NonNull
  public final ImageView newLogo;

  @NonNull
  public final TextView owner;

  @NonNull
  public final RelativeLayout pickupLinearLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView splitter;

  @NonNull
  public final ImageView startingPointLogo;

  /**
   * bind fills this with the root view, not with a lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout tabHolderLayout;

  private TabHolderViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateHeader,
      @NonNull RelativeLayout destLinearLayout, @NonNull ImageView endingPointLogo,
      @NonNull RelativeLayout headerLinearLayout, @NonNull TextView nameDest,
      @NonNull TextView namePickup, @NonNull ImageView newLogo, @NonNull TextView owner,
      @NonNull RelativeLayout pickupLinearLayout, @NonNull TextView price,
      @NonNull ImageView splitter, @NonNull ImageView startingPointLogo,
      @NonNull RelativeLayout tabHolderLayout) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.destLinearLayout = destLinearLayout;
    this.endingPointLogo = endingPointLogo;
    this.headerLinearLayout = headerLinearLayout;
    this.nameDest = nameDest;
    this.namePickup = namePickup;
    this.newLogo = newLogo;
    this.owner = owner;
    this.pickupLinearLayout = pickupLinearLayout;
    this.price = price;
    this.splitter = splitter;
    this.startingPointLogo = startingPointLogo;
    this.tabHolderLayout = tabHolderLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters against, so the root's
    // layout_ attributes from the XML take effect only through whatever container the caller later
    // adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters suited to it. Attaching is always
    // left to the branch below, so the result of inflate is the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.tab_holder_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; with a null parent this call
      // fails with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHolderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, the code below the block knows
      // which view was absent. The checks run in this order, so if both owner and price were
      // missing, only owner would be reported.
      id = R.id.date_header;
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.dest_linear_layout;
      RelativeLayout destLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (destLinearLayout == null) {
        break missingId;
      }

      id = R.id.ending_point_logo;
      ImageView endingPointLogo = ViewBindings.findChildViewById(rootView, id);
      if (endingPointLogo == null) {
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

      id = R.id.new_logo;
      ImageView newLogo = ViewBindings.findChildViewById(rootView, id);
      if (newLogo == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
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

      id = R.id.splitter;
      ImageView splitter = ViewBindings.findChildViewById(rootView, id);
      if (splitter == null) {
        break missingId;
      }

      id = R.id.starting_point_logo;
      ImageView startingPointLogo = ViewBindings.findChildViewById(rootView, id);
      if (startingPointLogo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view given to bind is not a RelativeLayout;
      // the same holds for the cast in the constructor call below.
      RelativeLayout tabHolderLayout = (RelativeLayout) rootView;

      return new TabHolderViewBinding((RelativeLayout) rootView, dateHeader, destLinearLayout,
          endingPointLogo, headerLinearLayout, nameDest, namePickup, newLogo, owner,
          pickupLinearLayout, price, splitter, startingPointLogo, tabHolderLayout);
    }
    // getResourceName returns the full package:type/entry form, so a missing owner view gives a
    // message ending in id/owner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
