/*
 * Runs the rider's main map screen, where a pickup and a destination are chosen by search, map
 * tap, marker drag or a GPS fix. Each point is turned into an address by a reverse-geocode
 * request. Once both are set, a car-type fragment opens, the observation dialog collects a note,
 * and bookTrip sends the request. After that, GetTrip polls the trip status every 3 s; the status
 * drives the waiting dialog, the in-trip dialog with its small map, and the driver-location
 * socket, while non-managers also run a 5 s active-trip check when no trip is followed. The
 * methods share startPlace, destPlace, the two selection flags, tripId and the static
 * requestTimer, and ResetParams puts them back to "start chosen, no destination".
 */
package com.lantevex.yassir_rider_business.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.onesignal.OneSignal;
import com.skyfishjy.library.RippleBackground;
import com.lantevex.yassir_rider_business.Adapter.InfoWindowAdapter;
import com.lantevex.yassir_rider_business.AsyncTasks.CancelTrip;
import com.lantevex.yassir_rider_business.AsyncTasks.CheckActiveTrip;
import com.lantevex.yassir_rider_business.AsyncTasks.CreateTripRequest;
import com.lantevex.yassir_rider_business.AsyncTasks.GetBudgetDetails;
import com.lantevex.yassir_rider_business.AsyncTasks.SendDeviceId;
import com.lantevex.yassir_rider_business.Enum.TripState;
import com.lantevex.yassir_rider_business.Exceptions.PerformCancelTripException;
import com.lantevex.yassir_rider_business.Fragments.AutoCompleteFragment;
import com.lantevex.yassir_rider_business.Fragments.CarTypesFragment;
import com.lantevex.yassir_rider_business.Fragments.GuestFragment;
import com.lantevex.yassir_rider_business.Fragments.PassagerFragment;
import com.lantevex.yassir_rider_business.Fragments.RatingController;
import com.lantevex.yassir_rider_business.Interfaces.ActiveTripResponce;
import com.lantevex.yassir_rider_business.Interfaces.AutoCompleteResult;
import com.lantevex.yassir_rider_business.Interfaces.BudgetDetails;
import com.lantevex.yassir_rider_business.Interfaces.DirectionData;
import com.lantevex.yassir_rider_business.Interfaces.GeoCode;
import com.lantevex.yassir_rider_business.Interfaces.GetDrivers;
import com.lantevex.yassir_rider_business.Interfaces.HttpRequest;
import com.lantevex.yassir_rider_business.Interfaces.TripCreateReponse;
import com.lantevex.yassir_rider_business.Models.AssistanceContact;
import com.lantevex.yassir_rider_business.Models.Driver;
import com.lantevex.yassir_rider_business.Models.Manager;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.MySingleton;
import com.lantevex.yassir_rider_business.Models.Passager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.Models.TripStatusResponse;
import com.lantevex.yassir_rider_business.Models.TripTabs;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.PopUpService;
import com.lantevex.yassir_rider_business.Service.RealTimeService;
import com.lantevex.yassir_rider_business.Service.SocketIO;
import com.lantevex.yassir_rider_business.Service.Utils;
import com.lantevex.yassir_rider_business.databinding.MainPageLayoutBinding;
import com.lantevex.yassir_rider_business.databinding.ObservationLayoutBinding;
import com.lantevex.yassir_rider_business.databinding.RunningTripViewBinding;
import com.lantevex.yassir_rider_business.databinding.WaitingViewBinding;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interfaces are the callbacks through which async tasks and fragments hand their results back
 * to this screen: nearby drivers, route data, booking outcomes, active-trip checks, addresses, the
 * budget, and the observation-reason spinner.
 */
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GetDrivers,
        NavigationView.OnNavigationItemSelectedListener , DirectionData, TripCreateReponse, ActiveTripResponce, GeoCode, AutoCompleteResult, BudgetDetails, AdapterView.OnItemSelectedListener {
    private GoogleMap mMap;
    /**
     * lastStart and lastDest keep the place as it was before a marker drag, so PlaceNonCovered can
     * put it back when the dragged-to point is not served.
     */
    private MyPlace startPlace, destPlace, lastStart, lastDest;
    private Marker startMarker, destMarker, tripStartMarker, tripDestMarker, driverMarker;
    /**
     * isStartSelected and isDestSelected decide what a map tap fills in and whether the route
     * panel opens. isSat tracks the map type for the toggle button. isStartDragged tells the drag
     * geocode response which marker moved.
     */
    private boolean isStartSelected, isDestSelected, isSat, isStartDragged;
    private Polyline polyline, smallPolyline;
    /**
     * drawPolyline sets polylineCode and ResetParams clears it to an empty string. Each status
     * poll tick overwrites tripId with the server's trip id.
     */
    private String polylineCode, tripId, serviceId, serviceTypeId;
    /**
     * These request codes pick the branch in onRequestPermissionsResult: one for the location
     * prompt made in onCreate, one for the call prompt made from the call-driver button.
     */
    private final int ACCESS_FINE_LOCATION = 1, REQUEST_CALL_PHONE = 3;
    private LinearLayout changeLanguage, logOut;
    private EditText observationInput;
    private Button sendObservation, cancelTrip;
    private ImageButton callDriver;
    private LinearLayout cancelTripArrived;
    private RippleBackground loading;
    private LocationRequest locationRequest;
    private Runnable runnable;
    private LocationCallback locationCallback;
    private Handler handler;
    private MainPageLayoutBinding mainPageLayoutBinding;
    private InputMethodManager imm;
    private TextView name, email, driverRating, carModel, carMat, driverName, statusOnSocket, statusTrip;
    /**
     * The field is static, so the status poll outlives any one instance until it is cancelled.
     * bookTrip and GetTrip each cancel the timer they find before storing a new one, and every
     * terminal trip status cancels it.
     */
    private static Timer requestTimer;
    private FusedLocationProviderClient mFusedLocationClient;
    private CarTypesFragment carTypesFragment;
    public Typeface esphimere;
    /**
     * One dialog instance is reused for every review; getActiveTripReview detaches it before
     * giving it new arguments.
     */
    private RatingController ratingController = RatingController.newInstance();
    /**
     * Each dialog is built once, in initViews or onCreate, and then only shown and dismissed.
     * waitingForApprovalDialog is the exception: TripRequestCreated assigns it anew each time.
     */
    private AlertDialog screenWaitforDriver, screenObservation, screenInTrip, waitingForApprovalDialog, noTripDialog;
    private Intent callIntent;
    private SocketIO socketIO;
    private Socket mSocket, driverSocket;
    private GoogleMap smallMap;
    private WaitingViewBinding waitingViewBinding;
    private ObservationLayoutBinding observationLayoutBinding;
    private RunningTripViewBinding runningTripViewBinding;
    private AlertDialog.Builder builderObservationScreen, builderForTrip, builder, builderNoTripDialog;
    private Calendar calendar;
    private ImageView emailImage;
    /**
     * The search panel's layout params, captured in onCreate. ResetParams and
     * errorDirectionNotSupported use them to pin the panel back to the bottom of the screen.
     */
    RelativeLayout.LayoutParams lp;

    /**
     * Period in milliseconds of the repeating CheckActiveTrip runnable. Every branch that ends a
     * trip reposts the runnable with this delay.
     */
    private final int durationCheck = 5000;
    /**
     * Counts failed geocode requests across the three geocode paths; onError shows a network alert
     * once it passes StaticObjects.getTimeOut().
     */
    private int timeOut = 0;
    /**
     * null means the trip is booked for the signed-in user. setPassager stores a chosen passenger,
     * and ResetParams clears it after every booking outcome.
     */
    private Passager passager = null;
    private PopUpService service = new PopUpService();
    /**
     * Markers for nearby drivers; getDrivers replaces the whole list on each batch and ResetParams
     * removes them.
     */
    private List<Marker> markers = new ArrayList<>();
    private boolean isDestDragged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding's root must be the content view before the map fragment is looked up by id
        // just below.
        mainPageLayoutBinding = MainPageLayoutBinding.inflate(getLayoutInflater());
        setContentView(mainPageLayoutBinding.getRoot());
        // Locks the screen to portrait, so the dialogs and map views created here are not rebuilt
        // by a rotation.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registers this instance in the shared static holder, where other classes can reach the
        // live screen.
        StaticObjects.setMainActivity(this);

        // Obtain the SupportMapFragment and get notified when the map is ready for use.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady receives the map later; until then mMap is null, so nothing touches it before
        // that callback.
        mapFragment.getMapAsync(this);
        esphimere = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere);
        // The result arrives in onRequestPermissionsResult, which starts location updates once
        // fine location is granted and the map is ready; onMapReady starts them otherwise.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_FINE_LOCATION);
        // Six-second updates at high accuracy, no closer than one second apart. onLocationChanged
        // removes the updates on the first fix, so in practice each request yields one position.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(6000)
                .setFastestInterval(1000);

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Must run before the listeners below, because it creates screenWaitforDriver, the
        // bindings and the drawer views they attach to.
        initViews();

        lp = (RelativeLayout.LayoutParams) mainPageLayoutBinding.placeAutocompleteLayout.getLayoutParams();
        // Managers see the first four drawer items. This loop expects the menu to hold at least
        // four items.
        if (StaticObjects.getUser() instanceof Manager) {
            Menu nav_Menu = mainPageLayoutBinding.navView.getMenu();
            for(int i = 0; i < 4; i++)
                nav_Menu.getItem(i).setVisible(true);
        }

        // The Application object is the SocketIO class, which owns both sockets; this screen only
        // turns them on and off.
        socketIO = ((SocketIO) getApplication());
        mSocket = socketIO.getmSocket();
        driverSocket = socketIO.getDriverSocket();
        isStartSelected = false;
        isDestSelected = false;

        // The ripple animation starts each time the waiting dialog appears, not only the first
        // time.
        screenWaitforDriver.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                waitingViewBinding.effectcircle.startRippleAnimation();
            }
        });

        mainPageLayoutBinding.searchLocation.setOnClickListener(view -> {
            openAutoComplete(false);
        });

        mainPageLayoutBinding.searchDestination.setOnClickListener(view -> {
            openAutoComplete(true);
        });

        // The exception is created and caught at once so its stack trace logs the trip and user.
        // The cancel is only sent while the waiting dialog is still showing, and it cancels
        // StaticObjects.getCurrentTripID() rather than tripId.
        waitingViewBinding.cancelTripSearch.setOnClickListener(view -> {
            try {
                throw new PerformCancelTripException("End Timer Cancel Trip " + tripId + " for user " + StaticObjects.getUser().getEmail());
            } catch (PerformCancelTripException ex) {
                ex.printStackTrace();
                CancelTrip cancel = new CancelTrip(getApplicationContext());
                if (screenWaitforDriver.isShowing()) {
                    cancel.execute(StaticObjects.getCurrentTripID());
                    screenWaitforDriver.dismiss();
                }
            }
        });

        // The cancel button in the in-trip dialog opens an action sheet. Only "abort" goes on to
        // the confirmation; "report" and "cancel" just close the sheet.
        runningTripViewBinding.cancelTrip.setOnClickListener(view -> {
            AlertDialog.Builder builderforcancelingtrip = new AlertDialog.Builder(this);
            View actionSheet = getLayoutInflater().inflate(R.layout.ui_actionsheet_cancel, null);
            builderforcancelingtrip.setView(actionSheet);

            AlertDialog actionSHeetCanceltrip = builderforcancelingtrip.create();
            actionSHeetCanceltrip.setCanceledOnTouchOutside(false);

            actionSheet.findViewById(R.id.abort).setOnClickListener(view1 -> {
                actionSHeetCanceltrip.dismiss();
                String canceledTripId = tripId;
                AlertDialog dialog = service.ShowAlertDialogConfirmation(this, getResources().getString(R.string.cancel_ui_title), getResources().getString(R.string.cancel_ui_dialog), getString(R.string.revenir));
                // The server is called only from the confirmation's positive button. The other
                // button, from ShowAlertDialogConfirmation, just closes the dialog.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.annuler_course), (dialog1, which) -> {
                    try {
                        throw new PerformCancelTripException("Perform Cancel Trip " + tripId + " for user " + StaticObjects.getUser().getEmail() + " when in Trip");
                    } catch (PerformCancelTripException e) {
                        e.printStackTrace();
                        String url = getString(R.string.cancel_trip_url);
                        // On success the in-trip views are cleared, the 5 s check resumes for
                        // non-managers and the status poll is stopped. A failure is only logged,
                        // and the poll keeps running.
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                            runOnUiThread(() -> {
                                smallMap.clear();
                                if (screenWaitforDriver.isShowing())
                                    screenWaitforDriver.dismiss();
                                if (screenInTrip.isShowing())
                                    screenInTrip.dismiss();
                                if (!(StaticObjects.getUser() instanceof Manager))
                                    handler.postDelayed(runnable, durationCheck);
                            });
                            if (requestTimer != null)
                                requestTimer.cancel();
                        }, error -> {
                            Log.d("Error.Response", "error cancel trip");
                        }) {
                            @Override
                            public byte[] getBody() {
                                JSONObject jsonBody = new JSONObject();
                                try {
                                    // The trip on screen when the confirmation opened;
                                    // ResetParams clears tripId right after.
                                    jsonBody.put("tripID", canceledTripId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.d("CANCEL_TRIP_REQUEST", jsonBody.toString());
                                // The body is the JSON text encoded with the platform default
                                // charset.
                                return jsonBody.toString().getBytes();
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String> headers = new HashMap<>();
                                // Reuses the Authorization value from the user's stored headers;
                                // the other header keys are not copied.
                                headers.put("Authorization", StaticObjects.getUser().getHeaders().get("Authorization"));
                                headers.put("Content-Type", "application/json");
                                return headers;
                            }
                        };
                        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
                    }
                });
                runOnUiThread(() -> {
                    dialog.show();
                });
                // Runs as soon as abort is tapped, before the confirmation is answered, so the
                // booking form is reset whichever button is chosen.
                ResetParams();
            });
            actionSheet.findViewById(R.id.report).setOnClickListener(view1 -> {
                actionSHeetCanceltrip.dismiss();
            });
            actionSheet.findViewById(R.id.cancel).setOnClickListener(view1 -> {
                actionSHeetCanceltrip.dismiss();
            });
            runOnUiThread(actionSHeetCanceltrip::show);
        });

        // Restores the user from saved data when the static holder is empty; the name, email and
        // headers read below all need it.
        if (StaticObjects.getUser() == null) {
            User user = (User) StaticObjects.getSavedData("user", MapsActivity.this);
            StaticObjects.setUser(user);
        }

        name.setText(StaticObjects.getUser().getFirstName() + " " + StaticObjects.getUser().getName());
        email.setText(StaticObjects.getUser().getEmail());
        mainPageLayoutBinding.navView.setNavigationItemSelectedListener(this);
        // The drawer button doubles as a back arrow once both points are chosen, since setUp swaps
        // its icon. With a "Service" child open inside CarTypes, it removes that child and calls
        // back(); otherwise it goes back and resets. With no route, it opens the drawer from the
        // start edge, or from the end edge when the language is "ar".
        mainPageLayoutBinding.navigationDrawerButton.setOnClickListener(view -> {
            if (isStartSelected && isDestSelected) {
                if (getSupportFragmentManager().findFragmentByTag("CarTypes") != null && getSupportFragmentManager().findFragmentByTag("CarTypes").getChildFragmentManager().findFragmentByTag("Service") != null) {
                    getSupportFragmentManager().findFragmentByTag("CarTypes").getChildFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("CarTypes").getChildFragmentManager().findFragmentByTag("Service")).commit();
                    if (getSupportFragmentManager().findFragmentByTag("CarTypes") instanceof CarTypesFragment)
                        ((CarTypesFragment) getSupportFragmentManager().findFragmentByTag("CarTypes")).back();
                } else {
                    onBackPressed();
                    ResetParams();
                }
            } else {
                if (!StaticObjects.getLng().equals("ar"))
                    mainPageLayoutBinding.drawerLayout.openDrawer(Gravity.START);
                else
                    mainPageLayoutBinding.drawerLayout.openDrawer(Gravity.END);
            }
        });

        // Only non-managers poll for an active trip. The runnable reposts itself every 5 s until
        // getActiveTrip removes it, and the trip-ending branches in GetTrip post it again.
        if (!(StaticObjects.getUser() instanceof Manager)) {
            this.runnable = new Runnable() {
                @Override
                public void run() {
                    CheckActiveTrip checkActiveTrip = new CheckActiveTrip(getApplicationContext(), MapsActivity.this);
                    checkActiveTrip.execute();
                    handler.postDelayed(this, durationCheck);
                }
            };
            // Created on the main thread in onCreate, so the handler runs the runnable there.
            handler = new Handler();
            handler.postDelayed(runnable, durationCheck);
        }

        // Logging out clears the saved user, opens the login screen, stops RealTimeService when
        // one was started, and finishes this screen.
        logOut.setOnClickListener(view -> {
            AlertDialog dialog = service.ShowAlertDialog(this, "Exit", getResources().getString(R.string.logout));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", (dialog1, which) -> {
                StaticObjects.saveData(null, "user", this);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                Toast.makeText(this, getResources().getString(R.string.logout_successful), Toast.LENGTH_LONG).show();
                if (StaticObjects.getmIntentService() != null) {
                    stopService(StaticObjects.getmIntentService());
                }
                this.finish();
            });
            dialog.show();
        });
        // The screen finishes after opening the language picker, so the new language applies when
        // it is opened again.
        changeLanguage.setOnClickListener(view -> {
            Intent intent = new Intent(this, LanguageSelectActivity.class);
            intent.putExtra("title", getResources().getString(R.string.title_activity_settings));
            startActivity(intent);
            this.finish();
        });

        // With no passenger chosen, the picker fragment opens. Once one is chosen, GuestFragment
        // opens under tag "Details" with that passenger as its argument; onBackPressed removes
        // either one by its tag.
        mainPageLayoutBinding.passager.setOnClickListener(view -> {
            if (passager == null) {
                PassagerFragment passagerFragment = new PassagerFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.passagerfragment, passagerFragment, "Passager").commit();
            } else {
                Bundle arguments = new Bundle();
                arguments.putSerializable("passager", passager);
                GuestFragment guestFragment = new GuestFragment();
                guestFragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().replace(R.id.passagerfragment, guestFragment, "Details").commit();
            }
        });

        if (StaticObjects.getUser() instanceof Manager) {
            // Only managers whose role string is "20" or "30" load budget details; the result
            // arrives in getBudgetDetails.
            if (((Manager) StaticObjects.getUser()).getRole().equals("20") || ((Manager) StaticObjects.getUser()).getRole().equals("30")) {
                GetBudgetDetails getBudgetDetails = new GetBudgetDetails(MapsActivity.this);
                getBudgetDetails.execute();
            }
            // The service polls the employees' trip requests, as last saved when there are any.
            TripTabs tripRequests = (TripTabs) StaticObjects.getSavedData("trip_requests", this);
            StaticObjects.setTripRequests(tripRequests != null ? tripRequests : empTripRequests());
            // The service intent is kept in StaticObjects so logout can stop the same service.
            StaticObjects.setmIntentService(new Intent(this, RealTimeService.class));
            startService(StaticObjects.getmIntentService());
        }

        fetchAssistanceContactFromAPI();

        // Order matters: onItemSelected treats position 2 as the free-text case, so the third
        // entry must be the "others" reason.
        Spinner reasonSpinner = observationLayoutBinding.reasonsSpinner;
        List<String> reasons = new ArrayList<>();
        reasons.add(getString(R.string.observation_formation));
        reasons.add(getString(R.string.observation_administration));
        reasons.add(getString(R.string.observation_others));
        ArrayAdapter<String> reasonsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, reasons);
        reasonsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(reasonsAdapter);
        reasonSpinner.setOnItemSelectedListener(this);

        // Built once and shown by GetTrip when the server reports no active trip; its button only
        // closes it.
        builderNoTripDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builderNoTripDialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noTripDialog.dismiss();
            }
        });
        builderNoTripDialog.setCancelable(true);
        builderNoTripDialog.setTitle(getString(R.string.no_trip));
        noTripDialog = builderNoTripDialog.create();
    }

    /**
     * GET with the user's Authorization header. The body is parsed into an AssistanceContact and
     * shown; any network error hides the assistance rows instead.
     */
    private void fetchAssistanceContactFromAPI() {
        String assistanceUrl = getString(R.string.assistance_contact);
        StringRequest assistanceContactRequest = new StringRequest(Request.Method.GET, assistanceUrl,
                response -> {
                    AssistanceContact assistanceContact = new Gson().fromJson(response, AssistanceContact.class);
                    setAssistanceContactInNavDrawer(assistanceContact);
                },
                error -> {
                    hideAssistanceContact();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", StaticObjects.getUser().getHeaders().get("Authorization"));
                return headers;
            }
        };

        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(assistanceContactRequest);
    }

    /**
     * The contact shown is the one matching the user's country; a response flagged as unsuccessful
     * hides the rows as on error.
     */
    private void setAssistanceContactInNavDrawer(AssistanceContact assistanceContact) {
        TextView tvAssistanceContact = findViewById(R.id.tvAssistanceContact);
        String currentUserCountry = StaticObjects.getUser().getCountry();

        if (assistanceContact.isSuccess()) {
            String contactValue = assistanceContact.getContactByCountry(currentUserCountry);
            tvAssistanceContact.setText(contactValue);
        } else {
            hideAssistanceContact();
        }
    }

    /**
     * Hides the icon, the title and the value together, so no half-filled row stays in the drawer.
     */
    private void hideAssistanceContact() {
        ImageView ivAssistanceContactIcon = findViewById(R.id.ivAssistanceContactIcon);
        TextView tvAssistanceContactTitle = findViewById(R.id.tvAssistanceContactTitle);
        TextView tvAssistanceContact = findViewById(R.id.tvAssistanceContact);
        ivAssistanceContactIcon.setVisibility(View.GONE);
        tvAssistanceContactTitle.setVisibility(View.GONE);
        tvAssistanceContact.setVisibility(View.GONE);
    }

    /**
     * Map taps are switched off while the search screen is open. AutoCompleteResult turns them
     * back on 2 s after a result, onBackPressed at once when the search is left without one. The
     * start and destination texts are passed so the search can show them.
     */
    public void openAutoComplete(boolean isDestination) {
        mMap.setOnMapClickListener(null);
        AutoCompleteFragment autoCompleteFragment = new AutoCompleteFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("isDestination", isDestination);
        arguments.putString("dest", mainPageLayoutBinding.searchDestination.getText().toString().trim());
        arguments.putString("start", mainPageLayoutBinding.searchLocation.getText().toString().trim());
        autoCompleteFragment.setArguments(arguments);
        // The main content is hidden while the search fragment covers it; AutoCompleteResult and
        // onBackPressed make it visible again.
        findViewById(R.id.content_frame).setVisibility(View.INVISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.autoCompleteFragment, autoCompleteFragment, "Search").commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == ACCESS_FINE_LOCATION) {
            // Before the map is ready there is no callback yet; onMapReady then requests updates.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && locationCallback != null) {
                requestLocationUpdates();
            }
            return;
        } else if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(callIntent);
            } else {
                Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Request codes other than the two above go to the default handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The explicit check allows the suppression. Without fine or coarse location the method
     * returns silently. locationCallback must already be set, which onMapReady does before its
     * first call.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        // Positions are delivered on the main looper, so onLocationChanged may touch markers and
        // views directly.
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
    }

    /**
     * Builds the views and the three reusable dialogs. onCreate attaches listeners to them
     * afterwards, so this must run first.
     */
    public void initViews() {
        try {
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.version_app)).setText(pInfo.versionName);
            String substring = ((TextView) findViewById(R.id.version_app)).getText().toString();
            // Trims a suffix after the first hyphen, e.g. versionName "2.3.1-debug" shows as
            // "v2.3.1". A name with no hyphen, or one starting with a hyphen, is shown unchanged
            // and without the "v".
            if (substring.indexOf("-") > 0) {
                substring = substring.substring(0, substring.indexOf("-"));
                ((TextView) findViewById(R.id.version_app)).setText("v" + substring);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        imm = (InputMethodManager) getSystemService(MapsActivity.INPUT_METHOD_SERVICE);

        // The passenger button only makes sense for managers; it stays laid out but invisible for
        // others.
        if (!(StaticObjects.getUser() instanceof Manager))
            mainPageLayoutBinding.passager.setVisibility(View.INVISIBLE);

        email = mainPageLayoutBinding.navView.getHeaderView(0).findViewById(R.id.email_text_view);
        name = mainPageLayoutBinding.navView.getHeaderView(0).findViewById(R.id.name_text_view);
        emailImage = mainPageLayoutBinding.navView.getHeaderView(0).findViewById(R.id.email_image);
        logOut = mainPageLayoutBinding.navView.findViewById(R.id.lougout_bottom);
        changeLanguage = mainPageLayoutBinding.navView.findViewById(R.id.change_language);
        builder = new AlertDialog.Builder(this, R.style.DialogTheme);
        waitingViewBinding = WaitingViewBinding.inflate(LayoutInflater.from(MapsActivity.this));
        builder.setView(waitingViewBinding.getRoot());

        // The waiting dialog can only be closed from code, and it has a transparent window so the
        // ripple layout shows on its own.
        screenWaitforDriver = builder.create();
        screenWaitforDriver.setCanceledOnTouchOutside(false);
        screenWaitforDriver.setCancelable(false);
        screenWaitforDriver.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        builderObservationScreen = new AlertDialog.Builder(this);
        observationLayoutBinding = ObservationLayoutBinding.inflate(LayoutInflater.from(MapsActivity.this));
        builderObservationScreen.setView(observationLayoutBinding.getRoot());
        // The observation dialog closes with back but not with a tap outside.
        screenObservation = builderObservationScreen.create();
        screenObservation.setCanceledOnTouchOutside(false);
        screenObservation.setCancelable(true);

        builderForTrip = new AlertDialog.Builder(this, R.style.DialogTheme);
        runningTripViewBinding = RunningTripViewBinding.inflate(LayoutInflater.from(MapsActivity.this));
        builderForTrip.setView(runningTripViewBinding.getRoot());

        // The in-trip dialog closes only from code, when GetTrip sees the trip end or be
        // cancelled.
        screenInTrip = builderForTrip.create();
        screenInTrip.setCanceledOnTouchOutside(false);
        screenInTrip.setCancelable(false);

        // The dialog's MapView is driven by hand: created from the dialog's saved state and
        // resumed at once. smallMap stays null until the async callback sets it, and the status
        // handlers call smallMap.clear() on that field.
        MapsInitializer.initialize(this);
        runningTripViewBinding.scheduleMap.onCreate(screenInTrip.onSaveInstanceState());
        runningTripViewBinding.scheduleMap.onResume();
        runningTripViewBinding.scheduleMap.getMapAsync(googleMap -> {
            smallMap = googleMap;
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            smallMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MapsActivity.this, R.raw.style_json));
        });
    }

    /**
     * Switches the invite button between its "passenger set" look, with a check mark, and the
     * default invite icon.
     */
    public void setPassager(Passager passager) {
        this.passager = passager;
        if(this.passager != null) {
            mainPageLayoutBinding.checkMark.setVisibility(View.VISIBLE);
            mainPageLayoutBinding.invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_icn_rider_alt));
            mainPageLayoutBinding.invite.setBackgroundResource(R.drawable.passager_background);
        }
        else{
            mainPageLayoutBinding.checkMark.setVisibility(View.GONE);
            mainPageLayoutBinding.invite.setBackground(null);
            mainPageLayoutBinding.invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_icn_invite));
        }
    }

    /**
     * Decodes the encoded route, replaces the previous line and snaps both markers to its first
     * and last points. Both markers must already exist, and the decoded path must hold at least
     * one point for get(0) to succeed.
     */
    private void drawPolyline(String polylineString) {
        this.polylineCode = polylineString;
        PolylineOptions lineOptions = new PolylineOptions()
                .color(Color.BLACK)
                .width(7)
                .geodesic(true);
        lineOptions.addAll(PolyUtil.decode(polylineString));

        if (this.polyline != null)
            this.polyline.remove();
        this.polyline = mMap.addPolyline(lineOptions);
        this.startMarker.setPosition(this.polyline.getPoints().get(0));
        this.destMarker.setPosition(this.polyline.getPoints().get(this.polyline.getPoints().size() - 1));
    }

    /**
     * A new CarTypesFragment is made for every origin and destination pair, replacing any earlier
     * one. The satellite button stays hidden until ResetParams shows it.
     */
    private void setTripInfos(MyPlace origin, MyPlace destination) {
        carTypesFragment = CarTypesFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putSerializable("origin", origin);
        arguments.putSerializable("destination", destination);
        carTypesFragment.setArguments(arguments);
        mainPageLayoutBinding.satelite.setVisibility(View.INVISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.cartypesfragment, carTypesFragment, "CarTypes").commit();
    }

    /**
     * The trip time goes into the destination marker's title, which the info window then shows,
     * e.g. time 12 gives "12 min". The search fields take the addresses returned with the route.
     */
    @Override
    public void sendTripData(String polyline, String origin, String destination, int time) {
        drawPolyline(polyline);
        destMarker.setTitle(time + " min");
        destMarker.showInfoWindow();
        mainPageLayoutBinding.searchLocation.setText(origin);
        mainPageLayoutBinding.searchDestination.setText(destination);
    }

    /**
     * code holds a JSON body with an "errorMessage" field. Parsing happens on the calling thread;
     * if it fails, nothing changes on screen. If it succeeds, the route is dropped, the panel
     * returns to the bottom, the car-type fragment is removed and the message is shown before the
     * reset.
     */
    @Override
    public void errorDirectionNotSupported(String code) {
        try {
            JSONObject jsonObject = new JSONObject(code);
            runOnUiThread(() -> {
                if (polyline != null)
                    polyline.remove();
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.removeRule(RelativeLayout.ABOVE);
                mainPageLayoutBinding.placeAutocompleteLayout.setLayoutParams(lp);
                mainPageLayoutBinding.buttonsLayout.setVisibility(View.GONE);
                try {
                    if (getSupportFragmentManager().findFragmentByTag("CarTypes") != null)
                        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("CarTypes")).commit();
                    AlertDialog alert = service.SHowAlert(this, jsonObject.getString("errorMessage"));
                    alert.show();
                    ResetParams();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rules on lp change on the calling thread, but views and markers change on the UI thread.
     * The fields at the end therefore change at once, while the on-screen cleanup may follow later
     * when this is called from a poll callback.
     */
    public void ResetParams() {
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.removeRule(RelativeLayout.ABOVE);
        runOnUiThread(() -> {
            // Nearby-driver markers go too, so the map shows only the start marker after a reset.
            for (Marker m: markers)
                m.remove();
            markers.clear();
            mainPageLayoutBinding.satelite.setVisibility(View.VISIBLE);
            mainPageLayoutBinding.checkMark.setVisibility(View.GONE);
            mainPageLayoutBinding.invite.setBackground(null);
            mainPageLayoutBinding.invite.setImageDrawable(getResources().getDrawable(R.drawable.ic_icn_invite));
            mainPageLayoutBinding.searchDestination.setText("");
            // With no calendar, the next booking is sent as an immediate trip.
            if (calendar != null)
                calendar = null;
            mainPageLayoutBinding.placeAutocompleteLayout.setLayoutParams(lp);
            mainPageLayoutBinding.buttonsLayout.setVisibility(View.GONE);
            if (destMarker != null)
                destMarker.remove();
            if (polyline != null)
                polyline.remove();
            mainPageLayoutBinding.navigationDrawerButton.setImageDrawable(getResources().getDrawable(R.drawable.navigation_drawer_logo));
            if (tripStartMarker != null)
                tripStartMarker.remove();
            if (smallPolyline != null)
                smallPolyline.remove();
            if (tripDestMarker != null)
                tripDestMarker.remove();
            if (driverMarker != null)
                driverMarker.remove();

            // The camera returns to the kept start point at zoom 11; when no start was ever chosen
            // it stays where it is.
            if (startPlace != null)
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(startPlace.getLatLng().latitude, startPlace.getLatLng().longitude), 11.0f));
        });
        destPlace = null;
        // The start stays chosen and its marker stays on the map, so the next tap or search fills
        // the destination.
        isStartSelected = true;
        isDestSelected = false;
        polylineCode = "";
        tripId = "";
        passager = null;
    }

    @Override
    public void AutoCompleteResult(MyPlace place, boolean isDestination) {
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Search")).commit();
        if (getSupportFragmentManager().findFragmentByTag("CarTypes") != null)
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("CarTypes")).commit();
        mainPageLayoutBinding.contentFrame.setVisibility(View.VISIBLE);
        // A null place fails inside setUpStart or setUpDest; the exception is caught and printed,
        // so the earlier choice stays as it was.
        if (!isDestination) {
            try {
                setUpStart(place);
            } catch (NullPointerException exep) {
                exep.printStackTrace();
            }
        } else {
            try {
                setUpDest(place);
            } catch (NullPointerException exep) {
                exep.printStackTrace();
            }
        }
        new Handler().postDelayed(()-> {mMap.setOnMapClickListener(this);}, 2000);
    }

    /**
     * The camera centres on the plain average of the two points, e.g. latitudes 36.70 and 36.90
     * give 36.80. The zoom stays at 11 whatever the distance.
     */
    private void setUp(MyPlace origin, MyPlace destination) {
        double midLat = (origin.getLatLng().latitude + destination.getLatLng().latitude) / 2;
        double midLong = (origin.getLatLng().longitude + destination.getLatLng().longitude) / 2;

        mainPageLayoutBinding.navigationDrawerButton.setImageDrawable(getResources().getDrawable(R.drawable.left_arrow));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(midLat, midLong), 11.0f));
        mainPageLayoutBinding.buttonsLayout.setVisibility(View.VISIBLE);
        // The params are read fresh from the panel and pinned above the buttons row, which
        // ResetParams later undoes through the lp field.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainPageLayoutBinding.placeAutocompleteLayout.getLayoutParams();
        lp.addRule(RelativeLayout.ABOVE, mainPageLayoutBinding.buttonsLayout.getId());
        lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainPageLayoutBinding.placeAutocompleteLayout.setLayoutParams(lp);
    }

    private void setUpStart(MyPlace origin) throws NullPointerException {
        // Stopping location updates first keeps a late GPS fix from moving a start the user just
        // picked.
        mFusedLocationClient.removeLocationUpdates(locationCallback);
        startPlace = origin;

        mainPageLayoutBinding.searchLocation.setText(startPlace.getFormattedAddress());

        if (startMarker != null)
            startMarker.remove();
        startMarker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(startPlace.getLatLng().latitude, startPlace.getLatLng().longitude))
                .title(startPlace.getFormattedAddress()));

        startMarker.setDraggable(true);
        // The icon is resolved by resource name at run time, so the drawable "icn_rider_pickup"
        // must exist.
        startMarker.setIcon(BitmapDescriptorFactory
                .fromResource(getResources().
                        getIdentifier("icn_rider_pickup", "drawable", getPackageName())));

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(startPlace.getLatLng().latitude, startPlace.getLatLng().longitude), 11.0f));
        isStartSelected = true;
        // A destination chosen first is held until the start arrives; this branch then opens the
        // route panel and car types.
        if (isDestSelected) {
            setUp(startPlace, destPlace);
            setTripInfos(startPlace, destPlace);
        }
    }

    private void setUpDest(MyPlace destination) {
        // The place object is kept, not copied, so a later drag changes it in place.
        destPlace = destination;
        mainPageLayoutBinding.searchDestination.setText(destination.getFormattedAddress());

        if (destMarker != null)
            destMarker.remove();
        destMarker = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(destination.getLatLng().latitude, destination.getLatLng().longitude))
                .title(destination.getFormattedAddress()));

        destMarker.setDraggable(true);
        destMarker.setIcon(BitmapDescriptorFactory
                .fromResource(getResources().
                        getIdentifier("icn_rider_destination", "drawable", getPackageName())));

        isDestSelected = true;
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(destination.getLatLng().latitude, destination.getLatLng().longitude), 11.0f));
        // isDestSelected was set just above, so only the start flag decides whether the route
        // panel opens.
        if (isStartSelected && isDestSelected) {
            setUp(startPlace, destPlace);
            setTripInfos(startPlace, destPlace);
        }
    }


    /**
     * Called with the chosen service. A dateInMillis above 0 marks a scheduled trip and stores it
     * in calendar; 0 or less books for now. The observation dialog then opens with its send button
     * active again.
     */
    public void serviceAndServiceTypeSelect(long dateInMillis, String serviceId, String serviceTypeId) {
        if (getSupportFragmentManager().findFragmentByTag("CarTypes") != null)
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("CarTypes")).commit();
        if (dateInMillis > 0) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateInMillis);
        }
        else calendar = null;
        this.serviceId = serviceId;
        this.serviceTypeId = serviceTypeId;
        screenObservation.show();
        observationLayoutBinding.sendObservation.setBackgroundTintList(null);
        observationLayoutBinding.sendObservation.setClickable(true);
    }

    /**
     * When isScheduled is true, calendar must be set, because its time is sent. The old poll is
     * stopped and an empty timer is stored; GetTrip later replaces it, and insufficientBudget
     * cancels it.
     */
    public void bookTrip(boolean isScheduled, String notes) {
        CreateTripRequest createTripRequest = new CreateTripRequest(getApplicationContext(), this);
        createTripRequest.execute(startPlace, destPlace, notes, isScheduled, (isScheduled) ? calendar.getTimeInMillis() : 0L, passager, serviceId, serviceTypeId);
        if (requestTimer != null)
            requestTimer.cancel();
        requestTimer = new Timer();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        mMap.setInfoWindowAdapter(new InfoWindowAdapter(this));

        // Customise the styling of the base map using a JSON object defined in a raw resource file.
        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style));
        // The first view is the user's country at zoom 11; the GPS fix moves it to the real start
        // later.
        LatLng center = Utils.getCountryCoordinates(StaticObjects.getUser().getCountry());
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 11.0f));

        // Only the last position in each batch is used; onLocationChanged stops further updates.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null)
                    return;
                Location location = locationResult.getLastLocation();
                MapsActivity.this.onLocationChanged(location);
            }
        };
        // A permission granted before the map was ready is used now.
        requestLocationUpdates();

        // With GPS off, the user is offered the location settings. Otherwise a new fix is
        // requested, and it replaces the start point with the current position.
        mainPageLayoutBinding.gpsPosition.setOnClickListener(view -> {
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            boolean gps_enabled = false;
            try {
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (!gps_enabled) {
                AlertDialog alert = service.ShowAlertDialog(this, "", getResources().getString(R.string.enable_gps));
                alert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.yes), (dialog, which) -> {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                });
                alert.show();
            } else {
                requestLocationUpdates();
            }
        });

        mainPageLayoutBinding.satelite.setOnClickListener(view -> {
            if (!isSat) {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                isSat = true;
            } else {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                isSat = false;
            }
        });

        // Shows the observation dialog and forces the keyboard open for the note.
        mainPageLayoutBinding.tripRequest.setOnClickListener(view -> {
            screenObservation.show();
            observationLayoutBinding.sendObservation.setBackgroundTintList(null);
            observationLayoutBinding.sendObservation.setClickable(true);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        });

        // An empty note only shows a toast. Otherwise the button is greyed and disabled so a
        // second tap cannot send a second booking; serviceAndServiceTypeSelect enables it again.
        observationLayoutBinding.sendObservation.setOnClickListener(view -> {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (observationLayoutBinding.observationInput.getText().length() != 0) {
                observationLayoutBinding.sendObservation.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(128, 128, 128)));
                observationLayoutBinding.sendObservation.setClickable(false);
                // The booking is scheduled exactly when a date was picked.
                bookTrip(calendar != null, observationLayoutBinding.observationInput.getText().toString().trim());
                screenObservation.dismiss();
            } else {
                Toast.makeText(MapsActivity.this.getApplicationContext(), getResources().getString(R.string.no_text_observation), Toast.LENGTH_LONG)
                        .show();
            }
        });

        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {}

            @Override
            public void onMarkerDrag(Marker marker) {}

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // The only draggable markers on this map are startMarker and destMarker, so any
                // marker other than the destination is treated as the start.
                if (marker.equals(destMarker)) {
                    destMarker.setPosition(marker.getPosition());
                    // The old place is saved before its coordinates are overwritten, so
                    // PlaceNonCovered can restore it if the server rejects the new point.
                    lastDest = new MyPlace(destPlace.getLatLng(), destPlace.getFormattedAddress());
                    destPlace.setLatLng(new MyLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                    isDestDragged = true;
                } else {
                    startMarker.setPosition(marker.getPosition());
                    lastStart = new MyPlace(startPlace.getLatLng(), startPlace.getFormattedAddress());
                    startPlace.setLatLng(new MyLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                    isStartDragged = true;
                }
                // The address is then looked up for the new position. Meanwhile the panel and car
                // types are rebuilt at once with the new coordinates and the old address; the
                // geocode response rebuilds them again.
                onDraggedMarker(marker.getPosition());
                if (destPlace != null && startPlace != null) {
                    setTripInfos(startPlace, destPlace);
                    setUp(startPlace, destPlace);
                }
            }
        });
    }

    /**
     * Reverse-geocodes the tapped point. The response fills the start when none is chosen, else
     * the destination; once both are chosen, further taps change nothing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        HttpRequest httpRequest = new HttpRequest() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MyPlace place = new MyPlace(new MyLatLng(latLng.latitude, latLng.longitude), response.getString("formatted_address"));
                    try {
                        if (!isStartSelected)
                            setUpStart(place);
                        else if (!isDestSelected)
                            setUpDest(place);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerError(NetworkResponse error) {
                try {
                    // The error body is decoded with the charset from the response headers,
                    // defaulting to utf-8. Both key spellings are accepted, and only
                    // "LOCATION_NOT_COVERED" produces an alert.
                    String errorStr = new String(error.data, HttpHeaderParser.parseCharset(error.headers, "utf-8"));
                    JSONObject errorMessage = new JSONObject(errorStr);
                    String jsonKey = null;
                    if (errorMessage.has("errorMessageKey"))
                        jsonKey = errorMessage.getString("errorMessageKey");
                    else if (errorMessage.has("errorKeyMessage"))
                        jsonKey = errorMessage.getString("errorKeyMessage");
                    if ("LOCATION_NOT_COVERED".equals(jsonKey)) {
                        AlertDialog alert = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.location_not_covered));
                        alert.show();
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.i("HttpRequestTag", "UnsupportedEncoding " + e.getMessage());
                } catch (JSONException e) {
                    Log.i("HttpRequestTag", "JSONException " + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The alert appears once the count exceeds the limit, then the count restarts. If
                // the limit were 3, the fifth failure in a row shows it (count 4 > 3), resets to 0
                // and increments to 1.
                if (timeOut > StaticObjects.getTimeOut()) {
                    AlertDialog dialog = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.check_network));
                    dialog.show();
                    timeOut = 0;
                }
                timeOut++;
            }
        };
        String url = getResources().getString(R.string.geocode_url) + "?lat=" + latLng.latitude + "&lng=" + latLng.longitude + "&locationType=1";
        httpRequest.httpRequest(Request.Method.GET, url, null, MapsActivity.this);
    }

    /**
     * Same lookup as a tap, but the drag flags pick the target. Each flag is cleared before its
     * setup runs, so one response applies one drag.
     */
    public void onDraggedMarker(LatLng latLng) {
        HttpRequest httpRequest = new HttpRequest() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    MyPlace place = new MyPlace(new MyLatLng(latLng.latitude, latLng.longitude), response.getString("formatted_address"));
                    try {
                        if (isStartDragged) {
                            isStartDragged = false;
                            setUpStart(place);
                        } else if (isDestDragged) {
                            isDestDragged = false;
                            setUpDest(place);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServerError(NetworkResponse error) {
                try {
                    String errorStr = new String(error.data, HttpHeaderParser.parseCharset(error.headers, "utf-8"));
                    JSONObject errorMessage = new JSONObject(errorStr);
                    String jsonKey = null;
                    if (errorMessage.has("errorMessageKey"))
                        jsonKey = errorMessage.getString("errorMessageKey");
                    else if (errorMessage.has("errorKeyMessage"))
                        jsonKey = errorMessage.getString("errorKeyMessage");
                    if ("LOCATION_NOT_COVERED".equals(jsonKey)) {
                        AlertDialog alert = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.location_not_covered));
                        alert.show();
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.i("HttpRequestTag", "UnsupportedEncoding " + e.getMessage());
                } catch (JSONException e) {
                    Log.i("HttpRequestTag", "JSONException " + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (timeOut > StaticObjects.getTimeOut()) {
                    AlertDialog dialog = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.check_network));
                    dialog.show();
                    timeOut = 0;
                }
                timeOut++;
            }
        };
        String url = getResources().getString(R.string.geocode_url) + "?lat=" + latLng.latitude + "&lng=" + latLng.longitude + "&locationType=1";
        httpRequest.httpRequest(Request.Method.GET, url, null, MapsActivity.this);
    }

    public void onLocationChanged(Location location) {
            // Removing updates first turns this into a one-shot fix; the GPS button requests a new
            // one.
            mFusedLocationClient.removeLocationUpdates(locationCallback);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            HttpRequest httpRequest = new HttpRequest() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (startMarker != null)
                            startMarker.remove();
                        // With a route drawn, the old line goes too, since the start is about to
                        // move; setUpStart then rebuilds the panel.
                        if (isStartSelected && isDestSelected) {
                            polyline.remove();
                        }
                        MyPlace place = new MyPlace(new MyLatLng(latLng.latitude, latLng.longitude), response.getString("formatted_address"));
                        setUpStart(place);
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServerError(NetworkResponse error) {
                    try {
                        String errorStr = new String(error.data, HttpHeaderParser.parseCharset(error.headers, "utf-8"));
                        JSONObject errorMessage = new JSONObject(errorStr);
                        // Only "GEOCODE_LOCATION_NOT_FOUND" produces an alert here; other error
                        // keys are ignored.
                        if (errorMessage.has("errorMessageKey")) {
                            if (errorMessage.getString("errorMessageKey").equals("GEOCODE_LOCATION_NOT_FOUND")) {
                                String message = getResources().getString(R.string.location_not_covered);
                                AlertDialog alert = service.SHowAlert(MapsActivity.this, message);
                                alert.show();
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.i("HttpRequestTag", "UnsupportedEncoding " + e.getMessage());
                    } catch (JSONException e) {
                        Log.i("HttpRequestTag", "JSONException " + e.getMessage());
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (timeOut > StaticObjects.getTimeOut()) {
                        AlertDialog dialog = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.check_network));
                        dialog.show();
                        timeOut = 0;
                    }
                    timeOut++;
                }
            };
            // This lookup sends a single "location" parameter with "lat,lng", unlike the tap and
            // drag lookups.
            String url = getResources().getString(R.string.geocode_url) + "?location=" + latLng.latitude + "," + latLng.longitude;
            httpRequest.httpRequest(Request.Method.GET, url, null, MapsActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The 5 s check, the status poll and the location updates end with the screen.
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (requestTimer != null)
            requestTimer.cancel();
        if (locationCallback != null)
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    /**
     * TripsActivity receives the tabs under the "trip_tabs" extra.
     */
    public void httpTripRequest(Intent intent, TripTabs tabs) {
        intent.putExtra("trip_tabs",tabs);
        startActivity(intent);
    }

    /**
     * The employees' trip requests, by tab: the drawer's list, and what RealTimeService polls.
     */
    private TripTabs empTripRequests() {
        // The labels and states are parallel arrays: the label at each index names the tab for the
        // state at that index, e.g. "rejected" with DECLINED.
        return new TripTabs(
            getResources().getString(R.string.emp_trip_requests), getResources().getString(R.string.emp_trip_requests_url),
            new String[] { getResources().getString(R.string.pending), getResources().getString(R.string.rejected), getResources().getString(R.string.expired), getResources().getString(R.string.approved) },
            new TripState[] { TripState.PENDING, TripState.DECLINED, TripState.EXPIRED, TripState.APPROVED }
        );
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Handle navigation view item clicks here.
        switch (menuItem.getItemId()) {
            // Trip lists pair "canceled" with NO_DRIVER_AVAILABLE and "upcoming" with PENDING.
            case R.id.emp_trips:
                httpTripRequest(
                    new Intent(this,TripsActivity.class),
                    new TripTabs(
                        getResources().getString(R.string.emp_trips), getResources().getString(R.string.emp_trips_url),
                        new String[] { getResources().getString(R.string.ongoing), getResources().getString(R.string.upcoming), getResources().getString(R.string.completed), getResources().getString(R.string.canceled) },
                        new TripState[] { TripState.ONGOING, TripState.PENDING, TripState.FINISHED, TripState.NO_DRIVER_AVAILABLE }
                    )
                );
                break;

            case R.id.emp_users:
                startActivity(new Intent(this,UsersActivity.class));
                break;

            case R.id.emp_groups:
                startActivity(new Intent(this,GroupsActivity.class));
                break;

            case R.id.emp_trip_requests:
                httpTripRequest(new Intent(this,TripsActivity.class), empTripRequests());
                break;

            case R.id.my_trips:
                httpTripRequest(
                    new Intent(this,TripsActivity.class),
                    new TripTabs(
                        getResources().getString(R.string.my_trips), getResources().getString(R.string.my_trips_url),
                        new String[] { getResources().getString(R.string.ongoing), getResources().getString(R.string.upcoming), getResources().getString(R.string.completed), getResources().getString(R.string.canceled) },
                        new TripState[] { TripState.ONGOING, TripState.PENDING, TripState.FINISHED, TripState.NO_DRIVER_AVAILABLE }
                    )
                );
                break;

            case R.id.my_trip_requests:
                httpTripRequest(
                    new Intent(this,TripsActivity.class),
                    new TripTabs(
                        getResources().getString(R.string.my_trip_requests), getResources().getString(R.string.my_trip_requests_url),
                        new String[] { getResources().getString(R.string.pending), getResources().getString(R.string.rejected), getResources().getString(R.string.expired), getResources().getString(R.string.canceled) },
                        new TripState[] { TripState.PENDING, TripState.DECLINED, TripState.EXPIRED, TripState.NO_DRIVER_AVAILABLE }
                    )
                );
                break;
        }
        // The drawer closes and true is returned for every item, including ids with no case.
        mainPageLayoutBinding.drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost layer in a fixed order: search, then the passenger fragments,
        // then car types (their inner "Service" step first). After that it resets a route whose
        // request button shows, and only then leaves the screen.
        if (getSupportFragmentManager().findFragmentByTag("Search") != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Search")).commit();
            mainPageLayoutBinding.contentFrame.setVisibility(View.VISIBLE);
            // Map taps come back at once here, since no place was picked.
            mMap.setOnMapClickListener(this);
        } else if (getSupportFragmentManager().findFragmentByTag("Guest") != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Guest")).commit();
        } else if (getSupportFragmentManager().findFragmentByTag("Passager") != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Passager")).commit();
        } else if (getSupportFragmentManager().findFragmentByTag("Details") != null){
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("Details")).commit();
        } else if (getSupportFragmentManager().findFragmentByTag("CarTypes") != null) {
            if (getSupportFragmentManager().findFragmentByTag("CarTypes").getChildFragmentManager().findFragmentByTag("Service") != null) {
                getSupportFragmentManager().findFragmentByTag("CarTypes").getChildFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("CarTypes").getChildFragmentManager().findFragmentByTag("Service")).commit();
                if (getSupportFragmentManager().findFragmentByTag("CarTypes") instanceof CarTypesFragment)
                    ((CarTypesFragment) getSupportFragmentManager().findFragmentByTag("CarTypes")).back();
            }
            else getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag("CarTypes")).commit();
        } else if (mainPageLayoutBinding.tripRequest.isShown())
            ResetParams();
        else super.onBackPressed();
    }

    /**
     * With approval true, there is no polling: a success message shows and the form resets.
     * Otherwise a null tripID skips the waiting dialog. afterCreatingTrip true keeps polling
     * through "no active trip" answers, which would otherwise end the poll.
     */
    @Override
    public void GetTrip(String tripID, boolean approval, boolean afterCreatingTrip) {
        if (!approval) {
            if (tripID != null)
                runOnUiThread(() -> screenWaitforDriver.show());
            // TimerTask.run executes on the timer's background thread. That is why every view
            // change inside goes through runOnUiThread. The poll already running is stopped first,
            // so that one timer polls.
            if (requestTimer != null)
                requestTimer.cancel();
            requestTimer = new Timer();
            // Delay 0 makes the first status request fire at once, then once every 3000 ms. Each
            // tick adds its request to the app's one Volley queue.
            requestTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String url = getString(R.string.active_trip);
                    StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
                        TripStatusResponse responseObject = new Gson().fromJson(response, TripStatusResponse.class);
                        Log.d("TRIP_STATUS", response);
                        // A status is present only when the server returns a trip. The else
                        // branches below handle answers without one.
                        if (responseObject != null && responseObject.trip != null && responseObject.trip.status != null) {
                            tripId = responseObject.trip._id;
                            // A fetched trip closes the "request created" dialog left open by
                            // TripRequestCreated.
                            if (responseObject.successMessageKey.equals("T_FETCHED") && waitingForApprovalDialog != null && waitingForApprovalDialog.isShowing()) {
                                waitingForApprovalDialog.dismiss();
                            }
                            switch (responseObject.trip.status) {
                                // A finished trip closes both sockets, clears the in-trip views,
                                // restarts the 5 s check and asks for a review of the named
                                // driver.
                                case "FINISHED":
                                    driverSocket.off("drivers.locations");
                                    driverSocket.disconnect();
                                    mSocket.off("trips.status");
                                    mSocket.disconnect();
                                    runOnUiThread(() -> {
                                        smallMap.clear();
                                        if (screenWaitforDriver.isShowing())
                                            screenWaitforDriver.dismiss();
                                        if (screenInTrip.isShowing())
                                            screenInTrip.dismiss();
                                        if (!(StaticObjects.getUser() instanceof Manager))
                                            handler.postDelayed(runnable, durationCheck);
                                        getActiveTripReview(tripId, Driver.getDriverFromJson(response).getFull_name());
                                    });
                                    if (waitingForApprovalDialog != null && waitingForApprovalDialog.isShowing()) {
                                        waitingForApprovalDialog.dismiss();
                                    }
                                    requestTimer.cancel();
                                    break;
                                // Each tick while accepted re-shows the in-trip dialog and redraws
                                // the driver and route. Places missing locally, as for a trip
                                // found by CheckActiveTrip, come from the response's pickup and
                                // destination.
                                case "ACCEPTED":
                                    if (screenWaitforDriver.isShowing())
                                        screenWaitforDriver.dismiss();
                                    runOnUiThread(() -> {
                                        screenInTrip.show();
                                        runningTripViewBinding.cancelTrip.setVisibility(View.VISIBLE);
                                        runningTripViewBinding.statusTripActive.setText(getResources().getString(R.string.ACCEPTED));
                                        showDriverInScreenTrip(getDriverFromResponse(response));
                                        if (startPlace == null)
                                            startPlace = new MyPlace(new MyLatLng(responseObject.trip.pickup_details.lat, responseObject.trip.pickup_details.lng),
                                                                     responseObject.trip.pickup.formatted_address);
                                        if (destPlace == null)
                                            destPlace = new MyPlace(new MyLatLng(responseObject.trip.destination_details.lat, responseObject.trip.destination_details.lng),
                                                                    responseObject.trip.destination.formatted_address);
                                        viewInTripSetMap(startPlace.getLatLng(), destPlace.getLatLng(), responseObject.trip.polyline);
                                    });
                                    break;
                                // Still waiting for a driver: nothing changes and the poll goes
                                // on.
                                case "PENDING":
                                    break;
                                // Once the ride has started, cancelling is no longer offered.
                                case "STARTED":
                                    runOnUiThread(() -> {
                                        if (screenWaitforDriver.isShowing())
                                            screenWaitforDriver.dismiss();
                                        if(!screenInTrip.isShowing()) {
                                            runningTripViewBinding.cancelTrip.setVisibility(View.GONE);
                                            screenInTrip.show();
                                        }
                                        else {
                                            runningTripViewBinding.cancelTrip.setVisibility(View.GONE);
                                        }
                                        showDriverInScreenTrip(getDriverFromResponse(response));
                                        runningTripViewBinding.statusTripActive.setText(getResources().getString(R.string.STARTED));
                                    });
                                    break;
                                // While the driver waits at pickup, the rider can still cancel.
                                case "DRIVER_ARRIVED":
                                    runOnUiThread(() -> {
                                        if (screenWaitforDriver.isShowing())
                                            screenWaitforDriver.dismiss();
                                        if(!screenInTrip.isShowing()) {
                                            screenInTrip.show();
                                            runningTripViewBinding.cancelTrip.setVisibility(View.VISIBLE);
                                        }
                                        else {
                                            runningTripViewBinding.cancelTrip.setVisibility(View.VISIBLE);
                                        }
                                        showDriverInScreenTrip(getDriverFromResponse(response));
                                        runningTripViewBinding.statusTripActive.setText(getResources().getString(R.string.ARRIVED));
                                    });
                                    break;
                                // Only the driver socket is closed here; the trip-status socket is
                                // left as it is.
                                case "DRIVER_COMING_CANCELED":
                                    driverArrivedCanceled();
                                    if (!(StaticObjects.getUser() instanceof Manager))
                                        handler.postDelayed(runnable, durationCheck);
                                    if (waitingForApprovalDialog != null && waitingForApprovalDialog.isShowing())
                                        waitingForApprovalDialog.dismiss();
                                    requestTimer.cancel();
                                    break;
                                // The cancel-success message shows, and the form resets once the
                                // views are cleared.
                                case "RIDER_CANCELED":
                                    driverSocket.off("drivers.locations");
                                    driverSocket.disconnect();
                                    mSocket.off("trips.status");
                                    mSocket.disconnect();
                                    runOnUiThread(() -> {
                                        smallMap.clear();
                                        if (screenWaitforDriver.isShowing())
                                            screenWaitforDriver.dismiss();
                                        if (screenInTrip.isShowing())
                                            screenInTrip.dismiss();
                                    });
                                    riderCanceledBySucceed();
                                    ResetParams();
                                    if (!(StaticObjects.getUser() instanceof Manager))
                                        handler.postDelayed(runnable, durationCheck);
                                    if (waitingForApprovalDialog != null && waitingForApprovalDialog.isShowing())
                                        waitingForApprovalDialog.dismiss();
                                    requestTimer.cancel();
                                    break;
                                // Both sockets close and the "no driver" alert replaces the
                                // waiting dialog.
                                case "NO_DRIVER_AVAILABLE":
                                    driverSocket.off("drivers.locations");
                                    driverSocket.disconnect();
                                    mSocket.off("trips.status");
                                    mSocket.disconnect();
                                    reTryTrip();
                                    if (!(StaticObjects.getUser() instanceof Manager))
                                        handler.postDelayed(runnable, durationCheck);
                                    if (waitingForApprovalDialog != null && waitingForApprovalDialog.isShowing())
                                        waitingForApprovalDialog.dismiss();
                                    requestTimer.cancel();
                                    break;
                                // Any other status ends the poll like a finished trip, review
                                // included, but leaves the sockets open.
                                default:
                                    runOnUiThread(() -> {
                                        smallMap.clear();
                                        if (screenWaitforDriver.isShowing())
                                            screenWaitforDriver.dismiss();
                                        if (screenInTrip.isShowing())
                                            screenInTrip.dismiss();
                                        if (!(StaticObjects.getUser() instanceof Manager))
                                            handler.postDelayed(runnable, durationCheck);
                                        getActiveTripReview(tripId, Driver.getDriverFromJson(response).getFull_name());
                                    });
                                    if (waitingForApprovalDialog != null && waitingForApprovalDialog.isShowing())
                                        waitingForApprovalDialog.dismiss();
                                    requestTimer.cancel();
                                    break;
                            }
                        } else if (responseObject != null && responseObject.successMessageKey.equals("NOT_ACTIVE_TRIP") && !afterCreatingTrip) {
                            runOnUiThread(() -> {
                                smallMap.clear();
                                if (screenWaitforDriver.isShowing())
                                    screenWaitforDriver.dismiss();
                                if (screenInTrip.isShowing())
                                    screenInTrip.dismiss();
                                if (!(StaticObjects.getUser() instanceof Manager))
                                    handler.postDelayed(runnable, durationCheck);
                                if (!noTripDialog.isShowing())
                                    noTripDialog.show();
                            });
                            requestTimer.cancel();
                            ResetParams();
                        } else if (!afterCreatingTrip) {
                            runOnUiThread(() -> {
                                smallMap.clear();
                                if (screenWaitforDriver.isShowing())
                                    screenWaitforDriver.dismiss();
                                if (screenInTrip.isShowing())
                                    screenInTrip.dismiss();
                                if (!(StaticObjects.getUser() instanceof Manager))
                                    handler.postDelayed(runnable, durationCheck);
                            });
                            requestTimer.cancel();
                        }
                    }, error -> Log.d("Error.Response", "error trip status")) {
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Authorization", StaticObjects.getUser().getHeaders().get("Authorization"));
                            return headers;
                        }
                    };
                    // Volley delivers the response on the main thread, so the handlers above can
                    // touch the dialogs; the runOnUiThread calls keep that safe either way.
                    MySingleton.getInstance(getApplicationContext()).addToRequestQueue(request);
                }
            }, 0, 3000);
        } else {
            service.SHowAlert(MapsActivity.this,  getResources().getString(R.string.trip_booked_success_message)).show();
            ResetParams();
        }
    }

    @Override
    public void TripRequestCreated(boolean isAutoApproved) {
        // When the flag is true, a "requires approval" message shows and nothing is polled. When
        // it is false, the "created" message is kept as waitingForApprovalDialog and polling
        // starts in after-creation mode, so the first trip status closes it.
        if (isAutoApproved) {
            service.SHowAlert(this, getResources().getString(R.string.trip_booked_requires_approval)).show();
            ResetParams();
        } else {
            waitingForApprovalDialog = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.trip_request_created));
            waitingForApprovalDialog.show();
            GetTrip(null, isAutoApproved, true);
            ResetParams();
        }
    }

    @Override
    public void ExistingTripRequest() {
        service.SHowAlert(MapsActivity.this, getResources().getString(R.string.existing_trip_request)).show();
        GetTrip(null, false, true);
        ResetParams();
    }

    @Override
    public void insufficientBudget() {
        service.SHowAlert(MapsActivity.this, getResources().getString(R.string.insufficient_budget)).show();
        // No trip was made, so there is nothing to poll: the timer bookTrip set up is stopped.
        requestTimer.cancel();
        ResetParams();
    }

    @Override
    public void tripForPassager() {
        // The message reads the passenger's first name before ResetParams clears passager, so that
        // order must stay.
        service.SHowAlert(MapsActivity.this, getResources().getString(R.string.trip_passager) + passager.getFirstName()).show();
        ResetParams();
    }

    /**
     * Runs from a poll callback, so the dialog work is posted to the UI thread.
     */
    public void reTryTrip() {
        runOnUiThread(() -> {
            waitingViewBinding.statusTrip.setText(getResources().getString(R.string.waiting_internet));
            screenWaitforDriver.dismiss();
            service.SHowAlert(MapsActivity.this, getResources().getString(R.string.no_driver_available)).show();
        });
    }

    /**
     * The driver socket is dropped so no more positions arrive, and every in-trip marker and line
     * is removed before the alert.
     */
    public void driverArrivedCanceled() {
        driverSocket.off("drivers.locations");
        driverSocket.disconnect();
        runOnUiThread(() -> {
            smallMap.clear();
            if (tripStartMarker != null)
                tripStartMarker.remove();
            if (smallPolyline != null)
                smallPolyline.remove();
            if (tripDestMarker != null)
                tripDestMarker.remove();
            if (driverMarker != null)
                driverMarker.remove();
            screenInTrip.dismiss();
            AlertDialog alert = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.Driver_Canceled));
            alert.show();
        });
    }

    public void riderCanceledBySucceed() {
        service.ShowSnackBarOk(getWindow().getDecorView(), getResources().getString(R.string.Rider_Canceled));
    }

    /**
     * The room is joined from the connect handler, so the join is sent only after the socket is
     * connected. The location listener is attached there as well. Each handler replaces the one
     * before it, so one room is joined and each position is handled once.
     */
    private void openDriverSocket(String id) {
        driverSocket.off(io.socket.client.Socket.EVENT_CONNECT);
        driverSocket.on(io.socket.client.Socket.EVENT_CONNECT, args -> {
            driverSocket.emit("room.join", id);
            driverSocket.off("drivers.locations", onDriverState);
            driverSocket.on("drivers.locations", onDriverState);
            driverSocket.connect();
        });
        driverSocket.connect();
    }

    /**
     * Each event carries {"location": {"lat", "lng"}}. It arrives on the socket's thread, so the
     * marker move is posted to the UI thread.
     */
    private Emitter.Listener onDriverState = args -> {
        JSONObject data = (JSONObject) args[0];
        runOnUiThread(() -> {
            try {
                JSONObject location = data.getJSONObject("location");
                // No marker yet when the status gave no driver position; the next one places it.
                if (driverMarker != null)
                    driverMarker.setPosition(new LatLng(location.getDouble("lat"), location.getDouble("lng")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    };

    @Override
    protected void onStart() {
        // The active-trip check also runs each time the screen returns, for managers as well. The
        // device's push id is sent to the server on every start.
        super.onStart();
        CheckActiveTrip checkActiveTrip = new CheckActiveTrip(getApplicationContext(), this);
        checkActiveTrip.execute();
        OneSignal.idsAvailable((userId, registrationId) -> {
            SendDeviceId sendDeviceId = new SendDeviceId(getApplicationContext());
            sendDeviceId.execute(userId);
        });
    }

    /**
     * A trip was found, so the 5 s check stops while the trip is followed. PENDING and FINISHED go
     * straight to polling; the first tick shows the waiting dialog or the review. Other states
     * fill the in-trip dialog, map and driver socket first.
     */
    @Override
    public void getActiveTrip(Trip trip, String polyline) {
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (trip.getTripState().toString().equals("PENDING") || trip.getTripState().toString().equals("FINISHED"))
            GetTrip(trip.getId(), false, false);
        else {
            tripId = trip.getId();
            screenInTrip.show();
            if (trip.getTripState().toString().equals("ACCEPTED")) {
                runningTripViewBinding.statusTripActive.setText(getResources().getString(R.string.ACCEPTED));
                runningTripViewBinding.cancelTrip.setVisibility(View.VISIBLE);
                showDriverInScreenTrip(trip.getDriver());
            }  else if (trip.getTripState().toString().equals("DRIVER_ARRIVED")) {
                runningTripViewBinding.statusTripActive.setText(getResources().getString(R.string.ARRIVED));
                runningTripViewBinding.cancelTrip.setVisibility(View.VISIBLE);
                showDriverInScreenTrip(trip.getDriver());
            } else if (trip.getTripState().toString().equals("STARTED")) {
                runningTripViewBinding.statusTripActive.setText(getResources().getString(R.string.STARTED));
                runningTripViewBinding.cancelTrip.setVisibility(View.GONE);
                showDriverInScreenTrip(trip.getDriver());
            }
            viewInTripSetMap(trip.getOrigin().getLatLng(), trip.getDestination().getLatLng(), polyline);
            openDriverSocket(trip.getDriver().getId());
            GetTrip(trip.getId(), false, false);
        }
    }

    @Override
    public void getActiveTripReview(String tripId, String fullName) {
        // A still-attached instance is removed synchronously, so its arguments can be replaced and
        // the same object shown again.
        if (ratingController != null && ratingController.isAdded())
            getSupportFragmentManager()
                .beginTransaction()
                .remove(ratingController)
                .commitNowAllowingStateLoss();

        Bundle args = new Bundle();
        args.putString("trip_id", tripId);
        args.putString("driver", fullName);

        ratingController.setArguments(null);
        ratingController.setArguments(args);
        ratingController.setCancelable(false);

        // showNow commits at once; the isAdded check prevents a second show of an instance already
        // attached.
        if (!ratingController.isAdded())
            runOnUiThread(() -> ratingController.showNow(getSupportFragmentManager(),"review"));
    }

    /**
     * The camera fits only the two end points, not the whole route. Padding is 30% of the screen
     * width, e.g. 324 px on a 1080 px screen, with the full screen size given as the map size.
     */
    public void viewInTripSetMap(MyLatLng origin, MyLatLng destination, String polyline) {
        PolylineOptions lineOptions = new PolylineOptions()
                .color(Color.BLACK)
                .width(7)
                .geodesic(true);
        lineOptions.addAll(PolyUtil.decode(polyline));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(origin.latitude, origin.longitude));
        builder.include(new LatLng(destination.latitude, destination.longitude));

        int pWidth = getResources().getDisplayMetrics().widthPixels;
        int pHeight = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (pWidth * 0.30);

        LatLngBounds bounds = builder.build();

        runOnUiThread(() -> {
            // The marker and line fields are overwritten each call; smallMap.clear() and
            // ResetParams remove what is on the map.
            smallPolyline = smallMap.addPolyline(lineOptions);
            tripStartMarker = smallMap.addMarker(new MarkerOptions()
                    .position(new LatLng(origin.latitude, origin.longitude)));
            tripStartMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(getResources()
                            .getIdentifier("icn_rider_pickup", "drawable", getPackageName())));

            tripDestMarker = smallMap.addMarker(new MarkerOptions()
                    .position(new LatLng(destination.latitude, destination.longitude)));
            tripDestMarker.setIcon(BitmapDescriptorFactory
                    .fromResource(getResources()
                            .getIdentifier("icn_rider_destination", "drawable", getPackageName())));

            smallMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, pWidth, pHeight, padding));
        });
    }

    @Override
    public void geoCode(String address, boolean isDestination) {
        // Only the text field changes; the stored place and marker stay as they are.
        if (isDestination) {
            mainPageLayoutBinding.searchDestination.setText(address);
        }
        else {
            mainPageLayoutBinding.searchLocation.setText(address);
        }
    }

    @Override
    public void PlaceNonCovered(boolean isDestination) {
        // Restores the place saved when the drag ended, so it needs a drag of that marker first;
        // otherwise lastDest or lastStart is null. New place objects are made from the saved one.
        runOnUiThread(() -> {
            if (isDestination) {
                destPlace = new MyPlace(lastDest.getLatLng(), lastDest.getFormattedAddress());
                destMarker.setPosition(new LatLng(lastDest.getLatLng().latitude, lastDest.getLatLng().longitude));
            } else {
                startPlace = new MyPlace(lastStart.getLatLng(), lastStart.getFormattedAddress());
                startMarker.setPosition(new LatLng(lastStart.getLatLng().latitude, lastStart.getLatLng().longitude));
            }
            AlertDialog alert = service.SHowAlert(MapsActivity.this, getResources().getString(R.string.location_not_covered));
            alert.show();
        });
    }

    /**
     * The driver socket is opened only when it is not already connected; a connected socket keeps
     * its current room.
     */
    public Driver getDriverFromResponse(String response) {
        Driver driver = Driver.getDriverFromJson(response);
        if (!driverSocket.connected()) {
            openDriverSocket(driver.getId());
        }
        return driver;
    }

    public void showDriverInScreenTrip(Driver driver) {
        runOnUiThread(() -> {
            // The listener is rebuilt each time with the latest driver's phone. Without CALL_PHONE
            // it asks for it, and onRequestPermissionsResult places the call on a grant.
            runningTripViewBinding.callDriver.setOnClickListener(view -> {
                callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + driver.getPhone()));
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                } else {
                    startActivity(callIntent);
                }
            });
            // The car marker is replaced only when the driver comes with a position; otherwise the
            // socket's first update has no marker to move.
            if (driver.getLatLng() != null) {
                if (driverMarker != null)
                    driverMarker.remove();
                driverMarker = smallMap.addMarker(new MarkerOptions().position(new LatLng(
                        driver.getLatLng().latitude,
                        driver.getLatLng().longitude
                )));
                driverMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icn_car_light));
            }
            runningTripViewBinding.fullNameDriver.setText(driver.getFull_name());
            // The rating must be non-null, since it is turned into text directly.
            runningTripViewBinding.driverRating.setText(driver.getRating().toString());
            runningTripViewBinding.car.setText(driver.getCar().getModel() + ", " + driver.getCar().getColor());
            runningTripViewBinding.matricule.setText(driver.getCar().getMatricule());
        });
    }

    @Override
    public void getBudgetDetails(long budgetRemain, long budgetAllocation) {
        // The budget views live in the drawer header, which the activity only holds once the
        // drawer's list is laid out.
        View header = mainPageLayoutBinding.navView.getHeaderView(0);
        header.findViewById(R.id.budget_layout).setVisibility(View.VISIBLE);
        ((TextView) header.findViewById(R.id.budget_remain)).setText(String.valueOf(budgetRemain));
        ((TextView) header.findViewById(R.id.budget_total)).setText(String.valueOf(budgetAllocation));
        // The bar shows the remaining share, e.g. 250 of 1000 gives 25. A remainder above the
        // allocation is capped at 100 and a negative one shows as 0. A zero allocation with a
        // positive remainder gives an infinite ratio; it rounds to Long.MAX_VALUE and the int cast
        // leaves -1, so the bar is red at 0.
        int percent = (int) Math.round(((double) budgetRemain / (double) budgetAllocation) * 100);
        if (percent > 100)
            percent = 100;
        // Above 50% the default tint is used, 31–50% orange, 30% and below red; e.g. 40 is orange.
        if (percent > 30 && percent <= 50)
            ((ProgressBar) header.findViewById(R.id.budget_percent)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.orange_progres)));
        else if (percent <= 30)
            ((ProgressBar) header.findViewById(R.id.budget_percent)).setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.red_progres)));
        else
            ((ProgressBar) header.findViewById(R.id.budget_percent)).setProgressTintList(null);
        ((ProgressBar) header.findViewById(R.id.budget_percent)).setProgress(Math.max(percent, 0));
    }

    /**
     * Every batch replaces all earlier driver markers, and all drivers share the one bitmap.
     */
    @Override
    public void getDrivers(List<LatLng> latLngs, Bitmap bitmap) {
        for (Marker m: markers)
            m.remove();
        markers.clear();
        for (int i = 0; i < latLngs.size(); i++) {
            Marker marker = mMap.addMarker(new MarkerOptions()
                .position(latLngs.get(i))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
            markers.add(marker);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LinearLayout manualNoteLayout = observationLayoutBinding.manualNoteLayout;
        String selected = (String) parent.getItemAtPosition(position);
        // The third reason opens an empty box for a typed note; any other reason becomes the note
        // itself. The spinner's first selection after layout therefore fills in the first reason.
        if (position == 2) {
            manualNoteLayout.setVisibility(View.VISIBLE);
            observationLayoutBinding.observationInput.setText("");
        } else {
            manualNoteLayout.setVisibility(View.GONE);
            observationLayoutBinding.observationInput.setText(selected);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Falls back to the first reason so the note box is never left without a choice.
        parent.setSelection(0);
    }
}
