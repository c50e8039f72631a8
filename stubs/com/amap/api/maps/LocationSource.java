package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for AMap's LocationSource (the AMap SDK is not served here): what the map asks for the
 * device position when its my-location layer is enabled.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
