/*
 * Binds the views of the activity_welcome layout to public final fields: two buttons, a
 * GridLayout, a logo image, three text views and a video view. inflate creates the layout, with no
 * parent or a given one, and then calls bind. bind accepts any root view and looks up all seven
 * children by id in order. It builds the binding only when every child is present; otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type is fixed to ConstraintLayout by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button info;

  @NonNull
  public final GridLayout layoutButton;

  @NonNull
  public final Button login;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView slogon;

  @NonNull
  public final VideoView video;

  @NonNull
  public final TextView yassir;

  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button info,
      @NonNull GridLayout layoutButton, @NonNull Button login, @NonNull ImageView logo,
      @NonNull TextView slogon, @NonNull VideoView video, @NonNull TextView yassir) {
    this.rootView = rootView;
    this.info = info;
    this.layoutButton = layoutButton;
    this.login = login;
    this.logo = logo;
    this.slogon = slogon;
    this.video = video;
    this.yassir = yassir;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give root layout params for that parent without
    // adding it. The add happens below only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so the failure path after the labeled block can report which id
    // was being searched.
    int id;
    missingId: {
      id = R.id.info;
      Button info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.layout_button;
      GridLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.slogon;
      TextView slogon = ViewBindings.findChildViewById(rootView, id);
      if (slogon == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.yassir;
      TextView yassir = ViewBindings.findChildViewById(rootView, id);
      if (yassir == null) {
        break missingId;
      }

      // Fields are filled by the constructor's parameter order, not by id, so any change to the
      // field list must keep this call and the constructor in step.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, info, layoutButton, login,
          logo, slogon, video, yassir);
    }
    // Example: with info and layout_button found but login absent, id holds R.id.login here and
    // the message ends with id/login. logo, slogon, video and the last text view are then not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
