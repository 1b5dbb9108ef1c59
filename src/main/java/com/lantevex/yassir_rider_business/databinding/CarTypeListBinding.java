/*
 * Holds typed references to the nineteen child views of the car_type_list layout, whose root is a
 * LinearLayout. The children form three similar sets: the unprefixed, s-prefixed and t-prefixed
 * fields. Each set has a RelativeLayout (fElem, sElem, tElem), car logo and select images, and
 * type, estimate and price texts, and only the s set adds sDateLogo. inflate creates the layout
 * and hands the root to bind, which looks up every child in alphabetical id order and fails on the
 * first absent one. All fields are non-null and final once the binding exists.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class CarTypeListBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the given root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carLogo;

  @NonNull
  public final TextView carType;

  @NonNull
  public final TextView estimate;

  /**
   * One of three RelativeLayout fields. bind looks each one up separately, so a layout missing any
   * of them fails even if the other two exist.
   */
  @NonNull
  public final RelativeLayout fElem;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView sCarLogo;

  @NonNull
  public final TextView sCarType;

  /**
   * The only view with no match in the other two sets; bind looks it up between sCarType and
   * sElem.
   */
  @NonNull
  public final ImageView sDateLogo;

  @NonNull
  public final RelativeLayout sElem;

  @NonNull
  public final TextView sEstimate;

  @NonNull
  public final TextView sPrice;

  @NonNull
  public final ImageView sSelectCarType;

  /**
   * Declared after the s fields because bind's lookups follow id order, and select_car_type sorts
   * after s_select_car_type.
   */
  @NonNull
  public final ImageView selectCarType;

  @NonNull
  public final ImageView tCarLogo;

  @NonNull
  public final TextView tCarType;

  @NonNull
  public final RelativeLayout tElem;

  @NonNull
  public final TextView tEstimate;

  @NonNull
  public final TextView tPrice;

  @NonNull
  public final ImageView tSelectCarType;

  /**
   * Takes the root plus all nineteen views by position, so bind must pass them in exactly this
   * order. Several parameters share a type, such as the TextViews carType and estimate, so a
   * swapped pair would still compile and bind the wrong views.
   */
  private CarTypeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView carLogo,
      @NonNull TextView carType, @NonNull TextView estimate, @NonNull RelativeLayout fElem,
      @NonNull TextView price, @NonNull ImageView sCarLogo, @NonNull TextView sCarType,
      @NonNull ImageView sDateLogo, @NonNull RelativeLayout sElem, @NonNull TextView sEstimate,
      @NonNull TextView sPrice, @NonNull ImageView sSelectCarType, @NonNull ImageView selectCarType,
      @NonNull ImageView tCarLogo, @NonNull TextView tCarType, @NonNull RelativeLayout tElem,
      @NonNull TextView tEstimate, @NonNull TextView tPrice, @NonNull ImageView tSelectCarType) {
    this.rootView = rootView;
    this.carLogo = carLogo;
    this.carType = carType;
    this.estimate = estimate;
    this.fElem = fElem;
    this.price = price;
    this.sCarLogo = sCarLogo;
    this.sCarType = sCarType;
    this.sDateLogo = sDateLogo;
    this.sElem = sElem;
    this.sEstimate = sEstimate;
    this.sPrice = sPrice;
    this.sSelectCarType = sSelectCarType;
    this.selectCarType = selectCarType;
    this.tCarLogo = tCarLogo;
    this.tCarType = tCarType;
    this.tElem = tElem;
    this.tEstimate = tEstimate;
    this.tPrice = tPrice;
    this.tSelectCarType = tSelectCarType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params for root; the add below runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.car_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTypeListBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the code after the labeled block can name whichever
    // view was missing.
    int id;
    missingId: {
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

      id = R.id.estimate;
      TextView estimate = ViewBindings.findChildViewById(rootView, id);
      if (estimate == null) {
        break missingId;
      }

      id = R.id.f_elem;
      RelativeLayout fElem = ViewBindings.findChildViewById(rootView, id);
      if (fElem == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.s_car_logo;
      ImageView sCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (sCarLogo == null) {
        break missingId;
      }

      id = R.id.s_car_type;
      TextView sCarType = ViewBindings.findChildViewById(rootView, id);
      if (sCarType == null) {
        break missingId;
      }

      id = R.id.s_date_logo;
      ImageView sDateLogo = ViewBindings.findChildViewById(rootView, id);
      if (sDateLogo == null) {
        break missingId;
      }

      id = R.id.s_elem;
      RelativeLayout sElem = ViewBindings.findChildViewById(rootView, id);
      if (sElem == null) {
        break missingId;
      }

      id = R.id.s_estimate;
      TextView sEstimate = ViewBindings.findChildViewById(rootView, id);
      if (sEstimate == null) {
        break missingId;
      }

      id = R.id.s_price;
      TextView sPrice = ViewBindings.findChildViewById(rootView, id);
      if (sPrice == null) {
        break missingId;
      }

      // s_select_car_type is checked before select_car_type, so if both are absent the message
      // names s_select_car_type.
      id = R.id.s_select_car_type;
      ImageView sSelectCarType = ViewBindings.findChildViewById(rootView, id);
      if (sSelectCarType == null) {
        break missingId;
      }

      id = R.id.select_car_type;
      ImageView selectCarType = ViewBindings.findChildViewById(rootView, id);
      if (selectCarType == null) {
        break missingId;
      }

      id = R.id.t_car_logo;
      ImageView tCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (tCarLogo == null) {
        break missingId;
      }

      id = R.id.t_car_type;
      TextView tCarType = ViewBindings.findChildViewById(rootView, id);
      if (tCarType == null) {
        break missingId;
      }

      id = R.id.t_elem;
      RelativeLayout tElem = ViewBindings.findChildViewById(rootView, id);
      if (tElem == null) {
        break missingId;
      }

      id = R.id.t_estimate;
      TextView tEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tEstimate == null) {
        break missingId;
      }

      id = R.id.t_price;
      TextView tPrice = ViewBindings.findChildViewById(rootView, id);
      if (tPrice == null) {
        break missingId;
      }

      id = R.id.t_select_car_type;
      ImageView tSelectCarType = ViewBindings.findChildViewById(rootView, id);
      if (tSelectCarType == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, and it only runs
      // after all nineteen lookups succeed.
      return new CarTypeListBinding((LinearLayout) rootView, carLogo, carType, estimate, fElem,
          price, sCarLogo, sCarType, sDateLogo, sElem, sEstimate, sPrice, sSelectCarType,
          selectCarType, tCarLogo, tCarType, tElem, tEstimate, tPrice, tSelectCarType);
    }
    // Example: if every view up to s_date_logo is found but s_elem is absent, id is R.id.s_elem
    // here and the message ends in id/s_elem. The ten lookups after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
