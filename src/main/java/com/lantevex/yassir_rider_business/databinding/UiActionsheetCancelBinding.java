/*
 * Binds the ui_actionsheet_cancel layout: a LinearLayout root holding three text views for abort,
 * cancel and report. inflate creates the tree and bind finds the three views in that order. bind
 * then either returns a holder with all three or throws, naming the first ID it could not find.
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

public final class UiActionsheetCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView abort;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView report;

  private UiActionsheetCancelBinding(@NonNull LinearLayout rootView, @NonNull TextView abort,
      @NonNull TextView cancel, @NonNull TextView report) {
    this.rootView = rootView;
    this.abort = abort;
    this.cancel = cancel;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiActionsheetCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiActionsheetCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflate returns the layout root; the parent only
    // supplies layout parameters, and adding is done by the branch below.
    View root = inflater.inflate(R.layout.ui_actionsheet_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiActionsheetCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // A view is found only below rootView; a root that itself carried one of these IDs would not
      // count.
      id = R.id.abort;
      TextView abort = ViewBindings.findChildViewById(rootView, id);
      if (abort == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if bind is given a root that is not a LinearLayout.
      return new UiActionsheetCancelBinding((LinearLayout) rootView, abort, cancel, report);
    }
    // id names the lookup that failed; with abort found and cancel missing, the message reports
    // the cancel ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
