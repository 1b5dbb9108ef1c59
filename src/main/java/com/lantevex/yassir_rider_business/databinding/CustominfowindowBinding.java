/*
 * Binds the custominfowindow layout, a ConstraintLayout root with an icon and a title text, to
 * typed fields. inflate creates the layout and passes its root to bind; bind looks up both
 * children by id and returns the binding only when both exist, otherwise it throws with the
 * missing id's name.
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

public final class CustominfowindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icone;

  @NonNull
  public final TextView titlewindow;

  private CustominfowindowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icone,
      @NonNull TextView titlewindow) {
    this.rootView = rootView;
    this.icone = icone;
    this.titlewindow = titlewindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustominfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustominfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than the parent, so bind always
    // receives this layout's root.
    View root = inflater.inflate(R.layout.custominfowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustominfowindowBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.icone;
      ImageView icone = ViewBindings.findChildViewById(rootView, id);
      if (icone == null) {
        break missingId;
      }

      id = R.id.titlewindow;
      TextView titlewindow = ViewBindings.findChildViewById(rootView, id);
      if (titlewindow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a view of another type here fails with
      // ClassCastException instead of the missing-view error.
      return new CustominfowindowBinding((ConstraintLayout) rootView, icone, titlewindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
