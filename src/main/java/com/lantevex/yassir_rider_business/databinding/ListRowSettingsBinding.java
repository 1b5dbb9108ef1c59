/*
 * Binds the list_row_settings layout: a LinearLayout root with an image and a text view. bind
 * looks up imageView1ID and then nameTextViewID. It exposes the root twice, through getRoot and as
 * logoutItem, since both hold the same cast object.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class ListRowSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView1ID;

  @NonNull
  public final LinearLayout logoutItem;

  @NonNull
  public final TextView nameTextViewID;

  private ListRowSettingsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView1ID,
      @NonNull LinearLayout logoutItem, @NonNull TextView nameTextViewID) {
    this.rootView = rootView;
    this.imageView1ID = imageView1ID;
    this.logoutItem = logoutItem;
    this.nameTextViewID = nameTextViewID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.list_row_settings, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.imageView1ID;
      ImageView imageView1ID = ViewBindings.findChildViewById(rootView, id);
      if (imageView1ID == null) {
        break missingId;
      }

      // logoutItem is the root, cast without a lookup, and it sits between the two lookups. A
      // missing imageView1ID is reported before this cast runs. A non-LinearLayout root whose
      // image was found fails here with ClassCastException.
      LinearLayout logoutItem = (LinearLayout) rootView;

      // id is reassigned only now, so a missing nameTextViewID is reported under its own name, not
      // under imageView1ID.
      id = R.id.nameTextViewID;
      TextView nameTextViewID = ViewBindings.findChildViewById(rootView, id);
      if (nameTextViewID == null) {
        break missingId;
      }

      // rootView and logoutItem receive the same object, so getRoot and logoutItem always refer to
      // one view.
      return new ListRowSettingsBinding((LinearLayout) rootView, imageView1ID, logoutItem,
          nameTextViewID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
