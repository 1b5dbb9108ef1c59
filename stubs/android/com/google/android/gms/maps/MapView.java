// Stand-in for the Google Maps SDK's MapView: an empty View whose stand-in GoogleMap exists from
// onCreate on and is handed to getMapAsync callbacks; draws nothing.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null)
            map = new GoogleMap();
        for (OnMapReadyCallback callback : waiting)
            map.handTo(callback);
        waiting.clear();
    }

    /** Nothing is drawn, so there is nothing to resume. */
    public void onResume() {}

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null)
            map.handTo(callback);
        else
            waiting.add(callback);
    }
}
