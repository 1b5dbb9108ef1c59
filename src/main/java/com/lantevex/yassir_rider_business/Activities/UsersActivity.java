/*
 * Lists the organisation's members and shows the details of one on demand. GetMembersList fills
 * the list through the guestList callback, which appends to both the adapter and allList. A tap
 * reaches viewUser, which puts a UserFragment tagged "user" into the user_fragment container. Back
 * closes that fragment first, and only a second back leaves the screen.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Adapter.PassagerAdapter;
import com.lantevex.yassir_rider_business.AsyncTasks.GetMembersList;
import com.lantevex.yassir_rider_business.Fragments.UserFragment;
import com.lantevex.yassir_rider_business.Interfaces.GetGuestsList;
import com.lantevex.yassir_rider_business.Interfaces.ShowUserDetails;
import com.lantevex.yassir_rider_business.Models.Member;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.databinding.ActivityUsersBinding;

import java.util.ArrayList;

public class UsersActivity extends AppCompatActivity implements GetGuestsList, ShowUserDetails {

    private ActivityUsersBinding activityUsersBinding;
    private PassagerAdapter passagerAdapter;
    /**
     * Only ever appended to here, so it collects every passager received across callbacks.
     */
    private ArrayList<Passager> allList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityUsersBinding = ActivityUsersBinding.inflate(getLayoutInflater());
        setContentView(activityUsersBinding.getRoot());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setSupportActionBar(activityUsersBinding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.user_management));
        // The navigation arrow goes through onBackPressed, so it closes an open detail fragment
        // before leaving.
        activityUsersBinding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        //recycler user list..
        this.passagerAdapter = new PassagerAdapter(new ArrayList<>(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        activityUsersBinding.userList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty until guestList delivers the members.
        activityUsersBinding.userList.setAdapter(passagerAdapter);

        //get all list of user
        new GetMembersList(UsersActivity.this).execute();

    }

    //call back of get guest list ... on correct
    @Override
    public void guestList(ArrayList<Passager> passagers) {

        //update list of passager
        passagerAdapter.addList(passagers);
        passagerAdapter.notifyDataSetChanged();

        // The same entries go into allList, so it grows with each callback.
        allList.addAll(passagers);
    }

    /**
     * The member travels serialized under "member". Replace with the tag "user" keeps a single
     * detail fragment in the container, which onBackPressed finds by that tag.
     */
    @Override
    public void viewUser(Member passager) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("member", passager);
        UserFragment userFragment = new UserFragment();
        userFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.user_fragment, userFragment, "user").commit();

    }

    @Override
    public void onBackPressed() {
        // If a detail fragment is open, back removes it and stays on the screen; otherwise it
        // leaves normally.
        if (getSupportFragmentManager().findFragmentByTag("user") != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("user")).commit();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Only request code 1 is handled here: a grant does nothing and a denial or empty result shows
     * a toast; other codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //required permission granted
            } else {
                Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
