/*
 * Gives direct access to the ImageView and TextView of service_type_button beneath its
 * LinearLayout root. inflate creates the view tree and passes it to bind. bind finds both children
 * and builds the binding, or throws naming whichever child is missing first.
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

public final class ServiceTypeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView serviceTypeCase;

  @NonNull
  public final TextView serviceTypeText;

  private ServiceTypeButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView serviceTypeCase, @NonNull TextView serviceTypeText) {
    this.rootView = rootView;
    this.serviceTypeCase = serviceTypeCase;
    this.serviceTypeText = serviceTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceTypeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceTypeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. Attaching happens next via addView, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.service_type_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceTypeButtonBinding bind(@NonNull View rootView) {
    int id;
    // Any break ends this block early, and id then holds service_type_case or service_type_text,
    // whichever lookup returned null first.
    missingId: {
      id = R.id.service_type_case;
      ImageView serviceTypeCase = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeCase == null) {
        break missingId;
      }

      id = R.id.service_type_text;
      TextView serviceTypeText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ServiceTypeButtonBinding((LinearLayout) rootView, serviceTypeCase,
          serviceTypeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
