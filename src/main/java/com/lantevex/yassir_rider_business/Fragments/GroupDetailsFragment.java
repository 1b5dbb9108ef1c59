/*
 * Shows a group's budget and its two policy flags from the required "group" argument. A progress
 * bar colours the share of the monthly budget still left.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantevex.yassir_rider_business.Models.Group;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.FragmentGroupDetailsBinding;

public class GroupDetailsFragment extends Fragment {
    private FragmentGroupDetailsBinding fragmentGroupDetailsBinding;
    private Group group;

    public static GroupDetailsFragment newInstance(Bundle bundle) {
        GroupDetailsFragment fragment = new GroupDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentGroupDetailsBinding = FragmentGroupDetailsBinding.inflate(inflater, container, false);
        group =  (Group) getArguments().getSerializable("group");
        // The value shown is what remains, not what was spent: a total of 1000 with 300 consumed
        // shows 700.
        fragmentGroupDetailsBinding.usedBudget.setText(String.valueOf(group.getBudget().getMonthlyTotal() - group.getBudget().getConsumed()));
        fragmentGroupDetailsBinding.allBudget.setText(String.valueOf(group.getBudget().getMonthlyTotal()));
        // Shows "yes" when the group's auto-approval flag is set and "no" otherwise; the bypass
        // field below follows the same rule.
        if (group.getAutoApproval())
            fragmentGroupDetailsBinding.needValidation.setText(getResources().getString(R.string.yes));
        else
            fragmentGroupDetailsBinding.needValidation.setText(getResources().getString(R.string.no));
        if (group.getByPassBudget())
            fragmentGroupDetailsBinding.bypassBudget.setText(getResources().getString(R.string.yes));
        else
            fragmentGroupDetailsBinding.bypassBudget.setText(getResources().getString(R.string.no));
        // The bar shows the remaining share as a percent, with the division done in float. With a
        // total of 1000 and 600 consumed, 400/1000 gives 40, which falls in the orange band of 31
        // to 50. Up to 30 is red, and above 50 keeps the default tint.
        if(group.getBudget().getMonthlyTotal() > group.getBudget().getConsumed()){
            int progress = Math.round(((float)(group.getBudget().getMonthlyTotal() - group.getBudget().getConsumed()) / group.getBudget().getMonthlyTotal())*100);
            if (progress > 100)
                progress = 100;
            if (progress > 30 && progress <= 50)
                fragmentGroupDetailsBinding.budgetPercent.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.orange_progres)));
            else if(progress <= 30)
                fragmentGroupDetailsBinding.budgetPercent.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_progres)));
            else
                fragmentGroupDetailsBinding.budgetPercent.setProgressTintList(null);
            fragmentGroupDetailsBinding.budgetPercent.setProgress(progress);
        }else
            fragmentGroupDetailsBinding.budgetPercent.setProgress(0);

        return fragmentGroupDetailsBinding.getRoot();
    }
}
