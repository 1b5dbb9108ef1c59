/*
 * Wraps the passager_card layout, a ConstraintLayout holding two TextViews and an ImageView, in an
 * object with direct fields for them. bind checks the three children in order and throws as soon
 * as one is missing. The inflate methods just build the tree and delegate to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class PassagerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView namePassager;

  @NonNull
  public final TextView passagerRole;

  @NonNull
  public final ImageView profile;

  private PassagerCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView namePassager,
      @NonNull TextView passagerRole, @NonNull ImageView profile) {
    this.rootView = rootView;
    this.namePassager = namePassager;
    this.passagerRole = passagerRole;
    this.profile = profile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassagerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root.
    // Attaching, when asked, is a separate addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.passager_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassagerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a card lacking both name_passager and profile reports name_passager.
      id = R.id.name_passager;
      TextView namePassager = ViewBindings.findChildViewById(rootView, id);
      if (namePassager == null) {
        break missingId;
      }

      id = R.id.passager_role;
      TextView passagerRole = ViewBindings.findChildViewById(rootView, id);
      if (passagerRole == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PassagerCardBinding((ConstraintLayout) rootView, namePassager, passagerRole,
          profile);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
