// Stand-in for Google Play services' LocationServices: hands out the stand-in fused location
// client, which works through Android's LocationManager instead of Google Play services.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
