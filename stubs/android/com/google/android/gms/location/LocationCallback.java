// Stand-in for Google Play services' LocationCallback: receives the positions the stand-in
// FusedLocationProviderClient gets from Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {}
}
