// Stand-in for the Google Maps SDK's MapsInitializer: the stand-in map needs no renderer or
// Google Play services, so there is nothing to load.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static void initialize(Context context) {}
}
