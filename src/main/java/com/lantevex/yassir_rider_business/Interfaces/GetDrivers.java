/*
 * Callback delivering a list of map coordinates together with one bitmap for drawing them.
 */
package com.lantevex.yassir_rider_business.Interfaces;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface GetDrivers {
    void getDrivers(List<LatLng> Drivers, Bitmap carImage);
}
