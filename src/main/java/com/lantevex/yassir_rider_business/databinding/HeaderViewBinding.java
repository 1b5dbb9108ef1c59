/*
 * Binds the header_view layout: a LinearLayout root with a budget section, an email icon and text,
 * and a name text. The budget section is its own LinearLayout with a ProgressBar and two text
 * views. bind looks up seven children by id in a fixed order and throws on the first one absent.
 * The root is cast and stored both as the root and as headerLayout. Both inflate overloads create
 * the view tree first and then delegate to bind.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class HeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout budgetLayout;

  @NonNull
  public final ProgressBar budgetPercent;

  @NonNull
  public final TextView budgetRemain;

  @NonNull
  public final TextView budgetTotal;

  @NonNull
  public final ImageView emailImage;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView nameTextView;

  private HeaderViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout budgetLayout,
      @NonNull ProgressBar budgetPercent, @NonNull TextView budgetRemain,
      @NonNull TextView budgetTotal, @NonNull ImageView emailImage,
      @NonNull TextView emailTextView, @NonNull LinearLayout headerLayout,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.budgetLayout = budgetLayout;
    this.budgetPercent = budgetPercent;
    this.budgetRemain = budgetRemain;
    this.budgetTotal = budgetTotal;
    this.emailImage = emailImage;
    this.emailTextView = emailTextView;
    this.headerLayout = headerLayout;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.header_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if budget_layout exists but budget_percent does not, the error names
    // budget_percent. The remaining budget, email and name views are then never searched.
    missingId: {
      id = R.id.budget_layout;
      LinearLayout budgetLayout = ViewBindings.findChildViewById(rootView, id);
      if (budgetLayout == null) {
        break missingId;
      }

      id = R.id.budget_percent;
      ProgressBar budgetPercent = ViewBindings.findChildViewById(rootView, id);
      if (budgetPercent == null) {
        break missingId;
      }

      id = R.id.budget_remain;
      TextView budgetRemain = ViewBindings.findChildViewById(rootView, id);
      if (budgetRemain == null) {
        break missingId;
      }

      id = R.id.budget_total;
      TextView budgetTotal = ViewBindings.findChildViewById(rootView, id);
      if (budgetTotal == null) {
        break missingId;
      }

      id = R.id.email_image;
      ImageView emailImage = ViewBindings.findChildViewById(rootView, id);
      if (emailImage == null) {
        break missingId;
      }

      id = R.id.email_text_view;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      // headerLayout is the cast root, not a child lookup, so id is not reassigned here. A missing
      // name_text_view is still reported under its own id. A root that is not a LinearLayout fails
      // at this cast with ClassCastException instead of the missing-view error.
      LinearLayout headerLayout = (LinearLayout) rootView;

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // rootView and headerLayout receive the same object, so getRoot and headerLayout always
      // refer to one view.
      return new HeaderViewBinding((LinearLayout) rootView, budgetLayout, budgetPercent,
          budgetRemain, budgetTotal, emailImage, emailTextView, headerLayout, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first id whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
