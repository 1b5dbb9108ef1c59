// Stand-in for the Google Maps SDK's CameraUpdateFactory: works out the camera target and zoom
// (Web Mercator, 256 px tiles, zoom 0 to 21) of the moves the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /** Centres the bounds and takes the highest zoom at which they fit in width x height less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        LatLng sw = bounds.southwest, ne = bounds.northeast;
        double south = mercatorY(sw.latitude), north = mercatorY(ne.latitude);
        double centerLat = Math.toDegrees(Math.atan(Math.sinh((south + north) / 2)));
        LatLng center = new LatLng(centerLat, (sw.longitude + ne.longitude) / 2);
        double zoom = Math.min(fit(width - 2 * padding, (ne.longitude - sw.longitude) / 360),
                fit(height - 2 * padding, (north - south) / (2 * Math.PI)));
        return new CameraUpdate(center, (float) Math.max(0, Math.min(MAX_ZOOM, zoom)));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    /** The zoom at which a span that is the given fraction of the world takes pixels. */
    private static double fit(int pixels, double fraction) {
        if (fraction <= 0)
            return MAX_ZOOM;
        return Math.log(Math.max(1, pixels) / (256 * fraction)) / Math.log(2);
    }
}
