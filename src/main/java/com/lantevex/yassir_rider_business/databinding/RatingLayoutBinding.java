/*
 * Exposes the views of rating_layout as final fields: an EditText, two TextViews, a RatingBar and
 * a Button under a LinearLayout root. The inflate overloads create the tree and hand it to bind.
 * bind resolves each child in turn and either constructs the binding with all of them or throws,
 * naming the first ID it could not find.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class RatingLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final RatingBar rating;

  @NonNull
  public final Button reviewBtn;

  @NonNull
  public final TextView riderName;

  private RatingLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull TextView commentText, @NonNull RatingBar rating, @NonNull Button reviewBtn,
      @NonNull TextView riderName) {
    this.rootView = rootView;
    this.comment = comment;
    this.commentText = commentText;
    this.rating = rating;
    this.reviewBtn = reviewBtn;
    this.riderName = riderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent, because attaching is done apart from
    // inflation. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.rating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingLayoutBinding bind(@NonNull View rootView) {
    // Holds the most recent ID looked up. A break leaves it at the missing one, and only the error
    // path after the block reads it.
    int id;
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.rating;
      RatingBar rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.review_btn;
      Button reviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (reviewBtn == null) {
        break missingId;
      }

      id = R.id.rider_name;
      TextView riderName = ViewBindings.findChildViewById(rootView, id);
      if (riderName == null) {
        break missingId;
      }

      // Built only after all five lookups return non-null views.
      return new RatingLayoutBinding((LinearLayout) rootView, comment, commentText, rating,
          reviewBtn, riderName);
    }
    // For example, a layout without review_btn stops there, never looks up rider_name, and reports
    // review_btn's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
