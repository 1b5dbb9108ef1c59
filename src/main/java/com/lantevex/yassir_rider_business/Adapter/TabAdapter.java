/*
 * Binds a list of trips to rows that show a day header, a new marker, owner, pickup, destination
 * and optionally a price, and opens the details activity for a tapped row. The list is kept by
 * reference, so the caller's changes appear once the adapter is notified. onBindViewHolder fills
 * each row from trips.get(position) and installs a click listener that copies the trip into intent
 * extras. isTripRequest, set through setTripRequest, is read only when a row is tapped.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantevex.yassir_rider_business.Activities.AllDetailsActivity;
import com.lantevex.yassir_rider_business.Models.MyLatLng;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.Trip;
import com.lantevex.yassir_rider_business.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TabAdapter extends RecyclerView.Adapter<TabHolderView> {

    /**
     * False from construction until setTripRequest changes it; the click listener reads the
     * current value at tap time, so a later change also affects rows already bound.
     */
    private boolean isTripRequest;
    private ArrayList<Trip> trips;
    private Activity activity;
    private TabHolderView tabHolderView;

    public TabAdapter(Activity activity, ArrayList<Trip> trips) {
        this.trips = trips;
        isTripRequest = false;
        this.activity = activity;
    }

    public void setTripRequest(boolean tripRequest) {
        isTripRequest = tripRequest;
    }


    @NonNull
    @Override
    public TabHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tab_holder_view, parent, false);
        return new TabHolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final TabHolderView holder, final int position) {

        tabHolderView = holder;

        // The marker is set both ways because holders are recycled, and a holder last used for a
        // new trip would otherwise keep it visible.
        if (trips.get(position).isNew()) {
            holder.newLogo.setVisibility(View.VISIBLE);
        } else holder.newLogo.setVisibility(View.GONE);
        // Rows are grouped by the first ten characters of the creation date. The first row always
        // shows the header, and a later row shows it only when that prefix differs from the row
        // above, so only adjacent rows of the same day share one header.
        if (position != 0) {
            if (!trips.get(position).getCreationDate().substring(0, 10)
                    .equals(trips.get(position - 1).getCreationDate().substring(0, 10))) {
                holder.date.setVisibility(View.VISIBLE);
            } else holder.date.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
        }
        // Today is formatted as "EEE MMM dd" in English, for example "Mon Jan 05", which is also
        // ten characters, so a creation date starting with exactly that text gets the localized
        // today label instead of its raw prefix.
        if (new SimpleDateFormat("EEE MMM dd", Locale.ENGLISH).format(new Date())
                .equals(trips.get(position).getCreationDate().substring(0, 10))) {
            holder.date.setText(activity.getString(R.string.today));
        } else holder.date.setText(trips.get(position).getCreationDate().substring(0, 10));

        // Names longer than 20 characters are cut to 20 and followed by "...", so at most 23
        // characters show. Addresses are cut the same way at 40.
        holder.owner.setText(
                (trips.get(position).getOwner().length() > 20) ?
                        trips.get(position).getOwner().substring(0, 20)+"..." : trips.get(position).getOwner()
        );

        holder.pickup.setText(
                (trips.get(position).getOrigin().getFormattedAddress().length() > 40) ?
                        trips.get(position).getOrigin().getFormattedAddress().substring(0, 40) + "..." :
                        trips.get(position).getOrigin().getFormattedAddress()
        );

        holder.dest.setText(
                (trips.get(position).getDestination().getFormattedAddress().length() > 40) ?
                        trips.get(position).getDestination().getFormattedAddress().substring(0, 40) + "..." :
                        trips.get(position).getDestination().getFormattedAddress()
        );

        // When the user's price display is off, a single space fills the cost view; the currency
        // shown comes from the user, while the details screen is given the trip's own currency.
        if (StaticObjects.getUser().isShowPrice())
            holder.cost.setText(trips.get(position).getPrice() + " " +
                    StaticObjects.getUser().getCurrency());
        else holder.cost.setText(" ");

        // Tapping clears the new flag on both the view and the trip, so the marker stays hidden
        // when the row is bound again.
        holder.tabHolderLayout.setOnClickListener(view -> {
            holder.newLogo.setVisibility(View.GONE);
            trips.get(position).setNew(false);
            Intent intent = new Intent(activity, AllDetailsActivity.class);
            Trip trip = trips.get(position);
            // The endpoint coordinates are copied into MyLatLng values, and these go into the
            // intent.
            MyLatLng origin = new MyLatLng(trip.getOrigin().getLatLng().latitude,
                    trip.getOrigin().getLatLng().longitude);
            MyLatLng dest = new MyLatLng(trip.getDestination().getLatLng().latitude,
                    trip.getDestination().getLatLng().longitude);

            intent.putExtra("id", trip.getId());
            intent.putExtra("status", trip.getTripState());
            intent.putExtra("origin", origin);
            intent.putExtra("originAddress", trip.getOrigin().getFormattedAddress());
            intent.putExtra("destination", dest);
            intent.putExtra("destinationAddress", trip.getDestination().getFormattedAddress());
            intent.putExtra("price", trip.getPrice());
            intent.putExtra("currency", trip.getCurrency());
            intent.putExtra("estimate", trip.getEstimate());
            intent.putExtra("owner", trip.getOwner());
            intent.putExtra("manager", trip.getManager());
            intent.putExtra("creationDate", trip.getCreationDate());
            intent.putExtra("isBooked", trip.isBooked());
            intent.putExtra("bookedFor", trip.getBookedFor());
            intent.putExtra("observation", trip.getObservation());
            intent.putExtra("is_trip_request", isTripRequest);
            intent.putExtra("position", position);
            // The driver extra is added only when the trip has a driver, so for an unassigned trip
            // the details screen finds no driver key.
            if (trip.getDriver() != null)
                intent.putExtra("driver", trip.getDriver());

            activity.startActivityForResult(intent, 1);
        });

    }

    @Override
    public int getItemCount() {
        return trips.size();
    }
}
