/*
 * Provides the two TextViews of reserve_type_list, go_now and schedule, under a LinearLayout root.
 * Inflation and binding follow one path: inflate creates the tree, and bind finds both children
 * and returns a binding only when neither is absent.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class ReserveTypeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goNow;

  @NonNull
  public final TextView schedule;

  private ReserveTypeListBinding(@NonNull LinearLayout rootView, @NonNull TextView goNow,
      @NonNull TextView schedule) {
    this.rootView = rootView;
    this.goNow = goNow;
    this.schedule = schedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReserveTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReserveTypeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens afterwards through addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.reserve_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReserveTypeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // go_now is checked before schedule, so if both are absent the error names go_now.
      id = R.id.go_now;
      TextView goNow = ViewBindings.findChildViewById(rootView, id);
      if (goNow == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      return new ReserveTypeListBinding((LinearLayout) rootView, goNow, schedule);
    }
    // Reached only after a break; getResourceName converts the held ID to its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
