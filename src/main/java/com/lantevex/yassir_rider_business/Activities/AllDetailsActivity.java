/*
 * Shows one trip's details, rebuilt from values passed in the launching Intent, and lets the user
 * approve or reject a trip request by a POST to the process-trip-requests URL. onCreate builds a
 * Trip from the extras, fills the bound views, and wires approve (action 1) and reject (action 2)
 * buttons. A successful response returns RESULT_OK with the incoming position and finishes. The
 * options menu shows a cancel action only to a non-manager viewing a trip request, and confirming
 * that cancel reuses the reject button's click handler. Error callbacks from both requests share
 * one counter that gates a network-error snackbar.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lantevex.yassir_rider_business.Enum.TripState;
import com.lantevex.yassir_rider_business.Interfaces.HttpRequest;
import com.lantevex.yassir_rider_business.Models.Driver;
import com.lantevex.yassir_rider_business.Models.Manager;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.PopUpService;
import com.lantevex.yassir_rider_business.databinding.ActivityAllDetailsBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class AllDetailsActivity extends AppCompatActivity{

    private ActivityAllDetailsBinding activityAllDetailsBinding;
    /**
     * Index supplied by the caller (0 when the extra is missing), sent back unchanged in the
     * RESULT_OK intent.
     */
    private int position;
    /**
     * Counts error callbacks from both the approve and the reject requests. A successful response
     * never resets it.
     */
    private int timeOut=0;
    /**
     * Defaults to true when the extra is absent; it decides whether the emp_trips view and the
     * cancel menu item are shown.
     */
    private Boolean isTripRequest;

    private PopUpService service=new PopUpService();

    /**
     * Only assigned once onCreateOptionsMenu has run.
     */
    private MenuItem abort;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_details);
        activityAllDetailsBinding=ActivityAllDetailsBinding.inflate(getLayoutInflater());
        // Replaces the layout set just above with the binding's root, so the findViewById lookups
        // below resolve against the binding's views.
        setContentView(activityAllDetailsBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.all_details));

        position=getIntent().getIntExtra("position",0);


         String id=getIntent().getStringExtra("id");
         TripState status=(TripState) getIntent().getSerializableExtra("status");
         MyLatLng origin=(MyLatLng) getIntent().getSerializableExtra("origin");
         MyLatLng destination=(MyLatLng) getIntent().getSerializableExtra("destination");
         String originAddress=getIntent().getStringExtra("originAddress");
         String destinationAddress=getIntent().getStringExtra("destinationAddress");
         // The cast unboxes an Integer, so the caller must put price and estimate as Integer
         // extras; a missing one unboxes null and throws a NullPointerException.
         int price=(int) getIntent().getSerializableExtra("price");
         int estimate=(int) getIntent().getSerializableExtra("estimate");
         String owner=getIntent().getStringExtra("owner");
         String manager =getIntent().getStringExtra("manager");
         String creaDate =getIntent().getStringExtra("creationDate");
         String bookedFor =getIntent().getStringExtra("bookedFor");
         String observation =getIntent().getStringExtra("observation");
         // Same unboxing rule: isBooked must be supplied as a Boolean extra.
         boolean isbooked = (boolean) getIntent().getSerializableExtra("isBooked");

        // origin and destination must be non-null, since their coordinates are read here to build
        // new MyLatLng values.
        Trip trip= new Trip(id,status,new MyPlace(new MyLatLng(origin.latitude,origin.longitude),originAddress),new MyPlace(new MyLatLng(destination.latitude,destination.longitude),destinationAddress),price,estimate,owner, manager ,creaDate, isbooked, bookedFor, observation );

        isTripRequest=getIntent().getBooleanExtra("is_trip_request",true);

        Driver driver=(Driver) getIntent().getSerializableExtra("driver");


        activityAllDetailsBinding.fullname.setText(trip.getOwner());

        activityAllDetailsBinding.namePickup.setText(trip.getOrigin().getFormattedAddress());
        activityAllDetailsBinding.nameDest.setText(trip.getDestination().getFormattedAddress());
        activityAllDetailsBinding.owner.setText(trip.getOwner());
        // The state's toString is used as a string resource name, so each TripState must match a
        // string resource in this package.
        activityAllDetailsBinding.status.setText(getResources().getIdentifier(trip.getTripState().toString(),"string",getPackageName()));

        // The price shows only for a logged-in user whose isShowPrice is true, e.g. price 500 and
        // currency X gives "500 X"; otherwise a blank is set.
        if (StaticObjects.getUser() != null && StaticObjects.getUser().isShowPrice())
            activityAllDetailsBinding.price.setText(trip.getPrice()+" "+StaticObjects.getUser().getCurrency());
        else
            activityAllDetailsBinding.price.setText(" ");

        activityAllDetailsBinding.observation.setText(trip.getObservation().equals("") ? getResources().getString(R.string.no_observation) : trip.getObservation());

        // Keeps the first 16 characters, e.g. a timestamp in yyyy-MM-ddTHH:mm form loses its
        // seconds; a shorter string throws StringIndexOutOfBoundsException.
        activityAllDetailsBinding.creationDate.setText(creaDate.substring(0, 16));
        activityAllDetailsBinding.courseType.setText(trip.isBooked() ? R.string.course_type_reservation : R.string.course_type_imm);
        // The driver section stays in its layout state unless a driver extra was passed.
        if(driver!=null){
            activityAllDetailsBinding.driversection.setVisibility(View.VISIBLE);
            activityAllDetailsBinding.driverfullname.setText(driver.getFull_name());
            activityAllDetailsBinding.driverrating.setText(driver.getRating().toString());
            activityAllDetailsBinding.carinfo.setText(driver.getCar().toString());
        }
        if(bookedFor!=null){
            activityAllDetailsBinding.bookedForTitle.setVisibility(View.VISIBLE);
            activityAllDetailsBinding.bookedFor.setText(bookedFor);
            activityAllDetailsBinding.bookedFor.setVisibility(View.VISIBLE);
        }
        // Only a Manager viewing a trip request sees emp_trips.
        if(isTripRequest && StaticObjects.getUser() instanceof Manager)
            findViewById(R.id.emp_trips).setVisibility(View.VISIBLE);

        activityAllDetailsBinding.reject.setOnClickListener(view -> {
            HttpRequest request = new HttpRequest() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only a handled request returns RESULT_OK with this position to the caller.
                    setResult(RESULT_OK, new Intent().putExtra("position", position));
                    finish();
                }

                @Override
                public void onServerError(NetworkResponse response) { }

                @Override
                public void onError(VolleyError error) {
                    // With a limit of 3, errors one to four raise timeOut to 4 and the fifth sees
                    // 4 > 3, shows the snackbar and resets to 0 before the increment below makes
                    // it 1, so later snackbars come every fourth error.
                    if(timeOut > StaticObjects.getTimeOut()){
                        Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.check_network), Snackbar.LENGTH_LONG)
                                .setActionTextColor(Color.RED).show();
                        timeOut=0;
                    }

                    timeOut=timeOut+1;
                }
            };
            JSONObject headers=new JSONObject();
            try {
                headers.put("tripRequestID",trip.getId());
                headers.put("action", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Inside the lambda, this is still the activity, which is passed as the context.
            request.httpRequest(Request.Method.POST,getResources().getString(R.string.process_trip_requests_url),headers,this);
        });

        activityAllDetailsBinding.approve.setOnClickListener(view -> {
            HttpRequest request =new HttpRequest() {
                @Override
                public void onResponse(JSONObject response) {
                    // Only a handled request returns RESULT_OK with this position to the caller.
                    setResult(RESULT_OK, new Intent().putExtra("position", position));
                    finish();
                }

                @Override
                public void onServerError(NetworkResponse response) { }

                @Override
                public void onError(VolleyError error) {
                    // Uses the same shared counter as reject, so errors from both buttons add up
                    // toward the snackbar.
                    if(timeOut > StaticObjects.getTimeOut()) {
                        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.check_network), Snackbar.LENGTH_LONG);
                        TextView tv = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
                        tv.setTextColor(Color.RED);
                        snackbar.getView().setBackgroundColor(Color.WHITE);
                        snackbar.show();
                        timeOut = 0;
                    }

                    timeOut=timeOut+1;
                }
            };
            JSONObject headers=new JSONObject();
            try {
                headers.put("tripRequestID",trip.getId());
                headers.put("action", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            request.httpRequest(Request.Method.POST,getResources().getString(R.string.process_trip_requests_url),headers,this);
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes before the default back handling.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cancel_trip_request, menu);
        abort=menu.findItem(R.id.action_cancel);
        // Hidden when not a trip request or when the user is a Manager.
        if( !isTripRequest || StaticObjects.getUser() instanceof Manager)
            abort.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_cancel) {
            AlertCancel();
        }
        // The super result is returned even after the cancel item is handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows an action sheet; only its abort button leads anywhere, to a confirmation whose
     * positive button clicks reject, so cancelling sends the same action-2 request. Report and
     * cancel only dismiss the sheet.
     */
    public void  AlertCancel(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View mView=getLayoutInflater().inflate(R.layout.ui_actionsheet_cancel,null);
        builder.setView(mView);

        final AlertDialog actionSheet=builder.create();
        TextView cancelestatus= mView.findViewById(R.id.abort);
        cancelestatus.setText(getResources().getText(R.string.annuler_demande));
        // Touching outside does not dismiss the sheet.
        actionSheet.setCanceledOnTouchOutside(false);

        mView.findViewById(R.id.abort).setOnClickListener((view)->{
            actionSheet.dismiss();
            AlertDialog confirmation= service.ShowAlertDialogConfirmation(this,  getResources().getString(R.string.cancel_ui_title),  getResources().getString(R.string.cancel_ui_dialog),getString(R.string.revenir));

            // Overrides the positive button of the dialog returned by the service, with the
            // cancel-trip label.
            confirmation.setButton(DialogInterface.BUTTON_POSITIVE,getResources().getString(R.string.annuler_course),(di,i)->{

                di.dismiss();

               activityAllDetailsBinding.reject.performClick();
            });
            runOnUiThread(()-> confirmation.show());
        });


        mView.findViewById(R.id.report).setOnClickListener((view)->{
            actionSheet.dismiss();
        });

        mView.findViewById(R.id.cancel).setOnClickListener((view)->{
            actionSheet.dismiss();
        });

        runOnUiThread(()-> actionSheet.show());

    }

}
