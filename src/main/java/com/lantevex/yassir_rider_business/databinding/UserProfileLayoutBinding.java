/*
 * Turns the user_profile_layout resource into a set of typed view references. Both inflate
 * overloads build the view tree from the layout and hand its root to bind(), which looks up each
 * child by its R.id and passes the root and all children to the private constructor. Callers that
 * already hold an inflated tree call bind() directly. After that, getRoot() and the public final
 * fields give the views with no further lookups. A missing id comes out as an exception from
 * bind(), never as a partly filled object.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

/**
 * Holds typed references to the views of user_profile_layout. Every field is non-null once built,
 * because bind() refuses to create an instance unless all 24 views were found.
 */
public final class UserProfileLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot(). bind() is the one place that casts the inflated
   * root to ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and assigned only in the constructor, so a binding keeps pointing
   * at the same views for its whole life.
   */
  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView adminText;

  @NonNull
  public final TextView budgetBypass;

  @NonNull
  public final TextView bugdetBypassText;

  @NonNull
  public final ImageButton call;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final TextView group;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView lastConnexion;

  @NonNull
  public final TextView lastConnexionText;

  @NonNull
  public final TextView mail;

  @NonNull
  public final TextView mailText;

  @NonNull
  public final ImageButton mailling;

  @NonNull
  public final TextView numText;

  @NonNull
  public final TextView number;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final TextView role;

  @NonNull
  public final ImageView sup1;

  @NonNull
  public final ImageView sup2;

  @NonNull
  public final ImageView sup3;

  @NonNull
  public final TextView valid;

  @NonNull
  public final TextView valideText;

  /**
   * Private, so instances come only from bind(), either directly or through inflate(). Its
   * parameter order must match the argument list in bind()'s return statement.
   */
  private UserProfileLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView admin,
      @NonNull TextView adminText, @NonNull TextView budgetBypass,
      @NonNull TextView bugdetBypassText, @NonNull ImageButton call, @NonNull TextView date,
      @NonNull TextView dateText, @NonNull TextView fullName, @NonNull TextView group,
      @NonNull TextView groupText, @NonNull TextView lastConnexion,
      @NonNull TextView lastConnexionText, @NonNull TextView mail, @NonNull TextView mailText,
      @NonNull ImageButton mailling, @NonNull TextView numText, @NonNull TextView number,
      @NonNull LinearLayout profileLayout, @NonNull TextView role, @NonNull ImageView sup1,
      @NonNull ImageView sup2, @NonNull ImageView sup3, @NonNull TextView valid,
      @NonNull TextView valideText) {
    this.rootView = rootView;
    this.admin = admin;
    this.adminText = adminText;
    this.budgetBypass = budgetBypass;
    this.bugdetBypassText = bugdetBypassText;
    this.call = call;
    this.date = date;
    this.dateText = dateText;
    this.fullName = fullName;
    this.group = group;
    this.groupText = groupText;
    this.lastConnexion = lastConnexion;
    this.lastConnexionText = lastConnexionText;
    this.mail = mail;
    this.mailText = mailText;
    this.mailling = mailling;
    this.numText = numText;
    this.number = number;
    this.profileLayout = profileLayout;
    this.role = role;
    this.sup1 = sup1;
    this.sup2 = sup2;
    this.sup3 = sup3;
    this.valid = valid;
    this.valideText = valideText;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers can use that
   * class's methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params of the layout's root element are not resolved
   * against any container. Use the three-argument form when the view will go into a known parent.
   */
  @NonNull
  public static UserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attach is always false here. Inflating
    // with attach true would return the parent instead of the new root, and bind() must receive
    // the root itself.
    View root = inflater.inflate(R.layout.user_profile_layout, parent, false);
    // When attachToParent is true, the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search inside rootView in the order below, and each result is cast to the declared
   * type. A view that has the right id but a different class fails at that assignment with
   * ClassCastException.
   */
  @NonNull
  public static UserProfileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. id is
    // declared outside the block so it still holds the failing id at that point. The return at the
    // end means that code is reached only through a break.
    missingId: {
      // Order matters only for the message. If both date and mail are absent, the checks stop at
      // date, so the exception names date and mail is never looked up.
      id = R.id.admin;
      TextView admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.admin_text;
      TextView adminText = ViewBindings.findChildViewById(rootView, id);
      if (adminText == null) {
        break missingId;
      }

      id = R.id.budget_bypass;
      TextView budgetBypass = ViewBindings.findChildViewById(rootView, id);
      if (budgetBypass == null) {
        break missingId;
      }

      id = R.id.bugdet_bypass_text;
      TextView bugdetBypassText = ViewBindings.findChildViewById(rootView, id);
      if (bugdetBypassText == null) {
        break missingId;
      }

      id = R.id.call;
      ImageButton call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.full_name;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_text;
      TextView groupText = ViewBindings.findChildViewById(rootView, id);
      if (groupText == null) {
        break missingId;
      }

      id = R.id.last_connexion;
      TextView lastConnexion = ViewBindings.findChildViewById(rootView, id);
      if (lastConnexion == null) {
        break missingId;
      }

      id = R.id.last_connexion_text;
      TextView lastConnexionText = ViewBindings.findChildViewById(rootView, id);
      if (lastConnexionText == null) {
        break missingId;
      }

      id = R.id.mail;
      TextView mail = ViewBindings.findChildViewById(rootView, id);
      if (mail == null) {
        break missingId;
      }

      id = R.id.mail_text;
      TextView mailText = ViewBindings.findChildViewById(rootView, id);
      if (mailText == null) {
        break missingId;
      }

      id = R.id.mailling;
      ImageButton mailling = ViewBindings.findChildViewById(rootView, id);
      if (mailling == null) {
        break missingId;
      }

      id = R.id.num_text;
      TextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.sup1;
      ImageView sup1 = ViewBindings.findChildViewById(rootView, id);
      if (sup1 == null) {
        break missingId;
      }

      id = R.id.sup2;
      ImageView sup2 = ViewBindings.findChildViewById(rootView, id);
      if (sup2 == null) {
        break missingId;
      }

      id = R.id.sup3;
      ImageView sup3 = ViewBindings.findChildViewById(rootView, id);
      if (sup3 == null) {
        break missingId;
      }

      id = R.id.valid;
      TextView valid = ViewBindings.findChildViewById(rootView, id);
      if (valid == null) {
        break missingId;
      }

      id = R.id.valide_text;
      TextView valideText = ViewBindings.findChildViewById(rootView, id);
      if (valideText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. That can only
      // happen after all 24 ids have been found.
      return new UserProfileLayoutBinding((ConstraintLayout) rootView, admin, adminText,
          budgetBypass, bugdetBypassText, call, date, dateText, fullName, group, groupText,
          lastConnexion, lastConnexionText, mail, mailText, mailling, numText, number, profileLayout,
          role, sup1, sup2, sup3, valid, valideText);
    }
    // getResourceName() gives the full name of the id, such as package:id/date, so the message
    // names the missing view rather than a raw integer. The failure is thrown, never returned as
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
