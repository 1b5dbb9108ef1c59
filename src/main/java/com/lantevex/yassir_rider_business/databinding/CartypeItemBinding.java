/*
 * Holds typed references to the views of the cartype_item layout so callers reach them without
 * repeated lookups. A caller gets an instance through inflate, which builds the layout and hands
 * its root to bind, or calls bind directly on a view already inflated from that layout. bind
 * resolves each child by id and either returns a binding holding all of them or throws naming the
 * first id it could not find.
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

public final class CartypeItemBinding implements ViewBinding {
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

  /**
   * Same object as the root view: bind casts the root itself rather than searching for a child, so
   * changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout holderCard;

  @NonNull
  public final RecyclerView subIcons;

  private CartypeItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cartypeDesc,
      @NonNull ImageView cartypeIcon, @NonNull TextView cartypePrice,
      @NonNull TextView cartypeTitle, @NonNull ConstraintLayout holderCard,
      @NonNull RecyclerView subIcons) {
    this.rootView = rootView;
    this.cartypeDesc = cartypeDesc;
    this.cartypeIcon = cartypeIcon;
    this.cartypePrice = cartypePrice;
    this.cartypeTitle = cartypeTitle;
    this.holderCard = holderCard;
    this.subIcons = subIcons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout parameters from
    // the parent while still returning the layout's own root, which bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.cartype_item, parent, false);
    // When attachToParent is true the parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartypeItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first absent view; for example, if cartype_desc
    // is present but cartype_icon is not, id still holds R.id.cartype_icon when the block is left.
    missingId: {
      id = R.id.cartype_desc;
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

      ConstraintLayout holderCard = (ConstraintLayout) rootView;

      id = R.id.sub_icons;
      RecyclerView subIcons = ViewBindings.findChildViewById(rootView, id);
      if (subIcons == null) {
        break missingId;
      }

      return new CartypeItemBinding((ConstraintLayout) rootView, cartypeDesc, cartypeIcon,
          cartypePrice, cartypeTitle, holderCard, subIcons);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
