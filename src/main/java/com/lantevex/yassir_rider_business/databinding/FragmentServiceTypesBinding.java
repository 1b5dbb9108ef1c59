/*
 * Holds typed references to the views of the fragment_service_types layout: a car type's
 * description, icon, price and title, a holder card, and two RecyclerViews. A caller either
 * inflates the layout through one of the inflate overloads or passes an existing view tree to
 * bind. Both paths end in bind, which looks up each required child and builds the instance. The
 * references are final once built, and getRoot returns the ConstraintLayout that bind was given.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class FragmentServiceTypesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cartypeDesc;

  @NonNull
  public final ImageView cartypeIcon;

  @NonNull
  public final TextView cartypePrice;

  @NonNull
  public final TextView cartypeTitle;

  @NonNull
  public final ConstraintLayout holderCard;

  @NonNull
  public final RecyclerView servicetypeList;

  @NonNull
  public final RecyclerView subIcons;

  private FragmentServiceTypesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cartypeDesc, @NonNull ImageView cartypeIcon,
      @NonNull TextView cartypePrice, @NonNull TextView cartypeTitle,
      @NonNull ConstraintLayout holderCard, @NonNull RecyclerView servicetypeList,
      @NonNull RecyclerView subIcons) {
    this.rootView = rootView;
    this.cartypeDesc = cartypeDesc;
    this.cartypeIcon = cartypeIcon;
    this.cartypePrice = cartypePrice;
    this.cartypeTitle = cartypeTitle;
    this.holderCard = holderCard;
    this.servicetypeList = servicetypeList;
    this.subIcons = subIcons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceTypesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root's XML layout params therefore have
    // no parent to resolve against, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceTypesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed, so the inflater never attaches the view by itself. The parent is
    // still given so the root gets layout params built for it, and any attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_service_types, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceTypesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order. For example, if cartype_desc and cartype_icon are found but
    // cartype_price is not, id holds cartype_price when the block is left, and the title, holder
    // and list lookups never run.
    missingId: {
      id = R.id.cartype_desc;
      // findChildViewById returns a generic type, so the assignment casts the result. A view with
      // this id but of another class throws ClassCastException instead of counting as missing.
      TextView cartypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (cartypeDesc == null) {
        break missingId;
      }

      id = R.id.cartype_icon;
      ImageView cartypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartypeIcon == null) {
        break missingId;
      }

      id = R.id.cartype_price;
      TextView cartypePrice = ViewBindings.findChildViewById(rootView, id);
      if (cartypePrice == null) {
        break missingId;
      }

      id = R.id.cartype_title;
      TextView cartypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartypeTitle == null) {
        break missingId;
      }

      id = R.id.holder_card;
      ConstraintLayout holderCard = ViewBindings.findChildViewById(rootView, id);
      if (holderCard == null) {
        break missingId;
      }

      id = R.id.servicetype_list;
      RecyclerView servicetypeList = ViewBindings.findChildViewById(rootView, id);
      if (servicetypeList == null) {
        break missingId;
      }

      id = R.id.sub_icons;
      RecyclerView subIcons = ViewBindings.findChildViewById(rootView, id);
      if (subIcons == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other root type throws ClassCastException
      // here, even after every child was found.
      return new FragmentServiceTypesBinding((ConstraintLayout) rootView, cartypeDesc, cartypeIcon,
          cartypePrice, cartypeTitle, holderCard, servicetypeList, subIcons);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
