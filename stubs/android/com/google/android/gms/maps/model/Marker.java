// Stand-in for the Google Maps SDK's Marker: a marker on the stand-in GoogleMap, kept as state
// (position, title, icon, draggable); nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;
import java.util.function.Consumer;

public final class Marker {
    private final List<Marker> map;
    private final Consumer<Marker> infoWindowShower;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean draggable;

    /** Made by GoogleMap.addMarker: map is its list of markers, infoWindowShower opens this marker's info window. */
    public Marker(MarkerOptions options, List<Marker> map, Consumer<Marker> infoWindowShower) {
        this.map = map;
        this.infoWindowShower = infoWindowShower;
        position = options.position;
        title = options.title;
        icon = options.icon;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void showInfoWindow() {
        infoWindowShower.accept(this);
    }

    public void remove() {
        map.remove(this);
    }
}
