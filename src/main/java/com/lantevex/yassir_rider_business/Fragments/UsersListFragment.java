/*
 * Lists either the members or the admins of the group passed in the arguments, depending on "opt".
 * viewUser opens that person's profile in the group_fragment container. Before doing so it writes
 * the group name onto the member, so the profile can show it.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Adapter.PassagerAdapter;
import com.lantevex.yassir_rider_business.Interfaces.ShowUserDetails;
import com.lantevex.yassir_rider_business.Models.Group;
import com.lantevex.yassir_rider_business.Models.Member;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.ActivityUsersBinding;

import java.util.ArrayList;

public class UsersListFragment extends Fragment implements ShowUserDetails {

    private PassagerAdapter passagerAdapter;
    private Group group;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityUsersBinding activityUsersBinding = ActivityUsersBinding.inflate(inflater, container, false);
        // The reused layout's app bar is hidden, so only the list is shown inside this fragment.
        activityUsersBinding.appbar.setVisibility(View.GONE);
        group = (Group) getArguments().getSerializable("group");
        String opt = getArguments().getString("opt");
        // Only "Users" and "Admins" create an adapter; any other value leaves the list without
        // one. Each branch copies the group's list into a new ArrayList.
        if (opt.equals("Users"))
            passagerAdapter = new PassagerAdapter(new ArrayList<>(group.getMembers()), this);
        else if (opt.equals("Admins"))
            passagerAdapter = new PassagerAdapter(new ArrayList<>(group.getAdmins()), this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        activityUsersBinding.userList.setLayoutManager(layoutManager);
        activityUsersBinding.userList.setAdapter(passagerAdapter);
        return activityUsersBinding.getRoot();
    }

    @Override
    public void viewUser(Member member) {
        Bundle args = new Bundle();
        // The member object is changed in place before it is serialized into the bundle, because
        // UserFragment reads the group from the member.
        member.setGroupe(group.getName());
        args.putSerializable("member", member);
        UserFragment userFragment = new UserFragment();
        userFragment.setArguments(args);
        // The profile is added to the back stack, so going back returns to this list.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.group_fragment, userFragment, "user").addToBackStack("user").commit();
    }
}
