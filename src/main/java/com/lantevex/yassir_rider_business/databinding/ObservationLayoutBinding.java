/*
 * Binds the observation_layout view tree, rooted in a CardView, to five typed fields: an icon, a
 * LinearLayout, an EditText, a Spinner and a Button. Inflation goes through bind, which resolves
 * the children one by one. It returns an instance only if every lookup succeeds; otherwise it
 * throws with the name of the ID it could not find.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class ObservationLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView iconMessage;

  @NonNull
  public final LinearLayout manualNoteLayout;

  @NonNull
  public final EditText observationInput;

  @NonNull
  public final Spinner reasonsSpinner;

  @NonNull
  public final Button sendObservation;

  private ObservationLayoutBinding(@NonNull CardView rootView, @NonNull ImageView iconMessage,
      @NonNull LinearLayout manualNoteLayout, @NonNull EditText observationInput,
      @NonNull Spinner reasonsSpinner, @NonNull Button sendObservation) {
    this.rootView = rootView;
    this.iconMessage = iconMessage;
    this.manualNoteLayout = manualNoteLayout;
    this.observationInput = observationInput;
    this.reasonsSpinner = reasonsSpinner;
    this.sendObservation = sendObservation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ObservationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObservationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Passing false and calling addView
    // separately still lets the parent shape the layout params, while the inflated root, rather
    // than the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.observation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObservationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and falls through to the error path below, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.icon_message;
      ImageView iconMessage = ViewBindings.findChildViewById(rootView, id);
      if (iconMessage == null) {
        break missingId;
      }

      id = R.id.manual_note_layout;
      LinearLayout manualNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualNoteLayout == null) {
        break missingId;
      }

      id = R.id.observation_input;
      EditText observationInput = ViewBindings.findChildViewById(rootView, id);
      if (observationInput == null) {
        break missingId;
      }

      id = R.id.reasons_spinner;
      Spinner reasonsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (reasonsSpinner == null) {
        break missingId;
      }

      id = R.id.send_observation;
      Button sendObservation = ViewBindings.findChildViewById(rootView, id);
      if (sendObservation == null) {
        break missingId;
      }

      return new ObservationLayoutBinding((CardView) rootView, iconMessage, manualNoteLayout,
          observationInput, reasonsSpinner, sendObservation);
    }
    // For instance, if every view up to observation_input exists but reasons_spinner does not, id
    // holds R.id.reasons_spinner. getResourceName turns it into the readable name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
