package com.lantevex.yassir_rider_business.Models;

import java.io.Serializable;

/**
 * A place with its address. Autocomplete results carry only the place id and the text; the
 * coordinates come later from GetPlaceByID.
 */
public class MyPlace implements Serializable {
    private String id;
    private MyLatLng latLng;
    private String formattedAddress;

    public MyPlace(MyLatLng latLng, String formattedAddress) {
        this.latLng = latLng;
        this.formattedAddress = formattedAddress;
    }

    public MyPlace(String id, String formattedAddress) {
        this.id = id;
        this.formattedAddress = formattedAddress;
    }

    public String getId() {
        return id;
    }

    public MyLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(MyLatLng latLng) {
        this.latLng = latLng;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
