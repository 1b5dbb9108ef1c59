/*
 * Lists groups in a two-column grid that starts empty and is filled when GetGroups calls back
 * groupList. Tapping leads to showGroup, which lays a GroupFragment tagged "Group" over the list.
 * Back presses first remove that fragment, then pop a "user" back-stack entry, and only then leave
 * the screen.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lantevex.yassir_rider_business.Adapter.GroupAdapter;
import com.lantevex.yassir_rider_business.AsyncTasks.GetGroups;
import com.lantevex.yassir_rider_business.Fragments.GroupFragment;
import com.lantevex.yassir_rider_business.Interfaces.GetGroupsList;
import com.lantevex.yassir_rider_business.Models.Group;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.ActivityGroupsBinding;

import java.util.ArrayList;

public class GroupsActivity extends AppCompatActivity implements GetGroupsList{

    /**
     * Every delivered list is appended, so repeated callbacks add duplicates.
     */
    private ArrayList<Group> allGroups=new ArrayList<>();

    private GroupAdapter groupAdapter;

    private ActivityGroupsBinding activityGroupsBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityGroupsBinding=ActivityGroupsBinding.inflate(getLayoutInflater());
        setContentView(activityGroupsBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar(activityGroupsBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.groups_management));

        activityGroupsBinding.toolbar.setNavigationOnClickListener(v -> onBackPressed());

        groupAdapter=new GroupAdapter(new ArrayList<>(),this);
        activityGroupsBinding.groupList.setAdapter(groupAdapter);
        activityGroupsBinding.groupList.setLayoutManager(new GridLayoutManager(this,2));


        // The activity is the GetGroupsList listener that receives the result.
        new GetGroups(this).execute();
    }

    @Override
    public void onBackPressed() {
        // The Group fragment is added without addToBackStack, so it has to be removed by tag here
        // rather than popped.
        if(getSupportFragmentManager().findFragmentByTag("Group") != null && getSupportFragmentManager().findFragmentByTag("Group").isVisible())
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Group")).commit();
        else if(getSupportFragmentManager().findFragmentByTag("user") != null && getSupportFragmentManager().findFragmentByTag("user").isVisible())
            getSupportFragmentManager().popBackStack("user", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        else
            super.onBackPressed();
    }

    @Override
    public void groupList(ArrayList<Group> list) {
        groupAdapter.addList(list);
        // A full refresh is needed because addList alone does not notify the grid.
        groupAdapter.notifyDataSetChanged();
        allGroups.addAll(list);
    }

    public void showGroup(Group group){
        GroupFragment groupFragment=new GroupFragment();
        Bundle args=new Bundle();
        args.putSerializable("group",group);
        groupFragment.setArguments(args);
        // Each call adds another fragment under the same tag; findFragmentByTag then returns one
        // of them.
        getSupportFragmentManager().beginTransaction().add(R.id.group_fragment,groupFragment,"Group").commit();
    }
}
