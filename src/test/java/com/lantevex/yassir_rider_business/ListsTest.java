/*
 * Robolectric tests that sign in, open the screens reached from the map's navigation drawer and
 * check what they show: trip and trip-request lists split over tabs, a trip's details and the
 * manager or rider actions on it, company groups, users, and the real-time service's notice.
 * fromDrawer selects a drawer item on the map and returns the intent the map started; openTrips
 * and openGroups build the target activity from it and wait for the first load. page selects a
 * tab, and rows or count then read the RecyclerView of whichever pager page is current. openRow
 * and returnTo carry a details screen's result back to the list. After each click, idle runs the
 * main looper so posted work lands before the next assertion, and the service field lets
 * stopService destroy a started service after each test.
 */
package com.lantevex.yassir_rider_business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassir_rider_business.Activities.AllDetailsActivity;
import com.lantevex.yassir_rider_business.Activities.GroupsActivity;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Activities.TripsActivity;
import com.lantevex.yassir_rider_business.Activities.UsersActivity;
import com.lantevex.yassir_rider_business.Enum.TripState;
import com.lantevex.yassir_rider_business.Models.TripTabs;
import com.lantevex.yassir_rider_business.Service.RealTimeService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Trip lists and management, each reached from the map's drawer.
 */
public class ListsTest extends AppTest {
    /**
     * Set only by managerIsToldOfNewRequests; every other test leaves it null, so stopService has
     * nothing to destroy for them.
     */
    private ServiceController<RealTimeService> service;

    @Test
    public void myTripsByTab() {
        TripsActivity trips = openTrips("employee@example.com", "employee123", R.id.my_trips);
        // Tab 0 holds no trip for this employee, so the adapter is empty and the empty-list view
        // shows.
        assertEquals(0, count(trips));
        assertEquals(View.VISIBLE, trips.findViewById(R.id.no_trip_here).getVisibility());
        // A confirmed booking is upcoming; the cancelled states all go to the last tab.
        assertEquals("Amine Benali|Hydra, Alger|Kouba, Alger| ", page(trips, 1).get(0));
        // The last column is the price, which is a blank here: this employee's rows carry no
        // amount, unlike the manager's rows ending in " Da".
        assertEquals("Amine Benali|Grande Poste, Alger Centre, Alger|Hydra, Alger| ", page(trips, 2).get(0));
        // The returned rows are ignored; selecting tab 3 is what matters, because count reads
        // whichever page is current.
        page(trips, 3);
        assertEquals(3, count(trips));
        // Once the page has rows, the empty-list view is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, trips.findViewById(R.id.no_trip_here).getVisibility());
    }

    @Test
    public void aTripInAStateTheAppDoesNotKnowIsLeftOut() throws Exception {
        // The status is changed before the screen opens, so the very first load already meets a
        // status outside TripState.
        server.setStatus("t-1001", "REFUNDED");
        TripsActivity trips = openTrips("employee@example.com", "employee123", R.id.my_trips);
        // The other trips still load: the booking and the three cancelled ones.
        assertEquals(1, page(trips, 1).size());
        // Tab 2, where tripDetailsOfATappedRow finds a finished trip, comes out empty once t-1001
        // carries the unknown status.
        assertEquals(0, page(trips, 2).size());
        page(trips, 3);
        assertEquals(3, count(trips));
    }

    @Test
    public void myTripRequestsByTab() {
        TripsActivity trips = openTrips("employee@example.com", "employee123", R.id.my_trip_requests);
        // The action bar title follows the chosen drawer item.
        assertEquals("My trip requests", trips.getSupportActionBar().getTitle());
        assertEquals("Amine Benali|Grande Poste, Alger Centre, Alger|Kouba, Alger| ", rows(trips).get(0));
        // No manager has decided the pending request yet; the declined one is decided.
        IntentForResult[] opened = new IntentForResult[1];
        openRow(trips, 0, opened);
        // The "manager" extra reads "pending" for tab 0's request and "me" for tab 1's request
        // opened below.
        assertEquals("pending", opened[0].intent.getStringExtra("manager"));
        // openRow then taps row 0 of this newly selected page, not of tab 0.
        assertEquals("Amine Benali|Hydra, Alger|Place des Martyrs, Casbah, Alger| ", page(trips, 1).get(0));
        openRow(trips, 0, opened);
        assertEquals("me", opened[0].intent.getStringExtra("manager"));
        assertEquals("Amine Benali|El Biar, Alger|Hussein Dey, Alger| ", page(trips, 2).get(0));
        assertEquals("Amine Benali|Ben Aknoun, Alger|Grande Poste, Alger Centre, Alger| ", page(trips, 3).get(0));
    }

    @Test
    public void aSingleTabShowsItsLoadedTrips() {
        // Sara's only request is pending.
        MapsActivity map = signInAndOpenMap("sara@example.com", "sara123");
        // The TripTabs is built by hand with one title, one URL string and a single PENDING state,
        // in place of what a drawer item would pass under "trip_tabs".
        Intent single = new Intent(map, TripsActivity.class).putExtra("trip_tabs", new TripTabs(
                map.getString(R.string.my_trip_requests), map.getString(R.string.my_trip_requests_url),
                new String[] {map.getString(R.string.pending)}, new TripState[] {TripState.PENDING}));
        TripsActivity trips = Robolectric.buildActivity(TripsActivity.class, single).setup().get();
        // The loading icon going GONE marks the end of the load; the idle after it lets the
        // RecyclerView lay out its rows.
        waitUntil(() -> trips.findViewById(R.id.loading_icon).getVisibility() == View.GONE);
        idle();
        assertEquals(1, count(trips));
        // split takes a regex, so the pipe is escaped; field 0 of a row is the owner.
        assertEquals("Sara Haddad", rows(trips).get(0).split("\\|")[0]);
    }

    @Test
    public void employeeTripsShowTheirRiders() {
        TripsActivity trips = openTrips("manager@example.com", "manager123", R.id.emp_trips);
        // The ride under way is ongoing, priced for a manager who sees prices.
        List<String> ongoing = rows(trips);
        assertEquals(1, ongoing.size());
        // The row itself is the failure message, so a mismatch shows the full text.
        assertTrue(ongoing.get(0), ongoing.get(0).startsWith("Sara Haddad|Bir Mourad Rais, Alger|Grande Poste"));
        assertTrue(ongoing.get(0), ongoing.get(0).endsWith(" Da"));
        page(trips, 2);
        // Tab 2 lists five trips of the manager's employees.
        assertEquals(5, count(trips));
    }

    @Test
    public void employeeTripRequestsByTab() {
        TripsActivity trips = openTrips("manager@example.com", "manager123", R.id.emp_trip_requests);
        List<String> pending = rows(trips);
        // The pending tab lists both undecided requests, in the order checked below.
        assertEquals(2, pending.size());
        assertTrue(pending.get(0).startsWith("Amine Benali|Grande Poste"));
        assertTrue(pending.get(1).startsWith("Sara Haddad|Place des Martyrs"));
        assertEquals(1, page(trips, 1).size());
        assertEquals(1, page(trips, 2).size());
        // Only the approved request: one that its rider withdrew is no approved one.
        List<String> approved = page(trips, 3);
        assertEquals(1, approved.size());
        assertTrue(approved.get(0).startsWith("Amine Benali|Grande Poste, Alger Centre, Alger|Hydra"));
    }

    @Test
    public void tripDetailsOfATappedRow() {
        TripsActivity trips = openTrips("employee@example.com", "employee123", R.id.my_trips);
        page(trips, 2);
        // The launch record is not needed here, so a throwaway array is passed.
        AllDetailsActivity details = openRow(trips, 0, new IntentForResult[1]);
        assertEquals("Trip details", details.getSupportActionBar().getTitle());
        assertEquals("Finished", text(details, R.id.status));
        assertEquals("Amine Benali", text(details, R.id.owner));
        assertEquals("Grande Poste, Alger Centre, Alger", text(details, R.id.name_pickup));
        assertEquals("Client meeting", text(details, R.id.observation));
        assertEquals(details.getString(R.string.course_type_imm), text(details, R.id.course_type));
        // Accepts a pattern such as "Mon Jan 02 09:30": a three-letter day and month, a two-digit
        // day of the month, and the time.
        assertTrue(text(details, R.id.creation_date).matches("\\w{3} \\w{3} \\d{2} \\d{2}:\\d{2}"));
        assertEquals("Mourad Khelifi", text(details, R.id.driverfullname));
        assertEquals(View.GONE, details.findViewById(R.id.booked_for).getVisibility());
        // A trip offers neither the manager's buttons nor the cancel item.
        assertEquals(View.GONE, details.findViewById(R.id.emp_trips).getVisibility());
        // The options menu is read through the activity's shadow, since the test never opens the
        // overflow.
        assertFalse(shadowOf(details).getOptionsMenu().findItem(R.id.action_cancel).isVisible());
    }

    @Test
    public void managerApprovesAndRejectsRequests() throws Exception {
        TripsActivity trips = openTrips("manager@example.com", "manager123", R.id.emp_trip_requests);
        IntentForResult[] opened = new IntentForResult[1];
        // Row 0 of the pending tab opens with the approve and reject buttons, which only this tab
        // offers.
        AllDetailsActivity details = openRow(trips, 0, opened);
        assertEquals(View.VISIBLE, details.findViewById(R.id.emp_trips).getVisibility());
        details.findViewById(R.id.approve).performClick();
        // returnTo waits until the details screen finishes, then hands its result to the list,
        // which reloads; the two pending rows drop to one.
        returnTo(trips, details, opened[0]);
        assertEquals(1, count(trips));

        details = openRow(trips, 0, opened);
        details.findViewById(R.id.reject).performClick();
        returnTo(trips, details, opened[0]);
        assertEquals(0, count(trips));
        // Both decisions are checked in the server's stored requests, not only through the list.
        assertEquals("APPROVED", request("r-2001").getString("status"));
        assertEquals("DECLINED", request("r-2006").getString("status"));
    }

    @Test
    public void requestActionsOnlyOnThePendingTab() {
        TripsActivity trips = openTrips("manager@example.com", "manager123", R.id.emp_trip_requests);
        // Tab 3 holds approved requests, which are already decided.
        page(trips, 3);
        AllDetailsActivity details = openRow(trips, 0, new IntentForResult[1]);
        assertEquals("Approved", text(details, R.id.status));
        assertEquals(View.GONE, details.findViewById(R.id.emp_trips).getVisibility());
    }

    @Test
    public void employeeCancelsPendingRequest() throws Exception {
        // Sara's one pending request is r-2006, as the status check at the end shows.
        TripsActivity trips = openTrips("sara@example.com", "sara123", R.id.my_trip_requests);
        IntentForResult[] opened = new IntentForResult[1];
        AllDetailsActivity details = openRow(trips, 0, opened);
        assertEquals(View.GONE, details.findViewById(R.id.emp_trips).getVisibility());
        assertTrue(shadowOf(details).getOptionsMenu().findItem(R.id.action_cancel).isVisible());
        // The cancel item opens a custom dialog, and its abort view opens a second dialog whose
        // positive button confirms.
        shadowOf(details).clickMenuItem(R.id.action_cancel);
        TextView abort = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.abort);
        assertEquals(details.getString(R.string.annuler_demande), abort.getText().toString());
        abort.performClick();
        // Idling lets the confirmation dialog show, so getLatestAlertDialog returns it rather than
        // the first one.
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        returnTo(trips, details, opened[0]);
        assertEquals(0, count(trips));
        // A rider's own cancellation is stored as RIDER_CANCELED, unlike a manager's DECLINED.
        assertEquals("RIDER_CANCELED", request("r-2006").getString("status"));
    }

    @Test
    public void managerBrowsesGroupPages() {
        // openGroups returns once the grid holds four group cards.
        GroupsActivity groups = openGroups().get();
        RecyclerView grid = groups.findViewById(R.id.group_list);
        assertEquals("Commercial", text(grid.getChildAt(0), R.id.group_name));
        // The member count is shown as text, so it is compared as a string.
        assertEquals("2", text(grid.getChildAt(0), R.id.number_of_members));
        Fragment group = showGroup(groups, 0);
        TabLayout tabs = group.getView().findViewById(R.id.group_table);
        assertEquals("Users", tabs.getTabAt(0).getText());
        assertEquals("Admins", tabs.getTabAt(1).getText());
        assertEquals("Details", tabs.getTabAt(2).getText());
        // groupPage asks the pager's adapter for the page fragment at that position and reads its
        // user list.
        RecyclerView users = groupPage(group, 0).getView().findViewById(R.id.user_list);
        assertEquals("Amine Benali", text(users.getChildAt(0), R.id.name_passager));
        assertEquals("Account manager", text(users.getChildAt(1), R.id.passager_role));
        RecyclerView admins = groupPage(group, 1).getView().findViewById(R.id.user_list);
        // The Admins page of Commercial holds a single person.
        assertEquals(1, admins.getAdapter().getItemCount());
        assertEquals("Karim Boudiaf", text(admins.getChildAt(0), R.id.name_passager));

        // A member opens over the group, which back brings again.
        users.getChildAt(1).performClick();
        idle();
        // The member's profile is added as a fragment tagged "user", over the group fragment
        // tagged "Group".
        View user = groups.getSupportFragmentManager().findFragmentByTag("user").getView();
        assertEquals("Sara Haddad", text(user, R.id.full_name));
        assertEquals("Commercial", text(user, R.id.group));
        // Back removes the profile, and the group fragment is visible again.
        groups.onBackPressed();
        idle();
        assertTrue(groups.getSupportFragmentManager().findFragmentByTag("Group").isVisible());
    }

    @Test
    public void groupBudgetAndRules() {
        GroupsActivity groups = openGroups().get();
        // Card 2 is the Stagiaires group; detailsPage switches to its third tab before reading it.
        View details = detailsPage(showGroup(groups, 2));
        // Stagiaires: 50 left of 5000, approved automatically, no bypass; 1 % left shows red.
        assertEquals("50", text(details, R.id.used_budget));
        assertEquals("5000", text(details, R.id.all_budget));
        assertEquals("Yes", text(details, R.id.need_validation));
        assertEquals("No", text(details, R.id.bypass_budget));
        ProgressBar bar = details.findViewById(R.id.budget_percent);
        // Progress is the share of the budget left: 50 of 5000 gives 50 * 100 / 5000 = 1.
        assertEquals(1, bar.getProgress());
        // The bar's tint list is compared by its default colour against the red resource.
        assertEquals(groups.getColor(R.color.red_progres), bar.getProgressTintList().getDefaultColor());
    }

    @Test
    public void openGroupOutlivesAStop() {
        ActivityController<GroupsActivity> screen = openGroups();
        showGroup(screen.get(), 2);
        // A stopped screen's state goes to the system in a parcel, and comes back from it.
        Bundle state = new Bundle();
        // The activity is paused and stopped before its state is saved, in the order Android uses.
        screen.pause().stop().saveInstanceState(state);
        // Writing the bundle to a Parcel and reading it back forces each saved value to be
        // parcelled, as happens when the system holds the state.
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The parcel is rewound to the start before reading; otherwise readBundle would read past
        // the written data.
        parcel.setDataPosition(0);
        // The app's class loader is passed so Parcelable classes from the app can be rebuilt on
        // read.
        Bundle restored = parcel.readBundle(GroupsActivity.class.getClassLoader());
        // The new activity gets the original intent and the restored bundle, as a recreated screen
        // would.
        GroupsActivity again = Robolectric.buildActivity(GroupsActivity.class, screen.getIntent()).setup(restored).get();
        idle();
        // The restored group fragment still shows the Stagiaires budget.
        assertEquals("50", text(detailsPage(again.getSupportFragmentManager().findFragmentByTag("Group")), R.id.used_budget));
    }

    @Test
    public void managerBrowsesCompanyUsers() {
        // The users screen is opened from the manager's drawer item, like the trip lists.
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, fromDrawer("manager@example.com", "manager123", R.id.emp_users)).setup().get();
        RecyclerView list = users.findViewById(R.id.user_list);
        // The list is ready once the adapter holds the company's six users.
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        idle();
        assertEquals("Amine Benali", text(list.getChildAt(0), R.id.name_passager));
        assertEquals("Field engineer", text(list.getChildAt(2), R.id.passager_role));
        // Row 2 is Yacine Meziane, the field engineer checked above.
        list.getChildAt(2).performClick();
        idle();
        assertEquals("Yacine Meziane", text(users.getSupportFragmentManager().findFragmentByTag("user").getView(), R.id.full_name));
        users.onBackPressed();
        idle();
        // Back removes the profile fragment altogether, so no fragment carries the "user" tag any
        // more.
        assertNull(users.getSupportFragmentManager().findFragmentByTag("user"));
    }

    @Test
    public void userProfileCallsAndMails() {
        UsersActivity users = Robolectric.buildActivity(UsersActivity.class, fromDrawer("manager@example.com", "manager123", R.id.emp_users)).setup().get();
        RecyclerView list = users.findViewById(R.id.user_list);
        // Waits only until at least one row is laid out, since only row 0 is tapped.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        idle();
        View profile = users.getSupportFragmentManager().findFragmentByTag("user").getView();
        assertEquals("Sales representative", text(profile, R.id.role));
        assertEquals("+213550000001", text(profile, R.id.number));
        assertEquals("employee@example.com", text(profile, R.id.mail));
        assertEquals("Commercial", text(profile, R.id.group));
        assertEquals("No", text(profile, R.id.valid));
        assertEquals("01 Feb 2023", text(profile, R.id.date));

        // The first tap asks for the call permission; once it is granted, a tap calls.
        profile.findViewById(R.id.call).performClick();
        // Without the CALL_PHONE permission the first tap requests it with request code 1 and
        // places no call.
        assertEquals(1, shadowOf(users).getLastRequestedPermission().requestCode);
        // The grant goes on the application's shadow, so the next permission check sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        profile.findViewById(R.id.call).performClick();
        // With the permission held, the same tap starts an ACTION_CALL intent with a tel: URI of
        // the shown number.
        Intent call = shadowOf(users).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+213550000001", call.getDataString());

        profile.findViewById(R.id.mailling).performClick();
        // The mail button starts an intent that wraps the ACTION_SEND intent under EXTRA_INTENT,
        // as a chooser does, so the inner intent is read out.
        Intent mail = shadowOf(users).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"employee@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void managerIsToldOfNewRequests() {
        // Signing in as a manager makes the map start RealTimeService, recorded on the
        // application's shadow.
        signInAndOpenMap("manager@example.com", "manager123");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RealTimeService.class.getName(), started.getComponent().getClassName());
        // The service is built from the intent the map started, then created and started with
        // flags 0 and start id 1.
        service = Robolectric.buildService(RealTimeService.class, started).create().startCommand(0, 1);
        // The service runs in the foreground with notification id 123, separate from the request
        // notice with id 1.
        assertEquals(123, shadowOf(service.get()).getLastForegroundNotificationId());
        NotificationManager notices = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The request notice is posted later by the service, so the test waits for it.
        waitUntil(() -> shadowOf(notices).getNotification(1) != null);
        Notification notice = shadowOf(notices).getNotification(1);
        assertEquals("You have 5 new Requests", notice.extras.getString(Notification.EXTRA_TITLE));

        // The notice opens the requests, where the new ones carry the badge, each listed once.
        Intent[] opens = shadowOf(notice.contentIntent).getSavedIntents();
        TripsActivity trips = Robolectric.buildActivity(TripsActivity.class, opens[opens.length - 1]).setup().get();
        assertEquals("Employee trip requests", trips.getSupportActionBar().getTitle());
        waitUntil(() -> trips.findViewById(R.id.loading_icon).getVisibility() == View.GONE);
        idle();
        // Both pending requests appear once, each with the new badge shown.
        assertEquals(2, count(trips));
        assertTrue(rows(trips).get(0).startsWith("Amine Benali|Grande Poste"));
        assertEquals(View.VISIBLE, list(trips).getChildAt(0).findViewById(R.id.new_logo).getVisibility());
        assertEquals(View.VISIBLE, list(trips).getChildAt(1).findViewById(R.id.new_logo).getVisibility());
        // A request once opened is no new one, even in a row that showed another page's new one.
        page(trips, 1);
        openRow(trips, 0, new IntentForResult[1]);
        page(trips, 2);
        page(trips, 1);
        assertEquals(View.GONE, list(trips).getChildAt(0).findViewById(R.id.new_logo).getVisibility());
        // Back from the trip list starts the map, whose intent nextStarted picks up.
        trips.onBackPressed();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, nextStarted(trips)).setup().get();

        // The map opened again starts the running service again; logout stops it (Android then
        // destroys it), and no thread polls any more.
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        // The logout button id is used as it is named in the layout.
        map.findViewById(R.id.lougout_bottom).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Logout confirmed through the dialog makes the map stop the service.
        assertEquals(RealTimeService.class.getName(), shadowOf(map).getNextStoppedService().getComponent().getClassName());
        // Robolectric records the stop without destroying the service, so the test destroys it as
        // Android would.
        service.destroy();
        // Passes once no live thread's stack trace names RealTimeService, so no polling thread is
        // left.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains(RealTimeService.class.getName())));
    }

    /** Stops the service as Android does when the app stops it: its polling must not reach the next test. */
    @After
    public void stopService() {
        // Null whenever the test never started the service.
        if (service != null)
            service.destroy();
    }

    // ---- helpers ----

    /** Signs in, opens the map and picks the drawer item; the screen that it starts. */
    private static Intent fromDrawer(String email, String password, int item) {
        MapsActivity map = signInAndOpenMap(email, password);
        // The drawer item is selected by calling the listener directly with the menu item, not by
        // opening the drawer.
        map.onNavigationItemSelected(((NavigationView) map.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // The item's started activity intent is returned, unopened, for the caller to build.
        return nextStarted(map);
    }

    private static TripsActivity openTrips(String email, String password, int item) {
        TripsActivity trips = Robolectric.buildActivity(TripsActivity.class, fromDrawer(email, password, item)).setup().get();
        // The trip list is ready once the loading icon is GONE; idle then lays out the rows.
        waitUntil(() -> trips.findViewById(R.id.loading_icon).getVisibility() == View.GONE);
        idle();
        return trips;
    }

    private static ActivityController<GroupsActivity> openGroups() {
        ActivityController<GroupsActivity> groups = Robolectric.buildActivity(GroupsActivity.class,
                fromDrawer("manager@example.com", "manager123", R.id.emp_groups)).setup();
        RecyclerView grid = groups.get().findViewById(R.id.group_list);
        // The grid is ready once its adapter holds the company's four groups.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        idle();
        return groups;
    }

    private static Fragment showGroup(GroupsActivity groups, int card) {
        ((RecyclerView) groups.findViewById(R.id.group_list)).getChildAt(card).performClick();
        idle();
        // A tapped card shows its group in a fragment tagged "Group".
        return groups.getSupportFragmentManager().findFragmentByTag("Group");
    }

    private static Fragment groupPage(Fragment group, int page) {
        ViewPager pager = group.getView().findViewById(R.id.group_pager);
        // The adapter returns the fragment that backs the given pager position.
        return (Fragment) pager.getAdapter().instantiateItem(pager, page);
    }

    private static View detailsPage(Fragment group) {
        ((TabLayout) group.getView().findViewById(R.id.group_table)).getTabAt(2).select();
        idle();
        return groupPage(group, 2).getView();
    }

    /** Taps a row; the screen that it opens for a result is kept in opened[0]. */
    private static AllDetailsActivity openRow(TripsActivity trips, int row, IntentForResult[] opened) {
        list(trips).getChildAt(row).performClick();
        // Rows open details for a result; the launch record keeps the intent and request code that
        // returnTo needs.
        opened[0] = shadowOf(trips).getNextStartedActivityForResult();
        // The details screen is built from the very intent the row sent.
        return Robolectric.buildActivity(AllDetailsActivity.class, opened[0].intent).setup().get();
    }

    /** Waits for the details screen to close and hands its result to the list. */
    private static void returnTo(TripsActivity trips, AllDetailsActivity details, IntentForResult opened) {
        // The details screen finishes itself after an action, so the test waits for that.
        waitUntil(details::isFinishing);
        // receiveResult matches the launch intent to its request code and delivers the details
        // screen's result code and data to the list.
        shadowOf(trips).receiveResult(opened.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
    }

    private JSONObject request(String id) throws Exception {
        for (JSONObject r : server.tripRequests())
            if (r.getString("_id").equals(id))
                return r;
        // An unknown id fails the test with that id as its message.
        throw new AssertionError(id);
    }

    /** Selects a tab as a user does; the rows that it shows. */
    private static List<String> page(TripsActivity trips, int tab) {
        ((TabLayout) trips.findViewById(R.id.tab)).getTabAt(tab).select();
        // Idling lets the pager switch pages and the new page bind its rows.
        idle();
        return rows(trips);
    }

    private static RecyclerView list(TripsActivity trips) {
        // Pager page fragments carry the tag "android:switcher:" plus the container id and the
        // position; the current item picks the shown page.
        return trips.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + trips.mViewPager.getCurrentItem())
                .getView().findViewById(R.id.recycler_tab_layout_view);
    }

    private static int count(TripsActivity trips) {
        // Counts every adapter item, including rows not laid out on screen.
        return list(trips).getAdapter().getItemCount();
    }

    /** The rows that the current page shows on screen: owner, pickup, destination and price. */
    private static List<String> rows(TripsActivity trips) {
        RecyclerView list = list(trips);
        List<String> rows = new ArrayList<>();
        // Only child views that are laid out are read, so a long list gives fewer rows here than
        // count reports.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Fields are joined with "|", which is why tests split on an escaped pipe.
            rows.add(text(row, R.id.owner) + "|" + text(row, R.id.name_pickup) + "|" + text(row, R.id.name_dest) + "|" + text(row, R.id.price));
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        // Fails with a cast error if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms, running posted work and any delayed work due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
