/*
 * Drives MapsActivity as a user would. Each test signs in, picks a pickup and a destination by
 * GPS, tap, search or drag, chooses a car type and service type, books now or later, picks a
 * passenger, then follows the trip as the test server's clock is pushed on to an outcome. Tests
 * open their own map with signInAndOpenMap or signedIn and wait for the asynchronous replies with
 * waitUntil. The helpers at the bottom read the screen: fragments by tag, dialogs by a view or
 * message they show, markers by their icon. The server's own records of trips, guests, reviews and
 * trip requests confirm what the app sent.
 */
package com.lantevex.yassir_rider_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassir_rider_business.Activities.LoginActivity;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Service.SocketIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import io.socket.client.Socket;
import stubserver.StubServer;

/**
 * Booking on the map (MapsActivity): picking the points, car types, booking, following the trip
 * and its outcomes, each reached as a user reaches it.
 */
public class BookingTest extends AppTest {
    /**
     * The assertions below expect POSTE, HYDRA and KOUBA to resolve to named addresses, and
     * OUTSIDE to fall outside the covered zone. A trip from CHERAGA to OULED_FAYET finds no
     * driver.
     */
    private static final LatLng POSTE = new LatLng(36.7731, 3.0588), HYDRA = new LatLng(36.7417, 3.0331),
            KOUBA = new LatLng(36.7283, 3.0853), CHERAGA = new LatLng(36.7650, 2.9600),
            OULED_FAYET = new LatLng(36.7290, 2.9560), OUTSIDE = new LatLng(36.9, 3.3);

    // ---- picking the points ----

    @Test
    public void pickupComesFromTheDevicePosition() {
        // The shadow only records the grant. The activity learns of it through the result
        // callback, which is called by hand just below.
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        // The user grants the location permission that onCreate asks for.
        shadowOf(maps.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        maps.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the device reports its position, the pickup field shows the address the server
        // gives for POSTE. waitUntil polls because that reply comes back on another thread.
        fix(maps, POSTE);
        waitUntil(() -> text(maps, R.id.search_location).equals("Grande Poste, Alger Centre, Alger"));
        assertEquals(POSTE.latitude, pin(map, R.drawable.icn_rider_pickup).getPosition().latitude, 1e-6);
        // One fix only: a later position does not move the pickup.
        fix(maps, HYDRA);
        // Gives a late update half a second to be handled before checking that the single pickup
        // marker stayed put.
        idle(500);
        assertEquals(1, map.getMarkers().size());
        assertEquals(POSTE.latitude, map.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    @Test
    public void aPermissionGrantedBeforeTheMapIsReadyStillGivesThePickup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The controller is kept so the lifecycle can be driven step by step instead of all at
        // once with setup().
        ActivityController<MapsActivity> opening = Robolectric.buildActivity(MapsActivity.class, signedIn("auto@example.com", "auto123"));
        MapsActivity maps = opening.create().get();
        // The permission result arrives after create() but before start and resume, so before the
        // map can be ready. The pickup must still follow the first reported position.
        maps.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // postCreate(null) is called by hand because setup() is not used here.
        opening.start().postCreate(null).resume().visible();
        mapOf(maps);
        fix(maps, POSTE);
        waitUntil(() -> text(maps, R.id.search_location).equals("Grande Poste, Alger Centre, Alger"));
    }

    @Test
    public void gpsOffOffersTheSettingsAndAFixOutsideTheZoneIsNotCovered() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        LocationManager lm = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(maps.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With the GPS provider off, the position button shows the enable_gps alert instead of
        // asking for a position.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Drops the intents started so far, so the next one is the location settings screen opened
        // by the alert's positive button.
        shadowOf(maps).clearNextStartedActivities();
        maps.findViewById(R.id.gps_position).performClick();
        alert(maps, maps.getString(R.string.enable_gps)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted(maps).getAction());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        maps.findViewById(R.id.gps_position).performClick();
        // A position outside the zone brings the not-covered alert and puts no marker on the map.
        fix(maps, OUTSIDE);
        alert(maps, maps.getString(R.string.location_not_covered));
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void firstTapSetsThePickupSecondTheDestinationAndATapOutsideIsNotCovered() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        // Leaving the search without a pick, by its back arrow or the back key, turns taps back on.
        maps.findViewById(R.id.search_location).performClick();
        fragment(maps, "Search").getView().findViewById(R.id.back_auto_complete).performClick();
        map.simulateMapClick(OUTSIDE);
        // Dismissed so the alert is no longer showing when the next taps are made.
        alert(maps, maps.getString(R.string.location_not_covered)).dismiss();
        maps.findViewById(R.id.search_destination).performClick();
        fragment(maps, "Search");
        // The back key is the second way of leaving the search without a pick.
        maps.onBackPressed();
        // On a fresh map the first tap sets the pickup and the second the destination. Both fields
        // get the server's address for the tapped point.
        map.simulateMapClick(POSTE);
        waitUntil(() -> text(maps, R.id.search_location).equals("Grande Poste, Alger Centre, Alger"));
        map.simulateMapClick(HYDRA);
        waitUntil(() -> text(maps, R.id.search_destination).equals("Hydra, Alger"));
        assertEquals(POSTE.longitude, pin(map, R.drawable.icn_rider_pickup).getPosition().longitude, 1e-6);
        assertEquals(HYDRA.longitude, pin(map, R.drawable.icn_rider_destination).getPosition().longitude, 1e-6);
        // The bottom buttons appear only once both points are set; the back test shows them hidden
        // again after a reset.
        assertEquals(View.VISIBLE, maps.findViewById(R.id.buttons_layout).getVisibility());
    }

    @Test
    public void searchPicksThePointsFromTheRowsAndKeepsTheRecentPlacesFirst() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        // The map's pickup field opens a search screen whose pickup input has its own id, while
        // the destination uses R.id.search_destination in both.
        search(maps, R.id.search_location, R.id.search_pickup, "hydr", "Hydra, Alger");
        waitUntil(() -> text(maps, R.id.search_location).equals("Hydra, Alger"));
        // Picking a row closes the search screen.
        assertNull(maps.getSupportFragmentManager().findFragmentByTag("Search"));
        search(maps, R.id.search_destination, R.id.search_destination, "koub", "Kouba, Alger");
        // A single polyline means the route between the two picks has been drawn.
        waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals(KOUBA.latitude, pin(map, R.drawable.icn_rider_destination).getPosition().latitude, 1e-6);

        // Reopened, the search shows the last picks first, newest on top.
        maps.findViewById(R.id.search_location).performClick();
        // With nothing typed, the list holds only the recent picks: two here, the destination
        // picked last on top.
        ListView rows = fragment(maps, "Search").getView().findViewById(R.id.listitems);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Kouba, Alger", rowText(rows, 0));
        assertEquals("Hydra, Alger", rowText(rows, 1));
        // Once typed in, the destination is no longer selected whole by a tap.
        EditText destination = fragment(maps, "Search").getView().findViewById(R.id.search_destination);
        destination.setText("Kouba");
        destination.performClick();
        assertFalse(destination.hasSelection());
    }

    @Test
    public void draggingTheDestinationMovesItAndRebuildsTheRoute() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        pickPoints(maps, POSTE, HYDRA);
        // Dragging the destination pin must change the address, redraw one route that ends at
        // KOUBA to within 1e-5 degrees, and bring the car types back.
        assertTrue(map.simulateMarkerDrag(pin(map, R.drawable.icn_rider_destination), KOUBA));
        waitUntil(() -> text(maps, R.id.search_destination).equals("Kouba, Alger") && map.getPolylines().size() == 1
                && Math.abs(end(map.getPolylines().get(0)).latitude - KOUBA.latitude) < 1e-5);
        // Also selects Eco, so the next drag starts from a car-types panel with a selection.
        waitForCarTypes(maps);

        // Dragged out of the zone: not covered, and the estimate's error closes the car types.
        assertTrue(map.simulateMarkerDrag(pin(map, R.drawable.icn_rider_destination), OUTSIDE));
        alert(maps, "This trip is outside the covered area");
        alert(maps, maps.getString(R.string.location_not_covered));
        // After both alerts the car types close, the route is removed and the bottom buttons are
        // hidden.
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("CarTypes") == null);
        assertTrue(map.getPolylines().isEmpty());
        assertEquals(View.GONE, maps.findViewById(R.id.buttons_layout).getVisibility());
    }

    // ---- route and car types ----

    @Test
    public void routeEtaAndCarTypesWithPricesAndIcons() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        Fragment carTypes = pickPoints(maps, POSTE, HYDRA);
        // The route is drawn in black from the pickup to the destination; its first and last
        // points are checked to 1e-5 degrees.
        Polyline route = map.getPolylines().get(0);
        assertEquals(Color.BLACK, route.getColor());
        assertEquals(POSTE.latitude, route.getPoints().get(0).latitude, 1e-5);
        assertEquals(HYDRA.longitude, end(route).longitude, 1e-5);
        Marker destination = pin(map, R.drawable.icn_rider_destination);
        // The destination pin's title carries the trip duration, and its info window is the one
        // open.
        assertEquals("11 min", destination.getTitle());
        assertEquals(destination, map.getInfoWindowMarker());

        // One tab per service family: City first, Business second.
        TabLayout tabs = carTypes.getView().findViewById(R.id.car_types_table);
        assertEquals(2, tabs.getTabCount());
        assertEquals("City", tabs.getTabAt(0).getText());
        assertEquals("Business", tabs.getTabAt(1).getText());
        View eco = row(page(carTypes, 0), 0);
        assertEquals("Eco", ((TextView) eco.findViewById(R.id.cartype_title)).getText().toString());
        // The price text is the amount followed by the currency, and sub_icons shows Eco's two
        // small icons.
        assertEquals("381.0 Da", ((TextView) eco.findViewById(R.id.cartype_price)).getText().toString());
        assertEquals(2, ((RecyclerView) eco.findViewById(R.id.sub_icons)).getAdapter().getItemCount());
        // The type icon is set asynchronously, so the test waits for a drawable.
        waitUntil(() -> ((ImageView) eco.findViewById(R.id.cartype_icon)).getDrawable() != null);
        // Without showPrice, prices are hidden behind a notice.
        MapsActivity employee = signInAndOpenMap("employee@example.com", "employee123");
        mapOf(employee);
        Fragment hidden = pickPoints(employee, POSTE, HYDRA);
        // The price is left empty, and the price_inv notice takes its place.
        assertEquals("", ((TextView) row(page(hidden, 0), 0).findViewById(R.id.cartype_price)).getText().toString());
        assertEquals(View.VISIBLE, hidden.getView().findViewById(R.id.price_inv).getVisibility());
    }

    @Test
    public void choosingAServiceAndTypeShowsItsNearbyCarsAndIsBooked() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        Fragment carTypes = pickPoints(maps, POSTE, HYDRA);
        // Nearby cars are bitmap-icon markers at fixed spots per service. Switching to the
        // Business tab must show its car and remove City's.
        waitUntil(() -> carAt(map, new LatLng(36.7700, 3.0550)));
        ((TabLayout) carTypes.getView().findViewById(R.id.car_types_table)).getTabAt(1).select();
        waitUntil(() -> carAt(map, new LatLng(36.7800, 3.0650)) && !carAt(map, new LatLng(36.7700, 3.0550)));
        TextView request = carTypes.getView().findViewById(R.id.request);
        // The button reads continue while the chosen type has several service types; the Service
        // step turns it into the trip request.
        assertEquals(maps.getString(R.string.continu), request.getText().toString());
        request.performClick();
        Fragment types = child(carTypes, "Service");
        assertEquals(maps.getString(R.string.trip_request), request.getText().toString());
        RecyclerView list = types.getView().findViewById(R.id.servicetype_list);
        // The second service type needs a reservation: the button asks for a date, and the price
        // line shows the need_reservation notice instead of a price.
        row(list, 1).performClick();
        assertEquals(maps.getString(R.string.add_a_date), request.getText().toString());
        assertEquals(maps.getString(R.string.need_reservation), ((TextView) types.getView().findViewById(R.id.cartype_price)).getText().toString());
        // Going back to the first service type brings back the request label.
        row(list, 0).performClick();
        assertEquals(maps.getString(R.string.trip_request), request.getText().toString());
        book(maps, carTypes);
        // The server's newest trip records the service and the service type that were picked.
        JSONObject trip = lastTrip();
        assertEquals("s-van", trip.getString("service"));
        assertEquals("st-van-std", trip.getString("servicetype"));
    }

    // ---- booking ----

    @Test
    public void bookingNowSendsTheObservationAndAnEmptyOneIsRefused() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        Fragment carTypes = pickPoints(maps, POSTE, HYDRA);
        // A date picker opened and cancelled leaves the trip an immediate one.
        carTypes.getView().findViewById(R.id.date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        carTypes.getView().findViewById(R.id.request).performClick();
        AlertDialog observation = dialogWith(maps, R.id.send_observation);
        ((Spinner) observation.findViewById(R.id.reasons_spinner)).setSelection(2);
        waitUntil(() -> observation.findViewById(R.id.manual_note_layout).getVisibility() == View.VISIBLE);
        // With the note empty, the send is refused with a toast and the dialog stays open.
        observation.findViewById(R.id.send_observation).performClick();
        assertEquals(maps.getString(R.string.no_text_observation), ShadowToast.getTextOfLatestToast());
        assertTrue(observation.isShowing());
        ((EditText) observation.findViewById(R.id.observation_input)).setText("Client visit");
        observation.findViewById(R.id.send_observation).performClick();
        // Once the trip is sent, the driver-search dialog with its cancel button shows.
        dialogWith(maps, R.id.cancel_trip_search);
        JSONObject trip = lastTrip();
        // An immediate trip is created PENDING, carrying the note and the destination's address.
        assertEquals("PENDING", trip.getString("status"));
        assertEquals("Client visit", trip.getString("note_rider_internal"));
        assertEquals("Hydra, Alger", trip.getJSONObject("destination").getString("formatted_address"));
    }

    @Test
    public void bookingForALaterDateAndTime() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        Fragment carTypes = pickPoints(maps, POSTE, HYDRA);
        carTypes.getView().findViewById(R.id.date).performClick();
        Calendar when = Calendar.getInstance();
        // Two days ahead, so the chosen date is in the future whatever time the test runs.
        when.add(Calendar.DAY_OF_MONTH, 2);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date opens the time picker, which may only show after the looper runs,
        // hence the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Calendar months count from 0, hence the +1. Parts are not zero-padded, so 9:45 reads
        // ",9:45".
        String shown = when.get(Calendar.DAY_OF_MONTH) + "/" + (when.get(Calendar.MONTH) + 1) + "/" + when.get(Calendar.YEAR) + ",9:45";
        assertEquals(shown, ((TextView) carTypes.getView().findViewById(R.id.date)).getText().toString());
        // The car types are fetched again for the booking date. The helper waits for them and
        // selects Eco again.
        waitForCarTypes(maps);
        // Prestige, booking only, is priced for the date and can be requested.
        ((TabLayout) carTypes.getView().findViewById(R.id.car_types_table)).getTabAt(1).select();
        // Row 1 of the Business tab is the booking-only type; tapping it shows its price for the
        // date.
        View prestige = row(page(carTypes, 1), 1);
        prestige.performClick();
        assertEquals("2867.0 Da", ((TextView) prestige.findViewById(R.id.cartype_price)).getText().toString());
        assertEquals(maps.getString(R.string.trip_request), ((TextView) carTypes.getView().findViewById(R.id.request)).getText().toString());
        book(maps, carTypes);
        // A booked trip ends with the success alert instead of the driver search.
        alert(maps, maps.getString(R.string.trip_booked_success_message));
        JSONObject trip = lastTrip();
        assertEquals("BOOK_CONFIRMED", trip.getString("status"));
        assertEquals("st-limo-event", trip.getString("servicetype"));
        // booked_for is compared in UTC up to the minute, so the local 9:45 is converted first.
        // Seconds and any zone suffix fall outside the prefix.
        when.set(Calendar.HOUR_OF_DAY, 9);
        when.set(Calendar.MINUTE, 45);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        assertTrue(trip.getString("booked_for").startsWith(iso.format(when.getTime())));
    }

    @Test
    public void aManagerBooksForAGuestAndForAMember() throws Exception {
        MapsActivity maps = signInAndOpenMap("manager@example.com", "manager123");
        GoogleMap map = mapOf(maps);
        Fragment carTypes = pickPoints(maps, POSTE, HYDRA);
        // A manager gets the passenger list; typing omar leaves a single guest.
        choosePassenger(maps, "omar", "Omar Zitouni");
        book(maps, carTypes);
        // The confirmation alert names the passenger by first name.
        alert(maps, maps.getString(R.string.trip_passager) + "Omar").dismiss();
        JSONObject trip = lastTrip();
        // rider is the guest's id, while booked_by is the manager who booked.
        assertEquals("gu-1", trip.getJSONObject("rider").getString("_id"));
        assertEquals("u-manager", trip.getString("booked_by"));

        // The pickup stays; a new destination and a company member.
        waitUntil(() -> maps.findViewById(R.id.check_mark).getVisibility() == View.GONE);
        // The pickup is still set, so one tap sets the destination and brings the car types back.
        map.simulateMapClick(KOUBA);
        carTypes = waitForCarTypes(maps);
        choosePassenger(maps, "amine", "Amine Benali");
        book(maps, carTypes);
        alert(maps, maps.getString(R.string.trip_passager) + "Amine");
        // A company member is sent with their user id as the rider.
        assertEquals("u-employee", lastTrip().getJSONObject("rider").getString("_id"));
    }

    @Test
    public void aManagerCreatesAGuestAndABadPhoneIsRefused() {
        MapsActivity maps = signInAndOpenMap("manager@example.com", "manager123");
        // The number 12 is too short to be accepted.
        View form = addGuest(maps, "12");
        form.findViewById(R.id.add_guest).performClick();
        alert(maps, maps.getString(R.string.error_guest)).dismiss();
        // The server still holds only the three guests it started with, so nothing was created.
        assertEquals(3, server.guests().size());
        // A Moroccan number, checked and stored with the picked country's code.
        Spinner country = form.findViewById(R.id.country_code);
        // The country spinner is searched by label; its selection decides the dialling code put
        // before the number.
        for (int i = 0; i < country.getCount(); i++)
            if (country.getItemAtPosition(i).equals("Morocco +212"))
                country.setSelection(i);
        ((EditText) form.findViewById(R.id.number)).setText("612345678");
        form.findViewById(R.id.add_guest).performClick();
        // Success closes both the guest form and the passenger list, and marks the new guest as
        // chosen.
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("Passager") == null
                && maps.getSupportFragmentManager().findFragmentByTag("Guest") == null);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.check_mark).getVisibility());
        // Index 3 is the guest just added after the three already there.
        JSONObject guest = server.guests().get(3);
        assertEquals("Nour", guest.optString("firstName"));
        assertEquals("+212612345678", guest.optString("phone"));
    }

    @Test
    public void aGuestFormLeftWhileTheGuestIsCreatedChoosesNoOne() {
        MapsActivity maps = signInAndOpenMap("manager@example.com", "manager123");
        View form = addGuest(maps, "550123456");
        // The creation request is held until the form is gone, so the reply comes after it.
        List<Runnable> creation = new ArrayList<>();
        // AsyncTasks are collected instead of run, so the creation request is held while back is
        // pressed.
        ShadowPausedAsyncTask.overrideExecutor(creation::add);
        form.findViewById(R.id.add_guest).performClick();
        // Back closes the Guest form before the request has even started.
        maps.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, creation.size());
        // The held task runs on a plain thread, as an executor would, so its reply arrives after
        // the form is gone.
        new Thread(creation.get(0)).start();
        waitUntil(() -> server.guests().size() == 4);
        // Half a second for the late reply to be handled before the screen is checked.
        idle(500);
        assertNull(maps.getSupportFragmentManager().findFragmentByTag("Guest"));
        // The passenger list stays open, and no one is chosen.
        assertNotNull(maps.getSupportFragmentManager().findFragmentByTag("Passager"));
        assertEquals(View.GONE, maps.findViewById(R.id.check_mark).getVisibility());
    }

    @Test
    public void theChosenPassengerIsShownAndUnselected() {
        MapsActivity maps = signInAndOpenMap("manager@example.com", "manager123");
        mapOf(maps);
        pickPoints(maps, POSTE, HYDRA);
        choosePassenger(maps, "hakim", "Hakim Bensalem");
        // With someone chosen, the passenger button opens the Details sheet instead of the list.
        maps.findViewById(R.id.passager).performClick();
        View details = fragment(maps, "Details").getView();
        assertEquals("Hakim", ((TextView) details.findViewById(R.id.name)).getText().toString());
        // The phone number is shown with its country code.
        assertEquals("+213660000012", ((TextView) details.findViewById(R.id.number)).getText().toString());
        // INVISIBLE, not GONE: the add button keeps its space but cannot be seen.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.add_guest).getVisibility());
        // delete_guest here removes the choice: the sheet closes and the mark is hidden.
        details.findViewById(R.id.delete_guest).performClick();
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("Details") == null);
        assertEquals(View.GONE, maps.findViewById(R.id.check_mark).getVisibility());
    }

    // ---- following the trip ----

    @Test
    public void cancellingWhileSearchingForADriver() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        book(maps, pickPoints(maps, POSTE, HYDRA));
        AlertDialog waiting = dialogWith(maps, R.id.cancel_trip_search);
        // The search dialog closes at once; the server shows RIDER_CANCELED only once the cancel
        // request lands.
        waiting.findViewById(R.id.cancel_trip_search).performClick();
        assertFalse(waiting.isShowing());
        waitUntil(() -> "RIDER_CANCELED".equals(lastTripStatus()));
    }

    @Test
    public void followingTheTripThroughAcceptedArrivedAndStarted() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        // Moves the server clock past the search so a driver takes the trip, and returns the
        // in-trip dialog.
        AlertDialog trip = driverAccepted(maps);
        assertEquals("Mourad Khelifi", text(trip, R.id.full_name_driver));
        assertEquals("4.8", text(trip, R.id.driver_rating));
        assertEquals("Renault Symbol, White", text(trip, R.id.car));
        assertEquals("12345-116-16", text(trip, R.id.matricule));
        assertEquals(View.VISIBLE, trip.findViewById(R.id.cancel_trip).getVisibility());
        // The driver's marker is moved by the positions that the socket brings.
        GoogleMap small = smallMapOf(trip);
        Marker[] seen = {null};
        LatLng[] first = {null};
        // The first pass records the car marker and its position. The wait ends only when that
        // same marker is later seen elsewhere, and a replaced marker restarts the watch.
        waitUntil(() -> {
            Marker car = pin(small, R.drawable.icn_car_light);
            if (car != seen[0]) {
                seen[0] = car;
                first[0] = car == null ? null : car.getPosition();
                return false;
            }
            return car != null && !car.getPosition().equals(first[0]);
        });
        // APPROACH_MS brings the driver to the pickup.
        server.advanceClock(StubServer.APPROACH_MS);
        waitUntil(() -> text(trip, R.id.status_trip_active).equals(maps.getString(R.string.ARRIVED)));
        // WAIT_MS more starts the ride, after which the dialog no longer offers a cancel.
        server.advanceClock(StubServer.WAIT_MS);
        waitUntil(() -> text(trip, R.id.status_trip_active).equals(maps.getString(R.string.STARTED)));
        assertEquals(View.GONE, trip.findViewById(R.id.cancel_trip).getVisibility());
    }

    @Test
    public void followingTheTripKeepsOneRequestQueueAndOneDriverFeed() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        driverAccepted(maps);
        // Counts Volley's dispatcher threads. Every extra RequestQueue would start a set of its
        // own during the polls.
        long dispatchers = threads("com.android.volley.NetworkDispatcher");
        idle(7000); // two status polls
        assertEquals(dispatchers, threads("com.android.volley.NetworkDispatcher"));
        // The map opened again follows the same trip on the same feed.
        MapsActivity again = Robolectric.buildActivity(MapsActivity.class).setup().get();
        AlertDialog trip = dialogWith(again, R.id.status_trip_active);
        waitUntil(() -> text(trip, R.id.status_trip_active).equals(again.getString(R.string.ACCEPTED)));
        // The driver socket belongs to the application and outlives both screens, so exactly one
        // of each listener must remain on it.
        Socket socket = ((SocketIO) maps.getApplication()).getDriverSocket();
        assertEquals(1, socket.listeners(Socket.EVENT_CONNECT).size());
        assertEquals(1, socket.listeners("drivers.locations").size());
    }

    @Test
    public void callingTheDriver() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        AlertDialog trip = driverAccepted(maps);
        // Denied first, so the call button asks for CALL_PHONE with request code 3, as the
        // assertion shows.
        shadowOf(maps.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        trip.findViewById(R.id.call_driver).performClick();
        assertEquals(3, shadowOf(maps).getLastRequestedPermission().requestCode);
        shadowOf(maps.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand with the same code 3; the app then starts the call.
        maps.onRequestPermissionsResult(3, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = nextStarted(maps);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // A direct call to the driver's number, given as a tel: URI.
        assertEquals("tel:+213770000001", call.getDataString());
    }

    @Test
    public void cancellingWithADriverAssigned() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        AlertDialog trip = driverAccepted(maps);
        trip.findViewById(R.id.cancel_trip).performClick();
        // Report closes the choice dialog and leaves the trip as it was.
        dialogWith(maps, R.id.report).findViewById(R.id.report).performClick();
        assertFalse(dialogShowing(maps, d -> d.findViewById(R.id.report) != null));
        trip.findViewById(R.id.cancel_trip).performClick();
        // Abort only asks for confirmation, so until then the server still has the trip ACCEPTED.
        dialogWith(maps, R.id.abort).findViewById(R.id.abort).performClick();
        AlertDialog confirm = alert(maps, maps.getString(R.string.cancel_ui_dialog));
        assertEquals("ACCEPTED", lastTripStatus());
        // Confirmed at once, before the poll brings the trip back after the reset.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming closes the trip dialog, and the server records the rider's cancellation.
        waitUntil(() -> !trip.isShowing());
        assertEquals("RIDER_CANCELED", lastTripStatus());
    }

    // ---- outcomes ----

    @Test
    public void noDriverNearTheOutskirts() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        // A trip between the two western points finds no driver once the search time has passed.
        book(maps, pickPoints(maps, CHERAGA, OULED_FAYET));
        AlertDialog waiting = dialogWith(maps, R.id.cancel_trip_search);
        // After SEARCH_MS the app shows no_driver_available and closes the search dialog.
        server.advanceClock(StubServer.SEARCH_MS);
        alert(maps, maps.getString(R.string.no_driver_available));
        assertFalse(waiting.isShowing());
    }

    @Test
    public void theDriverGivesUpTheTrip() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        AlertDialog trip = driverAccepted(maps);
        // driverCancels tells whether the server found the trip to cancel. The app must then show
        // the driver-cancelled alert and close the trip dialog.
        assertTrue(server.driverCancels(lastTrip().getString("_id")));
        alert(maps, maps.getString(R.string.Driver_Canceled));
        assertFalse(trip.isShowing());
    }

    @Test
    public void existingRequestLowBudgetAndApprovalNotices() throws Exception {
        // Counts taken before the bookings: the employee's request must add exactly one trip
        // request and no trip.
        int trips = server.trips().size(), requests = server.tripRequests().size();
        MapsActivity sara = signInAndOpenMap("sara@example.com", "sara123");
        mapOf(sara);
        book(sara, pickPoints(sara, POSTE, HYDRA));
        // This account already has a pending trip request, so the booking is refused.
        alert(sara, sara.getString(R.string.existing_trip_request));

        MapsActivity intern = signInAndOpenMap("intern@example.com", "intern123");
        mapOf(intern);
        book(intern, pickPoints(intern, POSTE, HYDRA));
        // This account's budget is too low for the trip.
        alert(intern, intern.getString(R.string.insufficient_budget));

        MapsActivity employee = signInAndOpenMap("employee@example.com", "employee123");
        mapOf(employee);
        book(employee, pickPoints(employee, POSTE, HYDRA));
        // For this account the booking becomes a trip request instead of a trip.
        alert(employee, employee.getString(R.string.trip_request_created));
        assertEquals(requests + 1, server.tripRequests().size());
        assertEquals(trips, server.trips().size());

        // With the server gone by the time the trip is sent, the user is told to check the network.
        MapsActivity auto = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(auto);
        Fragment carTypes = pickPoints(auto, POSTE, HYDRA);
        // The server stops after the car types are loaded, so only sending the trip fails.
        server.stop();
        book(auto, carTypes);
        waitUntil(() -> auto.getString(R.string.check_network).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTripRefusedForItsBudgetLeavesNoStatusPoll() {
        MapsActivity intern = signInAndOpenMap("intern@example.com", "intern123");
        mapOf(intern);
        // Timer threads are counted before booking. The refused trip must end any status poll it
        // began, bringing the count back.
        long timers = threads("java.util.TimerThread");
        book(intern, pickPoints(intern, POSTE, HYDRA));
        alert(intern, intern.getString(R.string.insufficient_budget));
        waitUntil(() -> threads("java.util.TimerThread") == timers);
    }

    @Test
    public void ratingAFinishedTrip() throws Exception {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(maps);
        AlertDialog trip = driverAccepted(maps);
        // Advancing through the approach, the wait and the ride ends the trip; the review sheet
        // replaces the trip dialog.
        server.advanceClock(StubServer.APPROACH_MS + StubServer.WAIT_MS + StubServer.RIDE_MS);
        View first = fragment(maps, "review").getView();
        assertFalse(trip.isShowing());
        // The 5 s check of the active trip finds it unrated and shows the sheet again; it stays up.
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("review").getView() != first);
        View sheet = fragment(maps, "review").getView();
        RatingBar stars = sheet.findViewById(R.id.rating);
        TextView send = sheet.findViewById(R.id.review_btn);
        // With no stars, sending is not possible.
        assertFalse(send.isClickable());
        stars.setRating(4);
        // With stars but no comment, the label offers sending without a review.
        assertEquals(maps.getString(R.string.send_no_review), send.getText().toString());
        stars.setRating(0);
        assertFalse(send.isClickable());
        stars.setRating(4);
        ((EditText) sheet.findViewById(R.id.comment)).setText("Smooth ride");
        // A comment switches the label to a plain send.
        assertEquals(maps.getString(R.string.send), send.getText().toString());
        send.performClick();
        // The server records the 4 stars and the comment, and the sheet closes.
        waitUntil(() -> server.reviews().size() == 1);
        assertEquals(4, server.reviews().get(0).optInt("rating"));
        assertEquals("Smooth ride", server.reviews().get(0).optString("comment"));
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("review") == null);
    }

    @Test
    public void anActiveTripIsResumedWhenTheAppOpensAgain() throws Exception {
        MapsActivity first = signInAndOpenMap("auto@example.com", "auto123");
        mapOf(first);
        driverAccepted(first);
        // Cancels the poll and disconnects the driver socket, so the new screen must find the trip
        // again on its own.
        stopTheApp(); // the app is closed
        // Built without an intent, as a relaunch would open it.
        MapsActivity again = Robolectric.buildActivity(MapsActivity.class).setup().get();
        AlertDialog trip = dialogWith(again, R.id.status_trip_active);
        waitUntil(() -> text(trip, R.id.status_trip_active).equals(again.getString(R.string.ACCEPTED)));
        assertEquals("Mourad Khelifi", text(trip, R.id.full_name_driver));
    }

    @Test
    public void leavingTheMapStopsItsPollAndLocationUpdates() {
        // The controller is kept so the screen can be paused, stopped and destroyed at the end.
        ActivityController<MapsActivity> opened = Robolectric.buildActivity(MapsActivity.class, signedIn("auto@example.com", "auto123")).setup();
        MapsActivity maps = opened.get();
        mapOf(maps);
        // Timer threads are counted before the booking starts the status poll.
        long timers = threads("java.util.TimerThread");
        book(maps, pickPoints(maps, POSTE, HYDRA));
        dialogWith(maps, R.id.cancel_trip_search);
        // Granting the location permission starts location updates, so there are listeners to
        // remove.
        shadowOf(maps.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        maps.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Logout and then destruction must remove every location listener and end the poll's Timer
        // thread.
        maps.findViewById(R.id.lougout_bottom).performClick();
        alert(maps, maps.getString(R.string.logout)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        opened.pause().stop().destroy();
        LocationManager lm = (LocationManager) maps.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        waitUntil(() -> threads("java.util.TimerThread") == timers);
    }

    // ---- map controls ----

    @Test
    public void satelliteAndNormalMap() {
        MapsActivity maps = signInAndOpenMap("auto@example.com", "auto123");
        GoogleMap map = mapOf(maps);
        // The same button switches between the two map types.
        maps.findViewById(R.id.satelite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        maps.findViewById(R.id.satelite).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void backClosesTheOverlaysInOrderThenResetsThenLeaves() {
        MapsActivity maps = signInAndOpenMap("manager@example.com", "manager123");
        GoogleMap map = mapOf(maps);
        Fragment carTypes = pickPoints(maps, POSTE, HYDRA);
        // With both points set, the drawer button becomes a back arrow.
        assertEquals(R.drawable.left_arrow, drawable(maps, R.id.navigation_drawer_button));
        // City's Comfort has two service types, so "continue" opens the type step.
        row(page(carTypes, 0), 1).performClick();
        carTypes.getView().findViewById(R.id.request).performClick();
        child(carTypes, "Service");
        maps.findViewById(R.id.passager).performClick();
        fragment(maps, "Passager").getView().findViewById(R.id.new_inv).performClick();
        fragment(maps, "Guest");
        carTypes.getView().findViewById(R.id.search_destination).performClick();
        fragment(maps, "Search");

        // The overlays in the order they were opened, newest first. Each back press must close the
        // top one and leave the next.
        String[] order = {"Search", "Guest", "Passager", "CarTypes"};
        // Only three pairs: the next back press closes the Service step inside CarTypes before
        // CarTypes itself.
        for (int i = 0; i < 3; i++) {
            String tag = order[i];
            maps.onBackPressed();
            waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag(tag) == null);
            assertNotNull(maps.getSupportFragmentManager().findFragmentByTag(order[i + 1]));
        }
        // Closes the Service step, which returns the button to continue.
        maps.onBackPressed();
        waitUntil(() -> carTypes.getChildFragmentManager().findFragmentByTag("Service") == null);
        assertEquals(maps.getString(R.string.continu), ((TextView) carTypes.getView().findViewById(R.id.request)).getText().toString());
        // Closes the car types.
        maps.onBackPressed();
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("CarTypes") == null);
        // Resets the trip: the destination is cleared, only the pickup marker remains and the
        // drawer icon comes back.
        maps.onBackPressed();
        waitUntil(() -> maps.findViewById(R.id.buttons_layout).getVisibility() == View.GONE);
        assertEquals("", text(maps, R.id.search_destination));
        assertEquals(1, map.getMarkers().size());
        assertEquals(R.drawable.navigation_drawer_logo, drawable(maps, R.id.navigation_drawer_button));
        // With nothing left to close or reset, back finishes the activity.
        maps.onBackPressed();
        assertTrue(maps.isFinishing());
    }

    // ---- helpers: the user's steps ----

    private static GoogleMap mapOf(MapsActivity maps) {
        // getMapAsync calls back later, so the map is caught in an array and awaited.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    private static GoogleMap smallMapOf(AlertDialog dialog) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) dialog.findViewById(R.id.schedule_map)).getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** The device reports a GPS position. */
    private static void fix(MapsActivity maps, LatLng at) {
        // The position is given to every listener registered on the shadow location manager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) maps.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Taps the pickup, then the destination, and waits for the car types of the route. */
    private static Fragment pickPoints(MapsActivity maps, LatLng from, LatLng to) {
        GoogleMap map = mapOf(maps);
        map.simulateMapClick(from);
        // The second tap waits for the pickup's address, so the taps are handled one after the
        // other.
        waitUntil(() -> !text(maps, R.id.search_location).isEmpty());
        map.simulateMapClick(to);
        return waitForCarTypes(maps);
    }

    /**
     * Waits for the car types and taps the first one, City's Eco: when the estimate comes back
     * before the tabs were first laid out, the Business tab, built last, holds the selection.
     */
    private static Fragment waitForCarTypes(MapsActivity maps) {
        Fragment carTypes = fragment(maps, "CarTypes");
        // The pager must be visible and City's first row bound before it can be tapped.
        waitUntil(() -> carTypes.getView().findViewById(R.id.car_types_pager).getVisibility() == View.VISIBLE
                && page(carTypes, 0) != null && page(carTypes, 0).findViewHolderForAdapterPosition(0) != null);
        row(page(carTypes, 0), 0).performClick();
        return carTypes;
    }

    /** Opens a search field, types, and picks the row with the given text. */
    private static void search(MapsActivity maps, int field, int input, String typed, String pick) {
        maps.findViewById(field).performClick();
        View screen = fragment(maps, "Search").getView();
        ((EditText) screen.findViewById(input)).setText(typed);
        ListView rows = screen.findViewById(R.id.listitems);
        // The list may already hold recent places, so the wait is for the server's results, with
        // the wanted row on top.
        waitUntil(() -> rows.getAdapter().getCount() > 0 && pick.equals(rowText(rows, 0)));
        // A freshly built row view is passed, as a tap would deliver it.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
    }

    /** Opens the passenger list, filters it by name and taps the only row. */
    private static void choosePassenger(MapsActivity maps, String typed, String name) {
        maps.findViewById(R.id.passager).performClick();
        View list = fragment(maps, "Passager").getView();
        RecyclerView rows = list.findViewById(R.id.passager_list);
        // The whole list is awaited first, so the filter works on all the passengers.
        waitUntil(() -> rows.getAdapter().getItemCount() > 3);
        ((EditText) list.findViewById(R.id.search)).setText(typed);
        // The filter applies at once, leaving exactly one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals(name, ((TextView) row.findViewById(R.id.name_passager)).getText().toString());
        row.performClick();
        waitUntil(() -> maps.getSupportFragmentManager().findFragmentByTag("Passager") == null);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.check_mark).getVisibility());
    }

    /** Picks the trip's points, opens the new guest form as a manager and fills in Nour Amrani with the number. */
    private static View addGuest(MapsActivity maps, String number) {
        mapOf(maps);
        pickPoints(maps, POSTE, HYDRA);
        maps.findViewById(R.id.passager).performClick();
        fragment(maps, "Passager").getView().findViewById(R.id.new_inv).performClick();
        View form = fragment(maps, "Guest").getView();
        ((EditText) form.findViewById(R.id.name)).setText("Nour");
        ((EditText) form.findViewById(R.id.lastname)).setText("Amrani");
        ((EditText) form.findViewById(R.id.number)).setText(number);
        return form;
    }

    /** Requests the selected car type and sends the default observation. */
    private static void book(MapsActivity maps, Fragment carTypes) {
        // A car type must already be selected, as pickPoints leaves it.
        carTypes.getView().findViewById(R.id.request).performClick();

        AlertDialog observation = dialogWith(maps, R.id.send_observation);
        // Waits for the default observation text before sending it.
        waitUntil(() -> text(observation, R.id.observation_input).equals(maps.getString(R.string.observation_formation)));
        observation.findViewById(R.id.send_observation).performClick();
    }

    /** Books from the Grande Poste to Hydra, lets a driver take it and returns the in-trip dialog. */
    private AlertDialog driverAccepted(MapsActivity maps) {
        book(maps, pickPoints(maps, POSTE, HYDRA));
        dialogWith(maps, R.id.cancel_trip_search);
        try {
            // advanceClock throws a checked exception, which is wrapped so callers need no throws
            // clause.
            server.advanceClock(StubServer.SEARCH_MS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        AlertDialog trip = dialogWith(maps, R.id.status_trip_active);
        // Also waits for the search dialog to close, so later lookups find only the trip dialog.
        waitUntil(() -> text(trip, R.id.status_trip_active).equals(maps.getString(R.string.ACCEPTED))
                && !dialogShowing(maps, d -> d.findViewById(R.id.cancel_trip_search) != null));
        return trip;
    }

    // ---- helpers: reading the screen and the server ----

    private static Fragment fragment(MapsActivity maps, String tag) {
        Fragment[] found = new Fragment[1];
        // A fragment counts as found only once its view exists, since the tests read its views at
        // once.
        waitUntil(() -> (found[0] = maps.getSupportFragmentManager().findFragmentByTag(tag)) != null && found[0].getView() != null);
        return found[0];
    }

    private static Fragment child(Fragment parent, String tag) {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> (found[0] = parent.getChildFragmentManager().findFragmentByTag(tag)) != null && found[0].getView() != null);
        return found[0];
    }

    /** The service list of a family tab. */
    private static RecyclerView page(Fragment carTypes, int family) {
        // Family pages are the child fragments that hold a services_list, in the fragment
        // manager's order; null when that page is not created yet.
        List<RecyclerView> lists = new ArrayList<>();
        for (Fragment f : carTypes.getChildFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(R.id.services_list) != null)
                lists.add(f.getView().findViewById(R.id.services_list));
        return lists.size() > family ? lists.get(family) : null;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        // A row exists only once the RecyclerView has laid it out.
        waitUntil(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    private static String rowText(ListView rows, int position) {
        // getView builds a fresh row, so its text is read without the list being on screen.
        return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(R.id.namePlace)).getText().toString();
    }

    private static String text(MapsActivity maps, int id) {
        return ((TextView) maps.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int drawable(MapsActivity maps, int id) {
        // Robolectric records the resource id a drawable was created from.
        return shadowOf(((ImageView) maps.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The alert dialog of this screen that is showing and matches, or null. */
    private static AlertDialog shown(MapsActivity owner, Predicate<Dialog> which) {
        // Only dialogs of this activity count, since the login or another map screen of the same
        // test may show dialogs of their own.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == owner
                    && which.test(d))
                return (AlertDialog) d;
        return null;
    }

    private static boolean dialogShowing(MapsActivity owner, Predicate<Dialog> which) {
        return shown(owner, which) != null;
    }

    private static AlertDialog showing(MapsActivity owner, Predicate<Dialog> which) {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> (found[0] = shown(owner, which)) != null);
        return found[0];
    }

    /** The alert showing this message. */
    private static AlertDialog alert(MapsActivity owner, String message) {
        // String.valueOf turns a null message into "null", so no alert without a message matches.
        return showing(owner, d -> message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())));
    }

    /** The dialog showing this view. */
    private static AlertDialog dialogWith(MapsActivity owner, int id) {
        return showing(owner, d -> d.findViewById(id) != null);
    }

    private static LatLng end(Polyline line) {
        return line.getPoints().get(line.getPoints().size() - 1);
    }

    /** The marker drawn with this drawable, or null. */
    private static Marker pin(GoogleMap map, int drawable) {
        // The first marker whose icon came from this drawable resource.
        for (Marker m : map.getMarkers())
            if (m.getIcon() != null && m.getIcon().getResourceId() == drawable)
                return m;
        return null;
    }

    /** A nearby car's marker, drawn with the service's car image, at this spot. */
    private static boolean carAt(GoogleMap map, LatLng at) {
        // Positions are compared exactly, since the cars sit at fixed spots.
        for (Marker m : map.getMarkers())
            if (m.getIcon() != null && m.getIcon().getBitmap() != null && m.getPosition().equals(at))
                return true;
        return false;
    }

    private JSONObject lastTrip() throws Exception {
        // The newest trip on the server.
        List<JSONObject> trips = server.trips();
        return trips.get(trips.size() - 1);
    }

    private String lastTripStatus() {
        try {
            // Wraps the checked exception so the lambdas in waitUntil can call it.
            return lastTrip().getString("status");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The screen that signing in opens, the map. */
    private static Intent signedIn(String email, String password) {
        // Signs in as signInAndOpenMap does, but returns the map's intent so the test can drive
        // the lifecycle itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return nextStarted(login);
    }

    /** Live threads of this class: Volley's dispatchers, a Timer's thread. */
    private static long threads(String className) {
        // Matches the exact class name: Volley's NetworkDispatcher threads, or
        // java.util.TimerThread for a Timer.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getClass().getName().equals(className)).count();
    }

    private static void idle(long ms) {
        // Lets the looper run for the given wall-clock time, since the condition only turns true
        // as time passes.
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() > end);
    }
}
