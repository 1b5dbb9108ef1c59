/*
 * Gives typed access to the fragment_group_details layout: four text views and a progress bar
 * under a ConstraintLayout root. inflate creates the layout and hands the root to bind; bind
 * resolves the five children by id in the order all_budget, budget_percent, bypass_budget,
 * need_validation, used_budget, and throws on the first missing one, so callers never see a partly
 * filled binding.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class FragmentGroupDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allBudget;

  /**
   * The only non-text child; bind requires the budget_percent id to resolve to a ProgressBar.
   */
  @NonNull
  public final ProgressBar budgetPercent;

  @NonNull
  public final TextView bypassBudget;

  @NonNull
  public final TextView needValidation;

  @NonNull
  public final TextView usedBudget;

  /**
   * Fields are final and assigned once here, so a binding refers to the same views for its whole
   * life.
   */
  private FragmentGroupDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allBudget, @NonNull ProgressBar budgetPercent,
      @NonNull TextView bypassBudget, @NonNull TextView needValidation,
      @NonNull TextView usedBudget) {
    this.rootView = rootView;
    this.allBudget = allBudget;
    this.budgetPercent = budgetPercent;
    this.bypassBudget = bypassBudget;
    this.needValidation = needValidation;
    this.usedBudget = usedBudget;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root instead of the parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_group_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupDetailsBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // For example, with all_budget and budget_percent present but bypass_budget missing, the third
    // check breaks out and id still holds R.id.bypass_budget.
    missingId: {
      id = R.id.all_budget;
      TextView allBudget = ViewBindings.findChildViewById(rootView, id);
      if (allBudget == null) {
        break missingId;
      }

      id = R.id.budget_percent;
      ProgressBar budgetPercent = ViewBindings.findChildViewById(rootView, id);
      if (budgetPercent == null) {
        break missingId;
      }

      id = R.id.bypass_budget;
      TextView bypassBudget = ViewBindings.findChildViewById(rootView, id);
      if (bypassBudget == null) {
        break missingId;
      }

      id = R.id.need_validation;
      TextView needValidation = ViewBindings.findChildViewById(rootView, id);
      if (needValidation == null) {
        break missingId;
      }

      id = R.id.used_budget;
      TextView usedBudget = ViewBindings.findChildViewById(rootView, id);
      if (usedBudget == null) {
        break missingId;
      }

      return new FragmentGroupDetailsBinding((ConstraintLayout) rootView, allBudget, budgetPercent,
          bypassBudget, needValidation, usedBudget);
    }
    // getResourceName expects a valid resource id; every id assigned above comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
