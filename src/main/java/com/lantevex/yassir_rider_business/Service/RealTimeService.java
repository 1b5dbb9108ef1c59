/*
 * Runs as a foreground service that, for a manager user, polls the server every five seconds for
 * trip requests. New requests are merged into the shared trip tabs held by StaticObjects, saved,
 * and announced in a notification that counts them. onStartCommand starts the single polling
 * thread and posts the foreground notification, and onDestroy interrupts the thread. The
 * notification builder and the error counter are fields shared between the service callbacks and
 * the request callbacks.
 */
package com.lantevex.yassir_rider_business.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Activities.TripsActivity;
import com.lantevex.yassir_rider_business.Enum.TripState;
import com.lantevex.yassir_rider_business.Interfaces.HttpRequest;
import com.lantevex.yassir_rider_business.Models.Manager;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.MyPlace;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealTimeService extends Service {

    /**
     * Counts failed requests since the last network warning; onError compares it with
     * StaticObjects.getTimeOut().
     */
    private int timeOut = 0;
    private Context context;
    private Thread thread ;
    /**
     * Created in onStartCommand and reused by the response handler, which keeps its icon,
     * auto-cancel and defaults but replaces the title, text and content intent.
     */
    private Notification.Builder builder;

    public RealTimeService()
    {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {

        context = this;
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

            // Polling is for managers only, and the null check stops a repeated start from
            // creating a second thread; the foreground notification below is still posted on every
            // start.
            if(StaticObjects.getUser() instanceof Manager && thread == null)
            {
                // One polling thread per service, however often it is started; it returns once
                // onDestroy interrupts it.
                thread = new Thread(()-> {

                  while(true)
                  {
                      try {
                          // Sleeping first means the first request comes five seconds after start,
                          // by which time builder has been assigned below. An interrupt that
                          // arrives during a request leaves the interrupt flag set, so the next
                          // sleep throws at once and the loop ends.
                          Thread.sleep(5000);
                          httpTripRequestForManager();
                        }
                      catch (InterruptedException e) {
                          return;
                      }
                  }
                        });
                thread.start();
            }

            //Global notification
            Intent mapsIntent = new Intent(context, MapsActivity.class);
            // Marks the opened activity as launched from this service's notification.
            mapsIntent.putExtra("call_from_service",true);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // Puts MapsActivity's declared parent activities beneath it, so Back from the
            // notification leads through them.
            stackBuilder.addNextIntentWithParentStack(mapsIntent);
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            builder = new Notification.Builder(context)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.yassir_logo)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

            Notification notification = builder.build();
            // Id 123 differs from id 1 used for the new-request notification, so neither replaces
            // the other.
            startForeground(123,notification);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stopping the service ends its polling.
        if(thread != null)
            thread.interrupt();
        super.onDestroy();
    }



    /**
     * Sends one POST for up to 1000 trip requests to the tabs' URL, with the service as context;
     * it is called once per polling cycle.
     */
    public void httpTripRequestForManager(){

        new HttpRequest() {
            @Override
            public void onResponse(@NonNull JSONObject result)
            {

                try
                {
                    // news trips occured

                    // calculate new trip
                    int nbr = (result.getInt("total") - StaticObjects.getTripRequests().getTripsNumber());
                    if(nbr > 0)
                    {
                        // add new trips from new to end
                        JSONArray trips = result.getJSONArray("trips");
                        // The newest trips are taken from the end of the array. With length 12 and
                        // nbr 3, i runs 9 to 11; with nbr above the length, the whole array is read.
                        for(int i =  Math.max(0, trips.length() - nbr); i < trips.length(); i++ )
                        {
                            JSONObject object = trips.getJSONObject(i);

                                // A trip with an unknown status is skipped, as one no tab shows.
                                TripState state;
                                try {
                                    // valueOf throws IllegalArgumentException for any status name
                                    // that TripState does not define.
                                    state = TripState.valueOf(object.getString("status"));
                                } catch (IllegalArgumentException e) {
                                    continue;
                                }
                                int index = -1;
                                // The loop does not stop at a match, so when a state belongs to
                                // several tabs the last matching tab wins.
                                for(int j = 0; j < StaticObjects.getTripRequests().getTabsStates().length; j++)
                                    if(state == StaticObjects.getTripRequests().getTabsStates()[j])
                                        index = j;

                                // it means that this trip cannot be displayed by default.
                                if(index == -1)
                                    continue;

                                String riderFullName = object.getJSONObject("rider").getString("firstName")+" "+
                                        object.getJSONObject("rider").getString("lastName");
                                // "pending" when managed.by is JSON null, otherwise "me".
                                String managedBy = object.getJSONObject("managed").isNull("by") ? "pending" : "me";
                                // is_booked and booked_for are optional and default to false and
                                // null. Every other field read below is required, and a missing
                                // one throws JSONException.
                                boolean isBooked = object.has("is_booked") ? object.getBoolean("is_booked") :false;
                                String bookedFor = object.has("booked_for") ? object.getString("booked_for")  : null;
                                // For both pickup and destination, coordinate index 1 is passed
                                // before index 0.
                                Trip trip = new Trip( object.getString("_id"), state,
                                        new MyPlace(new MyLatLng( object.getJSONObject("pickup").getJSONArray("coordinates").getDouble(1),
                                                object.getJSONObject("pickup").getJSONArray("coordinates").getDouble(0)),
                                                object.getJSONObject("pickup").getString("formatted_address")),
                                        new MyPlace(new MyLatLng(object.getJSONObject("destination").getJSONArray("coordinates").getDouble(1),
                                                object.getJSONObject("destination").getJSONArray("coordinates").getDouble(0)),
                                                object.getJSONObject("destination").getString("formatted_address")),
                                        object.getInt("estimated_cost"), object.getInt("estimated_eta"), riderFullName, managedBy, object.getString("created_at"),
                                        isBooked, bookedFor  , object.getString("note_rider_to_driver"));

                                trip.setNew(true);

                                // Adds the trip to the tab found above.
                                StaticObjects.getTripRequests().addTrip(trip, index);
                        }
                        // Saved once per response, under the key "trip_requests", after all new
                        // trips are added.
                        StaticObjects.saveData(StaticObjects.getTripRequests(),"trip_requests",RealTimeService.this );

                        // create notification here

                        //resultIntent to open manager trip activity
                        Intent resultIntent = new Intent(context, TripsActivity.class);
                        resultIntent.putExtra("call_from_service",true);
                        // Hands the updated tabs to TripsActivity with the intent.
                        resultIntent.putExtra("trip_tabs",StaticObjects.getTripRequests());
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(RealTimeService.this);
                        stackBuilder.addNextIntentWithParentStack(resultIntent);

                        PendingIntent resultPendingIntent =
                                stackBuilder.getPendingIntent(0,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        // nbr is the server-side difference, counted before any trip was skipped
                        // for its state.
                        builder.setContentTitle("You have "+nbr+" new Requests")
                                .setContentText("Tap to see")
                                .setContentIntent(resultPendingIntent)
                                .setPriority(Notification.PRIORITY_MAX)
                        ;
                        NotificationManager mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Always id 1, so each new-request notification replaces the previous one.
                        mNotificationManager.notify(1, builder.build());
                    }
                }
                catch (JSONException e)
                {
                    // A JSONException ends the handler. Trips already added stay in memory, but
                    // they are not saved and no notification is posted.
                    Log.i("Tag",e.getMessage());
                }
            }

            @Override
            public void onServerError(NetworkResponse response)
            {
            }

            @Override
            public void onError(VolleyError error)
            {
                // Example with getTimeOut() at 3: errors one to four raise the counter from 0 to
                // 4, and the fifth error finds 4 > 3, shows the warning and leaves the counter at
                // 1. After that, the warning appears every fourth error. Successful responses
                // leave the counter unchanged.
                if(timeOut > StaticObjects.getTimeOut()) {
                    Snackbar snackbar = Snackbar
                            .make(StaticObjects.getMainActivity().findViewById(android.R.id.content), getResources().getString(R.string.check_network), Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);

                    textView.setTextColor(Color.RED);
                    snackbar.getView().setBackgroundColor(Color.WHITE);
                    snackbar.show();
                    timeOut = 0;
                }
                timeOut++;
            }
        }.httpRequest(Request.Method.POST,StaticObjects.getTripRequests().getUrl()+"?limit=1000",null,this);

    }
}
