/*
 * Binds the fragment_guest layout, whose ConstraintLayout root holds add and delete buttons, a
 * back button, a country code picker from the com.rilixtech library, name, last name and number
 * fields, and the LinearLayout rows around them. The static inflate methods create the layout and
 * feed its root to bind; bind searches for each of the eleven children by id and either returns a
 * binding with all of them or throws naming the first id not found. The constructor is private, so
 * bind is the only path to an instance.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.lantevex.yassir_rider_business.R;

public final class FragmentGuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addGuest;

  @NonNull
  public final LinearLayout appbar;

  @NonNull
  public final ImageButton back;

  /**
   * Third-party picker widget; bind requires the country_code id to resolve to this type.
   */
  @NonNull
  public final CountryCodePicker countryCode;

  @NonNull
  public final Button deleteGuest;

  /**
   * Held as a plain LinearLayout; its own children are not bound as separate fields, so callers
   * reach them through this container.
   */
  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final EditText lastname;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final EditText number;

  @NonNull
  public final LinearLayout numberLayout;

  private FragmentGuestBinding(@NonNull ConstraintLayout rootView, @NonNull Button addGuest,
      @NonNull LinearLayout appbar, @NonNull ImageButton back,
      @NonNull CountryCodePicker countryCode, @NonNull Button deleteGuest,
      @NonNull LinearLayout emailLayout, @NonNull EditText lastname, @NonNull EditText name,
      @NonNull LinearLayout nameLayout, @NonNull EditText number,
      @NonNull LinearLayout numberLayout) {
    this.rootView = rootView;
    this.addGuest = addGuest;
    this.appbar = appbar;
    this.back = back;
    this.countryCode = countryCode;
    this.deleteGuest = deleteGuest;
    this.emailLayout = emailLayout;
    this.lastname = lastname;
    this.name = name;
    this.nameLayout = nameLayout;
    this.number = number;
    this.numberLayout = numberLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a new view tree and returns a new binding over it.
   */
  @NonNull
  public static FragmentGuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guest, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuestBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // Checks run in the order add_guest, appbar, back, country_code, delete_guest, email_layout,
    // lastname, name, name_layout, number, number_layout; with ten found and number_layout
    // missing, the last check breaks out and the message names number_layout.
    missingId: {
      id = R.id.add_guest;
      Button addGuest = ViewBindings.findChildViewById(rootView, id);
      if (addGuest == null) {
        break missingId;
      }

      id = R.id.appbar;
      LinearLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.country_code;
      CountryCodePicker countryCode = ViewBindings.findChildViewById(rootView, id);
      if (countryCode == null) {
        break missingId;
      }

      id = R.id.delete_guest;
      Button deleteGuest = ViewBindings.findChildViewById(rootView, id);
      if (deleteGuest == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.lastname;
      EditText lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      // name and lastname are separate ids looked up independently, so each must exist in the
      // layout.
      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.number;
      EditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_layout;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      return new FragmentGuestBinding((ConstraintLayout) rootView, addGuest, appbar, back,
          countryCode, deleteGuest, emailLayout, lastname, name, nameLayout, number, numberLayout);
    }
    // Unlike a plain null dereference, this exception carries the resource name of the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
