/*
 * Builds a tabbed pager for one group, taken from the required "group" argument. The tabs are two
 * user lists titled "Users" and "Admins" plus a details page, and the adapter receives the group.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantevex.yassir_rider_business.Adapter.ViewPagerAdapter;
import com.lantevex.yassir_rider_business.Models.Group;
import com.lantevex.yassir_rider_business.databinding.FragmentGroupBinding;

public class GroupFragment extends Fragment {

    ViewPagerAdapter viewPagerAdapter;
    private FragmentGroupBinding fragmentGroupBinding;
    Group group;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentGroupBinding = FragmentGroupBinding.inflate(inflater, container, false);
        group = (Group) getArguments().getSerializable("group");
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), group);
        // Both list tabs use the same fragment class; only their titles differ.
        viewPagerAdapter.addFragment(new UsersListFragment(), "Users");
        viewPagerAdapter.addFragment(new UsersListFragment(), "Admins");
        viewPagerAdapter.addFragment(new GroupDetailsFragment(), "Details");
        fragmentGroupBinding.groupPager.setAdapter(viewPagerAdapter);
        fragmentGroupBinding.groupTable.setupWithViewPager(fragmentGroupBinding.groupPager);
        return fragmentGroupBinding.getRoot();
    }
}
