/*
 * Shows the trips described by a TripTabs object from the intent, with one tab per page. The
 * activity and the static PlaceholderFragment share state through static fields: a single trips
 * list and a single TabAdapter serve every page. The page-0 fragment starts GetTrips, whose
 * GetAllTrips callback reselects page 0 to rebuild the list, and whose LoadingEnd callback hides
 * the spinner. Each page selection refills the shared list from that page's trips, keeps only the
 * shown ones, and sets the empty or waiting message from the network state read in onCreate.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassir_rider_business.Adapter.TabAdapter;
import com.lantevex.yassir_rider_business.AsyncTasks.GetTrips;
import com.lantevex.yassir_rider_business.Interfaces.GetListTrips;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.Models.TripTabs;
import com.lantevex.yassir_rider_business.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class TripsActivity extends AppCompatActivity {

    private boolean isTripShown = true;
    /**
     * The one list behind the shared tabAdapter; every page displays it, and each page selection
     * clears and refills it.
     */
    private static ArrayList<Trip> trips;
    /**
     * Each fragment's onCreateView overwrites this, so it holds the RecyclerView of the page
     * created last.
     */
    private static RecyclerView rv;
    private static TripTabs tripTabs;
    private static TabAdapter tabAdapter;
    /**
     * Lets the static fragment reach this activity's views and cast it to TripsActivity for
     * mViewPager and pageChange.
     */
    private static Activity activity;
    public ImageView loading;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    public ViewPager mViewPager;
    private ViewPager.OnPageChangeListener pageChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trips);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be set before any fragment's onCreateView, which passes it to the layout manager,
        // TabAdapter and GetTrips.
        activity = this;

        //loading
        loading = findViewById(R.id.loading_icon);
        // Same spinner as the splash screen, but one turn takes 6000 ms.
        RotateAnimation rotate = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(6000);
        rotate.setRepeatCount(Animation.INFINITE);  //Repeat animation indefinitely
        rotate.setRepeatMode(Animation.RESTART);
        rotate.setInterpolator(new LinearInterpolator());
        loading.startAnimation(rotate);

        final ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE));
        // Network state is read once here; onPageSelected uses this snapshot, so a connection made
        // later does not change the messages while this activity lives.
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        tripTabs = (TripTabs) getIntent().getSerializableExtra("trip_tabs");
        // After reading, the extra is removed from the intent, while the static field keeps the
        // object.
        getIntent().removeExtra("trip_tabs");
        trips = new ArrayList<>();
        // The adapter wraps this exact list, so the clear and addAll calls made on trips later
        // show up through notifyDataSetChanged.
        tabAdapter = new TabAdapter(activity, trips);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(tripTabs.getTitle());


        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps up to 4 pages on each side alive, so with 5 or fewer tabs no created page fragment
        // is destroyed.
        mViewPager.setOffscreenPageLimit(4);
        TabLayout tabLayout = findViewById(R.id.tab);
        tabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        // setupWithViewPager made one tab per adapter page, so tabsTitles needs at least
        // tabsNumber entries.
        for (int i = 0; i < tripTabs.getTabsNumber(); i++) {
            tabLayout.getTabAt(i).setText(tripTabs.getTabsTitles()[i]);
        }

        // The listener is kept in pageChange so GetAllTrips can call onPageSelected directly.
        mViewPager.addOnPageChangeListener(pageChange = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                trips.clear();
                // Copies the selected page's trips into the shared list before filtering.
                trips.addAll(tripTabs.getTrips()[position]);
                if (isTripShown) {
                    // Drops trips whose isShown() is false; removing through the iterator avoids a
                    // ConcurrentModificationException.
                    for (Iterator<Trip> iterator = trips.iterator(); iterator.hasNext(); ) {
                        if (!iterator.next().isShown()) {
                            iterator.remove();
                        }
                    }
                } else {
                    for (Iterator<Trip> iterator = trips.iterator(); iterator.hasNext(); ) {
                        if (!iterator.next().isShown()) {
                            iterator.remove();
                        }
                    }
                }
                //internet connection alert

                if ((tripTabs.getTrips()[position].size() == 0) && (activeNetwork != null && activeNetwork.isConnected())) {
                    // The checks use the unfiltered page list, so a page whose trips are all
                    // hidden counts as non-empty and hides the message. An empty page while
                    // connected shows the layout's own text, and any state without a network shows
                    // the waiting text.
                    findViewById(R.id.no_trip_here).setVisibility(View.VISIBLE);
                } else if (tripTabs.getTrips()[position].size() > 0) {
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        findViewById(R.id.no_trip_here).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) findViewById(R.id.no_trip_here)).setText(getResources().getString(R.string.waiting_internet));
                        findViewById(R.id.no_trip_here).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((TextView) findViewById(R.id.no_trip_here)).setText(getResources().getString(R.string.waiting_internet));
                    findViewById(R.id.no_trip_here).setVisibility(View.VISIBLE);
                }

                // Request mode is on only for page 0 of a screen titled with either request
                // string; on page 1 of the same screen it is off.
                tabAdapter.setTripRequest((tripTabs.getTitle().equals(getResources().getString(R.string.emp_trip_requests)) || tripTabs.getTitle().equals(getResources().getString(R.string.my_trip_requests))) && position == 0);
                tabAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * One fragment per tab, with the count taken from tripTabs.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {


            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // The position travels in the arguments bundle, which Android keeps when it recreates
            // the fragment.
            return PlaceholderFragment.newInstance(position );
        }

        @Override
        public int getCount() {
            return tripTabs.getTabsNumber();
        }
    }

    /**
     * Static so the system can recreate it; it reaches the activity's state through the static
     * fields.
     */
    public static class PlaceholderFragment extends Fragment implements GetListTrips {


        public static PlaceholderFragment newInstance(final int index) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", index);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle bundle = getArguments();

            View rootView = inflater.inflate(R.layout.fragment_trips_tab, container, false);
            rv = rootView.findViewById(R.id.recycler_tab_layout_view);
            rv.setLayoutManager(new LinearLayoutManager(activity));
            GetTrips getTrips = new GetTrips(activity, this, tripTabs);
            // Only page 0 starts the download and fills the list at first; the other pages are
            // filled by onPageSelected.
            if (bundle.getInt("position") == 0) {
                // execute is asynchronous, so the trips added next are those tripTabs holds before
                // the download returns; the fresh result arrives later through GetAllTrips.
                getTrips.execute(tripTabs.getUrl());
                trips.addAll(tripTabs.getTrips()[getArguments().getInt("position")]);
                // Reversed only on this first fill; onPageSelected refills without reversing, so
                // the order changes after the first reselection.
                Collections.reverse(trips);
                for (Iterator<Trip> iterator = trips.iterator(); iterator.hasNext(); ) {
                    if (!iterator.next().isShown()) {
                        iterator.remove();
                    }
                }
                // Only the employee-requests title is checked here, while onPageSelected also
                // accepts the my-requests title.
                tabAdapter.setTripRequest(tripTabs.getTitle().equals(getResources().getString(R.string.emp_trip_requests)));
                tabAdapter.notifyDataSetChanged();
            }
            rv.setAdapter(tabAdapter);
            return rootView;
        }

        /**
         * Shows page 0 and runs its selection, which rebuilds the list from the loaded trips even
         * when page 0 was already shown, as on a screen with a single tab.
         */
        @Override
        public void GetAllTrips() {
            ((TripsActivity) activity).mViewPager.setCurrentItem(0);
            ((TripsActivity) activity).pageChange.onPageSelected(0);
            // Refreshes the adapter after onPageSelected has rebuilt the shared list.
            tabAdapter.notifyDataSetChanged();
        }

        @Override
        public void LoadingEnd() {
            // Posted to the UI thread because views may only be changed there.
            activity.runOnUiThread(() -> {
                activity.findViewById(R.id.loading_icon).clearAnimation();
                activity.findViewById(R.id.loading_icon).setVisibility(View.GONE);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 with RESULT_OK removes the returned "position" from the shared list, so that
        // value must be an index into the current filtered list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                trips.remove(intent.getIntExtra("position", -1));
                tabAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with call_from_service, back opens the maps screen before
        // this one closes.
        if (getIntent().getBooleanExtra("call_from_service", false))
            startActivity(new Intent(this, MapsActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
