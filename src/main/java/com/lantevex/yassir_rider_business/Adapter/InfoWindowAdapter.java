/*
 * Gives Google Maps markers a custom info window that shows only the marker's title in the
 * custominfowindow layout.
 */
package com.lantevex.yassir_rider_business.Adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.lantevex.yassir_rider_business.R;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private Activity activity;

    public InfoWindowAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = activity.getLayoutInflater().inflate(R.layout.custominfowindow, null);
        ((TextView) view.findViewById(R.id.titlewindow)).setText(marker.getTitle());
        return view;
    }

    /**
     * Since getInfoWindow always returns a view, the map uses that whole frame and does not fall
     * back to these contents.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
